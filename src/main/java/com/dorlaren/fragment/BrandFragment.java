/*
 * Shows brands in two sections: a grid of hot brands placed as the header of a list of all brands,
 * with paging for the full list. onCreate gets a presenter; onCreateView then injects views,
 * builds both adapters and starts the presenter. The presenter's callbacks fill, append to or hide
 * each section.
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
import android.widget.TextView;

import com.android.sph.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorlaren.adapter.BrandTermAdapter;
import com.dorlaren.core.contract.IBrandContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.sdk.bean.BrandInfo;
import com.dorlaren.view.LoadMoreListView;
import com.dorlaren.widget.UIProgress;

import java.util.List;

public class BrandFragment extends Fragment implements IBrandContract.View {
    /**
     * Fields are bound by ViewUtils.inject. mHotGridView is used right after the header layout
     * view_brand_term is injected, so it comes from that header.
     */
    @ViewInject(R.id.gv_brand_hot_term)
    private GridView mHotGridView;
    @ViewInject(R.id.lv_brand_terms)
    private ListView mListView;
    @ViewInject(R.id.tv_brand_all_term_hot)
    private TextView mAllTextView;
    @ViewInject(R.id.tv_brand_hot_term_hot)
    private TextView mHotTextView;
    @ViewInject(R.id.load_more_fm_brand)
    private LoadMoreListView mLoadMoreListView;

    private BrandTermAdapter mHotTermAdapter;
    private BrandTermAdapter mAllTermAdapter;
    private IBrandContract.Presenter mPresenter;

    private View mHotView;


    public static BrandFragment newInstance() {
        Bundle args = new Bundle();
        BrandFragment fragment = new BrandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = SphPresenterFactory.getInstance(getContext()).getBrandPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_brand_term, null);
        ViewUtils.inject(this, view);
        initHotTermsView(inflater);
        initAllTermsView();
        // Started last, because its callbacks write into both adapters and the load-more view set
        // up above.
        mPresenter.start();
        return view;
    }

    private void initHotTermsView(LayoutInflater inflater) {
        mHotView = inflater.inflate(R.layout.view_brand_term, null);
        // A second injection pass runs against the header view before mHotGridView is used below.
        ViewUtils.inject(this, mHotView);
        mHotTermAdapter = new BrandTermAdapter(getContext());
        mHotGridView.setAdapter(mHotTermAdapter);
        // The adapter is its own item click listener, so tap handling lives in BrandTermAdapter.
        mHotGridView.setOnItemClickListener(mHotTermAdapter);

        // The hot section becomes the list's header, so it scrolls with the brand list.
        // initHotTermsView runs before initAllTermsView, so the header is added before the adapter
        // is set, the order that older Android versions require.
        mListView.addHeaderView(mHotView);
        mListView.setHeaderDividersEnabled(false);
    }

    private void initAllTermsView() {
        mAllTermAdapter = new BrandTermAdapter(getContext(), 1);
        mListView.setAdapter(mAllTermAdapter);
        mListView.setOnItemClickListener(mAllTermAdapter);
        mLoadMoreListView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                mPresenter.loadMoreData();
            }
        });
    }

    @Override
    public void onLoadDataFailed(String msg) {
        UIProgress.showToast(getContext(), msg);
    }

    @Override
    public void onLoadHotDataEmpty() {
        mHotTextView.setVisibility(View.GONE);
        mHotGridView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreAllDataEmpty() {
        // Called when paging returns nothing more for the full list.
        mLoadMoreListView.setLoadMoreFinish();
    }

    @Override
    public void onLoadAllDataEmpty() {
        // Only the title is hidden; the list itself stays, possibly empty.
        mAllTextView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadAllData(List<BrandInfo> data) {
        mAllTextView.setVisibility(View.VISIBLE);
        // A full load replaces the section's contents, whereas onLoadMoreAllData appends.
        mAllTermAdapter.clear();
        mAllTermAdapter.addAll(data);
        mAllTermAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadHotData(List<BrandInfo> data) {
        mHotTermAdapter.clear();
        mHotTermAdapter.addAll(data);
        mHotTermAdapter.notifyDataSetChanged();
        // The hot title and grid are shown again, undoing an earlier onLoadHotDataEmpty.
        mHotTextView.setVisibility(View.VISIBLE);
        mHotGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreAllData(List<BrandInfo> data) {
        // The load-more footer is released before the new page is appended.
        mLoadMoreListView.loadMoreComplete();
        mAllTermAdapter.addAll(data);
        mAllTermAdapter.notifyDataSetChanged();
    }
}
