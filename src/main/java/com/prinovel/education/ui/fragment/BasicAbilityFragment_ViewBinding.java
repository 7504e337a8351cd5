/*
 * Connects the fragment's annotated view fields to the inflated layout and releases them later.
 * The constructor looks each view up by id in the source view and assigns it, cast to its declared
 * type, to the matching field on the target fragment. unbind sets every one of those fields and
 * the stored target to null. Because the target is cleared, the object supports a single unbind; a
 * second call throws.
 */
package com.prinovel.education.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.prinovel.education.R;

/**
 * Generic over T, so the same binder also serves subclasses of BasicAbilityFragment.
 */
public class BasicAbilityFragment_ViewBinding<T extends BasicAbilityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BasicAbilityFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description goes into ButterKnife's error message when the id is missing
    // from the layout or the view has another type.
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    target.mPerfectMethodTotalTv = Utils.findRequiredViewAsType(source, R.id.perfect_method_total_tv, "field 'mPerfectMethodTotalTv'", TextView.class);
    target.mPerfectMethodPiechart = Utils.findRequiredViewAsType(source, R.id.perfect_method_piechart, "field 'mPerfectMethodPiechart'", PieChart.class);
    target.mDefectiveMethodTotalTv = Utils.findRequiredViewAsType(source, R.id.defective_method_total_tv, "field 'mDefectiveMethodTotalTv'", TextView.class);
    target.mDefectiveMethodPiechart = Utils.findRequiredViewAsType(source, R.id.defective_method_piechart, "field 'mDefectiveMethodPiechart'", PieChart.class);
    target.mMethodTotalTotalTv = Utils.findRequiredViewAsType(source, R.id.method_total_total_tv, "field 'mMethodTotalTotalTv'", TextView.class);
    target.mMethodTotalPiechart = Utils.findRequiredViewAsType(source, R.id.method_total_piechart, "field 'mMethodTotalPiechart'", PieChart.class);
    target.mPerfectToolTotalTv = Utils.findRequiredViewAsType(source, R.id.perfect_tool_total_tv, "field 'mPerfectToolTotalTv'", TextView.class);
    target.mPerfectToolPiechart = Utils.findRequiredViewAsType(source, R.id.perfect_tool_piechart, "field 'mPerfectToolPiechart'", PieChart.class);
    target.mToolTotalTotalTv = Utils.findRequiredViewAsType(source, R.id.tool_total_total_tv, "field 'mToolTotalTotalTv'", TextView.class);
    target.mToolTotalPiechart = Utils.findRequiredViewAsType(source, R.id.tool_total_piechart, "field 'mToolTotalPiechart'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the fragment's references to views of the destroyed layout so they
    // can be collected.
    target.mContentLl = null;
    target.mPerfectMethodTotalTv = null;
    target.mPerfectMethodPiechart = null;
    target.mDefectiveMethodTotalTv = null;
    target.mDefectiveMethodPiechart = null;
    target.mMethodTotalTotalTv = null;
    target.mMethodTotalPiechart = null;
    target.mPerfectToolTotalTv = null;
    target.mPerfectToolPiechart = null;
    target.mToolTotalTotalTv = null;
    target.mToolTotalPiechart = null;

    // Dropping the target marks this binding as used, so any later unbind call throws.
    this.target = null;
  }
}
