/*
 * Feeds the goods of a single order into a RecyclerView, one row per OrderInfo. Each row's holder
 * fills its own views, and a click on the row goes to the controller together with the owning
 * OrderModel. The data list, controller and order model are each set separately. Callers set the
 * list, then the model, then call notifyDataSetChanged.
 */
package com.dorlaren.ui.order.controller;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlaren.ui.R;
import com.dorlaren.ui.order.model.OrderInfo;
import com.dorlaren.ui.order.model.OrderModel;
import com.dorlaren.ui.order.view.OrderGoodsItemViewHolder;

import java.util.List;

public class OrderGoodsItemAdapter extends RecyclerView.Adapter<OrderGoodsItemViewHolder> {
	private List<OrderInfo> mDataList;
	private IOrderController mController;
	private OrderModel mModel;

	@Override
	public OrderGoodsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_goods_view, parent, false);
		OrderGoodsItemViewHolder orderGoodsItemViewHolder = new OrderGoodsItemViewHolder(view);
		return orderGoodsItemViewHolder;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id follows its index rather than its data.
		return position;
	}

	@Override
	public void onBindViewHolder(OrderGoodsItemViewHolder holder, int position) {
		final OrderInfo info = mDataList.get(position);
		holder.fillData(info);
		// The listener captures this row's info, but reads mController and mModel when the click
		// happens, so it uses whatever values are set at that moment.
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mController) {
					mController.onGoodsItemClick(mModel, info);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so nothing is bound before setDataList is called.
		return null == mDataList ? 0 : mDataList.size();
	}

	public void setDataList(List<OrderInfo> data) {
		this.mDataList = data;
	}

	public void setController(IOrderController controller) {
		this.mController = controller;
	}

	/**
	 * 设置order模型
	 * 
	 * @param mModel
	 */
	public void setOrderModel(OrderModel mModel) {
		this.mModel = mModel;
	}

}
