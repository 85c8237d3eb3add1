/*
 * Pairs TopShowData items with TopVideoTabMenu tabs, and both lists are null until set and
 * unlinked to each other.
 */
package com.android.sph.bean;

import java.util.List;

public class TopVideoShowData {
	private List<TopShowData> data;
	
	private List<TopVideoTabMenu> tab;

	
	public List<TopVideoTabMenu> getTab() {
		return tab;
	}

	public void setTab(List<TopVideoTabMenu> tab) {
		this.tab = tab;
	}

	public List<TopShowData> getData() {
		return data;
	}

	public void setData(List<TopShowData> data) {
		this.data = data;
	}

}
