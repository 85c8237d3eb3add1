/*
 * Holds one courier company name as a string and nothing else.
 */
package com.android.sph.bean;

import java.io.Serializable;

/**
 * 快递公司
 */
public class GetExpressData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
