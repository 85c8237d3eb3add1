/*
 * Serializable holder of a single DeleteResult string; it is null until set, and its accessors do
 * no conversion.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class DelCartGoodsData implements Serializable{

	private static final long serialVersionUID = 1L;
	private String DeleteResult;

	public String getDeleteResult() {
		return DeleteResult;
	}

	public void setDeleteResult(String deleteResult) {
		DeleteResult = deleteResult;
	}
}
