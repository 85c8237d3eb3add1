/*
 * Covers the order screens as a logged-in member sees them. openOrders goes through
 * jumpToOrderCenter to an OrderListActivity on a chosen tab. tab waits for that tab's
 * OrderFragment to hold a given number of orders, and row builds a row view from the adapter so
 * its buttons can be clicked. Orders come from the seeded rows in store() or from
 * CreateOrderTest.createOrder. Each action is checked both in what the screen shows and in the
 * order row's order_status on the server: 10 to pay, 20 to receive, 30 received, 0 cancelled.
 * Intents the code starts are taken with next() and turned into activities by hand.
 */
package com.dorlaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.LogisticsActivity;
import com.android.sph.activity.MainActivity;
import com.android.sph.testing.SphTest;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.MemberAddressBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.android.sph.fragment.ShopCartTest.inCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The orders (OrderListActivity as jumpToOrderCenter opens it, OrderCommentListActivity, its
 * OrderFragments), the order detail and logistics: lists by status, cancel, remind, confirm
 * receipt, a new address, the tracking steps and the stand-in's refusals.
 */
public class OrderListTest extends SphTest {

    static Intent next() {
        // Takes the next recorded started intent from the application's shadow; the tests use it
        // after both context() jumps and clicks inside activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Activity openOrders(int position) {
        SphActivityManager.jumpToOrderCenter(context(), position);
        // Builds OrderListActivity from that intent, so its extras pick the tab that is first
        // shown.
        return Robolectric.buildActivity(OrderListActivity.class, next()).setup().get();
    }

    /** The list of a tab (its OrderFragment) once it has loaded this many orders. */
    static ListView tab(Activity orders, int index, int count) {
        ViewPager pager = orders.findViewById(R.id.vp);
        SphFragmentAdapter adapter = (SphFragmentAdapter) pager.getAdapter();
        // The fragment's view exists only once the pager has created that page, so the test waits
        // for it before searching its list.
        await(() -> adapter.mFragments.get(index).getView() != null);
        ListView list = adapter.mFragments.get(index).getView().findViewById(R.id.lv_order_list);
        // Waits for exactly this many orders, so callers read the list only at the expected size.
        await(() -> count(list) == count);
        return list;
    }

