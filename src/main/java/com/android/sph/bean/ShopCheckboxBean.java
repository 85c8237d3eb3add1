/*
 * Non-serializable pairing of a parent checked flag with a map of child checked flags keyed by
 * Integer.
 */
package com.android.sph.bean;

import java.util.Map;

public class ShopCheckboxBean {
	/**
	 * Stores the given map reference, not a copy, so later edits made by the caller show through
	 * here.
	 */
	public ShopCheckboxBean( boolean isCheck,Map<Integer, Boolean> childrenCb){
		this.isCheck=isCheck;
		this.childrenCb=childrenCb;
	}

	/**
	 * 父项是否已勾选
	 */
	private boolean isCheck;

	/**
	 * 子项是否已勾选
	 */
	private Map<Integer, Boolean> childrenCb;

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public Map<Integer, Boolean> getChildrenCb() {
		return childrenCb;
	}

	public void setChildrenCb(Map<Integer, Boolean> childrenCb) {
		this.childrenCb = childrenCb;
	}


	

}
