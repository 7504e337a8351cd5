/*
 * Connects IntegralFragment's annotated fields and click method to its layout for ButterKnife: the
 * constructor finds each required view by id, stores it in the fragment's field, and routes clicks
 * on the three underlined texts to onViewClicked. unbind clears those fields and listeners, and it
 * can run only once per binding.
 */
package com.prinovel.education.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.prinovel.education.R;

public class IntegralFragment_ViewBinding implements Unbinder {
  private IntegralFragment target;

  /**
   * The three click views are kept so unbind can remove their listeners.
   */
  private View integralPointsTvView;

  private View growthPointsRecordView;

  private View growthStaView;

  public IntegralFragment_ViewBinding(final IntegralFragment target, View source) {
    this.target = target;

    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    // findRequiredView throws when the id is missing, using the quoted description in its message;
    // a view that is both a field and a click target is found once, cast, and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.integral_points_tv, "field 'mIntegralPointsTv' and method 'onViewClicked'");
    target.mIntegralPointsTv = Utils.castView(view, R.id.integral_points_tv, "field 'mIntegralPointsTv'", TextView.class);
    integralPointsTvView = view;
    // DebouncingOnClickListener ignores a click that arrives before clicks are enabled again on
    // the main thread, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.growth_points_record, "field 'mIntegralPointsRecordTv' and method 'onViewClicked'");
    target.mIntegralPointsRecordTv = Utils.castView(view, R.id.growth_points_record, "field 'mIntegralPointsRecordTv'", TextView.class);
    growthPointsRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.growth_sta, "field 'mIntegralGrowthTv' and method 'onViewClicked'");
    target.mIntegralGrowthTv = Utils.castView(view, R.id.growth_sta, "field 'mIntegralGrowthTv'", TextView.class);
    growthStaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopMingxiLL = Utils.findRequiredViewAsType(source, R.id.top_mingxi_ll, "field 'mTopMingxiLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntegralFragment target = this.target;
    // Clearing target right after this check makes a second unbind fail here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mIntegralPointsTv = null;
    target.mIntegralPointsRecordTv = null;
    target.mIntegralGrowthTv = null;
    target.mTopMingxiLL = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment held by the
    // views.
    integralPointsTvView.setOnClickListener(null);
    integralPointsTvView = null;
    growthPointsRecordView.setOnClickListener(null);
    growthPointsRecordView = null;
    growthStaView.setOnClickListener(null);
    growthStaView = null;
  }
}
