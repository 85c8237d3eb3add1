/*
 * Drives a shopping-cart list in which each row shows an item with a select checkbox, plus and
 * minus buttons, a delete icon, and links to the product detail. The adapter keeps its own
 * selection list, mSelectGoods. It seeds this from each bean's selected flag, keeps the two in
 * step, and writes selection changes to the local cart store. Quantity and delete taps are only
 * forwarded to OnCartChangeListener. The host performs the change, then calls
 * updateGoodsNumSuccess or delCartGoods, which refresh the rows and recompute the total through
 * calculatePrice.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.db.model.ShopCartDbModel;
import com.dorlaren.sdk.bean.ShopCartGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends SphBaseAdapter<ShopCartGoodsBean> {
	/**
	 * Selected items, kept in the order they were picked. contains and remove use the bean's
	 * equals, so equality decides membership.
	 */
	private ArrayList<ShopCartGoodsBean> mSelectGoods = new ArrayList<ShopCartGoodsBean>();
	private OnCartChangeListener mCartChangeListener;

	/**
	 * Local cart store, taken once from SphDbFactoryManager in the constructor.
	 */
	private IDbShopCart mDbUtils;
	public ShopCartAdapter(Context context, List<ShopCartGoodsBean> mData) {
		super(context, mData);
		// A null list leaves the selection empty.
		if (mData!=null) {
			for (ShopCartGoodsBean item:mData) {
				if (item.isSelected()) {
					mSelectGoods.add(item);
				}
			}
		}
		mDbUtils = SphDbFactoryManager.getFactory(mContext).getShopCart();
	}


	@Override
	public void setDataList(List<ShopCartGoodsBean> dataList) {
		super.setDataList(dataList);
		// After the base class takes the new list, the selection is cleared and rebuilt from the
		// flags in mData. This drops entries left over from the previous list.
		if (mData!=null) {
			mSelectGoods.clear();
			for (ShopCartGoodsBean item:mData) {
				if (item.isSelected()) {
					mSelectGoods.add(item);
				}
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder = null;
	    if (convertView == null) {
	        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_cart, null);
	        holder = new ViewHolder(convertView);
	        convertView.setTag(holder);
	    }else {
	        holder = (ViewHolder) convertView.getTag();
	    }
		// Listeners are reattached on every bind, so a recycled row acts on its current item.
		final ShopCartGoodsBean item = mData.get(position);

		//点击图片跳转
		holder.imgGoodsConver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SphActivityManager.jumpToProductDetail(mContext, item.getSpecial_id(), item.getGoods_id());
            }
        });

        holder.tvGoodsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SphActivityManager.jumpToProductDetail(mContext, item.getSpecial_id(), item.getGoods_id());
            }
        });
		// The checkbox is driven by selection-list membership; the bean flag is then aligned with
		// that list below.
		holder.chbTake.setChecked(mSelectGoods.contains(item));
		// A click listener is used instead of a checked-change listener, so the setChecked call
		// above does not fire it. CompoundButton has already toggled the box before onClick runs.
		// The handler updates the selection list first, then the bean flag, then recomputes the
		// total, and finally writes the flag to the store by goods id.
		holder.chbTake.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v;
				if (!checkBox.isChecked()) {
					mSelectGoods.remove(item);
				}else {
					if (!mSelectGoods.contains(item)) {
						mSelectGoods.add(item);
					}
				}
				item.setSelected(checkBox.isChecked());
				checkBox.setChecked(checkBox.isChecked());
				calculatePrice();
				item.setSelected(mSelectGoods.contains(item));
				updateSelect(item);
			}
		});
		item.setSelected(mSelectGoods.contains(item));
		holder.imgDelGoods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCartChangeListener!=null) {
					mCartChangeListener.onDeleteGoods(item);
				}
			}
		});
		holder.tvAddGoods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// goods_num is a string, and parseInt throws NumberFormatException on an empty or
				// non-numeric value. The new count (for example, 3 becomes 4) is only proposed to
				// the listener; the bean is not changed here.
				int count = Integer.parseInt(item.getGoods_num());
				count++;
				updateCartGoodsNum(item, count);
			}
		});
		holder.tvSubGoods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = Integer.parseInt(item.getGoods_num());
				// The count never goes below 1: at 1 the tap does nothing, and the item can only
				// be removed through the delete icon.
				if (count>1) {
					count--;
                    calculatePrice();
					updateCartGoodsNum(item, count);
				}
			}
		});

		ImageLoader.getInstance().displayImage(item.getGoods_image(), holder.imgGoodsConver);
		holder.tvGoodsPrice.setText(item.getGoods_price());
		holder.tvGoodsCount.setText(item.getGoods_num());
		holder.tvGoodsMarketPrice.setText(item.getGoods_market_price());
		// The market price is filled in and struck through, but its view is hidden.
		holder.tvGoodsMarketPrice.setVisibility(View.GONE);
		holder.tvGoodsMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tvGoodsName.setText(item.getGoods_name());
		return convertView;
	}
	
	/**
	 * Finds the stored row by goods id and writes only its selected flag. An item with no stored
	 * row is skipped.
	 */
	private void updateSelect(ShopCartGoodsBean item) {
		ShopCartDbModel model = mDbUtils.get(item.getGoods_id());
		if (model!=null) {
			model.setSelected(item.isSelected());
			mDbUtils.update(model);
		}
	}


	/**
	 * Passes the requested count on without touching the bean. The total follows the new number
	 * only once the bean's goods_num holds it.
	 */
	private void updateCartGoodsNum(final ShopCartGoodsBean item, int number) {
		if (mCartChangeListener!=null) {
			mCartChangeListener.onUpdateGoodsNum(item, number);
		}
	}

	/**
	 * 计算当前选择的商品的金额
	 */
	public void calculatePrice() {
		// Sums quantity times unit price over the selected items; an item with an empty price adds
		// to neither the sum nor the piece count. For example, 2 of "10.5" plus 1 of "3" gives
		// 24.0 over 3 pieces, shown as "3件商品  共计：¥24.00" with the amount in red.
		float fTotalPrice = 0;
		int totalCount = 0;
		for(ShopCartGoodsBean item:mSelectGoods) {
			int num = Integer.parseInt(item.getGoods_num());
			if (!TextUtils.isEmpty(item.getGoods_price())) {
				float price = Float.parseFloat(item.getGoods_price());
				fTotalPrice+=num*price;
				totalCount += num;
			}
		}
		String data = "%d件商品  共计：<font color = 'red'>¥%.2f</font>";
		data = String.format(data, totalCount, fTotalPrice);
		if (mCartChangeListener!=null) {
			// The first argument is the number of distinct selected items (2 in the example),
			// while the text carries the piece count (3).
			mCartChangeListener.onTotalPriceChange(getSelectGoods().size(), Html.fromHtml(data));
		}
	}
	
	public void setCartChangeListener(OnCartChangeListener cartChangeListener) {
		this.mCartChangeListener = cartChangeListener;
	}

	/**
	 * 设置商品是否被选中
	 */
	public void setGoodsTake(boolean isChecked) {
		// Selecting all copies every item of mData into the selection; deselecting clears it. Each
		// bean's flag and stored row are then updated one by one before the total and the rows are
		// refreshed.
		if (isChecked) {
			mSelectGoods.clear();
			mSelectGoods.addAll(mData);
		}else {
			mSelectGoods.clear();
		}
		for (ShopCartGoodsBean item:mData) {
			item.setSelected(isChecked);
			updateSelect(item);
		}
		calculatePrice();
		notifyDataSetChanged();
	}
	
	/**
	 * 删除成功
	 * @param data
	 */
	public void delCartGoods(ShopCartGoodsBean data) {
		// Removes the item from both the data list and the selection, so the recomputed total no
		// longer counts it.
		mData.remove(data);
		mSelectGoods.remove(data);
        calculatePrice();
        notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so changes made by the caller alter the adapter's selection.
	 */
	public ArrayList<ShopCartGoodsBean> getSelectGoods() {
		return mSelectGoods;
	}

	/**
	 * 更新购物车商品数量
	 * @param item
	 */
	public void updateGoodsNumSuccess(ShopCartGoodsBean item) {
		notifyDataSetChanged();
		calculatePrice();
	}
	
	/**
	 * Callbacks to the host: the recomputed total, plus delete and quantity requests that the
	 * adapter passes on without carrying out.
	 */
	public interface OnCartChangeListener {
		void onTotalPriceChange(int selectedNum, Spanned sp);
		void onDeleteGoods(ShopCartGoodsBean item);
		void onUpdateGoodsNum(ShopCartGoodsBean item ,int number);
	}

	public class ViewHolder{
		public CheckBox chbTake;
		public ImageView imgGoodsConver;
		public ImageView imgDelGoods;
		public TextView tvGoodsName,tvSubGoods,tvAddGoods,tvGoodsCount,tvGoodsPrice,tvGoodsMarketPrice;

		public ViewHolder(View convertView){
			chbTake	= (CheckBox)convertView.findViewById(R.id.chb_take);
			imgGoodsConver = (ImageView)convertView.findViewById(R.id.img_goods_cover);
			imgDelGoods = (ImageView)convertView.findViewById(R.id.img_shop_del);
			tvGoodsName = (TextView)convertView.findViewById(R.id.tv_goods_name);
			tvSubGoods = (TextView)convertView.findViewById(R.id.tv_sub_goods);
			tvAddGoods = (TextView)convertView.findViewById(R.id.tv_add_goods);
			tvGoodsCount = (TextView)convertView.findViewById(R.id.tv_goods_count);
			tvGoodsPrice = (TextView)convertView.findViewById(R.id.tv_price);
			tvGoodsMarketPrice = (TextView)convertView.findViewById(R.id.tv_market_price);
		}
	}
}
