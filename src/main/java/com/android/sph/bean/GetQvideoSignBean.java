/*
 * Response wrapper for the video upload signature: success and message strings and a
 * GetQvideoSignData payload, mirroring GetQvideoBean field for field.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 腾讯视频上传签名的返回
 */
public class GetQvideoSignBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Null until setData runs; check it before reading the signature.
	 */
	private GetQvideoSignData data;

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

	public GetQvideoSignData getData() {
		return data;
	}

	public void setData(GetQvideoSignData data) {
		this.data = data;
	}
}
