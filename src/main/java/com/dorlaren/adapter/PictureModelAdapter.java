/*
 * Binds each GoodsInfoBean to a picture-mode list cell. getView inflates a new row or reuses an
 * old one, and keeps the row's child views in a ViewHolder stored as the row's tag. It then fills
 * in the cover image, the name, the current price and a struck-through market price. A click on
 * the whole row hands the bound item to the inherited item-click listener, if one is set.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.sdk.bean.goods.GoodsInfoBean;

import java.util.List;

/**
 * 图片模式适配器
 * 
 */
public class PictureModelAdapter extends SphBaseAdapter<GoodsInfoBean> {

	public PictureModelAdapter(Context context,List<GoodsInfoBean> mData) {
        super(context,mData);
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a fresh row: it is inflated and its holder is attached with
		// setTag. Otherwise the holder saved at inflation is read back, so findViewById runs once
		// per row view rather than on every bind.
		if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_list_picture_browse, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
		}else {
		    holder = (ViewHolder) convertView.getTag();
		}

		final GoodsInfoBean item = (GoodsInfoBean)getItem(position);
		ImageLoader.getInstance().displayImage(item.getGoods_image(),holder.mGoodsCover);
		holder.mGoodsName.setText(item.getGoods_name());
		// Prices are shown as the yuan sign followed by the raw value, with no rounding or
		// formatting; for example, a price of 59.9 renders as "¥59.9".
		holder.mCurrPirce.setText("¥" + item.getPrice());
		holder.mPrice.setText("¥" + item.getMarket_price());
		//增加中划线
		holder.mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

	    // The listener is replaced on every bind, so a recycled row reports the item now at its
	    // position (captured in the final local) rather than the item it first showed.
	    convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener!=null) {
                    mItemClickListener.onItemClick(item);
                }
            }
        });
		return convertView;
	}
	
	/**
	 * Holds child views that are looked up by id once, in the constructor, so later binds only
	 * read fields.
	 */
	class ViewHolder{
	    public ImageView mGoodsCover;
	    public TextView mGoodsName;
	    public TextView mCurrPirce;
	    public TextView mPrice;
	    public TextView mDiscount;
	    public ViewHolder(View convertView){
	        mGoodsCover= (ImageView) convertView.findViewById(R.id.iv_item_goodslists_picturebrowse_gv);
	        mCurrPirce = (TextView) convertView.findViewById(R.id.tv_currprice_item_goodslists_picturebrowse_gv);
	        mPrice = (TextView) convertView.findViewById(R.id.tv_price_item_goodslists_picturebrowse_gv);
            mGoodsName = (TextView) convertView.findViewById(R.id.tv_name_item_goodslists_picturebrowse_gv);
	    }
	}
}
