/*
 * Holds an "all" list and a "best" list of goods terms, whose elements use different types:
 * GoodsTermBeanData for "all" and GoodsTermInfo for "best".
 */
package com.dorlaren.sdk.bean.root;

import com.dorlaren.sdk.bean.GoodsTermInfo;

import java.util.List;

public class GoodsTermBean {
	private List<GoodsTermBeanData> all;
	private List<GoodsTermInfo> best;
	public List<GoodsTermInfo> getBest() {
		return best;
	}
	public void setBest(List<GoodsTermInfo> best) {
		this.best = best;
	}
	public List<GoodsTermBeanData> getAll() {
		return all;
	}
	public void setAll(List<GoodsTermBeanData> all) {
		this.all = all;
	}
}
