/*
 * Renders each phase of a historical course plan as one text line.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.special.HistoryCoursePlanEntity;

import java.util.List;

public class PhasePlanAdapter extends BaseQuickAdapter<HistoryCoursePlanEntity.PlanItemListBean, BaseViewHolder> {

    public PhasePlanAdapter(@Nullable List data) {
        super(R.layout.special_class_phase_plan_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryCoursePlanEntity.PlanItemListBean item) {
        // A nonzero finished count picks the format that takes both phase and count, for example
        // phase 2 with 3 finished. A count of 0 falls back to the not-started string, which takes
        // only the phase.
        helper.setText(R.id.plan_item_tv, item.getFinshedNum() != 0 ? mContext.getString(R.string.plan_item, item.getPhase(), item.getFinshedNum()) : mContext.getString(R.string.plan_item_not_start, item.getPhase()));
    }
}
