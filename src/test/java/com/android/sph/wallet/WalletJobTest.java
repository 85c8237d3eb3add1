/*
 * Robolectric tests of the wallet screen BalanceActivity opened from the Mine tab, plus
 * list-reading helpers that other tests reuse. rows asks the adapter for a fresh view of each
 * position and walks it with collect, giving the flat list of texts the rows show. The logged-in
 * test reads the balance page, then moves the pager to the points page and reads that page's total
 * and log. The other test checks two things: a guest is sent to login, and a session the server
 * has dropped leaves the balance empty.
 */
package com.android.sph.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.testing.SphTest;
import com.dorlaren.activity.BalanceActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet from the Mine tab: balance and account details, points and their details. */
public class WalletJobTest extends SphTest {

    /** The texts of every row a list shows. */
    public static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        // The adapter is read again on every pass; a list with no adapter yields an empty result
        // instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a new row view, so no recycled view from
            // an earlier call is read.
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    /**
     * Walks depth-first in child order. A TextView, which includes EditText and Button, adds its
     * text and is not descended into, while any other ViewGroup has its children walked. A view
     * that is neither adds nothing.
     */
    public static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static ListView detailList(View page) {
        // The layout holds a pull-to-refresh wrapper, and getRefreshableView gives the ListView
        // inside it, whose adapter rows reads.
        return ((PullToRefreshListView) page.findViewById(R.id.lv_deal_detail)).getRefreshableView();
    }

    @Test
    public void walletShowsBalancePointsAndTheirDetails() {
        login(1);
        Activity wallet = Robolectric.buildActivity(BalanceActivity.class,
                CouponJobTest.clickOnMine(R.id.tv_mine_blank)).setup().get();
        TextView balance = (TextView) wallet.findViewById(R.id.tv_balance);
        await(() -> "50.00".equals(balance.getText().toString()));
        // Both pager pages carry a list with the same id, so the search starts from the balance
        // text's grandparent, the page holding it, rather than from the whole activity.
        ListView accounts = detailList((View) balance.getParent().getParent());
        await(() -> rows(accounts).contains("订单支付"));
        assertTrue(rows(accounts).contains("-10.00元"));

        ViewPager pager = (ViewPager) wallet.findViewById(R.id.vp_balance);
        // Moves to the second page, the points page, whose total and log load on their own.
        pager.setCurrentItem(1);
        TextView points = (TextView) wallet.findViewById(R.id.tv_points);
        await(() -> "120".equals(points.getText().toString()));
        ListView pointLogs = detailList((View) points.getParent().getParent());
        await(() -> rows(pointLogs).contains("注册赠送"));
        assertTrue(rows(pointLogs).contains("20视豆"));
    }

    @Test
    public void guestIsSentToLoginAndAnExpiredSessionIsTold() {
        Intent guest = CouponJobTest.clickOnMine(R.id.tv_mine_blank);
        assertEquals("com.android.sph.activity.LoginActivity", guest.getComponent().getClassName());

        login(1);
        Intent intent = CouponJobTest.clickOnMine(R.id.tv_mine_blank);
        // Clearing sessions after login but before the screen is built leaves the app logged in
        // while the server refuses the session; the screen then toasts and leaves the balance text
        // empty.
        store().rows("sessions").clear();
        Activity wallet = Robolectric.buildActivity(BalanceActivity.class, intent).setup().get();
        await(() -> "请登录后再进行操作!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
    }
}
