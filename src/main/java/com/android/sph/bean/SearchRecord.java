/*
 * Record type with one string, SearchName, which the xUtils @Id annotation marks as the key of its
 * database table.
 */
package com.android.sph.bean;

import com.lidroid.xutils.db.annotation.Id;

public class SearchRecord {

	@Id
	private String SearchName;

	public String getSearchName() {
		return SearchName;
	}

	public void setSearchName(String searchName) {
		SearchName = searchName;
	}
	
}
