/*
 * Fills income-record rows from HomeworkAccountIncomeEntity list items, formatting times through
 * DateUtils and labels through string resources. Each bind first writes the fields shared by all
 * entries and blanks the three type-specific text views. At most one charge-info branch then
 * refills them.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.account.HomeworkAccountIncomeEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

/**
 * Uses the same row layout as ConsumedRecordAdapter. walletType 1 fills guide-charge detail and 2
 * fills course-charge detail. Any other value, or a missing info object, leaves only number, fee
 * and time filled.
 */
public class HomeworkAccountIncomeListAdapter extends BaseQuickAdapter<HomeworkAccountIncomeEntity.ListBean, BaseViewHolder> {

    /**
     * Set once in the constructor; the two branches in convert test distinct values, so at most
     * one runs per row.
     */
    private int walletType;

    public HomeworkAccountIncomeListAdapter(int walletType, @Nullable List data) {
        super(R.layout.consumed_record_list_item, data);
        this.walletType = walletType;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkAccountIncomeEntity.ListBean item) {
        helper.setText(R.id.consumed_record_no_tv, mContext.getString(R.string.consumed_record_no, item.getItemNo()))
                .setText(R.id.cosumed_record_consume_money_tv, item.getFee() + "")
                .setText(R.id.consumed_record_create_time_tv, DateUtils.getYmdhm(item.getCreateTime()));
        // Rows are recycled, so without this blanking an entry with no matching info would keep
        // the previous row's badge, link and description text.
        helper.setText(R.id.consumed_subject_name_tv, "")
                .setText(R.id.consumed_record_homework_guide_tv, "")
                .setText(R.id.consumed_record_guide_tv, "");
        // The guide description passes userName, subjectName, startTime and endTime to
        // homework_income_record_guide, with both dates as year-month-day.
        if (walletType == 1 && item.getGuideChargeInfo() != null) {
            String subjectName = item.getGuideChargeInfo().getSubjectName();
            int subjectNameBg = getImageIdBySubjectName(subjectName);
            String userName = item.getGuideChargeInfo().getUserName();
            String startTime = DateUtils.getYmd(item.getGuideChargeInfo().getBeginTime());
            String endTime = DateUtils.getYmd(item.getGuideChargeInfo().getEndTime());
            // The one-character badge stays empty when the subject name is null or empty.
            helper.setText(R.id.consumed_subject_name_tv, TextUtils.isEmpty(subjectName) ? "" : subjectName.substring(0, 1))
                    .setBackgroundRes(R.id.consumed_subject_name_tv, subjectNameBg)
                    .setText(R.id.consumed_record_homework_guide_tv, "查看作业指导")
                    .setText(R.id.consumed_record_guide_tv, mContext.getString(R.string.homework_income_record_guide, userName, subjectName, startTime, endTime));
        }
        if (walletType == 2 && item.getCourseChargeInfo() != null) {
            String subjectName = item.getCourseChargeInfo().getSubjectName();
            int subjectNameBg = getImageIdBySubjectName(subjectName);
            String userName = item.getCourseChargeInfo().getUserName();
            String planTitle = item.getCourseChargeInfo().getPlanTitle();
            // The course description formats userName, planTitle, phase as an int, the begin day,
            // the weekday text and the begin and end clock times, in that argument order.
            int phase = item.getCourseChargeInfo().getPhase();

            // Only the begin time supplies the date, while begin and end both give hour-minute. A
            // course from 9:00 to 10:30 on one day therefore shows that day once with both times.
            String day = DateUtils.getYmd(item.getCourseChargeInfo().getBeginTime());
            String startTime = DateUtils.getHm(item.getCourseChargeInfo().getBeginTime());
            String weekday = item.getCourseChargeInfo().getWeekday();
            String endTime = DateUtils.getHm(item.getCourseChargeInfo().getEndTime());

            helper.setText(R.id.consumed_subject_name_tv, TextUtils.isEmpty(subjectName) ? "" : subjectName.substring(0, 1))
                    .setBackgroundRes(R.id.consumed_subject_name_tv, subjectNameBg)
                    .setText(R.id.consumed_record_homework_guide_tv, "查看特训班安排")
                    .setText(R.id.consumed_record_guide_tv, mContext.getString(R.string.homework_income_record_coursecharge, userName, planTitle,
                            phase, day, weekday, startTime, endTime));
        }
    }

    /**
     * Null or empty names keep btn_xueke_04, "英语" gives 01 and "数学" gives 03. Every other
     * non-empty name, "语文" included, gives 02, whereas ConsumedRecordAdapter's lookup leaves
     * unknown names on 04.
     */
    private int getImageIdBySubjectName(String subjectName) {
        int imageId = R.mipmap.btn_xueke_04;
        if (!TextUtils.isEmpty(subjectName)) {
            if ("英语".equals(subjectName)) {
                imageId = R.mipmap.btn_xueke_01;
            } else if ("数学".equals(subjectName)) {
                imageId = R.mipmap.btn_xueke_03;
            } else {
                imageId = R.mipmap.btn_xueke_02;
            }
        }
        return imageId;
    }
}
