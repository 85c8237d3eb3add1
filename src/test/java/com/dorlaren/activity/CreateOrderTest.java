/*
 * Drives the checkout flow under Robolectric. checkOut ticks the whole cart and builds
 * CreateOrderActivity from the intent the cart starts; createOrder goes on to commit that order
 * and hands back the intent aimed at the payment screen. Robolectric records started activities
 * rather than launching them, so each step rebuilds the next screen from the recorded intent. The
 * tests seed cart rows with inCart after login, then read the server's rows through store() to
 * check the order's status, address, remarks and goods lines, and that the cart was emptied.
 * OrderListTest reuses createOrder to make orders.
 */
package com.dorlaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.testing.SphTest;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.android.sph.fragment.ShopCartTest.inCart;
import static com.android.sph.fragment.ShopCartTest.openCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking out the cart: CreateOrderActivity confirms the order on the stand-in (address, goods,
 * amount) and creates it, then opens the payment screen.
 */
public class CreateOrderTest extends SphTest {

    /** Ticks the whole cart and checks out, as the cart's pay button does. */
    public static Activity checkOut() {
        Activity cart = openCart();
        // The cart's goods arrive asynchronously, so choose-all is clicked only once the list's
        // adapter holds at least one row.
        await(() -> ((ListView) cart.findViewById(R.id.lv_cart_goods)).getAdapter().getCount() > 0);
        cart.findViewById(R.id.chb_shop_choose_all).performClick();
        cart.findViewById(R.id.tv_shop_pay).performClick();
        // The pay click only records an intent; building CreateOrderActivity from it takes the
        // place of the launch.
        Intent intent = shadowOf(cart).getNextStartedActivity();
        Activity confirm = Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
        // Returns only after the goods list has an adapter, so callers can read the screen's
        // fields right away.
        await(() -> ((ListView) confirm.findViewById(R.id.lv_order_goods)).getAdapter() != null);
        return confirm;
    }

    /** Checks the cart out and creates the order; answers the payment screen's intent. */
    public static Intent createOrder() {
        Activity confirm = checkOut();
        confirm.findViewById(R.id.btn_order_commit).performClick();
        // Waits with peek, which leaves the intent queued, and only then takes it with get; taking
        // it inside the loop would consume it before the return.
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return shadowOf(confirm).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void checkingOutCreatesTheOrderWithTheAddressAndGoodsAndEmptiesThemFromTheCart() {
        login(1);
        inCart(1, "101", 1);
        inCart(1, "301", 2);
        Activity confirm = checkOut();
        assertEquals("小视", text(confirm, R.id.tv_order_receiver_name));
        // The same total reaches the payment intent's price extra without the currency sign
        // (377.0), so both assertions move together.
        assertEquals("¥377.0", text(confirm, R.id.tv_order_real_payment));
        // the member's coupon for orders over 100 and red packet are offered
        assertEquals("1张可用", text(confirm, R.id.tv_order_available_coupon));
        ((EditText) confirm.findViewById(R.id.et_order_remarks)).setText("工作日送货");

        confirm.findViewById(R.id.btn_order_commit).performClick();
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("377.0", pay.getStringExtra("price"));

        // The payment intent's INTENT_ID carries the new order's sys_trade_id, which is how the
        // test finds the row the commit created.
        Map<String, Object> order = store().find("orders", "sys_trade_id", pay.getStringExtra("INTENT_ID"));
        // A freshly created order is stored with status 10; OrderListTest lists such orders in its
        // to-pay tab.
        assertEquals(10, order.get("order_status"));
        assertEquals("北京市 北京市 东城区 东长安街1号", order.get("receiver_address"));
        assertEquals("工作日送货", order.get("desc"));
        // The goods lines come back in cart order, 101 then 301, each with the count set by
        // inCart.
        assertEquals("[{goods_id=101, goods_num=1}, {goods_id=301, goods_num=2}]", lines(order));
        // Checkout empties the cart both on the server and in the local shop-cart table.
        assertTrue(store().where("cart", "user_id", 1).isEmpty());
        assertNull(SphDbFactoryManager.getFactory(context()).getShopCart().get("301"));
    }

    @Test
    public void buyingNowCreatesAnOrderOfTheOneSku() {
        login(1);
        // A bare Activity plays the detail screen, so the recorded intent is exactly what
        // jumpToOrderConfirm builds for this sku.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailSkuBean sku = new ProductDetailSkuBean();
        // The order comes out with goods_num 2, matching the stock set here, and the total shown
        // is ¥398.0.
        sku.setGoods_id(102);
        sku.setStock(2);
        SphActivityManager.jumpToOrderConfirm(detail, sku);
        Activity confirm = Robolectric.buildActivity(CreateOrderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> ((ListView) confirm.findViewById(R.id.lv_order_goods)).getAdapter() != null);
        assertEquals("¥398.0", text(confirm, R.id.tv_order_real_payment));
        confirm.findViewById(R.id.btn_order_commit).performClick();
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Map<String, Object> order = store().find("orders", "sys_trade_id", shadowOf(confirm).getNextStartedActivity().getStringExtra("INTENT_ID"));
        assertEquals("[{goods_id=102, goods_num=2}]", lines(order));
    }

    private static String lines(Map<String, Object> order) {
        StringBuilder text = new StringBuilder("[");
        for (Object o : (List<?>) order.get("goods")) {
            Map<?, ?> line = (Map<?, ?>) o;
            text.append(text.length() > 1 ? ", " : "").append("{goods_id=").append(line.get("goods_id"))
                    .append(", goods_num=").append(line.get("goods_num")).append("}");
        }
        return text.append("]").toString();
    }

    @Test
    public void anOrderWithNoAddressIsStoppedByTheScreen() {
        // User 2's checkout shows the add-address row instead of a receiver.
        login(2);
        inCart(2, "201", 1);
        Activity confirm = checkOut();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_order_settlement_add_address).getVisibility());

        confirm.findViewById(R.id.btn_order_commit).performClick();
        // The toast is read right after the click, with no await, so the refusal happens on the
        // screen itself; no order is stored and the cart row stays.
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(store().where("orders", "user_id", 2).isEmpty());
        assertEquals(1, store().where("cart", "user_id", 2).size());
    }
}
