/*
 * Binds one charge record of a homework guide to a row. It shows the creation time to the minute,
 * the charged period as two year-month-day dates, the fee and the remarks.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.homework.HomeworkGuideChargeEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class HomeworkGuideChargeAdapter extends BaseQuickAdapter<HomeworkGuideChargeEntity.ListBean, BaseViewHolder> {

    public HomeworkGuideChargeAdapter(@Nullable List data) {
        super(R.layout.list_item_homewok_guide_charge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkGuideChargeEntity.ListBean item) {
        // Every field except remarks goes through a format string resource. Remarks are joined to
        // a literal label by string concatenation, so a null value prints as the text null.
        helper.setText(R.id.time_tv, mContext.getString(R.string.charge_time, DateUtils.getYmdhm(item.getCreateTime())))
                .setText(R.id.content_tv, mContext.getString(R.string.charge_start_and_end_time, DateUtils.getYmd(item.getBeginTime()), DateUtils.getYmd(item.getEndTime())))
                .setText(R.id.fee_tv, mContext.getString(R.string.charge_fee, item.getFee()))
                .setText(R.id.remarks_tv, "备注：" + item.getRemarks());
    }
}
