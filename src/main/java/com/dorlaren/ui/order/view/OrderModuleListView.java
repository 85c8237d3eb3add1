/*
 * Wraps a ListView of order cards and exposes it as a module list view. The adapter starts with a
 * null list. fillData hands the adapter a full list, notifyDataSetChange passes a list to the
 * adapter's addDataList, and notifyDeleteItemChange removes a single model. Each of these calls
 * ends with notifyDataSetChanged so the ListView redraws.
 */
package com.dorlaren.ui.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleListView;
import com.dorlaren.ui.R;
import com.dorlaren.ui.order.controller.OrderListAdapter;
import com.dorlaren.ui.order.model.OrderModel;

import java.util.List;

public class OrderModuleListView extends LinearLayout implements IModuleListView<OrderModel> {
	private ListView mListView;
	private final OrderListAdapter mAdapter;

	public OrderModuleListView(Context context) {
		this(context, null);
	}

	public OrderModuleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.order_list_view, this);
		mListView = (ListView) findViewById(R.id.lv_order_list);
		mAdapter = new OrderListAdapter(null);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void notifyDataSetChange(List<OrderModel> moduleModel) {
		// Uses addDataList, whereas fillData uses setDataList.
		mAdapter.addDataList(moduleModel);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 删除
	 */
	public void notifyDeleteItemChange(OrderModel model) {
		mAdapter.removeDataItem(model);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public View inflate() {
		return this;
	}

	@Override
	public void fillData(List<OrderModel> data) {
		mAdapter.setDataList(data);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void bindController(IModuleController controller) {
		// The controller is stored in the adapter, which hands it to each row view when the row
		// binds.
		mAdapter.setController(controller);
	}

	@Override
	public boolean canScrollVertically(int direction) {
		// Reports the inner ListView's scroll ability for the given direction, so callers asking
		// this view learn whether the order list itself can scroll further.
		return mListView.canScrollVertically(direction);
	}

}
