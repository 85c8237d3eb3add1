/*
 * Lets the user pick goods from two tabbed lists and returns the combined choice to the caller.
 * The incoming "goods" extra holds earlier selections as a string and is handed to both list
 * fragments. The finish view gathers each fragment's current selection into one list. That list
 * goes back as a JSON string under the same "goods" key with result code 100, so the caller can
 * pass it into the next launch.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.fragment.ShopListFragment;
import com.dorlaren.model.FavoriteViewInfo;
import com.dorlaren.protocol.IShopListContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 店铺列表
 */
public class ShopListActivity extends BaseActivity implements IShopListContract.IView {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mTitleView;
    private View mBackView;
    private View mFinishView;
    private String mSelectedGoods;
    private SphFragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);

        // May be null when the caller passes no earlier selection; it is given as is to both
        // fragment factories below.
        mSelectedGoods = getIntent().getStringExtra("goods");
        initialView();
    }

    /**
     * 初始化view
     */
    protected void initialView() {
        mTitleView = (TextView) findViewById(R.id.tv_title);
        //返回键
        mBackView =  findViewById(R.id.ibtn_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFinishView =  findViewById(R.id.tv_finish);
        //完成按钮
        mFinishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                List<FavoriteViewInfo> litSelected = new ArrayList<>();
                // Every fragment in the adapter is a ShopListFragment, so the cast holds;
                // selections are appended tab by tab in adapter order, favorites first.
                for (Fragment fragment : mAdapter.mFragments){
                    ShopListFragment shopListFragment = (ShopListFragment)fragment;
                    List<FavoriteViewInfo> list = shopListFragment.getSelectGoods();
                    litSelected.addAll(list);
                }
                intent.putExtra("goods", JSON.toJSONString(litSelected));
                // Code 100 marks a confirmed choice; leaving through the back view calls finish
                // without setting any result.
                setResult(100,intent);
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.vp_shop);
        mTabLayout = (TabLayout) findViewById(R.id.tab);
        /*tab*/
        List<String> mtitles =  Arrays.asList(getResources().getStringArray(R.array.shop_list_fragment_tabs));
        //加载viewpager
        mAdapter = new SphFragmentAdapter(getSupportFragmentManager(),mtitles);
        // Tab order follows the shop_list_fragment_tabs array: favorites are shown under the first
        // title and bought goods under the second.
        mAdapter.addFragment(ShopListFragment.newInstance(IShopListContract.SHOP_TYPE_FAVORITE,mSelectedGoods));
        mAdapter.addFragment(ShopListFragment.newInstance(IShopListContract.SHOP_TYPE_BOUGHT,mSelectedGoods));
        // Both fragments are added before the adapter is attached, so the tab layout set up next
        // sees both pages and their titles.
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

    }
}//end class ShopListActivity
