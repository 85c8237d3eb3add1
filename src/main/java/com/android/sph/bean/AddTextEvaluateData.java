/*
 * Serializable holder of one evaluate_id string, stored and returned unchanged and null until the
 * setter runs.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class AddTextEvaluateData implements Serializable{

	private static final long serialVersionUID = 1L;
	private String evaluate_id;

	public String getEvaluate_id() {
		return evaluate_id;
	}

	public void setEvaluate_id(String evaluate_id) {
		this.evaluate_id = evaluate_id;
	}
}
