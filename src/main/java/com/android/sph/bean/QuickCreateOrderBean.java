/*
 * Serializable response envelope with a success string, a message and a QuickCreateOrderData
 * payload; getMessage can take its text from the payload.
 */
package com.android.sph.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class QuickCreateOrderBean implements Serializable {


    private static final long serialVersionUID = 1L;
    private String success;
    private String message;
    private QuickCreateOrderData data;
	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	/**
	 * A null or empty message is returned unchanged. Otherwise a non-empty CouponsResult, then a
	 * non-empty addResult, overwrites the stored message, so addResult wins when both are set, and
	 * the change persists for later calls.
	 */
	public String getMessage() {
		if(TextUtils.isEmpty(this.message)){
			return this.message;
		}else{
			if(data!=null&&!TextUtils.isEmpty(data.getCouponsResult())){
				this.message=data.getCouponsResult();
			}
			if(data!=null&&!TextUtils.isEmpty(data.getAddResult())){
				this.message=data.getAddResult();
			}
			return this.message;
		}
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public QuickCreateOrderData getData() {
		return data;
	}
	public void setData(QuickCreateOrderData data) {
		this.data = data;
	}

}
