/*
 * Covers app start: the splash opened from the manifest's launcher intent, the first-run guide,
 * tab switching, the cart badge, and the update and ad dialogs. launchAndWaitForSplash returns the
 * intent the splash starts, which is the guide on a first launch and main afterwards.
 * startMainAndWaitFor registers a finished-request listener before building MainActivity and waits
 * until a request whose URL contains the path has finished. dialog then finds the first shown
 * dialog of a class, so dialog checks run only after the matching request is done.
 */
package com.android.sph.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.fragment.MineFragment;
import com.android.sph.fragment.ShopCartFragment;
import com.android.sph.testing.SphTest;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.db.model.ShopCartDbModel;
import com.dorlaren.fragment.HomeFragment;
import com.dorlaren.fragment.TabMainDiscoverFragment;
import com.dorlaren.view.SphCheckUpdateDialog;
import com.dorlaren.view.SphPmtInfoDialog;
import com.dorlaren.widget.SphBadgeView;
import com.galvaren.core.sdk.net.VolleyManager;
import com.ypy.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher's splash, the first run's guide and the main screen's tabs, cart badge
 * update check and ad pop-up.
 */
public class StartTest extends SphTest {

    @Test
    public void firstLaunchGoesThroughTheGuideAndLaterLaunchesStraightToMain() {
        Intent guideIntent = launchAndWaitForSplash();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(com.dorlaren.ui.R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to the last of three pages and idling the main looper lets the pager attach that
        // page's fragment before its view is clicked.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose isLast argument is true is clicked. That click must start
            // main and finish the guide.
            if (page.getArguments().getBoolean("isLast")) {
                page.getView().performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second launch in the same test goes straight to main, so finishing the guide once must
        // be remembered.
        assertEquals(MainActivity.class.getName(), launchAndWaitForSplash().getComponent().getClassName());
    }

    /** Starts the manifest's launcher as the home screen does; returns what its splash opens. */
    private static Intent launchAndWaitForSplash() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash finishes only after it has started its next screen, so finishing is awaited
        // before that intent is read.
        await(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void tabIndexPicksTheTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertShows(main, R.id.mainpage, HomeFragment.class);

        int[] tabs = {R.id.discover, R.id.shop, R.id.mine, R.id.mainpage};
        Class<?>[] fragments = {TabMainDiscoverFragment.class, ShopCartFragment.class, MineFragment.class, HomeFragment.class};
        // Indices run 1, 2, 3, 0, and the expected tab sits at (index + 3) % 4 in the arrays.
        // Index 1 gives 0, the discover tab, and index 0 gives 3, the home tab.
        for (int index : new int[]{1, 2, 3, 0}) {
            SphActivityManager.jumpToMainTab(main, index);
            // jumpToMainTab starts an intent rather than switching tabs in place. So the intent is
            // delivered back as a new intent and the looper idled before checking.
            controller.newIntent(shadowOf(main).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
            assertShows(main, tabs[(index + 3) % 4], fragments[(index + 3) % 4]);
        }
    }

    private static void assertShows(MainActivity main, int tabId, Class<?> fragment) {
        assertTrue(((RadioButton) main.findViewById(tabId)).isChecked());
        assertEquals(fragment, main.getSupportFragmentManager().findFragmentById(R.id.main_frag).getClass());
    }

    @Test
    public void cartBadgeShowsTheCartsCount() {
        IDbShopCart cart = SphDbFactoryManager.getFactory(context()).getShopCart();
        cart.add(cartItem("101", 2));
        cart.add(cartItem("201", 3));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SphBadgeView badge = (SphBadgeView) main.findViewById(R.id.shop_count);
        // Counts 2 and 3 give badge text 5, so the badge shows summed quantities, not the number
        // of items.
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // as the cart screens tell of a change
        cart.del("201");
        // The badge must recount synchronously on this event. After deleting goods 201 only the 2
        // of goods 101 remain, and an empty cart hides the badge.
        EventBus.getDefault().post(new MessageEventShopCount(null));
        assertEquals("2", badge.getText().toString());
        cart.clear();
        EventBus.getDefault().post(new MessageEventShopCount(null));
        assertEquals(View.GONE, badge.getVisibility());
    }

    private static ShopCartDbModel cartItem(String goodsId, int count) {
        ShopCartDbModel item = new ShopCartDbModel();
        item.setGoods_id(goodsId);
        item.setGoods_count(count);
        return item;
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersion() {
        // the app is 1.0 (the manifest's versionName)
        store().object("app").put("androidVer", "1.0");
        startMainAndWaitFor("Setting/checkUpdate");
        // With the served version equal to the app's, the check request finishes without an update
        // dialog being shown.
        assertNull(dialog(SphCheckUpdateDialog.class));

        store().object("app").put("androidVer", "1.1");
        startMainAndWaitFor("Setting/checkUpdate");
        assertTrue(dialog(SphCheckUpdateDialog.class).isShowing());
    }

    @Test
    public void adPopUpShowsUntilClosed() {
        startMainAndWaitFor("Adposition/getAdvPage");
        // The ad dialog can appear after its request finishes, so it is awaited rather than read
        // at once.
        await(() -> dialog(SphPmtInfoDialog.class) != null);
        Dialog ad = dialog(SphPmtInfoDialog.class);
        ad.findViewById(R.id.img_dialog_pmt_close).performClick();
        assertFalse(ad.isShowing());

        startMainAndWaitFor("Adposition/getAdvPage");
        // The second start must not show the ad again after it was closed, so shown dialogs of
        // that type still number 1.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SphPmtInfoDialog).count());
    }

    private static void startMainAndWaitFor(String path) {
        // A thread-safe list lets the listener add URLs while the wait reads them.
        List<String> answered = new CopyOnWriteArrayList<>();
        VolleyManager.newRequestQueue(context()).addRequestFinishedListener(request -> answered.add(request.getUrl()));
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> answered.stream().anyMatch(url -> url.contains(path)));
    }

    private static Dialog dialog(Class<? extends Dialog> cls) {
        // Returns the first shown dialog that is an instance of cls, or null if there is none. The
        // list of shown dialogs also keeps ones dismissed later, which the ad count relies on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(dialog)) {
                return dialog;
            }
        }
        return null;
    }
}
