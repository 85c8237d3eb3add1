/*
 * Shows orders as three OrderFragment tabs (all, waiting to pay, waiting to receive), one for each
 * OrderStatus in TABS, each named by its status. The title and the fragment are added together in
 * the loop, so title i names page i.
 */
package com.dorlaren.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.android.sph.R;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.fragment.OrderFragment;
import com.dorlaren.sdk.model.OrderStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：全部、待付款、待收货（extra position 为打开的标签）
 */
public class OrderListActivity extends SphBaseActivity {

    /**
     * Tab order; the position extra is an index into this array.
     */
    private static final OrderStatus[] TABS = {OrderStatus.ORDER_TYPE_ALL,
            OrderStatus.ORDER_TYPE_WAIT_TO_PAY, OrderStatus.ORDER_TYPE_REC};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_tab_pager);
        setTitle("我的订单");

        List<String> titles = new ArrayList<>();
        SphFragmentAdapter adapter = new SphFragmentAdapter(getSupportFragmentManager(), titles);
        for (OrderStatus status : TABS) {
            titles.add(status.getName());
            adapter.addFragment(OrderFragment.newInstance(status));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(viewPager);

        int position = getIntent().getIntExtra("position", 0);
        // Only 1 and 2 switch pages: 0 is already the first tab, and values such as -1 or 3 leave
        // the first tab showing.
        if (position > 0 && position < TABS.length) {
            viewPager.setCurrentItem(position);
        }
    }
}
