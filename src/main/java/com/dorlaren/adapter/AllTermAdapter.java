/*
 * Shows every goods term group as a titled grid. Each row sets the group's name and builds a fresh
 * HotTermAdapter in TYPE_ALL mode, filled with that group's sub-terms. That child adapter is both
 * the grid's adapter and its item-click handler. The outer adapter starts empty, so groups arrive
 * through ArrayAdapter's add methods.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.sph.R;
import com.dorlaren.sdk.bean.root.GoodsTermBeanData;

public class AllTermAdapter extends ArrayAdapter<GoodsTermBeanData> {
    public AllTermAdapter(Context context) {
        // Resource id 0 is safe here because getView inflates its own layout and never falls back
        // to ArrayAdapter's default text view binding.
        super(context, 0, 0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GoodsTermBeanData data = getItem(position);

        ViewHolder holder;
        if (view == null) {
            // 填充view
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_all_term, null);

            holder = new ViewHolder(view);
            // 设置holder
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.titleView.setText(data.getName());
        // A new child adapter is built on every bind, so a recycled grid never shows the previous
        // group's terms.
        HotTermAdapter adapter = new HotTermAdapter(getContext(), HotTermAdapter.TYPE_ALL);
        adapter.addAll(data.getData());
        holder.termView.setOnItemClickListener(adapter);
        holder.termView.setAdapter(adapter);
        return view;
    }

    class ViewHolder {
        TextView titleView;
        GridView termView;

        public ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_goods_all_term_title);
            termView = (GridView) view.findViewById(R.id.gv_goods_all_term);
        }
    }
}
