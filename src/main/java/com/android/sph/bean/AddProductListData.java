/*
 * Serializable holder of three string result fields, each with a plain getter and setter; any
 * field left unset stays null.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class AddProductListData implements Serializable
{
	/**
	 * The fixed version 1L lets instances written before a field change still deserialize under
	 * Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	private String AddResult;
	private String LoginResult;
	private String DeleteResult;
	public String getAddResult() {
		return AddResult;
	}
	public void setAddResult(String addResult) {
		AddResult = addResult;
	}
	public String getLoginResult() {
		return LoginResult;
	}
	public void setLoginResult(String loginResult) {
		LoginResult = loginResult;
	}
	public String getDeleteResult() {
		return DeleteResult;
	}
	public void setDeleteResult(String deleteResult) {
		DeleteResult = deleteResult;
	}
	

}
