/*
 * Base RecyclerView adapter that holds the backing list mDataList and an optional item-click
 * listener that subclasses call. The constructors never leave the list null. clear empties the
 * list and refreshes, whereas setDataList and addDataList change the data without notifying.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基础类
 * 
 */
public abstract class SphBaseRecyclerAdapter<T> extends
	RecyclerView.Adapter {
    protected List<T> mDataList;
    protected OnItemClickListener mItemClickListener;

    protected SphBaseRecyclerAdapter() {
	mDataList = new ArrayList<T>();
    }

    public SphBaseRecyclerAdapter(Context context, List<T> litData) {
	// The caller's list is kept as is, so changes made to it outside this adapter show up here.
	this.mDataList = litData;
	if (mDataList == null) {
	    mDataList = new ArrayList<T>();
	}
    }

    @Override
    public int getItemCount() {
	return mDataList == null?0:mDataList.size();
    }

    public T getDataItem(int position) {
	// The index wraps around; for example, with 5 items, position 7 reads index 2. An empty list
	// makes the modulo throw ArithmeticException.
	return mDataList.get(position % mDataList.size());
    }

    public List<T> getDataList() {
	return mDataList;
    }

	public void setDataList(List<T> dataList) {
		mDataList = dataList;
	}

    /**
     * 添加数据
     * @param dataList
     */
    public void addDataList(List<T> dataList) {
    	// Appends to the current list without notifying, so the caller must refresh the view.
    	mDataList.addAll(dataList);
    }

    public void setItemClickListener(OnItemClickListener<T> onItemClickListener) {
	this.mItemClickListener = onItemClickListener;
    }
    
    public void clear() {
    	mDataList.clear();
    	notifyDataSetChanged();
    }
    
    public interface OnItemClickListener<T> {
	void onItemClick(T item);
    }
}
