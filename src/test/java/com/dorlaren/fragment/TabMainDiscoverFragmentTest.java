package com.dorlaren.fragment;

import android.content.Intent;
import android.webkit.WebView;

import com.android.sph.R;
import com.android.sph.activity.MainActivity;
import com.android.sph.testing.SphTest;
import com.dorlaren.activity.SphH5WebActivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.config.AppConfig;
import com.dorlaren.sdk.impl.SphJavaScript;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static com.android.sph.testing.Screens.click;
import static com.android.sph.testing.Screens.next;
import static com.android.sph.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover tab's web page and what its script does through the bridge (SphJavaScript). */
public class TabMainDiscoverFragmentTest extends SphTest {

    @Test
    public void discoverTabLoadsTheUsersPageAndItsScriptActsOnTheApp() {
        SphJavaScript.setJumpFromType(null); // static: an H5 page of an earlier test may have set it
        String key = login(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // paused, the tab loads its page but does not yet call the page's app.onResume()
        controller.pause();
        click(main, "发现");
        await(() -> main.findViewById(R.id.web_view) != null);
        WebView web = (WebView) main.findViewById(R.id.web_view);
        assertEquals(server().url() + "web/Sns/index?userid=1&accessKey=" + key, shadowOf(web).getLastLoadedUrl());

        // the page calls the bridge it was given as "sph"; the app's own page may set the login
        SphJavaScript sph = (SphJavaScript) shadowOf(web).getJavascriptInterface("sph");
        sph.login("2", server().openSession(2));
        ShadowLooper.idleMainLooper();
        assertEquals("2", new AppConfig(context()).getLoginUserInfo().getUserid());
        controller.resume();
        assertTrue(sph.getUserInfo(), sph.getUserInfo().contains("\"memberId\":\"2\""));

        sph.jumpToController("com.dorlaren.activity.SpecialActivity", "{\"index\":1}");
        Intent special = started();
        assertEquals("com.dorlaren.activity.SpecialActivity", special.getComponent().getClassName());
        assertEquals(1, special.getIntExtra("index", -1));

        sph.jumpToProductDetail("1", "101");
        assertEquals("101", started().getStringExtra(SphActivityManager.INTENT_GOODS_ID));

        sph.hideHomeTab(true);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(android.view.View.GONE, main.findViewById(R.id.ll_main_tab).getVisibility());

        // the page's user-centre link: MainActivity is singleTask, so the intent comes back to it
        sph.jumpToUserCenter();
        controller.newIntent(started());
        await(() -> main.findViewById(R.id.ll_mine_goods_manage) != null
                && main.findViewById(R.id.ll_mine_goods_manage).isShown());
    }

    @Test
    public void h5PageLoadsFromTheStandInAndKnowsWhereItCameFrom() {
        SphActivityManager.jumpToH5Web(context(), "topShow", context().getString(R.string.url_discover_home_video_detail) + "1");
        SphH5WebActivity h5 = next();
        WebView web = (WebView) h5.findViewById(R.id.web_view);
        assertEquals(server().url() + "web/Sns/detail?id=1", shadowOf(web).getLastLoadedUrl());
        assertEquals("topShow", ((SphJavaScript) shadowOf(web).getJavascriptInterface("sph")).getJumpFromType());
    }
}
