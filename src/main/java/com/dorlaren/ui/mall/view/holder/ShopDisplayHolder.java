/*
 * Caches the views of one shop display item: a title, a current price, a market price, a thumbnail
 * and a container view. Each is found by id once, at construction, so an adapter can rebind
 * recycled rows without searching the view tree again.
 */
package com.dorlaren.ui.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaren.ui.R;

public class ShopDisplayHolder extends RecyclerView.ViewHolder {
	public TextView titleView;
	public TextView priceView;
	public TextView marketPriceView;
	public ImageView thumbView;
	public View imageContainer;

	public ShopDisplayHolder(View itemView) {
		super(itemView);
		titleView = (TextView) itemView.findViewById(R.id.tv_mall_shop_display_title);
		priceView = (TextView) itemView.findViewById(R.id.tv_mall_shop_display_price);
		marketPriceView = (TextView) itemView.findViewById(R.id.tv_mall_shop_display_market_price);
		thumbView = (ImageView) itemView.findViewById(R.id.img_mall_shop_display_thumb);
		// Kept as a plain View rather than a cast type, so it does not depend on which layout
		// class the container is.
		imageContainer = itemView.findViewById(R.id.ll_mall_shop_display_item);
	}
}
