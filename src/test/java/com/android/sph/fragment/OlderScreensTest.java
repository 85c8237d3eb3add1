package com.android.sph.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.OrderDetailsActivity;
import com.android.sph.testing.SphTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.android.sph.fragment.ShopCartTest.inCart;
import static org.junit.Assert.assertEquals;

/**
 * The older version's screens of the cart, the orders, after-sale and comments, opened as their
 * hosts did, show the stand-in's data.
 */
public class OlderScreensTest extends SphTest {

    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void olderCartShowsTheMembersCart() {
        login(1);
        inCart(1, "301", 2);
        ShopFragment cart = host(new ShopFragment());
        LinearLayout groups = cart.getView().findViewById(R.id.ll_out);
        await(() -> groups.getChildCount() == 1);
        assertEquals("保湿面霜 50g", ((TextView) groups.findViewById(R.id.tv_good_item_shop)).getText().toString());
    }

    @Test
    public void olderOrderScreensShowTheMembersOrdersByStatus() {
        login(1);
        OrderAllFragment all = host(new OrderAllFragment());
        ListView shipped = all.getView().findViewById(R.id.lv3_orderall);
        ListView toComment = all.getView().findViewById(R.id.lv4_orderall);
        await(() -> count(shipped) == 1 && count(toComment) == 1);

        OrderDeliverFragment toShip = host(new OrderDeliverFragment());
        await(() -> count(toShip.mListView) == 1);
        OrderCommentFragment comment = host(new OrderCommentFragment());
        await(() -> count(comment.mListView) == 1);

        Intent intent = new Intent().putExtra("OrderGetlistDataList", toShip.orderGetlistData.getList().get(0));
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        assertEquals("订单编号:20003", ((TextView) detail.findViewById(R.id.order_num)).getText().toString());
        assertEquals("待发货", ((TextView) detail.findViewById(R.id.order_status)).getText().toString());
    }
}