    /** Its orders (the list also holds the load-more footer). */
    static int count(ListView list) {
        // Example: 4 orders plus the load-more footer give an adapter count of 5 and a result of
        // 4.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    static View row(ListView list, int position) {
        // Passing null as the convert view makes the adapter inflate a fresh row for that order,
        // whose buttons the tests then click.
        return list.getAdapter().getView(position, null, list);
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.tv_order_title)).getText().toString());
        }
        return titles;
    }

    private static Object status(String key, String id) {
        // Looks up an order by either order_id or sys_trade_id and returns its order_status; it
        // throws if no row matches.
        return store().find("orders", key, id).get("order_status");
    }

    @Test
    public void ordersMadeOnTheStandInAreListedUnderTheirStatus() {
        login(1);
        inCart(1, "201", 1);
        String tradeId = CreateOrderTest.createOrder().getStringExtra("INTENT_ID");

        Activity orders = openOrders(1);
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.vp)).getCurrentItem());
        // One new order joins the seeded ones: tab 1 (to pay) holds only it, tab 2 holds 20003
        // then 20001, and tab 0 counts all 4, the 3 seeded plus the new one.
        assertEquals("[订单编号：" + tradeId + "]", titles(tab(orders, 1, 1)).toString());
        assertEquals("[订单编号：20003, 订单编号：20001]", titles(tab(orders, 2, 2)).toString());
        assertEquals(4, count(tab(orders, 0, 4)));

        // the Mine tab counts them
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        // The Mine tab's badges load asynchronously, so the wait needs the badge view to exist and
        // to be visible.
        await(() -> main.findViewById(R.id.mine_tab_topay_tv) != null
                && main.findViewById(R.id.mine_tab_topay_tv).getVisibility() == View.VISIBLE);
        // Badges read 1 to pay, 2 to receive and 1 to comment.
        assertEquals("1", ((TextView) main.findViewById(R.id.mine_tab_topay_tv)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.mine_tab_receiving_tv)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.mine_tab_evaluate_tv)).getText().toString());
    }

    @Test
    public void cancellingMovesAnOrderOutOfToPayAndOneNoLongerPayableIsRefused() {
        login(1);
        inCart(1, "201", 1);
        inCart(1, "301", 1);
        String tradeId = CreateOrderTest.createOrder().getStringExtra("INTENT_ID");
        Activity orders = openOrders(1);
        ListView toPay = tab(orders, 1, 1);

        row(toPay, 0).findViewById(R.id.btn_order_cancel).performClick();
        // Cancel asks for confirmation in a dialog; after its confirm button the order leaves the
        // to-pay list and its status becomes 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        await(() -> count(toPay) == 0);
        assertEquals("订单取消成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, status("sys_trade_id", tradeId));

        // paid or cancelled elsewhere meanwhile: the stand-in refuses
        Map<String, Object> paid = new HashMap<>(store().find("orders", "sys_trade_id", tradeId));
        paid.remove("id");
        paid.put("sys_trade_id", "T89999");
        paid.put("order_status", 10);
        store().insert("orders", paid);
        ListView again = tab(openOrders(1), 1, 1);
        View row = row(again, 0);
        // The status moves to 21 only after the row has been built, so the screen still offers
        // cancel and the server has to refuse it; the status stays 21.
        store().find("orders", "sys_trade_id", "T89999").put("order_status", 21);
        row.findViewById(R.id.btn_order_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        await(() -> "「订单当前状态不能取消」".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, status("sys_trade_id", "T89999"));
    }

    @Test
    public void remindAnswersAndConfirmingReceiptMovesTheOrderToTheCommentList() {
        login(1);
        ListView toReceive = tab(openOrders(2), 2, 2);
        // Row 0 of the to-receive tab is order 20003; reminding stamps a remind_time on its row.
        row(toReceive, 0).findViewById(R.id.btn_order_remind).performClick();
        await(() -> "已提醒卖家发货".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store().find("orders", "order_id", "20003").containsKey("remind_time"));

        // Row 1 is 20001: confirming receipt goes through a popup's OK button, drops the tab to 1
        // row and sets status 30. It also starts the comment list, where 20001 now joins 20002.
        row(toReceive, 1).findViewById(R.id.btn_order_confim).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_ok).performClick();
        await(() -> count(toReceive) == 1);
        assertEquals(30, status("order_id", "20001"));
        Intent comments = next();
        assertEquals(OrderCommentListActivity.class.getName(), comments.getComponent().getClassName());
        Activity commentList = Robolectric.buildActivity(OrderCommentListActivity.class, comments).setup().get();
        assertEquals("[订单编号：20001, 订单编号：20002]", titles(tab(commentList, 0, 2)).toString());
    }

    @Test
    public void theDetailShowsTheOrderChangesItsAddressAndCancelsIt() {
        login(1);
        inCart(1, "201", 1);
        String tradeId = CreateOrderTest.createOrder().getStringExtra("INTENT_ID");
        Map<String, Object> office = new HashMap<>();
        office.put("user_id", 1);
        office.put("name", "小视");
        office.put("contact", "13800138000");
        office.put("area", "北京市 北京市 朝阳区");
        office.put("address", "建国路88号");
        office.put("address_default", 0);
        // A second, non-default address for member 1; insert returns the stored row, whose
        // generated id the picked address must carry.
        Object officeId = store().insert("addresses", office).get("id");

        ListView toPay = tab(openOrders(1), 1, 1);
        row(toPay, 0).findViewById(R.id.ll_order_top_container).performClick();
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, next()).setup().get();
        TextView number = detail.findViewById(R.id.tv_order_number);
        await(() -> tradeId.equals(number.getText().toString()));
        // The detail's real payment for one item of goods 201.
        assertEquals("¥129.00", ((TextView) detail.findViewById(R.id.tv_order_real_payment)).getText().toString());

        detail.findViewById(R.id.ll_order_detail_address).performClick();
        // The address row starts AddressListActivity for a result; receiveResult below feeds back
        // the picked address as if that list had returned it.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        MemberAddressBean picked = new MemberAddressBean();
        picked.setId(String.valueOf(officeId));
        picked.setName("小视");
        picked.setContact("13800138000");
        picked.setArea("北京市 北京市 朝阳区");
        picked.setAddress("建国路88号");
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        await(() -> "您的收货地址更改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's receiver_address is the area and the address joined by a space, and the
        // detail shows the same text.
        assertEquals("北京市 北京市 朝阳区 建国路88号", store().find("orders", "sys_trade_id", tradeId).get("receiver_address"));
        assertEquals("北京市 北京市 朝阳区 建国路88号",
                ((TextView) detail.findViewById(R.id.tv_order_receiver_address)).getText().toString());

        detail.findViewById(R.id.btn_order_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Cancelling from the detail finishes the screen once the server answers, and the status
        // becomes 0.
        await(detail::isFinishing);
        assertEquals(0, status("sys_trade_id", tradeId));
    }

    /** The detail of a to-receive order, opened from its row as the list does. */
    private static Activity detailOf(ListView list, int position, String orderId) {
        // Clicking the row's top container starts the detail; the detail counts as loaded once its
        // number field shows the expected id.
        row(list, position).findViewById(R.id.ll_order_top_container).performClick();
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, next()).setup().get();
        TextView number = detail.findViewById(R.id.tv_order_number);
        await(() -> orderId.equals(number.getText().toString()));
        return detail;
    }

    @Test
    public void theDetailRemindsShippingAndConfirmsReceipt() {
        login(1);
        ListView toReceive = tab(openOrders(2), 2, 2);
        Activity toShip = detailOf(toReceive, 0, "20003");
        // Order 20003 has not shipped yet; the detail's alert button answers with its own toast,
        // not the list's remind toast.
        toShip.findViewById(R.id.btn_order_alert).performClick();
        await(() -> "提醒发货成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity shipped = detailOf(toReceive, 1, "20001");
        // Confirming receipt from the detail uses the same popup OK button and closes the detail;
        // the order reaches status 30.
        shipped.findViewById(R.id.btn_order_confirm).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_ok).performClick();
        await(shipped::isFinishing);
        assertEquals(30, status("order_id", "20001"));
    }

    /** The detail of an order to receive (status 20) offers confirm and logistics, not pay or cancel. */
    @Test
    public void theDetailOfAnOrderToReceiveOffersConfirmAndLogisticsNotPay() {
        login(1);
        // Status 20 is set on 20001 before the list loads; tab 0 then holds the 3 seeded orders,
        // with 20001 at row 1.
        store().find("orders", "order_id", "20001").put("order_status", 20);
        Activity detail = detailOf(tab(openOrders(0), 0, 3), 1, "20001");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_order_confirm).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_order_query).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_order_pay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_order_cancel).getVisibility());
    }

    @Test
    public void logisticsListsTheStandInsTrackingSteps() {
        login(1);
        ListView toReceive = tab(openOrders(2), 2, 2);
        // Row 1 of the to-receive tab is 20001. Its logistics button starts LogisticsActivity,
        // which lists 3 tracking steps with the checked text in the first row, and shows the
        // carrier name and the tracking number.
        row(toReceive, 1).findViewById(R.id.btn_order_logistics).performClick();
        Activity logistics = Robolectric.buildActivity(LogisticsActivity.class, next()).setup().get();
        ListView steps = logistics.findViewById(R.id.lv);
        await(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 3);
        assertEquals("快件正在派送中", ((TextView) steps.getAdapter().getView(0, null, steps).findViewById(R.id.content)).getText().toString());
        assertEquals("顺丰速运", ((TextView) logistics.findViewById(R.id.name)).getText().toString());
        assertEquals("订单号:SF1000000001", ((TextView) logistics.findViewById(R.id.order_num)).getText().toString());
    }
}
