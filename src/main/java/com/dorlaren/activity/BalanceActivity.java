/*
 * Hosts the wallet's two pages in a ViewPager, balance first and points second, with a TabLayout
 * bound to it. Each page is added with its tab title, so the order of the addFragment calls is the
 * order of the tabs.
 */
package com.dorlaren.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.android.sph.R;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.fragment.BalanceFragment;
import com.dorlaren.fragment.PointFragment;

/**
 * 我的钱包：余额（余额与账户明细）和积分（积分明细）两页
 */
public class BalanceActivity extends SphBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        setTitle(R.string.title_balance);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_balance);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_balance);
        SphFragmentAdapter adapter = new SphFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(getString(R.string.tab_balance), BalanceFragment.newInstance());
        adapter.addFragment(getString(R.string.tab_points), PointFragment.newInstance());
        viewPager.setAdapter(adapter);
        // Runs after the adapter is set so the tabs are built at once from its two titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
