/*
 * Binds one special-class charge record per row. It shows the creation time, the charged session's
 * day, weekday and start-to-end clock times, and the fee.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.special.ChargeRecordEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class SpecialClassChargeRecordAdapter extends BaseQuickAdapter<ChargeRecordEntity.ListBean, BaseViewHolder> {

    public SpecialClassChargeRecordAdapter(@Nullable List data) {
        super(R.layout.special_class_charge_record_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeRecordEntity.ListBean item) {

        // All parts default to empty strings, so a record without course charge info still
        // formats, with blank session fields beside the time and fee.
        String start = "";
        String end = "";
        String week = "";
        String day = "";
        if(item.getCourseChargeInfo()!=null) {
            day = DateUtils.getYmd(item.getCourseChargeInfo().getBeginTime());
            start = DateUtils.getHm(item.getCourseChargeInfo().getBeginTime());
            end = DateUtils.getHm(item.getCourseChargeInfo().getEndTime());
            week = item.getCourseChargeInfo().getWeekday();
        }

                // The session arguments are passed in day, weekday, start, end order into a single
                // format resource.
                helper.setText(R.id.time_tv, mContext.getString(R.string.charge_time, DateUtils.getYmdhm(item.getCreateTime())))
                .setText(R.id.content_tv, mContext.getString(R.string.specal_class_charge_start_and_end_time,
                       day,week,start,end))
                .setText(R.id.fee_tv, mContext.getString(R.string.charge_fee, item.getFee()));
    }














}
