/*
 * Checks both share paths against the API server's share texts. Sharing from the goods detail
 * screen opens a popup whose share target starts AutoShareActivity with a ShareEntity built from
 * that text. The Mine tab share dialog fetches the app logo from the server when a target is
 * chosen. Server call counts are read before a step and compared after it, since the one server
 * keeps counting across tests.
 */
package com.android.sph.share;

import android.content.Intent;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.AutoShareActivity;
import com.android.sph.activity.MainActivity;
import com.android.sph.testing.SphTest;
import com.dorlaren.activity.GoodsDetailActivity;
import com.dorlaren.app.SphActivityManager;
import com.galvaren.core.share.ShareEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.android.sph.testing.Screens.click;
import static com.android.sph.testing.Screens.next;
import static com.android.sph.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sharing goods (detail screen) and the app (Mine tab) with the stand-in's share texts. */
public class ShareClassTest extends SphTest {

    @Test
    public void goodsShareCarriesTheStandInsTextAndTheGoodsLink() {
        // Calls counted so far, so the wait below sees this screen's own fetch of the share text.
        int calls = server().calls("app/Setting/getGoodsShare");
        SphActivityManager.jumpToProductDetail(context(), "1", "101");
        GoodsDetailActivity detail = next();
        await(() -> detail.findViewById(R.id.img_share_normal).isEnabled() && server().calls("app/Setting/getGoodsShare") > calls);
        detail.findViewById(R.id.img_share_normal).performClick();
        // The share button shows a popup window, found through the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.weicat).performClick();
        Intent share = started();
        assertEquals(AutoShareActivity.class.getName(), share.getComponent().getClassName());
        ShareEntity entity = share.getParcelableExtra("INTENT_TYPE");
        assertEquals("限时抢购，速来围观>>", entity.title);
        // The link carries goods id 101 from the jump above.
        assertEquals("https://m.shop.example/detail/0_101.html", entity.url);
        assertEquals("wx_friend", entity.type);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void appShareFromMineFetchesItsTextAndLogoFromTheStandIn() {
        // The tab is clicked by its words; its share entry exists only once the Mine tab has
        // loaded, hence the wait.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "我的");
        await(() -> main.findViewById(R.id.tv_mine_share_friend) != null);
        main.findViewById(R.id.tv_mine_share_friend).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.weicat) != null);
        // Logo fetches counted before the click, so the wait proves the click itself requested the
        // logo.
        int logo = server().calls("web/logo.png");
        ShadowDialog.getLatestDialog().findViewById(R.id.weicat).performClick();
        await(() -> server().calls("web/logo.png") > logo);
    }
}
