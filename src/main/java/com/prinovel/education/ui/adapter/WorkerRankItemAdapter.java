/*
 * Shows each WorkerRank.Ranks as a checkbox with its name and checked state. The enabled flag is
 * fixed at construction. Checkbox taps are routed as child clicks, which WorkerRankAdapter handles
 * to update the checked states.
 */
package com.prinovel.education.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.WorkerRank;

import java.util.List;

public class WorkerRankItemAdapter extends BaseQuickAdapter<WorkerRank.Ranks, BaseViewHolder> {
    private boolean mEnabled = true;
    public WorkerRankItemAdapter(List<WorkerRank.Ranks> data, boolean enable) {
        super(R.layout.rankroll_subject_type_checkbox_list_item, data);
        mEnabled = enable;
    }

    @Override
    protected void convert(BaseViewHolder holder, WorkerRank.Ranks ranksBean) {
        // Disabled checkboxes cannot be tapped, so the rank selection is locked.
        holder.getView(R.id.checkbox).setEnabled(mEnabled);
        holder.setText(R.id.checkbox, ranksBean.getWorkerRankName())
        .setChecked(R.id.checkbox, ranksBean.isChecked()).addOnClickListener(R.id.checkbox);
    }
}
