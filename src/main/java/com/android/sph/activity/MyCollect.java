/*
 * Shows a titled screen whose ViewPager holds three MyFavoriteFragment pages, created with indices
 * 0, 1 and 2, with a TabLayout linked to the pager, and whose back button closes the activity.
 * Views and the click handler are bound by xUtils, so onCreate must inflate the layout before
 * injecting.
 */
package com.android.sph.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.adapter.BaseFragmentAdapter;
import com.android.sph.fragment.MyFavoriteFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorlaren.activity.BaseActivity;

public class MyCollect extends BaseActivity implements View.OnClickListener {

    /**
     * These fields stay null until ViewUtils.inject fills them by id from the inflated layout.
     */
    @ViewInject(R.id.back)
    private ImageButton mBackView;
    @ViewInject(R.id.tab)
    private TabLayout mTabLayout;
    @ViewInject(R.id.vp)
    private ViewPager mViewPager;
    @ViewInject(R.id.title_bar_tv)
    private TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollect);
        // Injection must come after setContentView, because it looks the views up in that layout;
        // setting the title before this line would throw a NullPointerException.
        ViewUtils.inject(this);

        mTitleView.setText("我的收藏");

        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager());
        // The add order fixes the tab order: position 0 is the first tab, 1 the second and 2 the
        // third, each with the given title.
        adapter.addFragment(MyFavoriteFragment.newInstance(0), "收藏");
        adapter.addFragment(MyFavoriteFragment.newInstance(1), "品牌");
        adapter.addFragment(MyFavoriteFragment.newInstance(2), "社区");
        mViewPager.setAdapter(adapter);
        // The tabs are built from the pager's adapter, so this has to follow setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * The annotation lets xUtils route back-button clicks here during inject, so no listener is
     * set by hand.
     */
    @OnClick(R.id.back)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
