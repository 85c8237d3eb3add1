/*
 * Lists the orders of one OrderStatus, which is passed as an int code in the arguments, using an
 * IOrderContract created in onCreate. The contract reads the status back through getOrderStatus.
 * Loads run on every onResume, on pull-to-refresh, on load-more, and on receipt, payment and
 * comment events from EventBus. Results come back through the IView callbacks, which fill or
 * extend OrderModuleListView, stop the indicators and show or hide the empty view. Remind, confirm
 * and cancel actions report through a UIProgress loading dialog that onOrderProgress opens and the
 * confirm and cancel callbacks close with a message.
 */
package com.dorlaren.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.android.sph.R;
import com.android.sph.class_.message.MessageEventComment;
import com.android.sph.class_.message.MessageEventReceiver;
import com.android.sph.class_.message.MessageEventTopay;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.IOrderContract;
import com.dorlaren.protocol.impl.OrderContractImpl;
import com.dorlaren.sdk.model.OrderStatus;
import com.dorlaren.ui.order.model.OrderModel;
import com.dorlaren.ui.order.view.OrderModuleListView;
import com.dorlaren.view.LoadMoreListView;
import com.dorlaren.view.PullToRefreshView;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment implements IOrderContract.IView {
    private OrderModuleListView mOrderModuleListView;
    private OrderStatus mOrderStatus;
    private PullToRefreshView mPullToRefreshView;
    private IOrderContract mOrderContract;
    private LoadMoreListView mLoadMoreListView;
    private View mEmptyView;

    public static Fragment newInstance(OrderStatus orderStatus) {
        Bundle args = new Bundle();
        // The status is stored as its int code so the Bundle holds a primitive; onCreate maps it
        // back with OrderStatus.valueOf.
        args.putInt("orderStatus", orderStatus.getCode());
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments mOrderStatus stays null, and getOrderStatus returns that null to the
        // contract.
        if (getArguments() != null) {
            mOrderStatus = OrderStatus.valueOf(getArguments().getInt("orderStatus"));
        }

        // Paired with unregister in onDestroy; the three onEventMainThread overloads below each
        // trigger a reload.
        EventBus.getDefault().register(this);
        //创建合约对象
        mOrderContract = new OrderContractImpl(getActivity(), this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView starts no load itself, so the first resume performs the initial load and
        // each later resume reloads.
        mOrderContract.loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);/*** 注销事件守候者*/
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_order, null);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.ptr_fm_order);
        mLoadMoreListView = (LoadMoreListView) view.findViewById(R.id.load_more_fm_order);

        mOrderModuleListView = (OrderModuleListView) view.findViewById(R.id.order_list_view);
        mEmptyView =view.findViewById(android.R.id.empty);
        // Hands the list view the contract created in onCreate; this requires onCreate to have run
        // first.
        mOrderModuleListView.bindController(mOrderContract);

        view.findViewById(R.id.tv_order_stroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home tab and closes the host activity so the order screen is not left
                // behind it.
                SphActivityManager.jumpToHomeTab(getContext());
                getActivity().finish();
            }
        });
        mPullToRefreshView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mOrderContract.loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the order list cannot scroll further up,
                // that is, when it is at the top.
                return !mOrderModuleListView.canScrollVertically(-1);
            }
        });

        mLoadMoreListView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore(View view) {
                mOrderContract.loadMoreData();
            }
        });
        return view;
    }

    private void hideEmptyView() {
        // The visibility check avoids redundant updates when the empty view is already hidden.
        if (mEmptyView.getVisibility() != View.GONE) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        // Fades in only on a change to visible, so repeated empty results do not replay the
        // animation.
        if (mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
    }

    public void onEventMainThread(MessageEventReceiver event) {
        mOrderContract.loadData();
    }

    public void onEventMainThread(MessageEventTopay event) {
        mOrderContract.loadData();
    }
    public void onEventMainThread(MessageEventComment event) {
        mOrderContract.loadData();
    }



    @Override
    public void onLoadData(List<OrderModel> data) {
        mPullToRefreshView.refreshComplete();
        hideEmptyView();
        mOrderModuleListView.fillData(data);
        mLoadMoreListView.loadMoreComplete();
    }

    @Override
    public void onLoadEmptyData() {
        mPullToRefreshView.refreshComplete();
        // An empty list clears old rows before the empty view appears.
        mOrderModuleListView.fillData(new ArrayList<OrderModel>());
       showEmptyView();
    }

    @Override
    public void onLoadMoreData(List<OrderModel> data) {
        mLoadMoreListView.loadMoreComplete();
        mEmptyView.setVisibility(View.GONE);
        hideEmptyView();
        mOrderModuleListView.notifyDataSetChange(data);
    }

    @Override
    public void onLoadMoreEmptyData() {
        mLoadMoreListView.loadMoreComplete();
        // After the footer is reset, it is marked as having no further pages.
        mLoadMoreListView.setLoadMoreFinish();
    }

    @Override
    public OrderStatus getOrderStatus() {
        return mOrderStatus;
    }

    @Override
    public void onLoadDataError(String msg) {
        UIProgress.showToast(getContext(),msg);
        mPullToRefreshView.refreshComplete();
        mLoadMoreListView.loadMoreComplete();
    }

    @Override
    public void onOrderProgress() {
        // Opens the shared loading dialog that the confirm and cancel callbacks later close with
        // their message.
        UIProgress.showLoading(getContext());
    }

    @Override
    public void onOrderRemindSuccess() {
        UIProgress.showToast(getContext(), getString(R.string.order_tips_remind_success));
    }

    @Override
    public void onOrderRemindError(String msg) {
        UIProgress.showToast(getContext(),msg);
    }

    @Override
    public void onNotLogin() {
        // Tells the user the account was signed in elsewhere, stops both indicators and shows the
        // empty view in place of the list.
        UIProgress.showToast(getContext(),"您的帐号在别的地方登录，请重新登录！");
        mPullToRefreshView.refreshComplete();
        mLoadMoreListView.loadMoreComplete();
        showEmptyView();
    }

    @Override
    public void onOrderConfirmError(String msg) {
        UIProgress.dismissLoading(msg);
    }

    @Override
    public void onOrderConfirmSuccess(OrderModel model) {
        UIProgress.dismissLoading("确认收货成功，评价可获取更多优惠哦！");
        // The confirmed order is removed from this list, then the order comment list screen is
        // opened.
        mOrderModuleListView.notifyDeleteItemChange(model);
        SphActivityManager.jumpToOrderCommentList(getContext(),0);
    }

    @Override
    public View getContentView() {
        // Gives the contract the window's root decor view rather than this fragment's own view.
        return getActivity().getWindow().getDecorView();
    }

    @Override
    public void onOrderCancelError(String msg) {
        UIProgress.dismissLoading(msg);
    }

    @Override
    public void onOrderCancelSuccess(OrderModel model) {
        UIProgress.dismissLoading("订单取消成功！");
        // A cancelled order is removed from the current list without a reload.
        mOrderModuleListView.notifyDeleteItemChange(model);
    }
}
