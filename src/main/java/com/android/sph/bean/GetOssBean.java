/*
 * Response wrapper for the OSS upload settings; the payload GetOssData is an empty subclass of
 * AliYunOSSBean, so every setting is read through that parent's fields.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 阿里云OSS上传配置的返回
 */
public class GetOssBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private GetOssData data;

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

	public GetOssData getData() {
		return data;
	}

	public void setData(GetOssData data) {
		this.data = data;
	}
}
