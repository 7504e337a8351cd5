/*
 * Pages a fixed list of fragments, one per bottom tab, into a ViewPager: position N returns the
 * Nth fragment, and the page count is the list size.
 */
package com.prinovel.education.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prinovel.basiclib.base.BaseFragment;

import java.util.List;

/**
 * 首页底部各 tab 的页面
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference as passed to the constructor.
     */
    private final List<BaseFragment> mFragments;

    public MainTabAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
