/*
 * Shows the user's points total and a pull-to-refresh list of point detail entries, backed by a
 * PointPresenter created in loadData. onCreateView creates an empty adapter and runs initialView
 * before loadData, so the list and total views exist when results arrive. loadData requests both
 * the total and the detail list. Answers arrive through loadPoint, loadPoints, onLoadMore and
 * loadError, and each list callback ends the pull-refresh state.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetPointsDetailDataList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorlaren.adapter.PointAdapter;
import com.dorlaren.protocol.IPointContract;
import com.dorlaren.protocol.impl.PointPresenter;
import com.dorlaren.widget.UIProgress;

import java.util.ArrayList;
import java.util.List;

public class PointFragment extends Fragment implements IPointContract.IView {
    protected PullToRefreshListView mLvDealDtail;
    private PointAdapter mAdapter;

    private View mView;

    private IPointContract mContract;
    private TextView mTotalpints;

    public static PointFragment newInstance() {
        Bundle args = new Bundle();
        PointFragment fragment = new PointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_point, null);
        // Starts with no data; loadPoints later swaps in a new adapter holding the loaded entries.
        mAdapter = new PointAdapter(getContext(), null);
        initialView(mView);
        loadData();
        mLvDealDtail.setAdapter(mAdapter);
        // Sets the inner ListView's height to WRAP_CONTENT, and requestLayout makes the new params
        // take effect.
        mLvDealDtail.getRefreshableView().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLvDealDtail.getRefreshableView().requestLayout();
        return mView;
    }

    protected void initialView(View view) {
        mLvDealDtail = (PullToRefreshListView) view.findViewById(R.id.lv_deal_detail);
        mLvDealDtail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull reloads only the detail list; the points total is fetched once, in
                // loadData.
                mContract.loadPointData();
            }
        });

        mTotalpints = (TextView) view.findViewById(R.id.tv_points);

    }

    protected void loadData() {
        //创建合约对象
        mContract = new PointPresenter(getContext(), this);
        mContract.getPoint();
        mContract.loadPointData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void loadPoints(List<GetPointsDetailDataList> data) {
        // Each full load builds a fresh adapter, so onLoadMore appends to the one from the latest
        // load.
        mAdapter = new PointAdapter(getContext(), data);
        mLvDealDtail.setAdapter(mAdapter);
        mLvDealDtail.onRefreshComplete();
    }

    @Override
    public void loadPoint(String points) {
        // A null or empty value shows "0" instead of a blank.
        String s = TextUtils.isEmpty(points) ? "0" : points;
        mTotalpints.setText(s);
    }

    @Override
    public void onLoadMore(ArrayList<GetPointsDetailDataList> list) {
        // Appends to whichever adapter is current.
        if (mAdapter != null) {
            mAdapter.addData(list);
        }
        // Ends the pull indicator whether or not anything was appended.
        mLvDealDtail.onRefreshComplete();
    }

    @Override
    public void loadError(String msg) {
        UIProgress.showToast(getContext(), msg);
        // Ends the pull indicator on failure too, so the list is not left refreshing.
        mLvDealDtail.onRefreshComplete();
    }
}
