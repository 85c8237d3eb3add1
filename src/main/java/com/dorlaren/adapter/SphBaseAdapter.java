/*
 * A base class for ListView and GridView adapters. It holds the data list, counts it, returns
 * items by position, and replaces, appends or clears the list with a refresh. Subclasses only
 * build rows, and can use ViewHolderHelper to cache child views in each row's tag. Subclasses read
 * mData and mInflater directly.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 适配器基础类：持有数据列表，子类只写 getView
 */
public abstract class SphBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mData;
    /**
     * Stored for subclasses; this class itself never calls it.
     */
    protected OnItemClickListener<T> mItemClickListener;

    public SphBaseAdapter(Context context, List<T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The given list is kept as is, not copied, so later changes through addData or clear also
        // change the caller's list.
        mData = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        // Null is checked here because setDataList can store a null list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across data changes.
        return position;
    }

    /**
     * 换掉数据列表并刷新
     */
    public void setDataList(List<T> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * 追加数据（加载更多）并刷新
     */
    public void addData(List<T> dataList) {
        // Recreates the list if setDataList left it null. A null argument still causes a refresh.
        if (mData == null) {
            mData = new ArrayList<T>();
        }
        if (dataList != null) {
            mData.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    /**
     * 行内子视图的缓存：第一次 findViewById 后存到行视图的 tag 里
     */
    public static class ViewHolderHelper {
        /**
         * The row's tag must be unused or already hold this SparseArray, because the cast assumes
         * it. The first lookup of each id calls findViewById; later lookups for that id read the
         * cache.
         */
        @SuppressWarnings("unchecked")
        public static <V extends View> V get(View convertView, int id) {
            SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
            if (holder == null) {
                holder = new SparseArray<View>();
                convertView.setTag(holder);
            }
            View child = holder.get(id);
            if (child == null) {
                child = convertView.findViewById(id);
                holder.put(id, child);
            }
            return (V) child;
        }
    }
}
