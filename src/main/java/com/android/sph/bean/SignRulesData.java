/*
 * Two text fields, detail and info, that describe the sign-in rules; both are null until set.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 签到规则
 */
public class SignRulesData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String detail;
	private String info;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
