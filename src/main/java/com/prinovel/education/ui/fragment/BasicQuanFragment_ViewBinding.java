/*
 * Binds the views of BasicQuanFragment for ButterKnife. The constructor finds each required view
 * in the inflated layout and assigns it to the matching package-private field. unbind sets every
 * field back to null and can run only once. The generic T lets the same binding serve subclasses
 * of the fragment.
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
 * Holds the fragment only between construction and unbind, and uses it in unbind to tell whether
 * the bindings have already been cleared.
 */
public class BasicQuanFragment_ViewBinding<T extends BasicQuanFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BasicQuanFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id and casts the view to the given class. It throws
        // if the view is missing or of the wrong type, and the quoted field name appears in that
        // error message.
        target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
        target.mPerfectQualityTotalTv = Utils.findRequiredViewAsType(source, R.id.perfect_quality_total_tv, "field 'mPerfectQualityTotalTv'", TextView.class);
        target.mPerfectQualityPiechart = Utils.findRequiredViewAsType(source, R.id.perfect_quality_piechart, "field 'mPerfectQualityPiechart'", PieChart.class);
        target.mDefectiveQualityTotalTv = Utils.findRequiredViewAsType(source, R.id.defective_quality_total_tv, "field 'mDefectiveQualityTotalTv'", TextView.class);
        target.mDefectiveQualityPiechart = Utils.findRequiredViewAsType(source, R.id.defective_quality_piechart, "field 'mDefectiveQualityPiechart'", PieChart.class);
        target.mQualityTotalTotalTv = Utils.findRequiredViewAsType(source, R.id.quality_total_total_tv, "field 'mQualityTotalTotalTv'", TextView.class);
        target.mQualityTotalPiechart = Utils.findRequiredViewAsType(source, R.id.quality_total_piechart, "field 'mQualityTotalPiechart'", PieChart.class);
        target.mPerfectAttitudeTotalTv = Utils.findRequiredViewAsType(source, R.id.perfect_attitude_total_tv, "field 'mPerfectAttitudeTotalTv'", TextView.class);
        target.mPerfectAttitudePiechart = Utils.findRequiredViewAsType(source, R.id.perfect_attitude_piechart, "field 'mPerfectAttitudePiechart'", PieChart.class);
        target.mDefectiveAttitudeTotalTv = Utils.findRequiredViewAsType(source, R.id.defective_attitude_total_tv, "field 'mDefectiveAttitudeTotalTv'", TextView.class);
        target.mDefectiveAttitudePiechart = Utils.findRequiredViewAsType(source, R.id.defective_attitude_piechart, "field 'mDefectiveAttitudePiechart'", PieChart.class);
        target.mAttitudeTotalTotalTv = Utils.findRequiredViewAsType(source, R.id.attitude_total_total_tv, "field 'mAttitudeTotalTotalTv'", TextView.class);
        target.mAttitudeTotalPiechart = Utils.findRequiredViewAsType(source, R.id.attitude_total_piechart, "field 'mAttitudeTotalPiechart'", PieChart.class);
        target.mPerfectHabitTotalTv = Utils.findRequiredViewAsType(source, R.id.perfect_habit_total_tv, "field 'mPerfectHabitTotalTv'", TextView.class);
        target.mPerfectHabitPiechart = Utils.findRequiredViewAsType(source, R.id.perfect_habit_piechart, "field 'mPerfectHabitPiechart'", PieChart.class);
        target.mDefectiveHabitTotalTv = Utils.findRequiredViewAsType(source, R.id.defective_habit_total_tv, "field 'mDefectiveHabitTotalTv'", TextView.class);
        target.mDefectiveHabitPiechart = Utils.findRequiredViewAsType(source, R.id.defective_habit_piechart, "field 'mDefectiveHabitPiechart'", PieChart.class);
        target.mHabitTotalTotalTv = Utils.findRequiredViewAsType(source, R.id.habit_total_total_tv, "field 'mHabitTotalTotalTv'", TextView.class);
        target.mHabitTotalPiechart = Utils.findRequiredViewAsType(source, R.id.habit_total_piechart, "field 'mHabitTotalPiechart'", PieChart.class);
    }

    /**
     * Subclass bindings that override this must call super so these fields are cleared too.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here, because the first call set target to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the fragment from holding the old view tree after the view is
        // destroyed. Any use of these fields after this point finds null.
        target.mContentLl = null;
        target.mPerfectQualityTotalTv = null;
        target.mPerfectQualityPiechart = null;
        target.mDefectiveQualityTotalTv = null;
        target.mDefectiveQualityPiechart = null;
        target.mQualityTotalTotalTv = null;
        target.mQualityTotalPiechart = null;
        target.mPerfectAttitudeTotalTv = null;
        target.mPerfectAttitudePiechart = null;
        target.mDefectiveAttitudeTotalTv = null;
        target.mDefectiveAttitudePiechart = null;
        target.mAttitudeTotalTotalTv = null;
        target.mAttitudeTotalPiechart = null;
        target.mPerfectHabitTotalTv = null;
        target.mPerfectHabitPiechart = null;
        target.mDefectiveHabitTotalTv = null;
        target.mDefectiveHabitPiechart = null;
        target.mHabitTotalTotalTv = null;
        target.mHabitTotalPiechart = null;

        // Marks the binding as used, so the check above rejects any further unbind.
        this.target = null;
    }
}
