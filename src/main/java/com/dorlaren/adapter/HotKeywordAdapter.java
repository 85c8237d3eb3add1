/*
 * Shows search hot keywords as text rows in a RecyclerView and forwards the tapped keyword string
 * to an OnItemClickListener. Each bind installs a click handler that checks for the listener at
 * click time, so the listener may be set after the rows are bound.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sph.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 搜索页的热点文字适配器
 */
public class HotKeywordAdapter extends RecyclerView.Adapter<HotKeywordAdapter.MyViewHolder> {
    private List<String> litData;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemCliclistener;

    public HotKeywordAdapter(Context context, List<String> litData) {
        this.litData = litData;
        if (this.litData == null) litData = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public HotKeywordAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the inflater does not apply the root layout params of
        // item_keyword.
        View itemView = mInflater.inflate(R.layout.item_keyword, null);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(HotKeywordAdapter.MyViewHolder myViewHolder, final int position) {
        myViewHolder.TvKeyWord.setText(getDataItem(position));
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, so it reports the keyword that row was
                // bound with.
                if (mItemCliclistener != null) mItemCliclistener.onClick(getDataItem(position));
            }
        });
    }

    private String getDataItem(int position) {
        // getItemCount returns the list size, so a bound position is below it and the modulo
        // leaves it unchanged, e.g. 2 of 6 stays 2.
        return litData.get(position % litData.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no row is bound and getDataItem is not called.
        if (litData == null) return 0;
        return litData.size();
    }

    public void setmItemCliclistener(OnItemClickListener mItemCliclistener) {
        this.mItemCliclistener = mItemCliclistener;
    }

    public interface OnItemClickListener {
        void onClick(String item);
    }

    /**
     * Holds the keyword TextView, found once for each inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView TvKeyWord;

        public MyViewHolder(View itemView) {
            super(itemView);
            TvKeyWord = (TextView) itemView.findViewById(R.id.tv_hotkeyword);
        }
    }
}
