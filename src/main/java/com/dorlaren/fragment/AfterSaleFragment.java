/*
 * Shows one of two after-sale lists, chosen by the type argument: orders whose goods can still be
 * claimed, or after-sale requests already filed. onCreate reads the type and gets a presenter, and
 * initialView wires the list and triggers the first load. The presenter then calls back
 * onLoadApplyOrderList, onLoadAppliedInfoList, onLoadMoreEmpty or onLoadDataFailed. The two load
 * callbacks flatten beans into header and goods rows for a single AfterSaleAdapter. The
 * claimable-list callbacks and the failure callback then stop the refresh and load-more indicators
 * and toggle the empty view.
 */
package com.dorlaren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.sph.R;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.dorlaren.adapter.AfterSaleAdapter;
import com.dorlaren.adapter.SphBaseAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.contract.IApplyAfterSaleContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.sdk.bean.OrderGoodsBean;
import com.dorlaren.sdk.bean.OrderInfoBean;
import com.dorlaren.sdk.bean.sale.AfterSaleInfoBean;
import com.dorlaren.view.LoadMoreListView;
import com.dorlaren.widget.UIProgress;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 售后申请页面
 */
public class AfterSaleFragment extends SphBaseFragment implements IApplyAfterSaleContract.AfterSaleListView {
    /**
     * Values for the APPLY_TYPE argument; any value other than TYPE_CAN_APPLY is handled like
     * TYPE_APPLIED.
     */
    public static final int TYPE_CAN_APPLY = 0;
    public static final int TYPE_APPLIED = 1;
    public static final String APPLY_TYPE = "APPLY_TYPE";

    private ListView mOrderListView;
    private LoadMoreListView mLoadMoreView;
    private PtrClassicFrameLayout mRefreshView;
    private AfterSaleAdapter mAdapter;
    private View mEmptyView;
    private int mType;
    private IApplyAfterSaleContract.AfterSaleListPresenter mPresenter;

