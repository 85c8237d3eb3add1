/*
 * A list adapter template that holds a data list and hands row building to three subclass hooks.
 * getView creates a row view and its holder only when no recycled view is offered, and keeps the
 * holder in the view's tag. On every call it binds the item at that position through onCreate.
 * Neither setter notifies observers, so list changes appear only after the caller refreshes the
 * list view.
 */
package com.galvaren.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 数据适配器：子类创建行视图和 ViewHolder，再把数据填进 ViewHolder。
 * 行视图复用时，ViewHolder 取自视图的 tag。
 */
public abstract class RaeDataAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList;
    protected LayoutInflater mInflater;

    public RaeDataAdapter(Context context, List<T> dataList) {
        mContext = context;
        mDataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataList(List<T> dataList) {
        mDataList = dataList;
    }

    /**
     * 追加数据；还没有数据时直接使用传入的列表。
     */
    public void addDataList(List<T> dataList) {
        // When there is no list yet, the argument itself is adopted, so later additions write into
        // the caller's list. A null argument is ignored when a list already exists.
        if (mDataList == null) {
            mDataList = dataList;
        } else if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        // Assumes a non-null list. The list view only asks for positions below getCount().
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        // Creates the holder once per new row. Recycled rows reuse the tag, so the object from
        // onCreateItemViewHolder must be the type onCreate expects.
        if (convertView == null) {
            convertView = onCreateItemView(position, parent, mContext, mInflater);
            holder = onCreateItemViewHolder(position, parent, convertView);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        onCreate(holder, getItem(position));
        return convertView;
    }

    protected View inflaterView(int layoutId) {
        // Inflated without a parent, so the root element's layout_ attributes from the XML are not
        // applied.
        return mInflater.inflate(layoutId, null);
    }

    /**
     * 创建行视图
     */
    public abstract View onCreateItemView(int position, ViewGroup parent, Context context, LayoutInflater layoutInflater);

    /**
     * 创建行视图的 ViewHolder
     */
    public abstract Object onCreateItemViewHolder(int position, ViewGroup parent, View view);

    /**
     * 把数据填到 ViewHolder
     */
    public abstract void onCreate(Object viewHolder, T item);
}
