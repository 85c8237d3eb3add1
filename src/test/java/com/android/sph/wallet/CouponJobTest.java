/*
 * Tests the coupon screen reached from the Mine tab and from an order's coupon picker against the
 * API server's coupons table. clickOnMine opens the main screen, switches to Mine, clicks an entry
 * and returns the intent it started, which openCoupons builds into UserCouponActivity. title lays
 * the RecyclerView out by hand, because its item views exist only after layout. HistoryJobTest and
 * OlderWalletScreensTest reuse these helpers.
 */
package com.android.sph.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.MainActivity;
import com.android.sph.activity.UserCouponActivity;
import com.android.sph.testing.SphTest;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.ECouponsBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons and red packets: the list from the Mine tab, exchanging a code, picking one for an order. */
public class CouponJobTest extends SphTest {

    /** Opens the Mine tab of the main screen and clicks one of its entries; returns what it starts. */
    static Intent clickOnMine(int viewId) {
        // A fresh main screen for each call, so each caller's Mine tab shows the member logged in
        // at that point.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        // Running the looper lets the Mine tab's views be created before the entry is looked up.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(viewId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static UserCouponActivity openCoupons(Intent intent) {
        return Robolectric.buildActivity(UserCouponActivity.class, intent).setup().get();
    }

    static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recy_coupon);
    }

    static String title(RecyclerView list, int position) {
        // Without a window, the list is given a fixed 720 × 2000 size so it creates its children;
        // position is then a child index, which matches the adapter position while the list starts
        // at its first item.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_item_coupon_title)).getText().toString();
    }

    @Test
    public void validCodeAddsCouponToTheList() {
        login(1);
        UserCouponActivity coupons = openCoupons(clickOnMine(R.id.tv_mine_coupon));
        RecyclerView list = list(coupons);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("满100减10", title(list, 0));

        // The title bar's right button opens the exchange dialog, read as the latest dialog.
        coupons.findViewById(R.id.tv_right).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_ecoupon_code)).setText("sph2016");
        dialog.findViewById(R.id.tv_ecoupon_exchange).performClick();

        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Only ec_type "1" rows are counted: the seeded coupon plus the one the code added makes
        // 2.
        assertEquals(2, store().where("coupons", "user_id", 1).stream().filter(c -> "1".equals(c.get("ec_type"))).count());
    }

    @Test
    public void emptyOrUnknownCodeIsRefused() {
        login(1);
        UserCouponActivity coupons = openCoupons(clickOnMine(R.id.tv_mine_coupon));
        coupons.findViewById(R.id.tv_right).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With the code field empty, the hint text comes back as a toast and no request is needed.
        dialog.findViewById(R.id.tv_ecoupon_exchange).performClick();
        assertEquals(coupons.getString(R.string.ecoupon_code_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_ecoupon_code)).setText("NOSUCHCODE");
        // An unknown code is sent to the server, which refuses it; the count stays at the seeded 1
        // and the dialog stays open for another try.
        dialog.findViewById(R.id.tv_ecoupon_exchange).performClick();
        await(() -> "兑换失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, store().where("coupons", "user_id", 1).stream().filter(c -> "1".equals(c.get("ec_type"))).count());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickedCouponReturnsToTheOrder() {
        login(1);
        // what the order's pre-order data hands the picker (PreOrderBean.pmtCoupon)
        ECouponsBean coupon = new ECouponsBean();
        // The bean is filled from the seeded coupon row with id 1, as the order's pre-order data
        // would hand it over.
        Map<String, Object> row = store().get("coupons", 1);
        coupon.setId("1");
        coupon.setEc_id("1");
        coupon.setEc_type("1");
        coupon.setTitle((String) row.get("title"));
        coupon.setPrice((String) row.get("price"));
        coupon.setLimit((String) row.get("limit"));
        coupon.setEnd_date((String) row.get("end_date"));
        ArrayList<ECouponsBean> offered = new ArrayList<>();
        offered.add(coupon);

        // A plain activity stands in as the order so the for-result start can be read from its
        // shadow.
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        SphActivityManager.jumpToCouponForResult(order, 0, offered, true);
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        UserCouponActivity coupons = openCoupons(pick);
        RecyclerView list = list(coupons);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Opened this way, the picker shows the use bar with its button.
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.ll_coupon_use).getVisibility());

        // Called only to lay the list out, so child 0 exists to be clicked.
        title(list, 0);
        list.getChildAt(0).performClick();
        coupons.findViewById(R.id.btn_coupon_use).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        Intent result = shadowOf(coupons).getResultIntent();
        assertEquals("1", result.getStringExtra("type"));
        List<ECouponsBean> picked = result.getParcelableArrayListExtra("INTENT_SELECTED_LIST_DATA");
        assertNotNull(picked);
        // The chosen coupon comes back in the result with max set to 1 and its title kept.
        assertEquals(1, picked.get(0).getMax());
        assertEquals("满100减10", picked.get(0).getTitle());
    }
}
