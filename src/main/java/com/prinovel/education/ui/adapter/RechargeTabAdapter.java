/*
 * Supplies ready-made fragments to a ViewPager by position, with optional tab titles returned from
 * getPageTitle.
 */
package com.prinovel.education.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prinovel.basiclib.base.BaseFragment;

import java.util.List;

/**
 * 页面适配器。Titles are optional: without them the tabs are added by the caller and
 * getPageTitle returns null.
 */
public class RechargeTabAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments;
    /**
     * Null when the two-argument constructor is used.
     */
    private List<String> mTitles;

    public RechargeTabAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    public RechargeTabAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        this(fm, fragments);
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
        // Titles are matched by index. With three fragments and two titles, position 2 gets null,
        // and every position gets null when mTitles is null.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
