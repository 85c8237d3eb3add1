/*
 * Holds two lists of BrandInfo entries, an "all" list and a "best" list, each stored and returned
 * by reference through plain accessors.
 */
package com.dorlaren.sdk.bean.root;

import com.dorlaren.sdk.bean.BrandInfo;

import java.util.List;

public class BrandBean {
	
	private List<BrandInfo> all;
	private List<BrandInfo> best;
	public List<BrandInfo> getBest() {
		return best;
	}
	public void setBest(List<BrandInfo> best) {
		this.best = best;
	}
	public List<BrandInfo> getAll() {
		return all;
	}
	public void setAll(List<BrandInfo> all) {
		this.all = all;
	}
}
