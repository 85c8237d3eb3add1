/*
 * Shows a category screen: a grid of hot categories sits in a header above a list of all
 * categories, and a presenter fills both. The presenter is created in onCreate, which runs before
 * onCreateView. onCreateView calls mPresenter.start() only after both adapters exist. Its contract
 * callbacks then replace the adapter contents and show or hide the header's titles and grid.
 * mHotView is kept so those callbacks can find the header labels.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.android.sph.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorlaren.adapter.AllTermAdapter;
import com.dorlaren.adapter.HotTermAdapter;
import com.dorlaren.core.contract.IGoodsTermsContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.sdk.bean.GoodsTermInfo;
import com.dorlaren.sdk.bean.root.GoodsTermBeanData;
import com.dorlaren.widget.UIProgress;

import java.util.List;

/**
 * 诉求:
 * 热门的分类
 * 所有的分类
 */
public class GoodsTermFragment extends Fragment implements IGoodsTermsContract.View {
    /**
     * Lives in the header layout, so it is assigned by the ViewUtils.inject call on mHotView in
     * initHotTermsView.
     */
    @ViewInject(R.id.gv_goods_hot_term)
    private GridView mHotGridView;
    @ViewInject(R.id.lv_goods_terms)
    private ListView mListView;

    private View mHotView;
    private HotTermAdapter mHotTermAdapter;
    private AllTermAdapter mAllTermAdapter;
    private IGoodsTermsContract.Presenter mPresenter;

    public static GoodsTermFragment newInstance() {
        Bundle args = new Bundle();
        GoodsTermFragment fragment = new GoodsTermFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = SphPresenterFactory.getInstance(getContext()).getGoodsTermsPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first inject only binds views from fm_goods_term; the header views are bound later
        // in initHotTermsView.
        View view = inflater.inflate(R.layout.fm_goods_term, null);
        ViewUtils.inject(this, view);
        //初始化热门分类视图
        mListView.addHeaderView(initHotTermsView(inflater));
        mListView.setHeaderDividersEnabled(false);//去掉最顶上的一根线
        //初始化全部分类
        initAllTermsView();

        // Started last because callbacks such as onLoadHotData use mHotTermAdapter and
        // mAllTermAdapter directly.
        mPresenter.start();
        return view;
    }

    /**
     * 初始化热门分类视图
     */
    private View initHotTermsView(LayoutInflater inflater) {
        mHotView = inflater.inflate(R.layout.view_goods_hot_term, null);
        ViewUtils.inject(this, mHotView);
        mHotTermAdapter = new HotTermAdapter(getContext());
        mHotGridView.setAdapter(mHotTermAdapter);
        // The adapter also handles taps on grid cells.
        mHotGridView.setOnItemClickListener(mHotTermAdapter);
        return mHotView;
    }


    /**
     * 初始化全部分类
     */
    private void initAllTermsView() {
        mAllTermAdapter = new AllTermAdapter(getContext());
        mListView.setAdapter(mAllTermAdapter);
    }

    @Override
    public void onLoadDataFailed(String msg) {
        UIProgress.showToast(getContext(), msg);
    }

    /**
     * Hides both the grid and its title; onLoadHotData makes both visible again.
     */
    @Override
    public void onLoadHotDataEmpty() {
        mHotGridView.setVisibility(View.GONE);
        mHotView.findViewById(R.id.tv_goods_hot_term_hot).setVisibility(View.GONE);
    }

    @Override
    public void onLoadAllDataEmpty() {
        // The all-categories title lives in the header view, so it is looked up through mHotView
        // rather than the list.
        mHotView.findViewById(R.id.tv_goods_all_term_hot).setVisibility(View.GONE);
    }

    @Override
    public void onLoadAllData(List<GoodsTermBeanData> data) {
        mHotView.findViewById(R.id.tv_goods_all_term_hot).setVisibility(View.VISIBLE);
        // Clearing before addAll replaces the data, so a repeated load does not duplicate entries.
        mAllTermAdapter.clear();
        mAllTermAdapter.addAll(data);
        mAllTermAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadHotData(List<GoodsTermInfo> data) {
        // Same replace-then-notify sequence as onLoadAllData, followed by showing the parts
        // onLoadHotDataEmpty may have hidden.
        mHotTermAdapter.clear();
        mHotTermAdapter.addAll(data);
        mHotTermAdapter.notifyDataSetChanged();
        mHotView.findViewById(R.id.tv_goods_hot_term_hot).setVisibility(View.VISIBLE);
        mHotGridView.setVisibility(View.VISIBLE);
    }
}
