/*
 * Binds editable course-time rows of a phase plan: the date, the start and end times, and an
 * optional weekday label. The delete icon, the date and both time fields are registered as
 * child-click targets, so the hosting screen handles taps on them through the adapter's
 * child-click listener.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.special.PhasePlanItemEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class PhasePlanCourseTimeAdapter extends BaseQuickAdapter<PhasePlanItemEntity.CourseListBean, BaseViewHolder> {

    public PhasePlanCourseTimeAdapter(@Nullable List data) {
        super(R.layout.special_class_phase_plan_course_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhasePlanItemEntity.CourseListBean item) {
        // With an empty or null weekday, setVisible makes the label INVISIBLE rather than GONE, so
        // it keeps its space in the layout. The fixed fallback text is then set only on the hidden
        // view.
        boolean ishow = !TextUtils.isEmpty(item.getWeekday());
        helper.setVisible(R.id.phase_plan_item_weekday_tv, ishow)
                .setText(R.id.phase_plan_item_weekday_tv, ishow ? item.getWeekday() : "周六")
                .setText(R.id.phase_plan_item_day_tv, DateUtils.getYmd(item.getDay()))
                .setText(R.id.phase_plan_item_start_time_tv, DateUtils.getHm(item.getBeginTimeL()))
                .setText(R.id.phase_plan_item_end_time_tv, DateUtils.getHm(item.getEndTimeL()))
                .addOnClickListener(R.id.phase_plan_item_delete_img)
                .addOnClickListener(R.id.phase_plan_item_day_tv)
                .addOnClickListener(R.id.phase_plan_item_start_time_tv)
                .addOnClickListener(R.id.phase_plan_item_end_time_tv)
        ;
    }
}
