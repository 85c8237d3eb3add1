/*
 * One progress step of an after-sale request: a content text and a time, both strings stored as
 * given with no parsing.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 售后进度的一步
 */
public class GetReturnListDataReturn_status implements Serializable {

	private static final long serialVersionUID = 1L;
	private String content;
	private String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
