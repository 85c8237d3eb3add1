/*
 * Binds one OrderInfo onto a goods row's title, price, quantity and image views. The views are
 * found once in the constructor, and fillData then only sets their content.
 */
package com.dorlaren.ui.order.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.ui.R;
import com.dorlaren.ui.order.model.OrderInfo;

public class OrderGoodsItemViewHolder extends RecyclerView.ViewHolder {
	public TextView titleView;
	public TextView priceView;
	public TextView numberView;
	public ImageView goodsImageView;

	public OrderGoodsItemViewHolder(View itemView) {
		super(itemView);
		titleView = (TextView) itemView.findViewById(R.id.tv_order_item_goods_title);
		priceView = (TextView) itemView.findViewById(R.id.tv_order_item_goods_price);
		numberView = (TextView) itemView.findViewById(R.id.tv_order_item_goods_number);
		goodsImageView = (ImageView) itemView.findViewById(R.id.img_order_item_goods);
	}

	public void fillData(OrderInfo data) {
		titleView.setText(data.title);
		// The price string is shown unchanged after a yuan sign, so "12.50" becomes "￥12.50"; it
		// is not parsed or rounded.
		priceView.setText("￥" + data.price);
		// A quantity of 3 shows as "x 3".
		numberView.setText("x " + data.number);
		// The image is loaded through the shared Universal Image Loader instance, which sets
		// goodsImageView when the load completes.
		ImageLoader.getInstance().displayImage(data.imageUrl, goodsImageView);
	}
}
