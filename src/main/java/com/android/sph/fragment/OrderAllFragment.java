/*
 * Shows four order lists on one scrolling page: orders to pay, to deliver, to receive and to
 * comment, requested from the order API with statuses "1" to "4". Each request fills its own
 * MyListview with its adapter when it returns. showEmpty counts the failed and null results, so
 * the empty view replaces the page only after four of them. An EventBus subscription, held while
 * the view exists, redraws or re-requests the to-pay list when payment events are posted. The
 * stroll button leaves for the main tab.
 */
package com.android.sph.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.adapter.OrderCommentAdapter;
import com.android.sph.adapter.OrderDeliverAdapter;
import com.android.sph.adapter.OrderReceiveAdapter;
import com.android.sph.adapter.OrderToPayAdapter;
import com.android.sph.bean.OrderGetlistData;
import com.android.sph.class_.message.MessageEventCancelpayMessage;
import com.android.sph.class_.message.MessageEventTopayOrderReturn;
import com.android.sph.view.MyListview;
import com.android.volley.RequestQueue;
import com.dorlaren.VolleyManager;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.ISphOrderApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.ypy.eventbus.EventBus;

public class OrderAllFragment extends Fragment implements  View.OnClickListener{
	private ISphOrderApi mOrderApi;
	private RequestQueue mQueue;
	private OrderGetlistData orderGetlistBeanOrderToPay;
	private OrderGetlistData orderGetlistBeanDeliver;
	private OrderGetlistData orderGetlistBeanReceiver;
	private OrderGetlistData orderGetlistBeanComment;
	
	private MyListview lv1_orderall;
	private MyListview lv2_orderall;
	private MyListview lv3_orderall;
	private MyListview lv4_orderall;
	private OrderToPayAdapter ota;
	private OrderDeliverAdapter oda;
	private OrderReceiveAdapter ora;
	private OrderCommentAdapter oca;
	/**
	 * Result code set on the host activity before it finishes when stroll is tapped.
	 */
	private final int ORDERRESULTCODE = 17;
	private TextView stroll;
	private Context mContext;
	private View rootView;

