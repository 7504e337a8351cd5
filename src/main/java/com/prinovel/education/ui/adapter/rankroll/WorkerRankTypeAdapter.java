/*
 * Renders each worker rank entry as one line of text built from its type name, rank name and
 * value.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.WorkerRank;

import java.util.List;

/**
 * 等级适配器
 */
public class WorkerRankTypeAdapter extends BaseQuickAdapter<WorkerRank.Ranks, BaseViewHolder> {

    public WorkerRankTypeAdapter(List<WorkerRank.Ranks> dataList) {
        super(R.layout.integral_list_puncher_item_rank_item, dataList);

    }

    @Override
    protected void convert(final BaseViewHolder helper, WorkerRank.Ranks item) {
        // Zero and positive values use the ranks format, while negative values use a separate
        // format string; both receive the same three arguments in the same order.
        if (item.getWorkerRankValue() >= 0) {
            helper.setText(R.id.integral_puncher_itme_tv,
                    mContext.getString(R.string.integral_puncher_ranks, item.getWorkerRankTypeName(), item.getWorkerRankName(), item.getWorkerRankValue()));
        } else {
            helper.setText(R.id.integral_puncher_itme_tv,
                    mContext.getString(R.string.integral_puncher_ranks_negative, item.getWorkerRankTypeName(), item.getWorkerRankName(), item.getWorkerRankValue()));
        }

    }
}
