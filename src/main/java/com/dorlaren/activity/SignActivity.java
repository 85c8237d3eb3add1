/*
 * Shows the sign-in screen: the user's total points, the sign-in setting text and a paged list of
 * point details, with a sign button and a link to the rule text. SignPresenter does the requests
 * and calls back into the on-methods of this view. Those methods hide the loading indicator and
 * fill the views. Pull-to-refresh reloads the first page and load-more asks for the next, and both
 * end through completeListView. A user who is not logged in is sent to login first, and the login
 * result decides whether the screen reloads or closes.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.GetPointsDetailDataList;
import com.dorlaren.adapter.PointAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.ISignContract;
import com.dorlaren.protocol.SignPresenter;
import com.dorlaren.view.LoadMoreListView;
import com.dorlaren.widget.UIProgress;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class SignActivity extends BaseActivity implements ISignContract.IView,
        View.OnClickListener {

    private ListView mSignDetailView;
    private TextView mSignSettingView;
    private TextView mTotalSignCount;
    private ISignContract mSignContract;
    private PointAdapter mAdapter;
    private String mDetailRule;
    private PtrClassicFrameLayout mRefreshView;
    private LoadMoreListView mLoadMoreListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // Setup and the first load still run below while the login screen opens; onActivityResult
        // reloads after a successful login.
        if (!isLogin()) {
            SphActivityManager.jumpToLoginForResult(this);
        }
        mSignContract = new SignPresenter(this, this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_sign_rule).setOnClickListener(this);
        mSignDetailView = (ListView) findViewById(R.id.lv_sign_detail);
        mRefreshView = (PtrClassicFrameLayout) findViewById(R.id.refresh_view);
        // The header background and title text are recolored so the pull-down header matches the
        // red sign page.
        mRefreshView.getHeader().setBackgroundColor(getResources().getColor(R.color.sign_red));
        TextView mRefreshTxt = (TextView) mRefreshView.getHeader().findViewById(R.id.
                ptr_classic_header_rotate_view_header_title);
        mRefreshTxt.setTextColor(Color.WHITE);
        mRefreshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh reloads only the detail list, not the points or the rule, and resets the
                // load-more footer so paging can start again after an earlier end.
                mSignContract.loadData();
                mLoadMoreListView.resetState();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,View content,View header) {
                // Pull-down is allowed only when the list can't scroll further up, that is, when
                // it sits at its top, so it does not fight normal scrolling.
                return !mSignDetailView.canScrollVertically(-1);
            }
        });
        mLoadMoreListView = (LoadMoreListView) findViewById(R.id.load_more_view);
        mLoadMoreListView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                mSignContract.loadMore();
            }
        });
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_sign_header, null);
        // The header holds the sign button and the total count; it is added before the adapter is
        // set, as older ListView versions require.
        mSignDetailView.addHeaderView(headerView);

        mSignSettingView = (TextView) findViewById(R.id.tv_sign_setting);
        headerView.findViewById(R.id.btn_sign_do).setOnClickListener(this);
        mTotalSignCount = (TextView) headerView.findViewById(R.id.tv_sign_total);

        // Starts with no data; onLoadSignDetail supplies the first page.
        mAdapter = new PointAdapter(this,null);
        mSignDetailView.setAdapter(mAdapter);
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Three requests share one loading indicator, and each matching callback below calls
        // dismissLoading.
        UIProgress.showLoading(this);
        mSignContract.getTotalPoints();
        mSignContract.getSignRule();
        mSignContract.loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sign_do) {
            UIProgress.showLoading(this);
            // The loading shown here is dismissed in onAddSign with the result text passed to it.
            mSignContract.addSign();
        } else if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.tv_sign_rule) {
            Intent intent = new Intent(this, SignRuleActivity.class);
            // mDetailRule stays null until onSetSignRule has run, so the rule page can open with
            // no text.
            intent.putExtra(SignRuleActivity.SIGN_RULE, mDetailRule);
            startActivity(intent);
        }
    }

    @Override
    public void onAddSign(String result) {
        UIProgress.dismissLoading(result);
    }

    @Override
    public void onSetSignRule(String data) {
        UIProgress.dismissLoading();
        mDetailRule = data;
    }

    @Override
    public void onSignSetting(String data) {
        UIProgress.dismissLoading();
        mSignSettingView.setText(data);
    }

    @Override
    public void onLoadSignDetail(List<GetPointsDetailDataList> dataList) {
        UIProgress.dismissLoading();
        if (mAdapter != null) {
            mAdapter.setDataList(dataList);
        }
        completeListView();
    }

    @Override
    public void onLoadSignDetailMore(List<GetPointsDetailDataList> data) {
        UIProgress.dismissLoading();
        if (mAdapter != null) {
            mAdapter.addData(data);
        }
        // Moves the list to its end so the newly appended rows come into view.
        mSignDetailView.setSelection(mAdapter.getCount());
        completeListView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录页返回
        if (requestCode == SphActivityManager.RESULT_LOGIN_ACTIVITY) {
            // Any other result code, such as a cancelled login, closes this screen.
            if (resultCode == SphActivityManager.RESULT_CODE_LOGIN_BACK) {
                loadData();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onLoadEmpty() {
        UIProgress.dismissLoading();
        completeListView();
        // Marks paging as finished so the footer stops asking for more; a pull-to-refresh calls
        // resetState to allow paging again.
        mLoadMoreListView.setLoadMoreFinish();
    }

    /**
     * 完成数据刷新
     */
    private void completeListView() {
        // Ends whichever spinner is running, pull-to-refresh or load-more, then resets the footer
        // for the next page.
        mRefreshView.refreshComplete();
        mLoadMoreListView.loadMoreComplete();
        mLoadMoreListView.resetState();
    }

    @Override
    public void onTotalPoints(String points) {
        UIProgress.dismissLoading();
        mTotalSignCount.setText(points);
    }

}
