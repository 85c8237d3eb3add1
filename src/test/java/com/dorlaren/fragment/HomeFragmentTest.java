/*
 * Tests MainActivity's home tab against the test server: its module list, the cache that spares a
 * second request, pull to refresh, a special's inline video, and where module clicks lead. Request
 * counts are read through server().calls before and after each step, so the asserts compare
 * differences rather than totals.
 */
package com.dorlaren.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.android.sph.activity.MainActivity;
import com.android.sph.activity.WebviewActivity;
import com.android.sph.testing.SphTest;
import com.dorlaren.activity.GoodsDetailActivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.ui.mall.view.SpecGoodsItemView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.sph.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.android.sph.testing.Screens.click;
import static com.android.sph.testing.Screens.next;
import static com.android.sph.testing.Screens.started;
import static com.android.sph.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: its modules from the stand-in, their cache and where their clicks lead. */
@Config(qualifiers = "h1600dp")
public class HomeFragmentTest extends SphTest {

    @Test
    public void homeTabListsTheModulesAndReopensFromCache() throws Exception {
        // The baseline is taken first because the count for this path is not assumed to start at
        // zero.
        int calls = server().calls("a2/module/index");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(main, "签到") != null && text(main, "碎花连衣裙") != null);
        assertEquals(calls + 1, server().calls("a2/module/index"));

        // a special's video resolves its play address (Mvideo/getplayurl) and plays in its row
        DataSource video = DataSource.toDataSource(server().url() + "media/video_1.mp4");
        // Registers a 10000 ms duration and no preparation delay for the video's data source with
        // the shadow media player, which needs media info for each source it is given.
        ShadowMediaPlayer.addMediaInfo(video, new ShadowMediaPlayer.MediaInfo(10000, 0));
        View row = text(main, "春季新品专场");
        // Climbs from the title's text view to its enclosing SpecGoodsItemView, so the start
        // button found belongs to that row.
        while (!(row instanceof SpecGoodsItemView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.start).performClick();
        await(() -> JCMediaManager.instance().mediaPlayer != null && JCMediaManager.instance().mediaPlayer.isPlaying());
        // The player was given the test server's video address.
        assertEquals(video, shadowOf(JCMediaManager.instance().mediaPlayer).getDataSource());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(again, "签到") != null);
        // A real-time pause, so any late request would land before the count is read; the count
        // still shows only the first request.
        Thread.sleep(300);
        assertEquals(calls + 1, server().calls("a2/module/index"));

        // a pull to refresh asks the server once, and shows what it holds now
        store().<Map<String, Object>>rows("modules").get(1).put("data", new JSONArray().fluentAdd(
                new JSONObject().fluentPut("name", "每日签到").fluentPut("url_type", "NativePage").fluentPut("url", "SphSign")));
        PtrFrameLayout ptr = (PtrFrameLayout) again.findViewById(R.id.ptr_fm_home);
        ptr.setDurationToCloseHeader(0); // the header's scroll animations never end on a paused clock
        ptr.autoRefresh(true, 0);
        // The name was just written into the stored modules, so seeing it proves the refresh read
        // the server's current data.
        await(() -> text(again, "每日签到") != null);
        Thread.sleep(300);
        // Exactly one more request, made by the refresh.
        assertEquals(calls + 2, server().calls("a2/module/index"));
    }

    @Test
    public void moduleClicksOpenGoodsWebAndNativeScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(main, "碎花连衣裙") != null);

        click(main, "碎花连衣裙");
        Intent goods = started();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The goods row opens its detail with goods id "101".
        assertEquals("101", goods.getStringExtra(SphActivityManager.INTENT_GOODS_ID));

        click(main, "活动");
        WebviewActivity web = next();
        // The web module loads the test server's activity page, titled after the module.
        assertEquals(server().url() + "web/Index/activity", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("活动", web.getTitle());

        click(main, "签到");
        assertEquals("com.dorlaren.activity.SignActivity", started().getComponent().getClassName());
        click(main, "预告");
        Intent upcoming = started();
        assertEquals("com.dorlaren.activity.SpecialActivity", upcoming.getComponent().getClassName());
        // The upcoming link opens SpecialActivity with index 1.
        assertEquals(1, upcoming.getIntExtra("index", -1));
    }
}
