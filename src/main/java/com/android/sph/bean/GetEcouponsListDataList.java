/*
 * Gives the coupon-list item its own type while reusing all fields and parceling from
 * ECouponsBean; CREATOR lets Android rebuild it from a Parcel as this subclass.
 */
package com.android.sph.bean;

import android.os.Parcel;

import com.dorlaren.sdk.bean.ECouponsBean;

/**
 * 优惠券列表（Member/getEcouponsList）的一张券，与 ECouponsBean 是同一份数据
 */
public class GetEcouponsListDataList extends ECouponsBean {

	public GetEcouponsListDataList() {
	}

	protected GetEcouponsListDataList(Parcel in) {
		super(in);
	}

	/**
	 * Both methods go through the protected Parcel constructor, so the parent reads the fields in
	 * its own order.
	 */
	public static final Creator<GetEcouponsListDataList> CREATOR = new Creator<GetEcouponsListDataList>() {
		@Override
		public GetEcouponsListDataList createFromParcel(Parcel source) {
			return new GetEcouponsListDataList(source);
		}

		@Override
		public GetEcouponsListDataList[] newArray(int size) {
			return new GetEcouponsListDataList[size];
		}
	};
}
