/*
 * Wires the layout's views into the fields of GradeAnalyseFragment and clears them again. The
 * constructor looks up each view by id and expected type. unbind nulls the same fields so the
 * fragment stops holding views after it is torn down.
 */
package com.prinovel.education.ui.fragment.statics;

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

public class GradeAnalyseFragment_ViewBinding<T extends GradeAnalyseFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails with an exception naming the field if the id is absent from the source
     * view or has a different view type. The ids must therefore exist in the fragment's layout.
     */
    @UiThread
    public GradeAnalyseFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
        target.mGradeScoreTotalTv = Utils.findRequiredViewAsType(source, R.id.grade_score_total_tv, "field 'mGradeScoreTotalTv'", TextView.class);
        target.mGradeScorePiechart = Utils.findRequiredViewAsType(source, R.id.grade_score_piechart, "field 'mGradeScorePiechart'", LineChart.class);
        target.mGradeDefectsTotalTv = Utils.findRequiredViewAsType(source, R.id.grade_defects_total_tv, "field 'mGradeDefectsTotalTv'", TextView.class);
        target.mGradeDefectsPiechart = Utils.findRequiredViewAsType(source, R.id.grade_defects_piechart, "field 'mGradeDefectsPiechart'", PieChart.class);
        target.mGradeLackTotalTv = Utils.findRequiredViewAsType(source, R.id.grade_lack_total_tv, "field 'mGradeLackTotalTv'", TextView.class);
        target.mGradeLackPiechart = Utils.findRequiredViewAsType(source, R.id.grade_lack_piechart, "field 'mGradeLackPiechart'", PieChart.class);
    }

    /**
     * Can be called once per binding; a second call finds target already null and throws.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mContentLl = null;
        target.mGradeScoreTotalTv = null;
        target.mGradeScorePiechart = null;
        target.mGradeDefectsTotalTv = null;
        target.mGradeDefectsPiechart = null;
        target.mGradeLackTotalTv = null;
        target.mGradeLackPiechart = null;

        // Dropping the fragment reference marks the binding as cleared for any later unbind call.
        this.target = null;
    }
}
