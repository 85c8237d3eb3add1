/*
 * Serializable holder of one checkRes string, stored and returned unchanged by its getter and
 * setter.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class CheckEmailAuthCodeData implements Serializable{

	private static final long serialVersionUID = 1L;
	private String checkRes;

	public String getCheckRes() {
		return checkRes;
	}

	public void setCheckRes(String checkRes) {
		this.checkRes = checkRes;
	}
}
