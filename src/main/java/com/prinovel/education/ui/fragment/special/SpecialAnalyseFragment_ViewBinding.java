/*
 * Connects SpecialAnalyseFragment's annotated fields to the views of its layout. The constructor
 * looks up each view by id and assigns it to the matching package-visible field. unbind later sets
 * the same fields to null and drops the target, so the fragment holds no views from a destroyed
 * layout.
 */
package com.prinovel.education.ui.fragment.special;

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

public class SpecialAnalyseFragment_ViewBinding<T extends SpecialAnalyseFragment> implements Unbinder {
    /**
     * Becomes null after unbind, which also marks the binding as already cleared.
     */
    protected T target;

    @UiThread
    public SpecialAnalyseFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
        target.mOrientationTotalTv = Utils.findRequiredViewAsType(source, R.id.orientation_total_tv, "field 'mOrientationTotalTv'", TextView.class);
        target.mOrientationPiechart = Utils.findRequiredViewAsType(source, R.id.orientation_piechart, "field 'mOrientationPiechart'", PieChart.class);
        target.mProfessionTotalTv = Utils.findRequiredViewAsType(source, R.id.profession_total_tv, "field 'mProfessionTotalTv'", TextView.class);
        target.mProfessionPiechart = Utils.findRequiredViewAsType(source, R.id.profession_piechart, "field 'mProfessionPiechart'", PieChart.class);
        target.mTimeCompareTotalTv = Utils.findRequiredViewAsType(source, R.id.time_compare_total_tv, "field 'mTimeCompareTotalTv'", TextView.class);
        target.mTimeCompareLinechart = Utils.findRequiredViewAsType(source, R.id.timeCompare_linechart, "field 'mTimeCompareLinechart'", LineChart.class);
        target.mEfficiencyTotalTv = Utils.findRequiredViewAsType(source, R.id.efficiency_total_tv, "field 'mEfficiencyTotalTv'", TextView.class);
        target.mEfficiencyPiechart = Utils.findRequiredViewAsType(source, R.id.efficiency_piechart, "field 'mEfficiencyPiechart'", PieChart.class);
        target.mAttendanceTotalTv = Utils.findRequiredViewAsType(source, R.id.attendance_total_tv, "field 'mAttendanceTotalTv'", TextView.class);
        target.mAttendancePiechart = Utils.findRequiredViewAsType(source, R.id.attendance_piechart, "field 'mAttendancePiechart'", PieChart.class);
        target.mPassRateTv = Utils.findRequiredViewAsType(source, R.id.passRate_tv, "field 'mPassRateTv'", TextView.class);
        target.mPassRatePiechart = Utils.findRequiredViewAsType(source, R.id.passRate_piechart, "field 'mPassRatePiechart'", PieChart.class);
        target.mPreparationTv = Utils.findRequiredViewAsType(source, R.id.preparation_tv, "field 'mPreparationTv'", TextView.class);
        target.mPreparationPiechart = Utils.findRequiredViewAsType(source, R.id.preparation_piechart, "field 'mPreparationPiechart'", PieChart.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second call: after the first unbind the target is null, so a repeat
        // call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContentLl = null;
        target.mOrientationTotalTv = null;
        target.mOrientationPiechart = null;
        target.mProfessionTotalTv = null;
        target.mProfessionPiechart = null;
        target.mTimeCompareTotalTv = null;
        target.mTimeCompareLinechart = null;
        target.mEfficiencyTotalTv = null;
        target.mEfficiencyPiechart = null;
        target.mAttendanceTotalTv = null;
        target.mAttendancePiechart = null;
        target.mPassRateTv = null;
        target.mPassRatePiechart = null;
        target.mPreparationTv = null;
        target.mPreparationPiechart = null;

        this.target = null;
    }
}
