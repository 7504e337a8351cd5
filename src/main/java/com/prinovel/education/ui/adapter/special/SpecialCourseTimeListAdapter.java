/*
 * Binds each course session of a phase plan into one line of text, built from a format resource.
 * The line holds the date, weekday, start and end hour-minute and a status string.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.special.PhasePlanItemDetialsEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

/**
 * 专项辅导列表Adapter
 */

public class SpecialCourseTimeListAdapter extends BaseQuickAdapter<PhasePlanItemDetialsEntity.PlanItemDetialsCourseListBean, BaseViewHolder> {

    public SpecialCourseTimeListAdapter(@Nullable List data) {
        super(R.layout.special_class_phase_plan_course_times_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhasePlanItemDetialsEntity.PlanItemDetialsCourseListBean item) {
        // setDay receives the begin time on every bind, before getWeekday is read for the same row
        // below.
        item.setDay(item.getBeginTimeL());

        // The begin time supplies both the date and the start time; the end time supplies only its
        // hour-minute.
        helper.setText(R.id.phase_plan_item_detials, mContext.getString(R.string.phase_plan_course_times_list_itme_time,
                DateUtils.getYmd(item.getBeginTimeL()), item.getWeekday(),
                DateUtils.getHm(item.getBeginTimeL()), DateUtils.getHm(item.getEndTimeL()), item.getStatusStr()));
    }
}
