/*
 * Renders one homework-guide listing per row: creation time, status text, grade with a suffix, a
 * begin-to-end date range, fee with fee remarks, and remarks. The background of the status label
 * is chosen from the numeric status code.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.homework.HomeworkGuideEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class HomeworkGuideAdapter extends BaseQuickAdapter<HomeworkGuideEntity.ListBean, BaseViewHolder> {

    public HomeworkGuideAdapter(@Nullable List<HomeworkGuideEntity.ListBean> data) {
        super(R.layout.homework_guide_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkGuideEntity.ListBean item) {
        // Both ends of the range use the same Chinese year-month-day format and are joined by a
        // literal separator. Fee and fee remarks fill a single format resource, and the remarks
        // get a literal label prefix.
        helper.setText(R.id.guide_create_time_tv, DateUtils.getYmdhm(item.getCreateTime()))
                .setText(R.id.guide_states_tv, item.getStatusStr())
                .setText(R.id.guide_grade_tv, item.getGrade() + "年级")
                .setText(R.id.guide_start_end_time_tv, DateUtils.getDateStr(item.getBeginTime(), DateUtils.DEFAULT_YMD_FORMAT_CH) + "到" + DateUtils.getDateStr(item.getEndTime(), DateUtils.DEFAULT_YMD_FORMAT_CH))
                .setText(R.id.guide_fee_tv, mContext.getString(R.string.fee_remarks, item.getFee(), item.getFeeRemarks()))
                .setText(R.id.guide_remarks_tv, "备注说明  " + item.getRemarks());

        // Only status 1 selects the light red shape. Any other value, including 0 or an unknown
        // code, gets light yellow.
        helper.setBackgroundRes(R.id.guide_states_tv, item.getStatus() == 1 ? R.drawable.shape_light_red : R.drawable.shape_light_yellow);

    }
}
