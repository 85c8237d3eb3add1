/*
 * Pager adapter over titled fragments: addFragment(Fragment, String) only swaps the argument order
 * for the base class's addFragment(String, Fragment).
 */
package com.android.sph.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvaren.ui.module.comm.adapter.RaeFragmentPagerAdapter;

/**
 * 带标题的 Fragment 翻页适配器（收藏页的三个分页）
 */
public class BaseFragmentAdapter extends RaeFragmentPagerAdapter {

	public BaseFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment, String title) {
		addFragment(title, fragment);
	}
}
