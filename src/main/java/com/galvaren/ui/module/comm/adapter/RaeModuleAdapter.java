/*
 * BaseAdapter whose rows are IModuleView objects. For a new row, getView asks the subclass for a
 * view object, inflates it and binds a controller to it once. It then fills the row with its data
 * unless onBindViewHolder reports it did the binding itself. The adapter holds the data list and
 * changes it in place through its add and remove methods.
 */
package com.galvaren.ui.module.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvaren.ui.module.IModuleController;
import com.galvaren.ui.module.IModuleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：模块化的适配器，如果将IModuleView的UI绑定了视图，那么
 * 调用getView后，直接返回View而不执行IModuleView的数据填充操作
 */
public abstract class RaeModuleAdapter<T, V extends IModuleView> extends BaseAdapter {


    /**
     * 设置绑定的数据列表
     *
     * @param dataList 数据列表
     */
    public RaeModuleAdapter(List<T> dataList) {
        // A null list is replaced by an empty one, so getCount starts at zero.
        mDataList = dataList;
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
    }

    /**
     * Clears the old list before replacing it, unless the same list is passed again, so a caller
     * still holding a different old list sees it emptied. A null argument leaves mDataList null.
     */
    public void setDataList(List<T> dataList) {
        if (mDataList != dataList) {
            mDataList.clear();
        }
        mDataList = null;
        mDataList = dataList;
    }

    public void addDataList(List<T> dataList) {
        mDataList.addAll(dataList);
    }


    public void removeDataItem(T item) {
        mDataList.remove(item);
    }

    public void removeDataItem(int position) {
        mDataList.remove(position);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the data; getDataItem returns the model.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * 根据索引获取数据Model
     */
    public T getDataItem(int position) {
        // Wraps by modulo: with four items, position 6 gives index 2. An empty list would divide
        // by zero, and a count of zero normally stops getView from asking.
        return mDataList.get(position % mDataList.size());
    }

    private List<T> mDataList;
    private LayoutInflater mInflater;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        V holder;
        if (convertView == null) {
            // Only a fresh row creates and binds a view, so each row view gets its controller once
            // and keeps it across the positions it is reused for.
            holder = onInflateViewHolder(mInflater, mInflater.getContext(), position);
            convertView = holder.inflate();
            //绑定View里的控制器
            holder.bindController(onBindViewController(holder));
        } else {
            // Recycled rows are cast back to V, so inflate must return the holder object itself or
            // this cast fails.
            holder = (V) convertView;
        }
        // A subclass returns true from onBindViewHolder to take over binding, which skips
        // fillData.
        if (!onBindViewHolder(holder, getDataItem(position), position)) {
            holder.fillData(getDataItem(position));
        }

        return convertView;
    }

    /**
     * 填充数据
     */
    protected boolean onBindViewHolder(V holder, T dataItem, int position) {
        return false;
    }

    /**
     * 绑定控制
     */
    protected abstract IModuleController onBindViewController(V holder);

    /**
     * 绑定View
     */
    public abstract V onInflateViewHolder(LayoutInflater inflater, Context context, int position);

}
