/*
 * Response wrapper for video playback addresses: success and message strings plus a GetPlayUrlData
 * payload, each stored and returned as given.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 视频播放地址的返回
 */
public class GetPlayUrlBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String success;
	private String message;
	/**
	 * Null until setData runs, so callers must check it before reading any address.
	 */
	private GetPlayUrlData data;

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

	public GetPlayUrlData getData() {
		return data;
	}

	public void setData(GetPlayUrlData data) {
		this.data = data;
	}
}
