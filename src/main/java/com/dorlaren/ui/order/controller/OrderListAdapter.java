/*
 * Builds a fresh OrderModuleItemView in code for each row, with no XML inflation. Every row is
 * handed the one controller stored here, and the base adapter does the data keeping and binding.
 */
package com.dorlaren.ui.order.controller;

import android.content.Context;
import android.view.LayoutInflater;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.comm.adapter.RaeModuleAdapter;
import com.dorlaren.ui.order.model.OrderModel;
import com.dorlaren.ui.order.view.OrderModuleItemView;

import java.util.List;

public class OrderListAdapter extends RaeModuleAdapter<OrderModel, OrderModuleItemView> {

	private IModuleController mController;

	public OrderListAdapter(List<OrderModel> dataList) {
		super(dataList);
	}

	@Override
	protected IModuleController onBindViewController(OrderModuleItemView view) {
		// Returns the controller held at bind time, which is null until setController is called.
		return mController;
	}

	@Override
	public OrderModuleItemView onInflateViewHolder(LayoutInflater inflater, Context context, int viewType) {
		OrderModuleItemView itemView = new OrderModuleItemView(context);
		return itemView;
	}

	public void setController(IModuleController controller) {
		this.mController = controller;
	}

}
