/*
 * Connects OnlineStudyActivity to its layout. The constructor finds each required view by id in a
 * source view, casts it and stores it in the activity's field. It also routes clicks on the right
 * toolbar icon to onViewClick through a debouncing listener. unbind reverses all of this: it nulls
 * the fields, detaches the click listener and can be called only once.
 */
package com.prinovel.education.ui.activity.study;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.prinovel.education.R;

public class OnlineStudyActivity_ViewBinding implements Unbinder {
  private OnlineStudyActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View view7f0a042a;

  public OnlineStudyActivity_ViewBinding(OnlineStudyActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineStudyActivity_ViewBinding(final OnlineStudyActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or its view has another type. The quoted
    // field name only appears in that failure message.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTabLayoutPrimary = Utils.findRequiredViewAsType(source, R.id.tabLayoutPrimary, "field 'mTabLayoutPrimary'", TabLayout.class);
    target.mTabLayoutSecondary = Utils.findRequiredViewAsType(source, R.id.tabLayoutSecondary, "field 'mTabLayoutSecondary'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", NavigationView.class);
    target.mOnlineToolbar = Utils.findRequiredViewAsType(source, R.id.drawer_toolbar, "field 'mOnlineToolbar'", Toolbar.class);
    target.mFilterPrimaryRv = Utils.findRequiredViewAsType(source, R.id.recyclerViewFilterPrimary, "field 'mFilterPrimaryRv'", RecyclerView.class);
    target.mFilterSecondaryRv = Utils.findRequiredViewAsType(source, R.id.recyclerViewFilterSecondary, "field 'mFilterSecondaryRv'", RecyclerView.class);
    view7f0a042a = Utils.findRequiredView(source, R.id.online_right_icon, "method 'onViewClick'");
    // The debouncing listener drops a click that follows another too closely, so rapid taps open
    // the drawer once.
    view7f0a042a.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineStudyActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mDrawerLayout = null;
    target.mAppBarLayout = null;
    target.mTabLayoutPrimary = null;
    target.mTabLayoutSecondary = null;
    target.mViewPager = null;
    target.mNavView = null;
    target.mOnlineToolbar = null;
    target.mFilterPrimaryRv = null;
    target.mFilterSecondaryRv = null;

    view7f0a042a.setOnClickListener(null);
    view7f0a042a = null;
  }
}