	private LinearLayout empty;
	private LinearLayout anim_bg;
	private LinearLayout inside_scroll;
	/**
	 * Number of requests that came back failed or null. It is reset to 0 with each new view.
	 */
	private int count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_order_all, null);
		empty = (LinearLayout) rootView.findViewById(R.id.empty);

		lv1_orderall = (MyListview) rootView.findViewById(R.id.lv1_orderall);
		lv2_orderall = (MyListview) rootView.findViewById(R.id.lv2_orderall);
		lv3_orderall = (MyListview) rootView.findViewById(R.id.lv3_orderall);
		lv4_orderall = (MyListview) rootView.findViewById(R.id.lv4_orderall);

		// Taken from the host activity's layout, not from this fragment's, and passed to
		// OrderToPayAdapter.
		anim_bg = (LinearLayout) getActivity().findViewById(R.id.anim_bg);
		inside_scroll = (LinearLayout) rootView.findViewById(R.id.inside_scroll);
		stroll = (TextView)rootView.findViewById(R.id.stroll);
		stroll.setOnClickListener(this);
		
		mContext = getActivity().getApplicationContext();
		count = 0;
		mQueue = VolleyManager.newRequestQueue(mContext);
		mOrderApi = SphApiFactory.getInstance(mContext).getOrderApi();

		// 待支付的订单
		getTopayRq();
		// 待发货的订单
		mOrderApi.getOrderList(0, 0, "2",
				new SphUiListener<OrderGetlistData>() {
					@Override
					public void onSphFailed(SphApiException e, String rawResponse) {
						showEmpty(true);
					}

					@Override
					public void onSphApiSuccess(OrderGetlistData data) {
						orderGetlistBeanDeliver = data;
						if (orderGetlistBeanDeliver != null) {
							showEmpty(false);
							oda = new OrderDeliverAdapter(
									mContext, orderGetlistBeanDeliver, mQueue);
							lv2_orderall.setAdapter(oda);
						}else {
							showEmpty(true);
						}
					}
				});

		// 待收货的订单
		mOrderApi.getOrderList(0, 0, "3",
				new SphUiListener<OrderGetlistData>() {
					@Override
					public void onSphFailed(SphApiException e, String rawResponse) {
						showEmpty(true);
					}

					@Override
					public void onSphApiSuccess(OrderGetlistData data) {
						orderGetlistBeanReceiver = data;
						if (orderGetlistBeanReceiver != null) {
							showEmpty(false);
							ora = new OrderReceiveAdapter(
									mContext,orderGetlistBeanReceiver, mQueue);
							lv3_orderall.setAdapter(ora);
						}else {
							showEmpty(true);
						}
					}
				});
		
		// 待评价的订单
		mOrderApi.getOrderList(0, 0, "4",
				new SphUiListener<OrderGetlistData>() {
					@Override
					public void onSphFailed(SphApiException e, String rawResponse) {
						showEmpty(true);
					}

					@Override
					public void onSphApiSuccess(OrderGetlistData data) {
						orderGetlistBeanComment = data;
						if (orderGetlistBeanComment != null) {
							showEmpty(false);
							oca = new OrderCommentAdapter(
									mContext,orderGetlistBeanComment.getList());
							lv4_orderall.setAdapter(oca);
						}else {
							showEmpty(true);
						}
					}
				});
		// Registered here and unregistered in onDestroyView, so each created view registers only
		// once.
		EventBus.getDefault().register(this);
		return rootView;
	}

	/**
	 * Example: if all four requests fail, count reaches 4 on the fourth failure and the empty view
	 * shows. A success hides the empty view whatever the count, and it lowers count by one only
	 * when count has reached 4, so one more failure can show the empty view again. With three
	 * failures and one success, count stays at 3 and the lists show.
	 */
	private void showEmpty(boolean isShowempty) {
		if(isShowempty) {
			count++;
			if(count >= 4) {
				inside_scroll.setVisibility(View.GONE);
				empty.setVisibility(View.VISIBLE);
			}
		}else {
			if(count >= 4) {
				count--;
			}
			empty.setVisibility(View.GONE);
			inside_scroll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Also called when a cancel-pay event arrives. Each call builds a new OrderToPayAdapter from
	 * the fresh list, and a failure adds to count as the first load does.
	 */
	private void getTopayRq() {
		mOrderApi.getOrderList(0, 0, "1",
				new SphUiListener<OrderGetlistData>() {
					@Override
					public void onSphFailed(SphApiException e, String rawResponse) {
						showEmpty(true);
					}

					@Override
					public void onSphApiSuccess(OrderGetlistData data) {
						orderGetlistBeanOrderToPay = data;
						if (orderGetlistBeanOrderToPay != null) {
							showEmpty(false);
							// Gets the activity rather than the application context, plus anim_bg
							// and the empty view, unlike the other three adapters.
							ota = new OrderToPayAdapter(getActivity(),
									anim_bg, empty, orderGetlistBeanOrderToPay.getList());
							lv1_orderall.setAdapter(ota);
							ota.notifyDataSetChanged();
						}else {
							showEmpty(true);
						}
					}
				});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.stroll:
			// The result code is set before finish so that it goes back to the calling activity.
			// The main-tab jump then uses the fragment's context.
			getActivity().setResult(ORDERRESULTCODE);
			getActivity().finish();
			SphActivityManager.jumpToMainTab(getContext(),0);
			break;
		}
	}
	
	/**
	 * Runs on the main thread when a MessageEventTopayOrderReturn is posted. It redraws the to-pay
	 * list from its current data without a new request.
	 */
	public void onEventMainThread(MessageEventTopayOrderReturn event) {
		ota.notifyDataSetChanged();
	}
	
	
	/**
	 * A cancel-pay event requests the to-pay orders from the server again.
	 */
	public void onEventMainThread(MessageEventCancelpayMessage event) {
		getTopayRq();
	}
	
}