    /**
     * Use this rather than the constructor, so the type survives fragment re-creation through the
     * arguments bundle.
     */
    public static AfterSaleFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(APPLY_TYPE, type);
        AfterSaleFragment fragment = new AfterSaleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments mType stays 0, which is TYPE_CAN_APPLY.
            mType = args.getInt(APPLY_TYPE);
        }
        // The presenter is created before onCreateView, which calls it from initialView.
        mPresenter = SphPresenterFactory.getInstance(getContext()).getAfterSaleListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_after_sale_list, null);
        initialView(rootView);
        return rootView;
    }

    private void initialView(View rootView) {
        mOrderListView = (ListView) rootView.findViewById(R.id.lv_after_sale_list);
        mRefreshView = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_view);
        mLoadMoreView = (LoadMoreListView) rootView.findViewById(R.id.load_more_view);
        mAdapter = new AfterSaleAdapter(getContext(), null);
        mAdapter.setItemClickListener(new SphBaseAdapter.OnItemClickListener<AfterSaleAdapter.AfterSaleItem>() {
            @Override
            public void onItemClick(AfterSaleAdapter.AfterSaleItem dataItem) {
                // In the claimable list, goods rows carry their OrderGoodsBean as tag; in the
                // applied list, goods rows carry the AfterSaleInfoBean. Neither builder sets a tag
                // on header rows.
                if (mType == TYPE_CAN_APPLY) {
                    OrderGoodsBean item = (OrderGoodsBean) dataItem.tag;
                    SphActivityManager.jumpToAfterSaleCreate(getActivity(), item);
                } else {
                    SphActivityManager.jumpToAfterSaleDetail(getContext(), (AfterSaleInfoBean) dataItem.tag);
                }
            }
        });
        mEmptyView = rootView.findViewById(R.id.empty_view);
        mOrderListView.setAdapter(mAdapter);
        // Only the claimable list gets refresh and paging handlers; the applied list disables
        // pull-to-refresh and loads once.
        if (mType == TYPE_CAN_APPLY) {
            mRefreshView.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    mPresenter.loadOrders();
                    // Reset together with the reload, so footer state left by earlier paging does
                    // not carry over to the new list.
                    mLoadMoreView.resetState();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A refresh may start only when the list is at the top, that is, when it
                    // cannot scroll further upward.
                    return !mOrderListView.canScrollVertically(-1);
                }
            });
            mLoadMoreView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
                @Override
                public void onLoadMore(View view) {
                    mPresenter.onLoadMoreOrders();
                }
            });
            mPresenter.loadOrders();
        } else {
            mRefreshView.setEnabled(false);
            mPresenter.loadAfterSaleList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 10 and RESULT_OK closes the hosting activity; other results
        // get nothing beyond the super call.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    @Override
    public void onLoadApplyOrderList(List<OrderInfoBean> data, boolean isLoadMore) {
        // Example: one order with two goods gives three rows. First comes an order header with
        // number, time and status, then two goods rows that keep the goods bean as tag.
        List<AfterSaleAdapter.AfterSaleItem> litData = new ArrayList<>();
        if (data != null) {
            for (OrderInfoBean order : data) {

                AfterSaleAdapter.AfterSaleItem item = new AfterSaleAdapter.AfterSaleItem();
                item.type = AfterSaleAdapter.DATA_TYPE_ORDER;
                item.name = "订单编号:" + order.getOrder_id();
                item.time = SphActivityManager.getPHPTime(order.getCreate_time());
                item.status = order.getOrder_status_text();
                litData.add(item);
                // Each order is expected to carry a non-null goods list, since it is iterated
                // directly.
                for (OrderGoodsBean goods : order.getGoods()) {
                    AfterSaleAdapter.AfterSaleItem item1 = new AfterSaleAdapter.AfterSaleItem();
                    item1.id = goods.getGoods_id();
                    item1.imgUrl = goods.getGoods_image();
                    item1.count = goods.getGoods_num();
                    // Goods rows reuse the time field for the price, while order headers put the
                    // formatted creation time there.
                    item1.time = goods.getGoods_price();
                    item1.name = goods.getGoods_name();
                    item1.type = AfterSaleAdapter.DATA_TYPE_GOODS;
                    item1.tag = goods;
                    litData.add(item1);
                }
            }
        }
        // Paging appends to the current rows, and a fresh load replaces them, so a reload with
        // null data clears the list.
        if (isLoadMore) {
            mAdapter.addData(litData);
        } else {
            mAdapter.setDataList(litData);
        }
        loadFinish();
    }

    @Override
    public void onLoadAppliedInfoList(List<AfterSaleInfoBean> data) {
        List<AfterSaleAdapter.AfterSaleItem> litData = new ArrayList<>();
        // Each request becomes a header row with its refund id, time and status, followed by one
        // goods row tagged with the request bean.
        if (data != null) {
            for (AfterSaleInfoBean sale : data) {
                AfterSaleAdapter.AfterSaleItem item = new AfterSaleAdapter.AfterSaleItem();
                item.type = AfterSaleAdapter.DATA_TYPE_AFTER_SALE_HEAD;
                item.name = "售后编号:" + sale.getRefund_id();
                item.time = SphActivityManager.getPHPTime(sale.getAdd_time());
                item.count = 1;
                item.status = sale.getRefund_status_text();
                litData.add(item);

                AfterSaleAdapter.AfterSaleItem item1 = new AfterSaleAdapter.AfterSaleItem();
                item1.id = sale.getGoods_id();
                item1.imgUrl = sale.getGoods_image();
                item1.count = sale.getReturn_goods_num();
                item1.name = sale.getGoods_name();
                item1.type = AfterSaleAdapter.DATA_TYPE_GOODS_APPLIED;
                item1.tag = sale;
                litData.add(item1);
            }

            // With null data the adapter keeps its previous rows. Unlike the claimable callback,
            // this one does not call loadFinish, so the empty view keeps its current visibility.
            mAdapter.setDataList(litData);
        }
    }

    @Override
    public void onLoadDataFailed(ApiErrorCode errorCode, String msg) {
        // The indicators stop and the empty view updates before the error is reported.
        loadFinish();
        // An empty-data error shows no message, and a not-logged-in error opens the login screen.
        // Any other error shows the given message as a toast.
        if (errorCode != ApiErrorCode.ERROR_EMPTY_DATA) {
            if (errorCode == ApiErrorCode.ERROR_NOT_LOGIN) {
                SphActivityManager.jumpToLogin(getContext());
            } else {
                UIProgress.showToast(getContext(), msg);
            }
        }
    }

    /**
     * Called after the claimable list loads and after failures. It stops both indicators; when the
     * adapter has no rows, it also resets the load-more footer and shows the empty view.
     */
    private void loadFinish() {
        mRefreshView.refreshComplete();
        mLoadMoreView.loadMoreComplete();
        if (mAdapter.getCount() == 0) {
            mLoadMoreView.resetState();
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreEmpty() {
        mRefreshView.refreshComplete();
        mLoadMoreView.loadMoreComplete();
        if (mAdapter.getCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
