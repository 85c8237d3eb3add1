/*
 * Starts the older cart, order, after-sale and comment screens under Robolectric with member 1
 * logged in. A screen is either a fragment hosted in a bare activity through host, or an activity
 * built from a hand-made intent. Tests drive the screens through clicks, popups and list drags,
 * then check the shown rows or the rows written to the test store reached through store(). Order
 * lists are also fetched directly with SphOrderImpl.getOrderList to get the objects the detail
 * screens take as extras.
 */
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
import com.android.sph.class_.message.MessageEventApllyAfterSale;
import com.android.sph.testing.SphTest;
import com.dorlaren.sdk.bean.sale.AfterSaleApplyBean;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.dorlaren.sdk.impl.SphOrderImpl;
import com.ypy.eventbus.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.android.sph.fragment.ShopCartTest.inCart;
import static com.android.sph.wallet.FavoriteJobTest.dragUp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's screens of the cart, the orders, after-sale and comments, opened as their
 * hosts did, show the stand-in's data.
 */
public class OlderScreensTest extends SphTest {

    /**
     * Builds a throwaway FragmentActivity and adds the fragment with commitNow, so getView() is
     * already set when the fragment is returned; the caller does not keep the host.
     */
    private static <F extends Fragment> F host(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static int count(ListView list) {
        // Counts the rows the adapter serves minus the footer views, and gives 0 before an adapter
        // is set; for example, 10 orders plus a loading footer count as 10.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void olderCartShowsTheMembersCart() {
        login(1);
        // The cart entry exists before the fragment is created, so its first load sees it.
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
        // Both status lists of the all-orders screen are waited for together, one order each.
        await(() -> count(shipped) == 1 && count(toComment) == 1);

        OrderDeliverFragment toShip = host(new OrderDeliverFragment());
        await(() -> count(toShip.mListView) == 1);
        OrderCommentFragment comment = host(new OrderCommentFragment());
        await(() -> count(comment.mListView) == 1);

        // The first to-ship order, 20003, is handed to the detail screen as a serializable extra.
        Intent intent = new Intent().putExtra("OrderGetlistDataList", toShip.orderGetlistData.getList().get(0));
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        assertEquals("订单编号:20003", ((TextView) detail.findViewById(R.id.order_num)).getText().toString());
        assertEquals("待发货", ((TextView) detail.findViewById(R.id.order_status)).getText().toString());
    }

    @Test
    public void olderOrderScreensCancelAnOrderToPayAndConfirmAShippedOne() {
        login(1);
        // Order 3 is set to status 10 so the list queried with "1" returns it as the order to
        // cancel.
        store().get("orders", 3).put("order_status", 10);
        Answer<OrderGetlistData> toPay = new Answer<>();
        new SphOrderImpl(context()).getOrderList(0, 0, "1", toPay);
        Intent intent = new Intent().putExtra("OrderGetlistDataList", await(toPay).result.getList().get(0));
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // The cancel asks for confirmation in a popup; only after its ok is order 3 expected at
        // status 0 in the store.
        detail.findViewById(R.id.tv_addshop_goodsdetails).performClick();
        latestPopup().findViewById(R.id.ok).performClick();
        await(() -> status(3) == 0);

        OrderAllFragment all = host(new OrderAllFragment());
        ListView shipped = all.getView().findViewById(R.id.lv3_orderall);
        // Child count, not adapter count, because the row's view must be laid out before its
        // button can be clicked.
        await(() -> shipped.getChildCount() == 1);
        shipped.getChildAt(0).findViewById(R.id.goods_verify).performClick();
        // Confirming receipt of shipped order 1 moves it to status 30.
        latestPopup().findViewById(R.id.tv_ok).performClick();
        await(() -> status(1) == 30);
    }

    @Test
    public void olderToShipListAddsItsNextPageAndReloadsOnAnAfterSaleEvent() {
        login(1);
        // ten newer orders to ship fill the first page (10 a page); the seed's 20003 comes on the second
        for (int i = 1; i <= 10; i++) {
            // Each copy of order 3 drops its id so the store gives it a new one, and gets its own
            // order and trade ids.
            Map<String, Object> order = new HashMap<>(store().get("orders", 3));
            order.remove("id");
            order.put("order_id", String.valueOf(30000 + i));
            order.put("sys_trade_id", "T" + (90000 + i));
            // Each copy is one second older than the last, so 30001 is the newest and heads the
            // list, as asserted below.
            order.put("create_time", String.valueOf(System.currentTimeMillis() / 1000 - i));
            store().insert("orders", order);
        }
        OrderDeliverFragment toShip = host(new OrderDeliverFragment());
        await(() -> count(toShip.mListView) == 10);
        // The drag is repeated until the count moves, since one drag may come before the list can
        // load more.
        await(() -> {
            dragUp(toShip.mListView);
            return count(toShip.mListView) != 10;
        });
        // Eleven rows: the ten copies on page one plus the seed order 20003 from page two.
        assertEquals(11, count(toShip.mListView));
        assertEquals("30001", toShip.orderGetlistData.getList().get(0).getOrder_id());
        assertEquals("20003", toShip.orderGetlistData.getList().get(10).getOrder_id());

        // The after-sale event reloads the list from its first page, so the count drops back to
        // ten.
        EventBus.getDefault().post(new MessageEventApllyAfterSale("2"));
        await(() -> count(toShip.mListView) == 10);
    }

    private static View latestPopup() {
        // Returns the content view of the last popup the application showed, so its buttons can be
        // clicked by id.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static int status(int order) {
        // Read through Number so any numeric type held in the row comes back as an int.
        return ((Number) store().get("orders", order).get("order_status")).intValue();
    }

    @Test
    public void olderAfterSaleAndCommentScreensShowTheStandInsData() {
        login(1);
        Answer<AfterSaleApplyBean> applied = new Answer<>();
        SphApiFactory.getInstance(context()).getAfterSaleApi().applyAfterSale("201", 1, 1, 2, "开线了", null, null, applied);
        await(applied);
        AftersaleProgressQueryActivity query = Robolectric.buildActivity(AftersaleProgressQueryActivity.class).setup().get();
        ListView sales = query.findViewById(R.id.lv);
        await(() -> sales.getAdapter() != null);
        // Each sale row holds its own ListView of goods; both rows are built straight from the
        // adapters, without waiting for layout.
        ListView goods = sales.getAdapter().getView(0, null, sales).findViewById(R.id.lv_lv);
        View sale = goods.getAdapter().getView(0, null, goods);
        assertEquals("碎花连衣裙 红色 M", text(sale, R.id.name));
        sale.findViewById(R.id.apply_aftersale).performClick();
        // The intent the apply button started is replayed into ProgressDetailActivity.
        Intent progress = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProgressDetailActivity detail = Robolectric.buildActivity(ProgressDetailActivity.class, progress).setup().get();
        // The detail shows "质量问题", while the text given when applying was "开线了".
        assertEquals("质量问题", text(detail.getWindow().getDecorView(), R.id.reason));

        Answer<OrderGetlistData> toComment = new Answer<>();
        new SphOrderImpl(context()).getOrderList(0, 0, "4", toComment);
        OrderGetlistDataListGoods received = await(toComment).result.getList().get(0).getGoods().get(0);
        Intent intent = new Intent().putExtra("goods", received).putExtra("time", "1700000000").putExtra("status", "4");
        ApplyForAfterSaleActivity apply = Robolectric.buildActivity(ApplyForAfterSaleActivity.class, intent).setup().get();
        // The reason picker is clicked again until its popup lists two items, as the reasons may
        // arrive after the screen opens.
        await(() -> {
            apply.findViewById(R.id.reason_take).performClick();
            PopupWindow reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return reasons != null && ((ViewGroup) reasons.getContentView().findViewById(R.id.ll_selection_items)).getChildCount() == 2;
        });

        EditCommentActivity edit = Robolectric.buildActivity(EditCommentActivity.class).setup().get();
        LinearLayout rows = edit.findViewById(R.id.ll);
        await(() -> rows.getChildCount() == 1);
        assertEquals("碎花连衣裙 红色 M", text(rows, R.id.tv_name));
        ((TextView) rows.findViewById(R.id.et_editcomment)).setText("很合身");
        edit.findViewById(R.id.tv_publish).performClick();
        // Publishing is checked in the store: some evaluation row must hold the typed content.
        await(() -> store().rows("evaluations").stream().anyMatch(r -> "很合身".equals(r.get("content"))));

        WaitRefundData waiting = new WaitRefundData();
        // The refund screen gets a WaitRefundData built by hand around the received goods.
        waiting.setGoods(received);
        waiting.setReasonDesc("开线了");
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, new Intent().putExtra("waitRefund", waiting)).setup().get();
        assertEquals("碎花连衣裙 红色 M", text(refund.getWindow().getDecorView(), R.id.name));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
