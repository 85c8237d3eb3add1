/*
 * Pager adapter over a list of fragments with optional titles; positions wrap by modulo, so an
 * index past the end maps back onto the list.
 */
package com.galvaren.ui.module.comm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RaeFragmentPagerAdapter extends FragmentPagerAdapter {

    public RaeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments;
    }

    public void addFragment(Fragment fm) {
        mFragments.add(fm);
    }

    public void addFragment(String title,Fragment fm) {
        mFragments.add(fm);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // With three fragments, position 7 returns index 1; an empty list makes the modulo divide
        // by zero.
        return mFragments.get(position % getCount());
    }

    @Override
    public int getCount() {
        // A null list set through setFragments counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to the default title when no titles are set; with fewer titles than pages
        // they wrap, so with two titles page 3 gets titles[1].
        return mTitles == null || mTitles.isEmpty() ? super.getPageTitle(position) : mTitles.get(position%mTitles.size());
    }

    public void setTitles(List<String> titles) {
        this.mTitles = titles;
    }
}
