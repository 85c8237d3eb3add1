/*
 * Shows the comment centre as two OrderFragment tabs, one for each OrderStatus in TABS, each named
 * by its status. The title and the fragment are added in the same loop, so title i names page i.
 */
package com.dorlaren.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.android.sph.R;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.fragment.OrderFragment;
import com.dorlaren.sdk.model.OrderStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价中心：待评价、已评价（INTENT_TAB_INDEX 为打开的标签）
 */
public class OrderCommentListActivity extends SphBaseActivity {

    /**
     * Tab order; the INTENT_TAB_INDEX extra is an index into this array.
     */
    private static final OrderStatus[] TABS = {OrderStatus.ORDER_TYPE_COMMENT,
            OrderStatus.ORDER_TYPE_COMMENTED};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_tab_pager);
        setTitle("评价晒单");

        List<String> titles = new ArrayList<>();
        SphFragmentAdapter adapter = new SphFragmentAdapter(getSupportFragmentManager(), titles);
        for (OrderStatus status : TABS) {
            titles.add(status.getName());
            adapter.addFragment(OrderFragment.newInstance(status));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(viewPager);

        int index = getIntent().getIntExtra(SphActivityManager.INTENT_TAB_INDEX, 0);
        // Index 0 is already the first page, and out-of-range values are ignored. For example, 1
        // opens the commented tab, while 5 or -1 stays on the first.
        if (index > 0 && index < TABS.length) {
            viewPager.setCurrentItem(index);
        }
    }
}
