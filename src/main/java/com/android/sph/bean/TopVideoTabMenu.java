/*
 * Holds one tab's display name and code as strings, and nothing checks that either is set or
 * unique.
 */
package com.android.sph.bean;

public class TopVideoTabMenu {

	private String tab_name;
	
	private String tab_code;

	public String getTab_name() {
		return tab_name;
	}

	public void setTab_name(String tab_name) {
		this.tab_name = tab_name;
	}

	public String getTab_code() {
		return tab_code;
	}

	public void setTab_code(String tab_code) {
		this.tab_code = tab_code;
	}

	
}
