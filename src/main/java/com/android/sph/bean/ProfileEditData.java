/*
 * Profile fields as returned by the server, all kept as strings with getters and setters; nothing
 * here parses or checks them.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 个人资料
 */
public class ProfileEditData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String sex;
	/**
	 * Kept in whatever text format the server sends; no date parsing happens in this class.
	 */
	private String birthday;
	private String mobile;
	private String email;
	/**
	 * Status fields such as this one and setpassword are strings too, so comparisons must use
	 * equals on the server's exact text.
	 */
	private String email_verify;
	private String logo;
	/**
	 * Null until set, and it stays null when the response omits it.
	 */
	private String setpassword;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail_verify() {
		return email_verify;
	}

	public void setEmail_verify(String email_verify) {
		this.email_verify = email_verify;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getSetpassword() {
		return setpassword;
	}

	public void setSetpassword(String setpassword) {
		this.setpassword = setpassword;
	}
}
