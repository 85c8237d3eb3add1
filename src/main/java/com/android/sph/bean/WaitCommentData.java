/*
 * Parcelable holder of one OrderGoodsBean plus five strings: a rating, a picture path, a video
 * path, comment text and a video id. A Parcel is read back by position, so writeToParcel and the
 * Parcel constructor must handle the fields in the same order, goods first. CREATOR rebuilds
 * instances through that constructor, and the public no-arg constructor leaves every field null.
 */
package com.android.sph.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorlaren.sdk.bean.OrderGoodsBean;

public class WaitCommentData implements Parcelable {

	private OrderGoodsBean mGoods;
	
	private String mRating;

    public OrderGoodsBean getGoods() {
        return mGoods;
    }

    public void setGoods(OrderGoodsBean goods) {
        mGoods = goods;
    }

    public String getRating() {
		return mRating;
	}

	public void setRating(String rating) {
		mRating = rating;
	}

	private String mPicPath;
	
	private String mVideoPath;
	
	private String mComment;
	
	private String mVideoId;
	
	public String getVideoPath() {
		return mVideoPath;
	}

	public void setVideoPath(String videoPath) {
		this.mVideoPath = videoPath;
	}

	public String getComment() {
		return mComment;
	}

	public void setComment(String comment) {
		this.mComment = comment;
	}
	
	public String getPicPath(){
		return mPicPath;
	}

	public void setPicPath(String picPath){
		this.mPicPath = picPath;
	}

	public void setVideoId(String videoId){
		this.mVideoId = videoId;
	}

	public String getVideoId(){
		return mVideoId;
	}

	/**
	 * Required by the Parcelable contract; newArray returns an array of the given size filled with
	 * nulls.
	 */
	public static final Creator<WaitCommentData> CREATOR = new Creator<WaitCommentData>() {

		@Override
		public WaitCommentData createFromParcel(Parcel source) {
			return new WaitCommentData(source);
		}

		@Override
		public WaitCommentData[] newArray(int size) {
			return new WaitCommentData[size];
		}
	};
	
	@Override
	public int describeContents() {
		// 0 declares that the flattened content holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the order goods, rating, pic path, video path, comment, video id; the
		// constructor must read the same sequence, or values land in the wrong fields.
		dest.writeParcelable(mGoods, flags);
		dest.writeString(mRating);
		dest.writeString(mPicPath);
		dest.writeString(mVideoPath);
		dest.writeString(mComment);
		dest.writeString(mVideoId);
	}

	public WaitCommentData()
	{
		
	}

	protected WaitCommentData(Parcel in) {
		// The class loader lets the Parcel locate OrderGoodsBean when it recreates the goods
		// object.
		mGoods = in.readParcelable(OrderGoodsBean.class.getClassLoader());
		mRating = in.readString();
		mPicPath = in.readString();
		mVideoPath = in.readString();
		mComment = in.readString();
		mVideoId = in.readString();
	}

}
