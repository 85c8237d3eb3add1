/*
 * Shows the user's balance, avatar and a pull-to-refresh list of account detail entries.
 * onCreateView binds the views, then loadData creates a BalancePresenter that fetches the balance
 * and the details. The presenter reports back through setBalance, onLoadData, onLoadMore and
 * onError.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetAccountDetailDataList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.adapter.AccountDetailAdapter;
import com.dorlaren.config.AppConfig;
import com.dorlaren.protocol.IBalancleContract;
import com.dorlaren.protocol.impl.BalancePresenter;
import com.dorlaren.widget.UIProgress;

import java.util.List;

public class BalanceFragment extends Fragment implements IBalancleContract.IView, BalancePresenter.IView {
    private TextView mTvBalance;
    protected PullToRefreshListView mLvDealDtail;
    private ImageView mHeaderImg;
    private AccountDetailAdapter mAdapter;

    /**
     * Assigned in loadData, so it is null until the first onCreateView; the refresh listener
     * relies on that order.
     */
    IBalancleContract mContract;

    public static BalanceFragment newInstance() {
        Bundle args = new Bundle();
        BalanceFragment fragment = new BalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance, null);
        initialView(view);
        loadData();
        return view;
    }

    protected void loadData() {
        // A new presenter is built each time the view is created, with this fragment as its view.
        mContract = new BalancePresenter(getContext(), this);
        mContract.getBalance();
        mContract.getAccountDetail();
        AppConfig config = new AppConfig(getContext());
        // The avatar loads only when a logo URL is stored in AppConfig; otherwise the image view
        // is left untouched.
        if (!TextUtils.isEmpty(config.getUserLogo())) {
            ImageLoader.getInstance().displayImage(config.getUserLogo(), mHeaderImg);
        }
    }

    protected void initialView(View view) {
        mTvBalance = (TextView) view.findViewById(R.id.tv_balance);
        mLvDealDtail = (PullToRefreshListView) view.findViewById(R.id.lv_deal_detail);
        mLvDealDtail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pulling refreshes only the detail list; the balance is not reloaded.
                mContract.getAccountDetail();
            }
        });

        mHeaderImg = (ImageView) view.findViewById(R.id.img_header);
    }

    @Override
    public void setBalance(String balance) {
        mTvBalance.setText(balance);
    }

    @Override
    public void onLoadData(List<GetAccountDetailDataList> data) {
        // Each full load builds a new adapter. Null data keeps the old list, but the refresh
        // indicator still stops.
        if (data != null) {
            mAdapter = new AccountDetailAdapter(getContext(), data);
            mLvDealDtail.setAdapter(mAdapter);
        }
        mLvDealDtail.onRefreshComplete();
    }

    @Override
    public void onLoadMore(List<GetAccountDetailDataList> data) {
        // Requires an earlier onLoadData with non-null data, since mAdapter is only created there.
        mAdapter.addData(data);
        mLvDealDtail.onRefreshComplete();
    }

    @Override
    public void onError(String msg) {
        UIProgress.showToast(getContext(), msg);
        // Every outcome ends the pull-to-refresh indicator, so the list does not stay in its
        // loading state.
        mLvDealDtail.onRefreshComplete();
    }
}
