/*
 * Lists an order's discount entries (PmtInfo) as rows showing a name and an amount, and writes a
 * negative amount as -¥ followed by its absolute value. The view type chooses between a settlement
 * row layout and a normal one, and defaults to settlement.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.sph.R;
import com.dorlaren.sdk.bean.PmtInfo;

/**
 * 订单详情 折扣信息列表适配器
 */
public class OrderDiscountInfoAdapter extends ArrayAdapter<PmtInfo> {
    private Context mContext;
    /**
     * Read only when a new row is inflated, so setViewType should be called before the list first
     * draws; recycled rows keep the layout they were built with.
     */
    private int mViewType = VIEW_TYPE_SETTLEMENT;

    public OrderDiscountInfoAdapter(Context context) {
        super(context, 0);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            if (mViewType == VIEW_TYPE_SETTLEMENT) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_detial_discount_info_settlement, null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_detial_discount_info_normal, null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PmtInfo pmtData = getItem(position);
        holder.tvName.setText(pmtData.getName());
        // A negative price keeps the minus sign in front of the currency sign, e.g. -5 shows as
        // -¥5, not ¥-5; zero takes the plain branch and shows as ¥0.
        if (pmtData.getPrice() < 0) {
            holder.tvValue.setText("-¥" + Math.abs(pmtData.getPrice()));
        } else {
            holder.tvValue.setText("¥" + pmtData.getPrice());
        }

        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
        public TextView tvValue;

        public ViewHolder(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvValue = (TextView) convertView.findViewById(R.id.tv_value);
        }
    }

    public class ViewHolderData {
        public String name;
        public String value;
    }

    /**
     * The values for setViewType; any value other than VIEW_TYPE_SETTLEMENT uses the normal
     * layout.
     */
    public static final int VIEW_TYPE_SETTLEMENT = 0;
    public static final int VIEW_TYPE_NORMAL = 1;

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }
}
