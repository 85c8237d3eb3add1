/*
 * Serializable holder of one string result field with a plain getter and setter and no conversion.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class AddDelBrandData implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String AddResult;

	public String getAddResult() {
		return AddResult;
	}

	public void setAddResult(String addResult) {
		AddResult = addResult;
	}
	
}
