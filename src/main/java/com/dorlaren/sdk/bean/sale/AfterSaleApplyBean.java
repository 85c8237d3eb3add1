/*
 * Carries a single refund_id and implements Parcelable so it can be put in an Intent or Bundle;
 * writeToParcel writes the one int, and CREATOR reads that int back into a fresh instance in the
 * same position.
 */
package com.dorlaren.sdk.bean.sale;

import android.os.Parcel;
import android.os.Parcelable;

public class AfterSaleApplyBean implements Parcelable {


	private int refund_id;

	public int getRefund_id() {
		return refund_id;
	}

	public void setRefund_id(int refund_id) {
		this.refund_id = refund_id;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(refund_id);
	}

	public static final Creator<AfterSaleApplyBean> CREATOR = new Creator<AfterSaleApplyBean>() {
		@Override
		public AfterSaleApplyBean createFromParcel(Parcel source) {
			AfterSaleApplyBean b = new AfterSaleApplyBean();
			b.refund_id = source.readInt();
			return b;
		}
		@Override
		public AfterSaleApplyBean[] newArray(int size) {
			return new AfterSaleApplyBean[size];
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
}
