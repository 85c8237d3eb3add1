/*
 * Serializable holder of four share strings, a URL and a tag each for goods detail and goods list,
 * exposed through plain accessors.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class GetGoodsShareData implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Each value is returned exactly as set, with no URL checking or trimming; unset values are
	 * null.
	 */
	private String goodsdetailurl;
	private String goodsdetailtag;
	private String goodslisturl;
	private String goodslisttag;
	public String getGoodsdetailurl() {
		return goodsdetailurl;
	}
	public void setGoodsdetailurl(String goodsdetailurl) {
		this.goodsdetailurl = goodsdetailurl;
	}
	public String getGoodsdetailtag() {
		return goodsdetailtag;
	}
	public void setGoodsdetailtag(String goodsdetailtag) {
		this.goodsdetailtag = goodsdetailtag;
	}
	public String getGoodslisturl() {
		return goodslisturl;
	}
	public void setGoodslisturl(String goodslisturl) {
		this.goodslisturl = goodslisturl;
	}
	public String getGoodslisttag() {
		return goodslisttag;
	}
	public void setGoodslisttag(String goodslisttag) {
		this.goodslisttag = goodslisttag;
	}
}
