/*
 * Opens two goods detail screens so each is recorded in browse history, then opens the history
 * screen from the Mine tab and checks its rows, newest first. It then opens an item, deletes one
 * and clears the rest, reading the rows again after each step.
 */
package com.android.sph.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.BrowseHistoryActivity;
import com.android.sph.testing.SphTest;
import com.dorlaren.activity.GoodsDetailActivity;
import com.dorlaren.app.SphActivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Browse history: the goods viewed on their detail screens, newest first; open, delete, clear. */
public class HistoryJobTest extends SphTest {

    @Test
    public void viewedGoodsAppearInTheHistory() {
        login(1);
        for (String goodsId : new String[]{"101", "301"}) {
            Activity detail = FavoriteJobTest.openGoodsDetail("1", goodsId);
            // Waits until the favourite checkbox is enabled, taken as the sign the detail has
            // loaded, before opening the next goods.
            await(detail.findViewById(R.id.chb_favorite)::isEnabled);
        }

        Intent intent = CouponJobTest.clickOnMine(R.id.mine_tab_history);
        Activity history = Robolectric.buildActivity(BrowseHistoryActivity.class, intent).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv_user_history);
        // Goods 301 was viewed last, so it comes first: each row gives its name, its price and its
        // delete label.
        assertEquals(Arrays.asList("保湿面霜", "￥89.00", "删除", "碎花连衣裙", "￥199.00", "删除"), WalletJobTest.rows(list));

        // Position 1 is goods 101, which the started detail screen must carry as its goods id.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra(SphActivityManager.INTENT_GOODS_ID));

        // Deletes row 0, goods 301, leaving only goods 101.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_user_history__del).performClick();
        assertEquals(Arrays.asList("碎花连衣裙", "￥199.00", "删除"), WalletJobTest.rows(list));

        TextView clear = (TextView) history.findViewById(R.id.tv_user_history_clear);
        clear.performClick();
        assertEquals(Collections.emptyList(), WalletJobTest.rows(list));
        // Once the list is empty, the clear button is hidden.
        assertEquals(View.GONE, clear.getVisibility());
    }
}
