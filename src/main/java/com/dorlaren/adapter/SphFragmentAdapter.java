/*
 * Fragment pager adapter whose page titles can come from a list passed at construction; without
 * that list, titles come from the parent class. instantiateItem only returns what the parent
 * creates.
 */
package com.dorlaren.adapter;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.galvaren.ui.module.comm.adapter.RaeFragmentPagerAdapter;

import java.util.List;

/**
 * 频道的数据适配器
 * 
 */
public class SphFragmentAdapter extends RaeFragmentPagerAdapter {

    private final List<String> mTittles;

    public SphFragmentAdapter(FragmentManager fm, List<String> litTittle) {
    	super(fm);
        mTittles = litTittle;
    }
    
    public SphFragmentAdapter(FragmentManager fm) {
    	super(fm);
    	mTittles = null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes the title list directly, so the list needs at least as many entries
        // as there are pages.
        return mTittles==null?super.getPageTitle(position):mTittles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        return object;
    }
}
