/*
 * Horizontal tab bar that collects its BottomBarItem children after inflation, in order, and keeps
 * one of them selected. mCurrentItem holds the selected index. select updates the selection and
 * fires the listener only when the index changes. With setViewPager, a page change selects the
 * matching tab, and a tab click turns the pager, whose callback then selects the tab.
 */
package com.prinovel.basiclib.widget.bottombarlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of BottomBarItem tabs (its children in the layout). A click selects a tab; with
 * setViewPager the tabs and the pager's pages follow each other.
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private final List<BottomBarItem> mItems = new ArrayList<>();
    private ViewPager mViewPager;
    private int mCurrentItem;
    private OnItemSelectedListener mOnItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mItems.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                // The position counts only BottomBarItem children, so a non-tab view between tabs
                // does not shift tab indices. Only children present at inflation become tabs.
                final int position = mItems.size();
                mItems.add((BottomBarItem) child);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(position);
                    }
                });
            }
        }
        if (!mItems.isEmpty()) {
            // Marks the initial tab, index 0 unless mCurrentItem was changed earlier, without
            // firing the listener.
            mItems.get(mCurrentItem).setSelected(true);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Syncs the tab to the pager's page at binding time; the listener fires only if that page
        // differs from mCurrentItem.
        select(mViewPager.getCurrentItem());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * Selects a tab and, when bound, turns the pager to its page.
     */
    public void setCurrentItem(int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            // onPageSelected then selects the tab.
            mViewPager.setCurrentItem(position, false);
        }
        // When the pager turned, its callback has already selected this position. This second call
        // finds previous equal to position and fires nothing, so each change is reported once.
        select(position);
    }

    private void select(int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        int previous = mCurrentItem;
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setSelected(i == position);
        }
        mCurrentItem = position;
        // Example: from tab 0, clicking tab 2 calls onItemSelected(item 2, 0, 2); clicking tab 2
        // again reselects it silently.
        if (previous != position && mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(mItems.get(position), previous, position);
        }
    }

    /**
     * Unlike the setters below, this has no range check: an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public BottomBarItem getBottomItem(int position) {
        return mItems.get(position);
    }

    /**
     * Out-of-range positions are ignored here, and likewise in showNotify and hideNotify.
     */
    public void setUnread(int position, int unreadNum) {
        if (position >= 0 && position < mItems.size()) {
            mItems.get(position).setUnreadNum(unreadNum);
        }
    }

    public void showNotify(int position) {
        if (position >= 0 && position < mItems.size()) {
            mItems.get(position).showNotify();
        }
    }

    public void hideNotify(int position) {
        if (position >= 0 && position < mItems.size()) {
            mItems.get(position).hideNotify();
        }
    }
}
