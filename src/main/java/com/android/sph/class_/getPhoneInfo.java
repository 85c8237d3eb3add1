/*
 * Builds the goods-page part of a share link from a special id, a goods id, the sharer's user id
 * and the device model.
 */
package com.android.sph.class_;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

/**
 * 分享链接的商品页部分：专场id_商品id.html，带上分享人和手机信息
 */
public class getPhoneInfo {

	/**
	 * 例如 "12_345.html?userid=7&phone=Pixel"；没有专场时专场id为 0
	 */
	public static String getInfo(Context context, String specialId, int goodsId, String userId) {
		String special = specialId == null || specialId.length() == 0 ? "0" : specialId;
		// Uri.encode percent-escapes both values, for example a model "Pixel 7" becomes
		// "Pixel%207"; a null userId gives an empty value.
		return special + "_" + goodsId + ".html?userid=" + Uri.encode(userId == null ? "" : userId)
				+ "&phone=" + Uri.encode(Build.MODEL);
	}
}
