/*
 * Serializable holder of three strings, two named as results and one a cart ID, with plain
 * accessors that store and return them unchanged.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class AddShopData implements Serializable{

	private static final long serialVersionUID = 1L;
	private String LoginResult;
	private String cartid;
	private String AddResult;
	public String getLoginResult() {
		return LoginResult;
	}
	public void setLoginResult(String loginResult) {
		LoginResult = loginResult;
	}
	public String getCartid() {
		return cartid;
	}
	public void setCartid(String cartid) {
		this.cartid = cartid;
	}
	public String getAddResult() {
		return AddResult;
	}
	public void setAddResult(String addResult) {
		AddResult = addResult;
	}

}
