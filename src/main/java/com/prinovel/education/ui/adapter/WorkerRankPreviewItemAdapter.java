/*
 * Shows each subject item as its name followed by a colon, with its count beside it. Each cell
 * gets a rounded background tint that cycles with the adapter position.
 */
package com.prinovel.education.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.account.WorkerRankPreviewEntity;

import java.util.List;
import java.util.Random;

public class WorkerRankPreviewItemAdapter extends BaseQuickAdapter<WorkerRankPreviewEntity.SubjectItem, BaseViewHolder> {
    private Random mRandom;

    public WorkerRankPreviewItemAdapter(List<WorkerRankPreviewEntity.SubjectItem> data) {
        super(R.layout.worker_rank_preview_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final WorkerRankPreviewEntity.SubjectItem itemsBean) {
        // The tint comes from the adapter position when the cell binds, so cells next to each
        // other get different colours.
        holder.setBackgroundRes(R.id.item_view, getColorByRandom(holder.getAdapterPosition()));
        holder.setText(R.id.rankroll_subject_sub_item_name_tv, itemsBean.getItemName() + ":")
            .setText(R.id.subject_intro_tv, String.valueOf(itemsBean.getNum()));
    }

    /**
     * Position modulo 3 picks orange for 0, blue for 1 and purple for 2; e.g. position 4 gives 1,
     * so blue. NO_POSITION (-1) gives -1, matches no case and keeps the blue default.
     */
    private int getColorByRandom(int adapterPosition) {
        int toneId = R.drawable.shape_corners_light_blue_bg;
        switch (adapterPosition % 3) {
            case 0:
                toneId = R.drawable.shape_corners_light_orange_bg;
                break;
            case 1:
                toneId = R.drawable.shape_corners_light_blue_bg;
                break;
            case 2:
                toneId = R.drawable.shape_corners_light_purple_bg;
                break;
        }
        return toneId;
    }
}
