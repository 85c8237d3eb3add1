/*
 * Serializable holder of a single Result string with a plain getter and setter.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class ConfirmorderData implements Serializable{

	private static final long serialVersionUID = 1L;
	private String Result;

	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
}
