/*
 * Drives three older activities directly: the chat screen, the push-test screen and a test screen.
 * The chat screen is given a goods object and must first list one row built from that goods, then
 * a second row after a message is sent. The push-test screen is given a push URL, toasts it on
 * creation and toasts a status after its alias button is tapped. The test screen only has to start
 * GoodsDetailActivity. The local text helper builds a list row through the adapter to read one of
 * its views.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.testing.SphTest;
import com.dorlaren.activity.GoodsDetailActivity;
import com.dorlaren.model.GoodsDetailAttribute;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's screens of the service and settings jobs, which no route reaches: the old
 * chat ServiceActivity and the developer screens RaeTestActivity and TestActivity.
 */
public class OlderServiceScreensTest extends SphTest {

    @Test
    public void olderScreensShowTheStandInsData() {
        login(1);
        GoodsDetailAttribute goods = new GoodsDetailAttribute();
        goods.desc = "碎花连衣裙";
        goods.price = "199.00";
        goods.item_url = "http://m.shop.example/detail/1_101.html";
        Intent intent = new Intent(context(), ServiceActivity.class).putExtra("goods", goods);
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class, intent).setup().get();
        ListView list = (ListView) service.findViewById(R.id.lv);
        // The first row appears asynchronously, so the adapter count is awaited rather than
        // asserted. The same holds for the second row after send.
        await(() -> list.getAdapter().getCount() == 1);
        ((EditText) service.findViewById(R.id.et_input)).setText("在吗");
        service.findViewById(R.id.tv_sendMessage).performClick();
        await(() -> list.getAdapter().getCount() == 2);
        // Row 0 is the goods card showing the passed desc. Row 1 is the typed message.
        assertEquals("碎花连衣裙", text(list, 0, R.id.tv_service_goods_title));
        assertEquals("在吗", text(list, 1, R.id.tv_chatcontent));

        Intent push = new Intent(context(), RaeTestActivity.class).putExtra("JPUSH_URL", "sph://goods/101");
        RaeTestActivity rae = Robolectric.buildActivity(RaeTestActivity.class, push).setup().get();
        // The push URL extra has to be toasted back during setup, because this is asserted with no
        // wait.
        assertTrue(ShadowToast.showedToast("接收消息：sph://goods/101"));
        rae.findViewById(R.id.btn_rae_test_alias).performClick();
        // The alias result arrives asynchronously. The expected toast carries a status code and a
        // message, both compared literally.
        await(() -> ShadowToast.showedToast("状态码：0;消息：1175"));

        // TestActivity is only set up. The check reads the application's next started intent and
        // expects it to target GoodsDetailActivity.
        Robolectric.buildActivity(TestActivity.class).setup();
        assertEquals(GoodsDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * getView with a null convertView makes the adapter build a fresh row for the position, so the
     * text is read without the ListView being laid out. The cast requires the id to name a
     * TextView in that row.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
