/*
 * Pages a list of fragments with a title for each page, read by index from a parallel list.
 */
package com.prinovel.education.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prinovel.basiclib.base.BaseFragment;

import java.util.ArrayList;

/**
 * 带标题的页面，标题供 TabLayout.setupWithViewPager 使用
 */
public class TabAdapter extends FragmentPagerAdapter {

    private final ArrayList<BaseFragment> mFragments;
    /**
     * Must hold at least as many entries as mFragments. getPageTitle indexes it directly, so a
     * shorter list throws IndexOutOfBoundsException for the last pages.
     */
    private final ArrayList<String> mTitles;

    public TabAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
