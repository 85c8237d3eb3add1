/*
 * Adds goods to the cart and counts the local cart. addToShopCart reads userid and AccessKeys
 * through SharedPreferencesUtil. With an empty user id it skips the server and writes locally at
 * once; otherwise the local write waits for the API's success callback. Both paths call saveLocal,
 * which merges rows by goods id, and then notify the listener if one is set. The database file
 * name is the user id followed by shopStatus.db, so each user and the logged-out state keep
 * separate carts.
 */
package com.android.sph.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.sph.bean.AddShopData;
import com.android.sph.localsave.ShopStatus;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * 加入购物车：登录后先提交 Cart/add，成功后记入本地购物车表（userid + "shopStatus.db"）；
 * 未登录只记入本地表（"shopStatus.db"）。
 */
public class ShopCartUtils {

	public interface ShopCartListener {
		/**
		 * 未登录时 data 为 null
		 */
		void onAddShopCartASuccess(String userId, String accessKey, String specialId, String goodsId,
				String quantity, AddShopData data);

		void onAddShopCartError(String error);
	}

	private final Context mContext;
	/**
	 * Optional. Every callback is guarded by a null check, so adds without a listener still save.
	 */
	private ShopCartListener mListener;

	public ShopCartUtils(Context context) {
		mContext = context;
	}

	public void setShopCartListener(ShopCartListener listener) {
		mListener = listener;
	}

	public void addToShopCart(final String name, final String goodsId, final String price, final String marketPrice,
			final String url, final String specialId, final String quantity) {
		final String userId = SharedPreferencesUtil.getString(mContext, "userid");
		final String accessKey = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		if (TextUtils.isEmpty(userId)) {
			// userId is empty here, so getDb opens the plain shopStatus.db file.
			saveLocal(userId, name, goodsId, price, marketPrice, url, specialId, quantity);
			if (mListener != null) {
				mListener.onAddShopCartASuccess(userId, accessKey, specialId, goodsId, quantity, null);
			}
			return;
		}
		// On failure nothing is written locally, so the logged-in local cart only reflects adds
		// the server accepted.
		SphApiFactory.getInstance(mContext).getShopCartApi().addToShopCart(userId, accessKey, specialId, goodsId,
				quantity, new SphUiListener<AddShopData>() {
					@Override
					public void onSphApiSuccess(AddShopData data) {
						saveLocal(userId, name, goodsId, price, marketPrice, url, specialId, quantity);
						if (mListener != null) {
							mListener.onAddShopCartASuccess(userId, accessKey, specialId, goodsId, quantity, data);
						}
					}

					@Override
					public void onSphFailed(SphApiException e, String msg) {
						if (mListener != null) {
							mListener.onAddShopCartError(msg);
						}
					}
				});
	}

	/**
	 * 本地购物车里的商品条数
	 */
	public int getShopCartSize() {
		try {
			// Counts rows, not quantities: two units of one goods count as 1.
			return (int) getDb(SharedPreferencesUtil.getString(mContext, "userid")).count(ShopStatus.class);
		} catch (DbException e) {
			Log.e("ShopCartUtils", "读取购物车失败", e);
			return 0;
		}
	}

	private DbUtils getDb(String userId) {
		return DbUtils.create(mContext, userId + "shopStatus.db");
	}

	/**
	 * 同一商品已在表里时累加数量，否则新加一条
	 */
	private void saveLocal(String userId, String name, String goodsId, String price, String marketPrice,
			String url, String specialId, String quantity) {
		// An empty quantity means one unit. Otherwise it must parse as an int after trimming; for
		// example, " 3 " becomes 3.
		int count = TextUtils.isEmpty(quantity) ? 1 : Integer.parseInt(quantity.trim());
		DbUtils db = getDb(userId);
		try {
			ShopStatus ss = db.findById(ShopStatus.class, goodsId);
			if (ss == null) {
				ss = new ShopStatus();
				ss.setId(goodsId);
				ss.setGoods_id(goodsId);
				ss.setGoods_name(name);
				ss.setGoods_price(price);
				ss.setGoods_market_price(marketPrice);
				ss.setUrl(url);
				ss.setSpecial_id(specialId);
				ss.setGoods_count(count);
				db.save(ss);
			} else {
				// Only goods_count is updated, so the name and prices from the first add remain.
				// For example, adding 2 then 3 stores 5.
				ss.setGoods_count(ss.getGoods_count() + count);
				db.update(ss, "goods_count");
			}
		} catch (DbException e) {
			Log.e("ShopCartUtils", "保存购物车失败", e);
		}
	}
}
