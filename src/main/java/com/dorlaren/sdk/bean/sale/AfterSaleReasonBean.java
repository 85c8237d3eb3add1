/*
 * Pairs a reason id with its reason text and implements Parcelable, so the pair can be passed
 * inside an Intent or Bundle.
 */
package com.dorlaren.sdk.bean.sale;

import android.os.Parcel;
import android.os.Parcelable;

public class AfterSaleReasonBean implements Parcelable {

	private String reason_info;

	private int reason_id;

	public String getReason_info() {
		return reason_info;
	}

	public void setReason_info(String reason_info) {
		this.reason_info = reason_info;
	}

	public int getReason_id() {
		return reason_id;
	}

	public void setReason_id(int reason_id) {
		this.reason_id = reason_id;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the string first and the int second. createFromParcel reads them in that same
		// order, and changing the order on either side alone would misread the parcel.
		dest.writeString(reason_info);
		dest.writeInt(reason_id);
	}

	public static final Creator<AfterSaleReasonBean> CREATOR = new Creator<AfterSaleReasonBean>() {
		@Override
		public AfterSaleReasonBean createFromParcel(Parcel source) {
			AfterSaleReasonBean b = new AfterSaleReasonBean();
			b.reason_info = source.readString();
			b.reason_id = source.readInt();
			return b;
		}
		@Override
		public AfterSaleReasonBean[] newArray(int size) {
			return new AfterSaleReasonBean[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
}
