/*
 * Opens the top show screen the way autoJump does for the native page code TopVideoShow, then
 * checks its two tabs and the rows of each tab's list. videoPage switches the pager, idles the
 * main looper and finds the TopVideoFragment whose getType equals the given code.
 * PublishVideoJobTest calls it for the "new" page. Clicking a share in the best tab must start the
 * web screen on that share's detail url.
 */
package com.dorlaren.sns;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.android.sph.R;
import com.android.sph.testing.SphTest;
import com.android.sph.wallet.WalletJobTest;
import com.dorlaren.activity.SphH5WebActivity;
import com.dorlaren.activity.TopshowAcitivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.fragment.TopVideoFragment;
import com.dorlaren.widget.SphPullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The top show (热门晒单), opened as a home module opens the native page "TopVideoShow": the stand-in's shares by tab. */
public class TopShowJobTest extends SphTest {

    /** The list of the video page with this tab code, once the pager shows it. */
    static ListView videoPage(FragmentActivity activity, int pagerId, int index, String code) {
        ((ViewPager) activity.findViewById(pagerId)).setCurrentItem(index);
        // Idling the main looper runs any posted work, such as a pending fragment transaction,
        // before the fragments are searched.
        shadowOf(activity.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopVideoFragment && code.equals(((TopVideoFragment) f).getType())) {
                // getRefreshableView returns the ListView inside the pull-to-refresh widget, and
                // that is where the rows are read.
                return ((SphPullToRefreshListView) f.getView().findViewById(R.id.lv_topshow_list)).getRefreshableView();
            }
        }
        // A code that no fragment has fails the test here instead of returning null.
        throw new AssertionError("no page " + code);
    }

    @Test
    public void topShowListsTheVideosOfEachTab() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // autoJump gets the title 热门晒单 and page code TopVideoShow, with null, zero or false for
        // the other arguments. The screen is built from the intent it recorded.
        SphActivityManager.autoJump(home, "热门晒单", 0, "TopVideoShow", null, null, 0, false);
        Intent intent = shadowOf(home).getNextStartedActivity();
        TopshowAcitivity topShow = Robolectric.buildActivity(TopshowAcitivity.class, intent).setup().get();
        TabLayout tabs = (TabLayout) topShow.findViewById(R.id.tab_topshow);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("最热", tabs.getTabAt(0).getText());
        assertEquals("精选", tabs.getTabAt(1).getText());

        ListView hot = videoPage(topShow, R.id.vp_topshow, 0, "hot");
        await(() -> WalletJobTest.rows(hot).contains("面霜试用"));
        List<String> hotRows = WalletJobTest.rows(hot);
        // Order is checked by index: in the hot tab 春天的第一条裙子 must come before 面霜试用.
        assertTrue(hotRows.indexOf("春天的第一条裙子") < hotRows.indexOf("面霜试用"));
        assertTrue(hotRows.contains("已播放 20次"));
        assertTrue(hotRows.contains("花花"));

        ListView best = videoPage(topShow, R.id.vp_topshow, 1, "best");
        await(() -> WalletJobTest.rows(best).contains("春天的第一条裙子"));
        // 面霜试用 appears on hot but must not appear on best, so each tab shows its own rows.
        assertFalse(WalletJobTest.rows(best).contains("面霜试用"));

        // Clicks list position 1 with id 0. The started intent must target the web screen with
        // data ending in Sns/detail?id=1.
        best.performItemClick(null, 1, 0);
        Intent detail = shadowOf(topShow).getNextStartedActivity();
        assertEquals(SphH5WebActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getDataString(), detail.getDataString().endsWith("Sns/detail?id=1"));
    }
}
