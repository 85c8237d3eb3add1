/*
 * Holds tab titles and optional icon resource ids in parallel lists; the title count is the tab
 * count, and each lookup takes the position modulo it, so positions past the end wrap around.
 */
package com.galvaren.core.ui;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TabInfo {

	private List<String> mTitles = new ArrayList<String>();
	private List<Integer> mIcons = new ArrayList<Integer>();
	private List<Fragment> mContents = new ArrayList<Fragment>();

	/**
	 * 添加一个标签
	 * 
	 * @param title
	 * @param icon
	 */
	public void addTabInfo(String title, int icon) {
		mTitles.add(title);
		mIcons.add(icon);
	}

	public void addTabInfo(String title) {
		mTitles.add(title);
	}

	public String getTitle(int position) {
		// With 3 titles, position 4 reads index 1; with none, the modulo throws
		// ArithmeticException.
		return mTitles.get(position % getCount());
	}

	public int getIcon(int position) {
		return mIcons.get(position % getCount());
	}

	public int getCount() {
		return mTitles.size();
	}

	public Fragment getFragment(int position) {
		return mContents.get(position % getCount());
	}

}
