/*
 * Response wrapper for product sharing info: the two status strings plus a GetGoodsShareData
 * payload, with plain getters and setters and no checks.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 商品分享信息的返回
 */
public class GetGoodsShareBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * getData returns this reference directly, so changes made through it show here.
	 */
	private GetGoodsShareData data;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public GetGoodsShareData getData() {
		return data;
	}

	public void setData(GetGoodsShareData data) {
		this.data = data;
	}
}
