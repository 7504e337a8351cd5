/*
 * Shows each calendar schedule entry as a row of four text fields: day time, subject name, item
 * name and result, copied from CanlendarEntity.Items as they are.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.CanlendarEntity;

import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<CanlendarEntity.Items, BaseViewHolder> {

    public ScheduleAdapter(List<CanlendarEntity.Items> data) {
        super(R.layout.sheduler_list_item, data);

    }

    /**
     * Only text is set; convert never changes visibility, so an empty field leaves its view blank,
     * not removed.
     */
    @Override
    protected void convert(BaseViewHolder helper, CanlendarEntity.Items item) {
        helper.setText(R.id.schedule_day_time, item.getDayTime());
        helper.setText(R.id.schedule_subject_name, item.getSubjectName());
        helper.setText(R.id.schedule_item_name, item.getItemName());
        helper.setText(R.id.schedule_result, item.getResult());
    }
}
