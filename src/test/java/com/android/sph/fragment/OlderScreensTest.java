package com.android.sph.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.AftersaleProgressQueryActivity;
import com.android.sph.activity.ApplyForAfterSaleActivity;
import com.android.sph.activity.EditCommentActivity;
import com.android.sph.activity.OrderDetailsActivity;
import com.android.sph.activity.ProgressDetailActivity;
import com.android.sph.activity.RefundActivity;
import com.android.sph.bean.OrderGetlistData;
import com.android.sph.bean.OrderGetlistDataListGoods;
import com.android.sph.bean.WaitRefundData;
import com.android.sph.testing.SphTest;
import com.dorlaren.sdk.bean.sale.AfterSaleApplyBean;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.dorlaren.sdk.impl.SphOrderImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.android.sph.fragment.ShopCartTest.inCart;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's screens of the cart, the orders, after-sale and comments, opened as their
 * hosts did, show the stand-in's data.
 */
public class OlderScreensTest extends SphTest {

    /**
     * Each fragment gets its own fresh FragmentActivity. commitNow attaches it synchronously, so
     * getView() is already non-null when this returns.
     */
    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Rows that are orders only: footer views (a load-more row, for instance) are subtracted. A
     * list with no adapter yet counts as 0, so await can poll before the first answer arrives.
     */
    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void olderCartShowsTheMembersCart() {
        login(1);
        inCart(1, "301", 2);
        ShopFragment cart = host(new ShopFragment());
        LinearLayout groups = cart.getView().findViewById(R.id.ll_out);
        // One child of ll_out per group in the member's cart; the goods put in with inCart make
        // exactly one.
        await(() -> groups.getChildCount() == 1);
        assertEquals("保湿面霜 50g", ((TextView) groups.findViewById(R.id.tv_good_item_shop)).getText().toString());
    }

    @Test
    public void olderOrderScreensShowTheMembersOrdersByStatus() {
        login(1);
        OrderAllFragment all = host(new OrderAllFragment());
        ListView shipped = all.getView().findViewById(R.id.lv3_orderall);
        ListView toComment = all.getView().findViewById(R.id.lv4_orderall);
        // The two lists fill from separate requests, so both counts are awaited together rather
        // than one after the other.
        await(() -> count(shipped) == 1 && count(toComment) == 1);

        OrderDeliverFragment toShip = host(new OrderDeliverFragment());
        await(() -> count(toShip.mListView) == 1);
        OrderCommentFragment comment = host(new OrderCommentFragment());
        await(() -> count(comment.mListView) == 1);

        // The detail screen is opened as the order list opens it, with the first to-ship order's
        // bean as the extra.
        Intent intent = new Intent().putExtra("OrderGetlistDataList", toShip.orderGetlistData.getList().get(0));
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        assertEquals("订单编号:20003", ((TextView) detail.findViewById(R.id.order_num)).getText().toString());
        assertEquals("待发货", ((TextView) detail.findViewById(R.id.order_status)).getText().toString());
    }

    @Test
    public void olderAfterSaleAndCommentScreensShowTheStandInsData() {
        login(1);
        Answer<AfterSaleApplyBean> applied = new Answer<>();
        // The application is made on the server first, so the progress query below has one sale to
        // list.
        SphApiFactory.getInstance(context()).getAfterSaleApi().applyAfterSale("201", 1, 1, 2, "开线了", null, null, applied);
        await(applied);
        AftersaleProgressQueryActivity query = Robolectric.buildActivity(AftersaleProgressQueryActivity.class).setup().get();
        ListView sales = query.findViewById(R.id.lv);
        await(() -> sales.getAdapter() != null);
        // Each sale row holds its own goods list, so the first goods row is built from the nested
        // adapter.
        ListView goods = sales.getAdapter().getView(0, null, sales).findViewById(R.id.lv_lv);
        View sale = goods.getAdapter().getView(0, null, goods);
        assertEquals("碎花连衣裙 红色 M", text(sale, R.id.name));
        sale.findViewById(R.id.apply_aftersale).performClick();
        // The click only starts an intent. The screen is built from that same intent so it
        // receives the extras the click put in.
        Intent progress = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProgressDetailActivity detail = Robolectric.buildActivity(ProgressDetailActivity.class, progress).setup().get();
        assertEquals("质量问题", text(detail.getWindow().getDecorView(), R.id.reason));

        Answer<OrderGetlistData> toComment = new Answer<>();
        // Status "4" is the to-comment filter; the same "4" goes into the intent below so the
        // screen treats the goods as such.
        new SphOrderImpl(context()).getOrderList(0, 0, "4", toComment);
        OrderGetlistDataListGoods received = await(toComment).result.getList().get(0).getGoods().get(0);
        Intent intent = new Intent().putExtra("goods", received).putExtra("time", "1700000000").putExtra("status", "4");
        ApplyForAfterSaleActivity apply = Robolectric.buildActivity(ApplyForAfterSaleActivity.class, intent).setup().get();
        // The reasons arrive asynchronously. The picker is clicked again on each poll until its
        // window shows both reasons; a click made before they loaded would show none.
        await(() -> {
            apply.findViewById(R.id.reason_take).performClick();
            PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return reasons != null && ((ViewGroup) reasons.getContentView().findViewById(R.id.ll_selection_items)).getChildCount() == 2;
        });

        EditCommentActivity edit = Robolectric.buildActivity(EditCommentActivity.class).setup().get();
        LinearLayout rows = edit.findViewById(R.id.ll);
        await(() -> rows.getChildCount() == 1);
        assertEquals("碎花连衣裙 红色 M", text(rows, R.id.tv_name));

        // The refund screen reads only the bean from its extra, so it is filled here from the
        // goods the server returned.
        WaitRefundData waiting = new WaitRefundData();
        waiting.setGoods(received);
        waiting.setReasonDesc("开线了");
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, new Intent().putExtra("waitRefund", waiting)).setup().get();
        assertEquals("碎花连衣裙 红色 M", text(refund.getWindow().getDecorView(), R.id.name));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
