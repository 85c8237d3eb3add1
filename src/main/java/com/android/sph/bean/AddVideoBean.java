/*
 * Holds the add-video response: success and message strings plus an AddVideoData payload, each
 * exposed through a plain getter and setter.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 添加视频的返回
 */
public class AddVideoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	private AddVideoData data;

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

	public AddVideoData getData() {
		return data;
	}

	public void setData(AddVideoData data) {
		this.data = data;
	}
}
