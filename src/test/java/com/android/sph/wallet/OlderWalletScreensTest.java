/*
 * Opens three member screens directly, logged in as member 1, and waits for each to show the
 * server's seed data. These are the coupon list, the wallet balance and its points list, and the
 * goods tab of the favourites screen. The list helpers come from CouponJobTest and WalletJobTest.
 */
package com.android.sph.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.MyCollect;
import com.android.sph.activity.MyCouponActivity;
import com.android.sph.activity.RedPacketActivity;
import com.android.sph.testing.SphTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** The older version's coupon, wallet and favourites screens, opened as their host did, show the stand-in's data. */
public class OlderWalletScreensTest extends SphTest {

    @Test
    public void olderScreensShowTheMembersData() {
        login(1);
        // Uses the same recy_coupon list as UserCouponActivity, so CouponJobTest.title can read
        // its first row.
        FragmentActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView couponList = (RecyclerView) coupons.findViewById(R.id.recy_coupon);
        await(() -> couponList.getAdapter().getItemCount() == 1);
        assertTrue(CouponJobTest.title(couponList, 0).equals("满100减10"));

        RedPacketActivity wallet = Robolectric.buildActivity(RedPacketActivity.class).setup().get();
        TextView balance = (TextView) wallet.findViewById(R.id.balance_amount);
        await(() -> "50.00".equals(balance.getText().toString()));
        // The points list fills only after this entry is clicked.
        wallet.findViewById(R.id.ll_points).performClick();
        ListView points = (ListView) wallet.findViewById(R.id.lv_points);
        await(() -> WalletJobTest.rows(points).contains("100分"));

        FragmentActivity collect = Robolectric.buildActivity(MyCollect.class).setup().get();
        ListView goods = null;
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            // The goods tab is the fragment whose arguments hold tab 0.
            if (f.getArguments().getInt("tab") == 0) {
                goods = (ListView) f.getView().findViewById(R.id.lv_mycollect);
            }
        }
        // goods is reassigned in the loop and so cannot be used inside the lambda; this copy can.
        ListView favourites = goods;
        await(() -> WalletJobTest.rows(favourites).contains("针织开衫"));
    }
}
