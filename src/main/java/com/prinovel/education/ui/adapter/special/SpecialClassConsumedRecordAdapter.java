/*
 * Renders one row of a consumed-charge record list: subject badge, record number, fee, a guide
 * text and creation time. `convert` takes one of two branches on `getShowType()`. Type 1 uses the
 * record's remarks with a generic badge. Any other type builds the guide from the nested course
 * charge info and picks the badge through `getImageIdBySubjectName`.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.account.ConsumedRecordEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class SpecialClassConsumedRecordAdapter extends BaseQuickAdapter<ConsumedRecordEntity.ListBean, BaseViewHolder> {

    public SpecialClassConsumedRecordAdapter(@Nullable List<ConsumedRecordEntity.ListBean> data) {
        super(R.layout.special_class_consumed_record_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumedRecordEntity.ListBean item) {
        // Badge image and the one-character label start with defaults, which only showType 1
        // keeps; the else branch overwrites both from the subject name.
        String guideStr;
        int imageId = R.mipmap.btn_xueke_04;
        String name = "后";
        if (item.getShowType() == 1) {
            guideStr = item.getRemarks();
            // BaseViewHolder.setGone passes true to show and false to hide, so the homework guide
            // view is hidden for showType 1 and visible otherwise.
            helper.setGone(R.id.consumed_record_homework_guide_tv, false);
        } else {
            helper.setGone(R.id.consumed_record_homework_guide_tv, true);
            // The else branch assumes getCourseChargeInfo() is non-null; every field below is read
            // from it without a check.
            String teacherName = item.getCourseChargeInfo().getTeacherName();
            String planTitle = item.getCourseChargeInfo().getPlanTitle();
            String phase = "" + item.getCourseChargeInfo().getPhase();
            String itemName = item.getCourseChargeInfo().getItemName();
            String subjectName = item.getCourseChargeInfo().getSubjectName();
            String day = DateUtils.getYmd(item.getCourseChargeInfo().getBeginTime());
            String startTime = DateUtils.getHm(item.getCourseChargeInfo().getBeginTime());
            String weekday = item.getCourseChargeInfo().getWeekday();
            String endTime = DateUtils.getHm(item.getCourseChargeInfo().getEndTime());
            imageId = getImageIdBySubjectName(subjectName);
            // The badge label is the subject's first character, so subjectName must be non-empty
            // here.
            name = subjectName.substring(0, 1);
            guideStr = mContext.getString(R.string.special_class_consumed_record_guide, teacherName, planTitle, phase,
                    itemName, day, weekday, startTime, endTime);
        }

        helper.setText(R.id.consumed_subject_name_tv, name)
                .setBackgroundRes(R.id.consumed_subject_name_tv, imageId)
                .setText(R.id.consumed_record_no_tv, mContext.getString(R.string.consumed_record_no, item.getItemNo()))
                .setText(R.id.cosumed_record_consume_money_tv, item.getFee() + "")
                .setText(R.id.consumed_record_guide_tv, guideStr)
                .setText(R.id.consumed_record_create_time_tv, DateUtils.getYmdhm(item.getCreateTime()));
    }

    /**
     * Maps the three literal subject names "语文", "数学" and "英语" to their badge images; any other
     * name, including an unexpected spelling, falls back to btn_xueke_04. A null name throws in
     * the switch.
     */
    private int getImageIdBySubjectName(String subjectName) {

        int imageId = R.mipmap.btn_xueke_04;
        switch (subjectName) {
            case "语文":
                imageId = R.mipmap.btn_xueke_02;
                break;
            case "数学":
                imageId = R.mipmap.btn_xueke_03;
                break;
            case "英语":
                imageId = R.mipmap.btn_xueke_01;
                break;
            default:
                break;
        }
        return imageId;
    }

}
