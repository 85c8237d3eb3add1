/*
 * Hosts two AfterSaleFragment pages, "apply" and "progress", in a ViewPager tied to a TabLayout.
 * The adapter's fragment order must match the title order, because tabs and pages are paired by
 * index. The INTENT_TAB_INDEX extra decides whether the second tab opens first. Activity results
 * are passed to every fragment.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.android.sph.R;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.fragment.AfterSaleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 退换/售后：可申请售后的订单商品、已申请的售后进度（INTENT_TAB_INDEX 为打开的标签）
 */
public class AfterSaleActivity extends SphBaseActivity {

    private SphFragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_tab_pager);
        setTitle("退换/售后");

        List<String> titles = new ArrayList<>();
        titles.add("申请售后");
        titles.add("售后进度");
        mAdapter = new SphFragmentAdapter(getSupportFragmentManager(), titles);
        // Page 0 lists goods that can be applied for and page 1 lists applications already made;
        // the tab check below relies on this order.
        mAdapter.addFragment(AfterSaleFragment.newInstance(AfterSaleFragment.TYPE_CAN_APPLY));
        mAdapter.addFragment(AfterSaleFragment.newInstance(AfterSaleFragment.TYPE_APPLIED));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(mAdapter);
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(viewPager);

        // The extra is compared with AfterSaleFragment.TYPE_APPLIED, not used as a page index. Any
        // other value, or a missing extra, leaves page 0 showing.
        if (getIntent().getIntExtra(SphActivityManager.INTENT_TAB_INDEX, 0) == AfterSaleFragment.TYPE_APPLIED) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 售后申请页由 Fragment 通过本页打开（请求码 10），结果交回给 Fragment
        for (Fragment fragment : mAdapter.mFragments) {
            // Every fragment receives every result, so each fragment must filter by request code
            // itself.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
