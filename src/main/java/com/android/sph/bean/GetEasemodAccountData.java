/*
 * Holds the chat login pair and a logo for the customer-service account, each a string that stays
 * null until its setter runs.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 客服聊天账号
 */
public class GetEasemodAccountData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String username;
	private String password;
	/**
	 * Only stored and returned here; no format is enforced.
	 */
	private String logo;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
