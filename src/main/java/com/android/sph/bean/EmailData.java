/*
 * Serializable holder of one sendResult string, stored and returned unchanged by its accessors.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class EmailData implements Serializable{

	private static final long serialVersionUID = 1L;
	private String sendResult;

	public String getSendResult() {
		return sendResult;
	}

	public void setSendResult(String sendResult) {
		this.sendResult = sendResult;
	}
}
