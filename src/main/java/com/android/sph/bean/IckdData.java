/*
 * One tracking record: a time and a context text, both strings stored as given with no parsing.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 一条物流记录
 */
public class IckdData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String time;
	private String context;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
