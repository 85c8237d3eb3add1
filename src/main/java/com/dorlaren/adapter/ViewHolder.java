/*
 * Caches the child views of one goods list row, looked up once from the inflated row so an adapter
 * can reuse them without repeating findViewById. Each lookup is cast to its widget type, and an id
 * absent from the layout leaves that field null.
 */
package com.dorlaren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.dorlaren.video.VideoPlayerContainer;

class ViewHolder {
	
    public TextView mCurrPirce;
    public TextView mPrice;
    public TextView mGoodsName;
    public TextView mDiscount;
    public ImageView mAddShop;
    public TextView mTextAddShop;
    public VideoPlayerContainer mVideoPlayerContainer;

    /**
     * Instantiates a new view holder.
     *
     * @param convertView the convert view
     */
    public ViewHolder(View convertView) {
    	// Each lookup is independent of the others, so their order carries no meaning.
    	mVideoPlayerContainer = (VideoPlayerContainer)convertView.findViewById(R.id.vpc_goods_video);
    	mCurrPirce = (TextView) convertView
                .findViewById(R.id.tv_goods_curr_price);
    	mPrice = (TextView)convertView.findViewById(R.id.tv_goods_market_price);
    	mGoodsName = (TextView)convertView.findViewById(R.id.tv_goods_name);
    	mDiscount = (TextView)convertView.findViewById(R.id.tv_discount);
    	mAddShop = (ImageView)convertView.findViewById(R.id.img_add_shop);
    	mTextAddShop = (TextView)convertView.findViewById(R.id.tv_goods_list_video_shop_cart);
    }
}
