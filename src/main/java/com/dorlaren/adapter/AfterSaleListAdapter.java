/*
 * Lists purchased goods with one action button per row, whose meaning depends on the mode given at
 * construction. Mode 0 offers after-sale applications based on how many units are not yet
 * returned; any other mode shows the review state. The button forwards the row's bean to the
 * inherited mItemClickListener. The adapter can also be registered as the list's item-click
 * listener, so a row tap triggers the button when it is enabled. Rows inflate
 * item_after_sale_goods once and keep a ViewHolder in the view tag.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.sdk.bean.OrderGoodsBean;

import java.util.List;

public class AfterSaleListAdapter extends SphBaseAdapter<OrderGoodsBean> implements
        AdapterView.OnItemClickListener {
    /**
     * 0 selects after-sale mode; every other value selects review mode.
     */
    private final int mType;

    public AfterSaleListAdapter(Context context, int type, List<OrderGoodsBean> mData) {
        super(context, mData);
        mType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_after_sale_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderGoodsBean item = getItem(position);
        ImageLoader.getInstance().displayImage(item.getGoods_image(), holder.imgCover);
        holder.tvGoodsCount.setText("X" + item.getGoods_num());
        holder.tvName.setText(item.getGoods_name());

        String btnText;
        boolean btnEnabled;
        if (mType == 0) {
            // num counts units not yet returned. With goods_num 5 and return_num 2 it is 3, and
            // the label offers 3 more. With return_num 0 the plain apply label wins before num is
            // checked. With return_num 5 or more, num is 0 or less and the button is disabled.
            int num = item.getGoods_num() - item.getReturn_num();
            if (item.getReturn_num() == 0) {
                btnText = mContext.getString(R.string.apply_refund_title);
                btnEnabled = true;
            } else if (num > 0) {
                btnText = "还可以申请" + num + "个";
                btnEnabled = true;
            } else {
                btnText = "已申请";
                btnEnabled = false;
            }
        } else {
            // Status 0 allows a review, 1 means reviewed, and every other value counts as expired.
            // Each case sets both label and enabled state, so a recycled row never keeps the
            // previous row's state.
            switch (item.getEvaluation_status()) {
                case 0:
                    btnText = mContext.getString(R.string.jump_comment);
                    btnEnabled = true;
                    break;
                case 1:
                    btnText = mContext.getString(R.string.is_commented);
                    btnEnabled = false;
                    break;
                default:
                    btnText = mContext.getString(R.string.comment_expire);
                    btnEnabled = false;
                    break;
            }
        }
        holder.tvApply.setText(btnText);
        holder.tvApply.setEnabled(btnEnabled);
        // A new listener is set on each bind, so the captured item always matches the position a
        // recycled row now shows.
        holder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(item);
                }
            }
        });
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the row's tag being this adapter's ViewHolder. performClick runs the button's
        // own listener, so a row tap reaches mItemClickListener the same way a button tap does,
        // and disabled buttons are skipped.
        if (view != null && view.getTag() != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null && holder.tvApply.isEnabled()) {
                holder.tvApply.performClick();
            }
        }
    }

    class ViewHolder {
        public TextView tvName;// 商品名称
        public TextView tvPrice;// 商品价格
        public ImageView imgCover;// 商品封面
        public TextView tvGoodsCount;// 购买数量
        public TextView tvApply;// 申请售后


        public ViewHolder(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            tvPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            imgCover = (ImageView) convertView.findViewById(R.id.img_goods_cover);
            tvGoodsCount = (TextView) convertView.findViewById(R.id.tv_goods_count);
            tvApply = (TextView) convertView.findViewById(R.id.tv_apply);
        }
    }
}
