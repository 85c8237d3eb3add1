/*
 * Shows one pager page per tab, with a tab strip. onCreate finds both views, gets a contract from
 * initVideoModuleContract and calls loadData on it. Results come back through the IView callbacks.
 * onLoadData builds one TopVideoFragment per tab and stores each tab code at the same index as its
 * page, so getTabType can map the pager's current position back to a code.
 */
package com.dorlaren.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.android.sph.R;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.fragment.TopVideoFragment;
import com.dorlaren.protocol.ITopVideoModuleContract;
import com.dorlaren.protocol.impl.TopVideoModulePresenter;
import com.dorlaren.sdk.bean.TopVideoShowData;
import com.dorlaren.sdk.bean.TopVideoTabMenu;
import com.dorlaren.widget.UIProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门晒单：标签来自 Modules/getTopVideoShow，每个标签一页 TopVideoFragment（按 tab_code 取晒单）。
 * <p>
 * 子类重写 initVideoModuleContract 自己摆放标签页，返回 null 时不再加载标签。
 */
public class TopshowAcitivity extends SphBaseActivity implements ITopVideoModuleContract.IView {

    protected SphFragmentAdapter mAdapter;
    protected ViewPager mVideoPager;
    protected TabLayout mTabLayout;
    private ITopVideoModuleContract mVideoModuleContract;
    /**
     * Tab codes in page order: index i is the code of pager page i.
     */
    private final List<String> mTabCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topshow);
        setTitle(R.string.title_topshow);
        // The views are looked up before loadData runs, because onLoadData and getTabType both use
        // them.
        mVideoPager = (ViewPager) findViewById(R.id.vp_topshow);
        mTabLayout = (TabLayout) findViewById(R.id.tab_topshow);
        mVideoModuleContract = initVideoModuleContract();
        if (mVideoModuleContract != null) {
            mVideoModuleContract.loadData();
        }
    }

    protected ITopVideoModuleContract initVideoModuleContract() {
        // This activity is passed as both constructor arguments.
        return new TopVideoModulePresenter(this, this);
    }

    /**
     * The tab code of the page on screen, or null before the tabs are loaded.
     */
    @Override
    public String getTabType() {
        int index = mVideoPager.getCurrentItem();
        // The size check returns null while the list is empty, so the pager's default position 0
        // is safe before the tabs arrive.
        return index < mTabCodes.size() ? mTabCodes.get(index) : null;
    }

    @Override
    public void onLoadData(TopVideoShowData data) {
        List<TopVideoTabMenu> tabs = data == null ? null : data.getTab();
        if (tabs == null || tabs.isEmpty()) {
            onError("没有数据哦");
            return;
        }
        // Cleared so a second load replaces the codes instead of appending to them.
        mTabCodes.clear();
        // A new adapter is built on every load rather than reusing the old one.
        mAdapter = new SphFragmentAdapter(getSupportFragmentManager());
        for (TopVideoTabMenu tab : tabs) {
            // The code is stored just before its page is added, which keeps both lists aligned.
            // For example, tabs A and B give codes [A, B], so page 1 maps to B.
            mTabCodes.add(tab.getTab_code());
            mAdapter.addFragment(tab.getTab_name(), TopVideoFragment.newInstance(tab.getTab_code()));
        }
        mVideoPager.setAdapter(mAdapter);
        // Runs after setAdapter so the tab strip takes its titles from the new pages.
        mTabLayout.setupWithViewPager(mVideoPager);
    }

    @Override
    public void onError(String msg) {
        UIProgress.showToast(this, msg);
    }
}
