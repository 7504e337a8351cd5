/*
 * Feeds a ViewPager2 from a list of fragments built in advance: createFragment returns the
 * instance at the given position, and the item count is the list size.
 */
package com.prinovel.education.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prinovel.basiclib.base.BaseFragment;

import java.util.ArrayList;

/**
 * ViewPager2 的页面适配器
 */
public class RechargeTabAdapter2 extends FragmentStateAdapter {

    private final ArrayList<BaseFragment> mFragments;

    public RechargeTabAdapter2(FragmentManager fm, Lifecycle lifecycle, ArrayList<BaseFragment> fragments) {
        super(fm, lifecycle);
        this.mFragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Hands out the list's own instances, so a given position always yields the same fragment
        // object.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
