/*
 * Response wrapper for product reviews: success and message strings plus a
 * GetgoodsEvaluateListData payload holding the review list and total count.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 商品评价列表的返回
 */
public class GetgoodsEvaluateListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Null until setData runs; check it before reading the list or count.
	 */
	private GetgoodsEvaluateListData data;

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

	public GetgoodsEvaluateListData getData() {
		return data;
	}

	public void setData(GetgoodsEvaluateListData data) {
		this.data = data;
	}
}
