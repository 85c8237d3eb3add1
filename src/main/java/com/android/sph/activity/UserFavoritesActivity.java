/*
 * My-favorites screen: three UserFavoriteFragment pages, built with indices 0, 1 and 2, shown in a
 * ViewPager under a TabLayout strip.
 */
package com.android.sph.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.adapter.BaseFragmentAdapter;
import com.android.sph.fragment.UserFavoriteFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorlaren.activity.SphBaseActivity;

/**
 * Function:我的收藏
 */
public class UserFavoritesActivity extends SphBaseActivity
{
    @ViewInject(R.id.title_bar_tv)
    private TextView mTitleView;
    @ViewInject(R.id.tab)
    private TabLayout mTabLayout;
    @ViewInject(R.id.vp)
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollect);
        // Must follow setContentView, since the annotated fields are looked up in the inflated
        // layout; before that they stay null.
        ViewUtils.inject(this);
        mTitleView.setText("我的收藏");

        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(UserFavoriteFragment.newInstance(0), "收藏");
        adapter.addFragment(UserFavoriteFragment.newInstance(1), "品牌");
        adapter.addFragment(UserFavoriteFragment.newInstance(2), "社区");

        mViewPager.setAdapter(adapter);
        // Runs after setAdapter because TabLayout builds its tabs from the pager's current
        // adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
