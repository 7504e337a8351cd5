/*
 * Binds the views of the activity's layout to the activity's fields and sends clicks from four of
 * them to the activity's onViewClicked handler. unbind undoes this. The constructor looks up each
 * view by resource id under a root view and keeps the four clickable views so their listeners can
 * be removed later. unbind may run only once after construction. It clears the activity's fields,
 * detaches the listeners and drops its own references.
 */
package com.prinovel.education.ui.activity.puman;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

public class IntegralDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private IntegralDetailActivity target;

  /**
   * The four clickable views are kept here as well as on the activity, because unbind nulls the
   * activity's fields before it detaches these views' listeners.
   */
  private View mBeginTimeView;
  private View mEndTimeView;
  private View mBonusPointsView;
  private View mDeductionPointsView;

  /**
   * Searches under the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent under source or the view has the wrong type;
   * the quoted text names the field in that error.
   */
  public IntegralDetailActivity_ViewBinding(final IntegralDetailActivity target, View source) {
    this.target = target;

    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mContentView = Utils.findRequiredView(source, R.id.container_ll, "field 'mContentView'");
    target.mPointsTv = Utils.findRequiredViewAsType(source, R.id.points_tv, "field 'mPointsTv'", TextView.class);
    View view;
    // The view is found once as a plain View and then cast, so the same instance becomes both the
    // typed field and the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.points_begin_time, "field 'mBeginTime' and method 'onViewClicked'");
    target.mBeginTime = Utils.castView(view, R.id.points_begin_time, "field 'mBeginTime'", TextView.class);
    mBeginTimeView = view;
    // The debouncing listener drops a click that comes too soon after an earlier one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call this same handler, so the activity has to tell them apart
        // by the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.points_end_time, "field 'mEndTime' and method 'onViewClicked'");
    target.mEndTime = Utils.castView(view, R.id.points_end_time, "field 'mEndTime'", TextView.class);
    mEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here the whole container layout takes the click, not a text view inside it.
    view = Utils.findRequiredView(source, R.id.llBonusPoints, "field 'mBonusPoints' and method 'onViewClicked'");
    target.mBonusPoints = Utils.castView(view, R.id.llBonusPoints, "field 'mBonusPoints'", ConstraintLayout.class);
    mBonusPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDeductionPoints, "field 'mDeductionPoints' and method 'onViewClicked'");
    target.mDeductionPoints = Utils.castView(view, R.id.llDeductionPoints, "field 'mDeductionPoints'", ConstraintLayout.class);
    mDeductionPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here on are display or selection only and get no click listener.
    target.mBonusPointsTv = Utils.findRequiredViewAsType(source, R.id.bonus_points_tv, "field 'mBonusPointsTv'", TextView.class);
    target.mDeductionPointsTv = Utils.findRequiredViewAsType(source, R.id.deduction_points_tv, "field 'mDeductionPointsTv'", TextView.class);
    target.mBonusPointsImg = Utils.findRequiredViewAsType(source, R.id.bonus_points_img, "field 'mBonusPointsImg'", ImageView.class);
    target.mDeductionPointsImg = Utils.findRequiredViewAsType(source, R.id.deduction_points_img, "field 'mDeductionPointsImg'", ImageView.class);
    target.mCategorySpinner = Utils.findRequiredViewAsType(source, R.id.subject_category_spinner, "field 'mCategorySpinner'", AppCompatSpinner.class);
    target.mCategoryItemSpinner = Utils.findRequiredViewAsType(source, R.id.subject_category_item_spinner, "field 'mCategoryItemSpinner'", AppCompatSpinner.class);
    target.mSourcesItemSpinner = Utils.findRequiredViewAsType(source, R.id.subject_source_item_spinner, "field 'mSourcesItemSpinner'", AppCompatSpinner.class);
    target.mTypeGroupSpinner = Utils.findRequiredViewAsType(source, R.id.points_type_group_spinner, "field 'mTypeGroupSpinner'", AppCompatSpinner.class);
    target.mPointsTypeSpinner = Utils.findRequiredViewAsType(source, R.id.points_type_spinner, "field 'mPointsTypeSpinner'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    IntegralDetailActivity target = this.target;
    // Fails loudly on a repeated unbind instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call hits the check above.
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mRecycleview = null;
    target.mRefreshLayout = null;
    target.mContentView = null;
    target.mPointsTv = null;
    target.mBeginTime = null;
    target.mEndTime = null;
    target.mBonusPoints = null;
    target.mDeductionPoints = null;
    target.mBonusPointsTv = null;
    target.mDeductionPointsTv = null;
    target.mBonusPointsImg = null;
    target.mDeductionPointsImg = null;
    target.mCategorySpinner = null;
    target.mCategoryItemSpinner = null;
    target.mSourcesItemSpinner = null;
    target.mTypeGroupSpinner = null;
    target.mPointsTypeSpinner = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable after unbind.
    mBeginTimeView.setOnClickListener(null);
    mBeginTimeView = null;
    mEndTimeView.setOnClickListener(null);
    mEndTimeView = null;
    mBonusPointsView.setOnClickListener(null);
    mBonusPointsView = null;
    mDeductionPointsView.setOnClickListener(null);
    mDeductionPointsView = null;
  }
}
