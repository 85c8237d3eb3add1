/*
 * Tests how the JPush receiver handles an opened notification. open() sends the broadcast JPush
 * sends, with an alert and a JSON extras string, then runs the main looper so the receiver has
 * acted before the test looks for a started screen. JPUSH_TYPE in the extras picks the screen, and
 * the other keys fill that screen's extras.
 */
package com.dorlaren.jpush;

import android.content.Intent;

import com.android.sph.activity.MainActivity;
import com.android.sph.activity.WebviewActivity;
import com.android.sph.testing.SphTest;
import com.dorlaren.activity.GoodsDetailActivity;
import com.dorlaren.app.SphActivityManager;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static com.android.sph.testing.Screens.next;
import static com.android.sph.testing.Screens.started;
import static com.android.sph.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push notification opened through JPush opens the screen its extras name. */
public class SphJPushDefaultReceiverTest extends SphTest {

    /** Sends the broadcast JPush sends when the user opens a notification. */
    private static void open(String alert, String extras) {
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        context().sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so without idling no screen would have been
        // started yet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void goodsPushOpensItsDetail() {
        // A ProductDetail push opens GoodsDetailActivity, which loads goods 101.
        open("新品上架", "{\"JPUSH_TYPE\":\"ProductDetail\",\"JPUSH_GOODS_ID\":\"101\"}");
        GoodsDetailActivity detail = next();
        await(() -> text(detail, "碎花连衣裙") != null);
    }

    @Test
    public void webSpecialAndPlainPushesOpenTheirScreens() {
        open("春季活动", "{\"JPUSH_TYPE\":\"httpUrl\",\"JPUSH_URL\":\"https://m.shop.example/Index/activity\"}");
        Intent web = started();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        // The URL becomes the web screen's data and the alert becomes its title.
        assertEquals("https://m.shop.example/Index/activity", web.getDataString());
        assertEquals("春季活动", web.getStringExtra(SphActivityManager.INTENT_TITLE));

        open("美妆清仓", "{\"JPUSH_TYPE\":\"SpecialProductList\",\"JPUSH_SPECIAL_TYPE\":\"2\",\"JPUSH_SPECIAL_ID\":\"2\"}");
        Intent cards = started();
        assertEquals("com.dorlaren.activity.CardListActivity", cards.getComponent().getClassName());
        // A SpecialProductList push opens CardListActivity, with JPUSH_SPECIAL_ID as the special
        // id.
        assertEquals("2", cards.getStringExtra(SphActivityManager.INTENT_SPECAIL_ID));

        // Extras with no type fall back to MainActivity on tab 0.
        open("视品汇", "{}");
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra(SphActivityManager.INTENT_TAB_INDEX, -1));
    }
}
