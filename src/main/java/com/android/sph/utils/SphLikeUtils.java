/*
 * Sends favorite and unfavorite requests for goods and brands through the member API and reports
 * each outcome to the caller's CompoundButton.OnCheckedChangeListener. Both public methods first
 * resolve the user id with getUserId, which starts login and reports false when no id is stored.
 * They then read the access key from shared preferences and pick the add or delete call.
 * newListener wraps the caller's listener so the server result becomes a checked state.
 */
package com.android.sph.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.android.sph.bean.AddProductListData;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.IMemberApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.widget.UIProgress;

/**
 * 收藏 / 取消收藏商品和品牌（Member/favoriteAddProduct?、favoriteDeleteProduct?、favoriteAddBrand?、
 * favoriteDeleteBrand?）。结果通过 OnCheckedChangeListener 回调（buttonView 为 null）：
 * isChecked 是调用之后的收藏状态，成功时等于 isLike，失败时为 !isLike。
 * 失败时提示服务器的消息。未登录时先去登录（Activity 里等登录结果），回调未收藏。
 */
public class SphLikeUtils {

	/**
	 * Used for preference reads, login navigation and toasts; when it is an Activity, login is
	 * started for a result.
	 */
	private final Context mContext;
	private final IMemberApi mMemberApi;

	public SphLikeUtils(Context context) {
		mContext = context;
		mMemberApi = SphApiFactory.getInstance(context).getMemberApi();
	}

	public void likeGoods(boolean isLike, String goodsId, String specialId,
			CompoundButton.OnCheckedChangeListener listener) {
		// A null user id means login has already been started and the listener already told false,
		// so no request is sent.
		String userId = getUserId(listener);
		if (userId == null) {
			return;
		}
		String accessKey = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		if (isLike) {
			// Only the goods add call carries specialId; the delete call takes just the goods id.
			mMemberApi.like(userId, accessKey, goodsId, specialId, newListener(true, listener));
		} else {
			mMemberApi.unlike(userId, accessKey, goodsId, newListener(false, listener));
		}
	}

	public void likeBrand(boolean isLike, String brandId, String specialId,
			CompoundButton.OnCheckedChangeListener listener) {
		String userId = getUserId(listener);
		if (userId == null) {
			return;
		}
		String accessKey = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		if (isLike) {
			// Brand calls ignore specialId in both directions.
			mMemberApi.likeBrand(userId, accessKey, brandId, newListener(true, listener));
		} else {
			mMemberApi.unlikeBrand(userId, accessKey, brandId, newListener(false, listener));
		}
	}

	/**
	 * 未登录返回 null，并去登录
	 */
	private String getUserId(CompoundButton.OnCheckedChangeListener listener) {
		String userId = SharedPreferencesUtil.getString(mContext, "userid");
		if (!TextUtils.isEmpty(userId)) {
			return userId;
		}
		// Only an Activity can receive the login result; any other context just opens the login
		// screen.
		if (mContext instanceof Activity) {
			SphActivityManager.jumpToLoginForResult((Activity) mContext);
		} else {
			SphActivityManager.jumpToLogin(mContext);
		}
		if (listener != null) {
			listener.onCheckedChanged(null, false);
		}
		return null;
	}

	private SphUiListener<AddProductListData> newListener(final boolean isLike,
			final CompoundButton.OnCheckedChangeListener listener) {
		return new SphUiListener<AddProductListData>() {
			@Override
			public void onSphApiSuccess(AddProductListData results) {
				if (listener != null) {
					// Example: likeGoods(true, ...) that succeeds calls onCheckedChanged(null,
					// true); if it fails, the server message is toasted and the call is made with
					// false.
					listener.onCheckedChanged(null, isLike);
				}
			}

			@Override
			public void onSphFailed(SphApiException e, String msg) {
				UIProgress.showToast(mContext, msg);
				if (listener != null) {
					listener.onCheckedChanged(null, !isLike);
				}
			}
		};
	}
}
