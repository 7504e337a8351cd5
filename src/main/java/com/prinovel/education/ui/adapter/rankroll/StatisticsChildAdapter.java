/*
 * Fills one grid cell of a check-in statistics card with an entry's name and value; it serves as
 * the child list of StatisticsCheckInAdapter, which attaches the click handling.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.CheckInStaEntity;

import java.util.List;

public class StatisticsChildAdapter extends BaseQuickAdapter<CheckInStaEntity, BaseViewHolder> {

    public StatisticsChildAdapter(List<CheckInStaEntity> list) {
        super(R.layout.statistics_list_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckInStaEntity checkInStaEntity) {
        helper.setText(R.id.sta_name, checkInStaEntity.getName());
        helper.setText(R.id.sta_count, checkInStaEntity.getValue());

    }
}
