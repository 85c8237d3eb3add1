/*
 * Shows a pull-to-refresh list of special goods and acts as the view side of an ISpecialContact
 * presenter. onCreateView inflates the layout, binds a HomeSpecController to the list, creates a
 * SpecialPresenter and starts the first load; pulling down reloads and pulling up asks for more.
 * The presenter answers through the callbacks below, which replace or extend the list and toggle
 * the loading and empty views that share the layout.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorlaren.protocol.ISpecialContact;
import com.dorlaren.protocol.controller.HomeSpecController;
import com.dorlaren.protocol.impl.SpecialPresenter;
import com.dorlaren.ui.mall.model.SpecGoodsModel;
import com.dorlaren.ui.mall.view.SpecGoodsListView;
import com.dorlaren.widget.UIProgress;

import java.util.List;

/**
 * 商品列表图
 */

public class GoodsListFragment extends Fragment implements ISpecialContact.IView {


    private SpecGoodsListView mSpecGoodsListView;
    private View mEmptyView;
    /**
     * Type from the arguments, 0 when none were given; exposed through getGoodsType.
     */
    private int mGoodsType;
    private View mLoadingView;
    private ISpecialContact mSpecialContact;
    private TextView mEmptyTipsView;

    public static GoodsListFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mGoodsType = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_goods_list, null);
        mEmptyView = view.findViewById(R.id.rl_empty_view);
        mEmptyTipsView = (TextView) view.findViewById(R.id.tv_empty_tips);
        mLoadingView = view.findViewById(R.id.rl_loading_view);
        mSpecGoodsListView = (SpecGoodsListView) view.findViewById(R.id.spec_goods_list_view);
        mSpecGoodsListView.bindController(new HomeSpecController(mSpecGoodsListView));
        // A fresh presenter is created each time the view is built, with this fragment as its
        // view, and the first load starts before the refresh listener is attached.
        mSpecialContact = new SpecialPresenter(getContext(), this);
        mSpecialContact.loadData();
        // Pulling down restarts through loadData; pulling up goes through loadMoreData.
        mSpecGoodsListView.getPullRefreshView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                mSpecialContact.loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                mSpecialContact.loadMoreData();
            }
        });
        return view;
    }

    @Override
    public int getGoodsType() {
        return mGoodsType;
    }

    @Override
    public void onLoadMore(List<SpecGoodsModel> dataList) {

        // Load-more pages go to notifyDataSetChange while refresh results go to fillData; the
        // loading and empty views are left as they are here.
        mSpecGoodsListView.notifyDataSetChange(dataList);
        mSpecGoodsListView.getPullRefreshView().refreshComplete();
    }

    @Override
    public void onRefresh(List<SpecGoodsModel> dataList) {

        // A successful refresh hides both the empty and the loading overlays.
        mSpecGoodsListView.fillData(dataList);
        mSpecGoodsListView.getPullRefreshView().refreshComplete();
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError(String msg) {

        // On failure the empty view doubles as the error display, showing the presenter's message
        // in place of the empty tip.
        mSpecGoodsListView.getPullRefreshView().refreshComplete();
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyTipsView.setText(msg);
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onEmptyData() {

        // Shows the empty view with the stock empty-data text and hides the loading view.
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyTipsView.setText(getString(R.string.error_empty_data));
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreEmptyData() {

        // An empty load-more page only shows a toast; the listed items stay untouched.
        UIProgress.showToast(getContext(), "报告老板，真的没有了");
        mSpecGoodsListView.getPullRefreshView().refreshComplete();
    }

    /**
     * The refresh indicator is completed here, so a failed pull-up stops spinning.
     */
    @Override
    public void onLoadMoreError(String msg) {

        UIProgress.showToast(getContext(), msg);
        mSpecGoodsListView.getPullRefreshView().refreshComplete();
    }
}
