/*
 * Shows two tabs, categories from GoodsTermFragment and brands from BrandFragment, below a search
 * bar that opens the goods search screen. Titles go into the list in the same order the fragments
 * are added, so the category title names the first page and the brand title the second.
 */
package com.dorlaren.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.sph.R;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.fragment.BrandFragment;
import com.dorlaren.fragment.GoodsTermFragment;

import java.util.ArrayList;

/**
 * 综合搜索：分类（热门和全部分类）、品牌两页，顶部进入商品搜索。
 */
public class TermActivity extends SphBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term);
        setTitle(R.string.term_title);

        // Tapping the search bar leaves this screen for the search activity; no search happens
        // here.
        findViewById(R.id.tv_term_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SphActivityManager.jumpToSearchActivity(TermActivity.this);
            }
        });

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.mobc_sort));
        titles.add(getString(R.string.mobc_sort_bland));
        SphFragmentAdapter adapter = new SphFragmentAdapter(getSupportFragmentManager(), titles);
        adapter.addFragment(GoodsTermFragment.newInstance());
        adapter.addFragment(BrandFragment.newInstance());

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_term);
        // The tabs are bound after the adapter is set, so both titles show at once.
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_term)).setupWithViewPager(viewPager);
    }
}
