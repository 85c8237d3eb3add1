/*
 * A list adapter that fills each promotion row with the item's name and description. It reuses a
 * recycled row when one is given and finds the two text views through the view cache in
 * ViewHolderHelper.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sph.R;
import com.dorlaren.sdk.bean.goods.GoodsPmtDescInfo;

import java.util.List;

/**
 * 商品详情的促销说明列表：每行一个促销标签和它的说明
 */
public class GoodsPmtDescAdapter extends SphBaseAdapter<GoodsPmtDescInfo> {

    public GoodsPmtDescAdapter(Context context, List<GoodsPmtDescInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. A recycled row already holds its cached
        // child views in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_goods_pmt_desc, parent, false);
        }
        GoodsPmtDescInfo item = getItem(position);
        TextView nameView = ViewHolderHelper.get(convertView, R.id.tv_pmt_name);
        TextView descView = ViewHolderHelper.get(convertView, R.id.tv_pmt_desc);
        nameView.setText(item.getName());
        descView.setText(item.getDesc());
        return convertView;
    }
}
