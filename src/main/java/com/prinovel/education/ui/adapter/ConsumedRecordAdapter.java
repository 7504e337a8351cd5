/*
 * Turns consumed-record entries into rows of consumed_record_list_item. Each row has a
 * one-character subject badge on a subject background, a record number, a fee, a description and a
 * creation time. An entry is either a back-end remark (showType 1) or a guide charge, whose
 * subject and date range build the description.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.account.ConsumedRecordEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class ConsumedRecordAdapter extends BaseQuickAdapter<ConsumedRecordEntity.ListBean, BaseViewHolder> {

    public ConsumedRecordAdapter(@Nullable List<ConsumedRecordEntity.ListBean> data) {
        super(R.layout.consumed_record_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumedRecordEntity.ListBean item) {
        String showSubjectName;
        String remarks;
        // Default badge background: remark entries keep it, and guide charges replace it with the
        // subject lookup.
        int subjectNameBg = R.mipmap.btn_xueke_04;
        if (item.getShowType() == 1) {//后台自定义 的备注信息
            showSubjectName = "后";
            remarks = item.getRemarks();
            // Remark rows hide the homework-guide link. Guide rows set it visible again, which
            // also undoes a hide left on a recycled view.
            helper.setGone(R.id.consumed_record_homework_guide_tv, false);
        } else {//显示正常作业信息
            String subjectName = item.getGuideChargeInfo().getSubjectName();
            String startTime = DateUtils.getYmd(item.getGuideChargeInfo().getBeginTime());
            String endTime = DateUtils.getYmd(item.getGuideChargeInfo().getEndTime());
            subjectNameBg = getImageIdBySubjectName(subjectName);
            // The badge shows only the first character of the subject name, so "数学" displays as
            // "数".
            showSubjectName = subjectName.substring(0, 1);
            remarks = mContext.getString(R.string.consumed_record_guide, subjectName, startTime, endTime);
            helper.setGone(R.id.consumed_record_homework_guide_tv, true);
        }

        helper.setText(R.id.consumed_subject_name_tv, showSubjectName)
                .setBackgroundRes(R.id.consumed_subject_name_tv, subjectNameBg)
                .setText(R.id.consumed_record_no_tv, mContext.getString(R.string.consumed_record_no, item.getItemNo()))
                .setText(R.id.cosumed_record_consume_money_tv, item.getFee() + "")
                .setText(R.id.consumed_record_guide_tv, remarks)
                .setText(R.id.consumed_record_create_time_tv, DateUtils.getYmdhm(item.getCreateTime()));
    }

    /**
     * Maps the exact names "英语", "语文" and "数学" to backgrounds 01, 02 and 03; any other name keeps
     * btn_xueke_04.
     */
    private int getImageIdBySubjectName(String subjectName) {
        int imageId = R.mipmap.btn_xueke_04;
        switch (subjectName) {
            case "英语":
                imageId = R.mipmap.btn_xueke_01;
                break;
            case "语文":
                imageId = R.mipmap.btn_xueke_02;
                break;
            case "数学":
                imageId = R.mipmap.btn_xueke_03;
                break;
        }
        return imageId;
    }

}
