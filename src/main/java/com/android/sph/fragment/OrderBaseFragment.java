/*
 * Base for a single paged order list with pull-to-refresh and load-more. Subclasses supply the
 * status string sent to the order API and the adapter built over the loaded data. onCreateView
 * builds the views and requests the first page. Each success adds the new rows after those already
 * loaded, advances page and reads the page total, which decides whether load-more may ask again. A
 * pull refresh sets page back to 1, so the next response replaces the list instead of extending
 * it.
 */
package com.android.sph.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.bean.OrderGetlistData;
import com.android.volley.RequestQueue;
import com.dorlaren.VolleyManager;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.ISphOrderApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.impl.SphOrderImpl;
import com.dorlaren.view.LoadMoreListView;
import com.dorlaren.view.RaePullToRefresh;
import com.dorlaren.widget.UIProgress;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class OrderBaseFragment extends Fragment implements View.OnClickListener,PtrHandler {
	protected ISphOrderApi mOrderApi;
	protected RequestQueue mQueue;
	protected Context mContext;
	protected ListAdapter mAdater;
	/**
	 * All rows loaded so far, across pages. It is null until the first success and again after a
	 * null response.
	 */
	protected OrderGetlistData orderGetlistData;
	/**
	 * Page total from the last response, kept as a string and parsed on each load-more.
	 */
	protected String total_page;
	/**
	 * Next page to request. It starts at 1 and goes up after each success.
	 */
	protected int page = 1;
    /**
     * Rows requested per page.
     */
    private int mPageNum = 10;
	
	protected ListView mListView;
	private LoadMoreListView mLoadMoreListView;
	protected RaePullToRefresh mPullToRefresh;
	protected LinearLayout empty;
	protected TextView stroll;
	protected final int ORDERRESULTCODE = 17;
	
	public OrderBaseFragment() {
		
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_order_common_use, null);
		mListView = (ListView)rootView.findViewById(R.id.lv_common_use);
		empty = (LinearLayout)rootView.findViewById(R.id.empty);
		
		mPullToRefresh = (RaePullToRefresh)rootView.findViewById(R.id.ptr_fm_order);
		mPullToRefresh.setPtrHandler(this);

		mLoadMoreListView = (LoadMoreListView)rootView.findViewById(R.id.load_more_fm_order);
		
		mLoadMoreListView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
			@Override
			public void onLoadMore(View parentView) {
				// No page total yet, or the last page already loaded, stops load-more. For
				// example, with a total of "3" and page at 4, no request is sent.
				if(total_page != null) {
					if(page <= Integer.parseInt(total_page)){
						getData();
					}else {
						mLoadMoreListView.setLoadMoreFinish();
					}
				}else {
					mLoadMoreListView.setLoadMoreFinish();
				}
			}
		});
		
		stroll = (TextView)rootView.findViewById(R.id.stroll);
		stroll.setOnClickListener(this);
		mContext = getActivity().getApplicationContext();
		mQueue = VolleyManager.newRequestQueue(mContext);
		
		page = 1;
		// The API object must exist before getData runs below. page is reset so that a recreated
		// view starts from the first page.
		mOrderApi = new SphOrderImpl(getContext());
		getData();
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.stroll:
			SphActivityManager.jumpToMainTab(getActivity(), 0);
			getActivity().finish();
			break;
		}
	}
	
	public void getData() {
		mOrderApi.getOrderList(page, mPageNum, getOrderStatus(),
				new SphUiListener<OrderGetlistData>() {
					@Override
					public void onSphFailed(SphApiException e, String rawResponse) {
						// The error text is shown as a toast unless the raw response contains
						// "Request successful". Both indicators stop either way.
						if (!rawResponse.contains("Request successful")) {
							UIProgress.showToast(mContext, rawResponse);
						}
						mPullToRefresh.refreshComplete();
						mLoadMoreListView.loadMoreComplete();
					}

					@Override
					public void onSphApiSuccess(OrderGetlistData data) {
						mPullToRefresh.refreshComplete();
						mLoadMoreListView.loadMoreComplete();

						// A later page is added after the rows already shown.
						if (page > 1 && orderGetlistData != null && data != null) {
							// Example: page 2 returns 10 rows, and the 10 held from page 1 are
							// inserted in front of them, giving 20 rows. page then becomes 3.
							data.getList().addAll(0, orderGetlistData.getList());
						}
						orderGetlistData = data;
						if (orderGetlistData != null) {
							// Each response sets a newly built adapter from getAdapter over all
							// the pages loaded so far.
							page++;
							
							total_page = data.getPage_total();
							empty.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							mListView.setAdapter(getAdapter());
						} else {
							showEmpty();
						}
					}
				});

	}
	
	/**
	 * Hides both the list and its load-more wrapper. A later success in getData shows the list
	 * again but not the load-more view.
	 */
	public void showEmpty() {
		mListView.setVisibility(View.GONE);
		mLoadMoreListView.setVisibility(View.GONE);
		empty.setVisibility(View.VISIBLE);
	};

	/**
	 * Subclasses override this to build an adapter over orderGetlistData. Here it returns whatever
	 * mAdater holds, which is null until a subclass sets it.
	 */
	public ListAdapter getAdapter() {
		return mAdater;
	};
	
	/**
	 * Status sent with each request. Subclasses return their own value.
	 */
	public String getOrderStatus() {
		return "";
	};
	
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return !mListView.canScrollVertically(-1);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Going back to page 1 skips the merge step in getData, so the response replaces the
		// loaded rows.
		page = 1;
		getData();
	}

}
