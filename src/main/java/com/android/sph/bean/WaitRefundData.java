/*
 * Gathers one goods item with the details of its after-sale request so a single object can pass
 * between Android components. Each field has a plain getter and setter. The Parcel constructor and
 * writeToParcel mirror each other field by field, and CREATOR joins them so the system can rebuild
 * the object on the other side. The goods item goes through Java serialization; all other fields
 * travel as strings, nulls included.
 */
package com.android.sph.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一件待提交售后的商品：订单商品、下单时间、退货方式、原因、说明、图片和视频，在组件间以 Parcelable 传递
 */
public class WaitRefundData implements Parcelable {

	private OrderGetlistDataListGoods mGoods;
	private String mOrderTime;
	private String mReturnGoodsType;
	private String mReasonId;
	private String mReasonDesc;
	private String mPicInfo;
	private String mVideoPath;
	private String mVideoId;

	public OrderGetlistDataListGoods getGoods() {
		return mGoods;
	}

	public void setGoods(OrderGetlistDataListGoods goods) {
		mGoods = goods;
	}

	public String getOrderTime() {
		return mOrderTime;
	}

	public void setOrderTime(String orderTime) {
		mOrderTime = orderTime;
	}

	public String getReturnGoodsType() {
		return mReturnGoodsType;
	}

	public void setReturnGoodsType(String returnGoodsType) {
		mReturnGoodsType = returnGoodsType;
	}

	public String getReasonId() {
		return mReasonId;
	}

	public void setReasonId(String reasonId) {
		mReasonId = reasonId;
	}

	public String getReasonDesc() {
		return mReasonDesc;
	}

	public void setReasonDesc(String reasonDesc) {
		mReasonDesc = reasonDesc;
	}

	public String getPicInfo() {
		return mPicInfo;
	}

	public void setPicInfo(String picInfo) {
		mPicInfo = picInfo;
	}

	public String getVideoPath() {
		return mVideoPath;
	}

	public void setVideoPath(String videoPath) {
		mVideoPath = videoPath;
	}

	public String getVideoId() {
		return mVideoId;
	}

	public void setVideoId(String videoId) {
		mVideoId = videoId;
	}

	public WaitRefundData() {
	}

	/**
	 * Rebuilds an instance from a Parcel written by writeToParcel, reading the goods first and
	 * then the seven strings in the order they were written; any change to either side must also
	 * be made to the other.
	 */
	protected WaitRefundData(Parcel in) {
		// The goods type is Serializable rather than Parcelable, so it comes back through
		// readSerializable and needs a cast.
		mGoods = (OrderGetlistDataListGoods) in.readSerializable();
		mOrderTime = in.readString();
		mReturnGoodsType = in.readString();
		mReasonId = in.readString();
		mReasonDesc = in.readString();
		mPicInfo = in.readString();
		mVideoPath = in.readString();
		mVideoId = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 与上面的构造方法按同样的顺序读写
		dest.writeSerializable(mGoods);
		dest.writeString(mOrderTime);
		dest.writeString(mReturnGoodsType);
		dest.writeString(mReasonId);
		dest.writeString(mReasonDesc);
		dest.writeString(mPicInfo);
		dest.writeString(mVideoPath);
		dest.writeString(mVideoId);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	/**
	 * Android looks up this static field by name to recreate instances, so it must stay public
	 * static and be named CREATOR.
	 */
	public static final Creator<WaitRefundData> CREATOR = new Creator<WaitRefundData>() {
		@Override
		public WaitRefundData createFromParcel(Parcel source) {
			return new WaitRefundData(source);
		}

		@Override
		public WaitRefundData[] newArray(int size) {
			return new WaitRefundData[size];
		}
	};
}
