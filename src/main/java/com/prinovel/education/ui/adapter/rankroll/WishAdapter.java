/*
 * Shows a wish row with its name, date range, points, a goal line and a percentage label and
 * progress bar that both use the same progress value.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.WishEntity;

import java.util.List;

public class WishAdapter extends BaseQuickAdapter<WishEntity, BaseViewHolder> {

    public WishAdapter(List<WishEntity> list) {
        super(R.layout.relation_detail_wish_list_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WishEntity data) {
        int progress = data.getProgress();
        String goalValue = "";
        // Data type 1 selects the pay wording for the goal; every other value, including 0, falls
        // through to the income wording.
        if (data.getDataType() == 1) {
            goalValue = mContext.getString(R.string.wish_goal_pay, data.getGoal());
        } else {
            goalValue = mContext.getString(R.string.wish_goal_income, data.getGoal());
        }
        // The date range is a literal prefix followed by the begin and end strings joined by a
        // tilde, with no formatting applied.
        helper.setText(R.id.wish_name_tv, mContext.getString(R.string.me_wish_name, data.getWish()))
                .setText(R.id.wish_begin_end_time_tv, "时间：" + data.getBeginTime() + "~" + data.getEndTime())
                .setText(R.id.wish_points_tv, mContext.getString(R.string.me_wish_points, data.getPoints()))
                .setText(R.id.wish_goal_tv, goalValue)
                .setText(R.id.progress_count_tv, progress + "%")
                .setProgress(R.id.wish_progress_bar, progress);
    }
}
