/*
 * Tests paying a freshly created order on PaymentActivity through the test Alipay and WeChat Pay
 * SDKs, whose results are static settings on PayTask and WXAPIFactory. payNewOrder logs user 1 in,
 * puts goods 201 in the cart, creates the order and builds the screen from the resulting intent.
 * Each test then clicks one payment row twice: first with the default result, then after setting
 * the success value. unpaidAgain resets both settings after every test, so a success set in one
 * test never carries into the next.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.sph.R;
import com.android.sph.activity.AliPayResultActivity;
import com.android.sph.testing.SphTest;
import com.android.sph.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.android.sph.fragment.ShopCartTest.inCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order on PaymentActivity (opened by jumpToPay after the order is created) through the
 * Alipay and WeChat Pay stand-ins: unpaid unless the test sets the payment's result.
 */
public class PaymentTest extends SphTest {

    @After
    public void unpaidAgain() {
        PayTask.setResultStatus("6001");
        WXAPIFactory.setPayErrCode(-2);
    }

    /**
     * Registers payApp as an installed package with the shadow package manager before the activity
     * is built. It then waits until the payment list has its adapter, so the tests' item clicks
     * land on filled rows.
     */
    private static PaymentActivity payNewOrder(String payApp) {
        login(1);
        inCart(1, "201", 1);
        Intent intent = CreateOrderTest.createOrder();
        PackageInfo app = new PackageInfo();
        app.packageName = payApp;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        ListView list = payment.findViewById(R.id.lv_payment_center);
        await(() -> list.getAdapter() != null);
        return payment;
    }

    /**
     * Consumes the intent, so two calls in a row return two successive started screens; it returns
     * null once nothing more was started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void alipayLeavesTheOrderToPayUntilTheTestSetsSuccessThenShowsPaid() {
        PaymentActivity payment = payNewOrder("com.eg.android.AlipayGphone");
        ListView list = payment.findViewById(R.id.lv_payment_center);
        // Counted before the click, so the wait below can ask for exactly two more dialogs, the
        // last of them closed.
        int dialogs = ShadowDialog.getShownDialogs().size();
        list.performItemClick(null, 0, 0);
        // the order's pay info is loaded, then the payment runs and answers
        await(() -> ShadowDialog.getShownDialogs().size() == dialogs + 2 && !ShadowDialog.getLatestDialog().isShowing());
        // With the default result, the screen stays open and the stored order keeps status 10.
        assertFalse(payment.isFinishing());
        assertEquals(10, store().find("orders", "sys_trade_id", payment.getOrderId()).get("order_status"));

        // The same row is clicked again after the success value is set. The screen finishes, shows
        // a toast and opens OrderListActivity at position 2.
        PayTask.setResultStatus("9000");
        list.performItemClick(null, 0, 0);
        await(payment::isFinishing);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        Intent orders = next();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(2, orders.getIntExtra("position", 0));
    }

    @Test
    public void weChatPayAnswersThroughItsCallbackScreenUnpaidOrPaid() {
        PaymentActivity payment = payNewOrder("com.tencent.mm");
        ListView list = payment.findViewById(R.id.lv_payment_center);
        // Row 1 starts WXPayEntryActivity. Peeking waits without consuming the intent, which
        // next() then takes; the entry screen in turn starts AliPayResultActivity, built from the
        // following intent.
        list.performItemClick(null, 1, 1);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, next()).setup();
        Robolectric.buildActivity(AliPayResultActivity.class, next()).setup();
        assertEquals("支付失败，请再尝试一下吧！", ShadowToast.getTextOfLatestToast());
        // The failure path's last intent carries position 1, where Alipay's success gave 2.
        assertEquals(1, next().getIntExtra("position", 0));

        // Error code 0 makes the same two screens report success, and the payment screen then
        // finishes.
        WXAPIFactory.setPayErrCode(0);
        list.performItemClick(null, 1, 1);
        Robolectric.buildActivity(WXPayEntryActivity.class, next()).setup();
        AliPayResultActivity result = Robolectric.buildActivity(AliPayResultActivity.class, next()).setup().get();
        assertEquals("恭喜你，支付成功", ((TextView) result.findViewById(R.id.status)).getText().toString());
        await(payment::isFinishing);
    }
}
