/*
 * Shows an order's goods as rows with name, price, quantity and cover image, built on
 * SphBaseAdapter's mData list. A private copy of the full list, mDataList, lets setExtendModel
 * switch mData between only the first item and all items without losing the rest. Clicking a row
 * opens the product detail page for the goods at that position in the full list.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.OrderGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情 商品列表适配器
 */
public class OrderDetailGoodsAdapter extends SphBaseAdapter<OrderGoodsBean> implements AdapterView.OnItemClickListener {
    /**
     * The full goods list, copied at construction; mData holds the rows that are displayed.
     */
    private List<OrderGoodsBean> mDataList = new ArrayList<>();
    private boolean mExtendModel;

    public OrderDetailGoodsAdapter(Context context, List<OrderGoodsBean> mData) {
        super(context, mData);
        mDataList.addAll(mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_detial_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderGoodsBean o = (OrderGoodsBean) getItem(position);
        holder.tvName.setText(o.getGoods_name());
        // Price and count are joined as the bean returns them, e.g. a price of 12.5 shows as ¥12.5
        // and a count of 2 as x2.
        holder.tvPrice.setText("¥" + o.getGoods_price());
        holder.tvGoodsCount.setText("x" + o.getGoods_num());

        ImageLoader.getInstance().displayImage(o.getGoods_image(), holder.imgCover);
        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
        public TextView tvPrice;
        public ImageView imgCover;
        public TextView tvGoodsCount;
        public TextView tvOtherInfo;

        public ViewHolder(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            tvPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            imgCover = (ImageView) convertView.findViewById(R.id.img_goods_cover);
            tvGoodsCount = (TextView) convertView.findViewById(R.id.tv_goods_count);
            tvOtherInfo = (TextView) convertView.findViewById(R.id.tv_goods_other_info);
        }
    }

    /**
     * With true, mData keeps only the first goods item; with false, it is refilled with every item
     * of mDataList. The method returns early while getCount reports no rows.
     */
    public void setExtendModel(boolean extend) {
        if (getCount() < 1) return;
        this.mExtendModel = extend;
        // mData is cleared and refilled in place, so the base adapter keeps the same list object,
        // and notifyDataSetChanged redraws it.
        mData.clear();
        if (mExtendModel) {
            //仅添加第一条
            mData.add(mDataList.get(0));
        } else {
            mData.addAll(mDataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes the full list. In collapsed mode only position 0 is shown, and that is the same
        // entry in both lists.
        OrderGoodsBean m = mDataList.get(position);
        SphActivityManager.jumpToProductDetail(mContext,null,String.valueOf(m.getGoods_id()));
    }
}
