/*
 * Binds the fragment's annotated view fields for ButterKnife. The constructor looks up each id
 * under the source view and assigns the view straight into the target's package-private field.
 * findRequiredViewAsType throws if a view is missing or of the wrong type. unbind clears every
 * field and the target reference, so views are not held after the view is destroyed.
 */
package com.prinovel.education.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.prinovel.education.R;

/**
 * The type parameter lets this binding serve the fragment or any subclass of it.
 */
public class HomeworkAnalyseFragment_ViewBinding<T extends HomeworkAnalyseFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread after the layout is inflated, because every listed id has to exist
   * in source.
   */
  @UiThread
  public HomeworkAnalyseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message when a lookup fails.
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    target.mCompletionStatusTotalTv = Utils.findRequiredViewAsType(source, R.id.completion_status_total_tv, "field 'mCompletionStatusTotalTv'", TextView.class);
    target.mCompletionStatusPiechart = Utils.findRequiredViewAsType(source, R.id.completion_status_piechart, "field 'mCompletionStatusPiechart'", PieChart.class);
    target.mPassRateTotalTv = Utils.findRequiredViewAsType(source, R.id.pass_rate_total_tv, "field 'mPassRateTotalTv'", TextView.class);
    target.mPassRatePiechart = Utils.findRequiredViewAsType(source, R.id.pass_rate_piechart, "field 'mPassRatePiechart'", PieChart.class);
    target.mProcessStatusTotalTv = Utils.findRequiredViewAsType(source, R.id.process_status_total_tv, "field 'mProcessStatusTotalTv'", TextView.class);
    target.mProcessStatusPiechart = Utils.findRequiredViewAsType(source, R.id.process_status_piechart, "field 'mProcessStatusPiechart'", PieChart.class);
    target.mCompletionDefectsTotalTv = Utils.findRequiredViewAsType(source, R.id.completion_defects_total_tv, "field 'mCompletionDefectsTotalTv'", TextView.class);
    target.mCompletionDefectsPiechart = Utils.findRequiredViewAsType(source, R.id.completion_defects_piechart, "field 'mCompletionDefectsPiechart'", PieChart.class);
    target.mCompletionLackTotalTv = Utils.findRequiredViewAsType(source, R.id.completion_lack_total_tv, "field 'mCompletionLackTotalTv'", TextView.class);
    target.mCompletionLackPiechart = Utils.findRequiredViewAsType(source, R.id.completion_lack_piechart, "field 'mCompletionLackPiechart'", PieChart.class);
    target.mCheckRankTv = Utils.findRequiredViewAsType(source, R.id.check_rank_tv, "field 'mCheckRankTv'", TextView.class);
    target.mCheckRankLinechart = Utils.findRequiredViewAsType(source, R.id.check_rank_linechart, "field 'mCheckRankLinechart'", LineChart.class);
    target.mCheckDefectsTv = Utils.findRequiredViewAsType(source, R.id.check_defects_tv, "field 'mCheckDefectsTv'", TextView.class);
    target.mCheckDefectsPiechart = Utils.findRequiredViewAsType(source, R.id.check_defects_piechart, "field 'mCheckDefectsPiechart'", PieChart.class);
    target.mCheckLackTv = Utils.findRequiredViewAsType(source, R.id.check_lack_tv, "field 'mCheckLackTv'", TextView.class);
    target.mCheckLackPiechart = Utils.findRequiredViewAsType(source, R.id.check_lack_piechart, "field 'mCheckLackPiechart'", PieChart.class);
  }

  /**
   * Subclasses that override this must call super so the fields declared here are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentLl = null;
    target.mCompletionStatusTotalTv = null;
    target.mCompletionStatusPiechart = null;
    target.mPassRateTotalTv = null;
    target.mPassRatePiechart = null;
    target.mProcessStatusTotalTv = null;
    target.mProcessStatusPiechart = null;
    target.mCompletionDefectsTotalTv = null;
    target.mCompletionDefectsPiechart = null;
    target.mCompletionLackTotalTv = null;
    target.mCompletionLackPiechart = null;
    target.mCheckRankTv = null;
    target.mCheckRankLinechart = null;
    target.mCheckDefectsTv = null;
    target.mCheckDefectsPiechart = null;
    target.mCheckLackTv = null;
    target.mCheckLackPiechart = null;

    // Dropping the target reference is what makes a later unbind call throw.
    this.target = null;
  }
}
