/*
 * Renders a mixed after-sale list in which each AfterSaleItem's type picks both the layout and the
 * bindings. Negative types use the order-header layout and show time and status; goods types use
 * the goods layout with cover image, count and an action button. getView inflates a row or reuses
 * one, checks a reused view through setConvertView, then binds by type. The button forwards the
 * item to the inherited mItemClickListener. For ordinary goods, the button's label and enabled
 * state come from comparing the returned count with the purchased count.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.sdk.bean.OrderGoodsBean;

import java.util.List;

public class AfterSaleAdapter extends SphBaseAdapter<AfterSaleAdapter.AfterSaleItem> {
    /**
     * Header kinds are negative and goods kinds positive, so a single comparison against
     * DATA_TYPE_ORDER tells the two layouts apart.
     */
    public static int DATA_TYPE_ORDER = -100;
    public static int DATA_TYPE_AFTER_SALE_HEAD = -200;
    public static int DATA_TYPE_GOODS = 100;
    public static int DATA_TYPE_GOODS_APPLIED = 200;

    public AfterSaleAdapter(Context context, List<AfterSaleItem>mData) {
        super(context, mData);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AfterSaleItem item = getItem(position);
        ViewHolder holder = null;
        if (convertView==null){
            // Both negative types land here, since -100 and -200 are each <= -100, so after-sale
            // heads share the order layout; 100 and 200 take the goods layout.
            if (item.type <= DATA_TYPE_ORDER)
            {
                convertView = mInflater.inflate(R.layout.item_after_sale_goods_order, null);
            }
            else
            {
                convertView = mInflater.inflate(R.layout.item_after_sale_goods, null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            // A recycled view may have been built for the other row kind, so setConvertView
            // decides whether to replace it before the holder is read back from the view's tag.
            convertView = setConvertView(item, convertView, holder);
            holder = (ViewHolder) convertView.getTag();
        }

        if (item.type == DATA_TYPE_GOODS) {
            ImageLoader.getInstance().displayImage(item.imgUrl, holder.imgCover);
            holder.tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {

                        mItemClickListener.onItemClick(item);
                    }
                }
            });

            // For DATA_TYPE_GOODS rows the item's tag must hold an OrderGoodsBean; any other
            // object makes this cast throw ClassCastException.
            OrderGoodsBean goods = (OrderGoodsBean) item.tag;
            int returnGoodsNum = goods.getReturn_num();
            // Worked example with goods_num 3: return_num 0 gives the apply label, enabled; 1
            // offers 2 more units, enabled; 3 shows already applied, disabled; a return_num above
            // 3 reaches the last branch, disabled.
            if (returnGoodsNum <=0 )
            {
                holder.tvApply.setText(mContext.getString(R.string.apply_refund_title));
                holder.tvApply.setEnabled(true);
            }
            else if(returnGoodsNum < goods.getGoods_num() && returnGoodsNum > 0 )
            {
                int returnNum = goods.getGoods_num() - returnGoodsNum;
                holder.tvApply.setText("还可申请" + returnNum + "个");
                holder.tvApply.setEnabled(true);
            }
            else if(returnGoodsNum == goods.getGoods_num())
            {
                holder.tvApply.setText("已申请");
                holder.tvApply.setEnabled(false);
            }
            else
            {
                holder.tvApply.setText("商品不允许售后");
                holder.tvApply.setEnabled(false);
            }
            holder.tvGoodsCount.setText("x" + item.count);
        } else if (item.type == DATA_TYPE_GOODS_APPLIED) {
            ImageLoader.getInstance().displayImage(item.imgUrl, holder.imgCover);
            holder.tvApply.setText("查询进度");
            holder.tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(item);

                    }
                }
            });
            holder.tvGoodsCount.setText("x" + item.count);


        } else {
            // Header rows put the time text into the count view and the status text into the
            // status view, with no image or click listener bound.
            holder.tvGoodsCount.setText(item.time);
            holder.tvStatus.setText(item.status);
        }
        holder.tvName.setText(item.name);


        return convertView;
    }

    /**
     * Always inflates a candidate view for the item's kind and compares its root class with the
     * recycled view's. Only when they differ is the recycled view replaced and given a new tagged
     * holder. The holder parameter is only a local copy, so getView reads the holder back from the
     * returned view's tag.
     */
    private View setConvertView(AfterSaleItem item, View convertView, ViewHolder holder) {
        View view ;
        if (item.type <= DATA_TYPE_ORDER)
        {
            view = mInflater.inflate(R.layout.item_after_sale_goods_order, null);
        }
        else
        {
            view = mInflater.inflate(R.layout.item_after_sale_goods, null);
        }
        if (!convertView.getClass().equals(view.getClass()))
        {
            convertView = view;
            holder = new ViewHolder(view);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Caches the row's child views, found once per inflated view; an id missing from the chosen
     * layout leaves its field null.
     */
    class ViewHolder {
        public TextView tvName;// 商品名称
        public ImageView imgCover;// 商品封面
        public TextView tvGoodsCount;// 购买数量
        public TextView tvStatus;// 商品订单状态
        public TextView tvApply;// 商品售后申请状态


        public ViewHolder(View convertView) {
            this.tvName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            this.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            this.imgCover = (ImageView) convertView.findViewById(R.id.img_goods_cover);
            this.tvGoodsCount = (TextView) convertView.findViewById(R.id.tv_goods_count);
            this.tvApply = (TextView) convertView.findViewById(R.id.tv_apply);
        }
    }


    // ////////////////////////////////////////////////////////////////////////////
    // /////////////////////////// Data Model ////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////
    public static class AfterSaleItem {
        public String name;
        public String status;
        public String time;
        public String imgUrl;
        public int type;// 取值为 DATA_TYPE_* 之一
        /**
         * Shown after an x prefix on both goods row types.
         */
        public int count;
        public int id;
        /**
         * Carries the source bean; getView casts it to OrderGoodsBean only for DATA_TYPE_GOODS
         * rows.
         */
        public Object tag;

    }


}
