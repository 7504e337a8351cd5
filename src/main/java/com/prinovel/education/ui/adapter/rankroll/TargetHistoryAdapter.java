/*
 * Binds one history card per TargetEntity, formatting each field (period, begin and end time,
 * daily time, weekdays, challenge amount, goal days, goal name) into its string resource in a
 * single chained call. The weekday value goes through CommonUtils.getWeekDays before formatting.
 * Taps on the all-days view go to the adapter's child click listener. A nested vertical list shows
 * the entity's details only when there are some.
 */
package com.prinovel.education.ui.adapter.rankroll;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.message.TargetEntity;
import com.prinovel.education.ui.adapter.TargetHistorySubjectAdapter;
import com.prinovel.education.utils.CommonUtils;

import java.util.List;

public class TargetHistoryAdapter extends BaseQuickAdapter<TargetEntity, BaseViewHolder> {

    public TargetHistoryAdapter(List<TargetEntity> list) {
        super(R.layout.target_history_list_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TargetEntity targetEntity) {
        // Registering target_goal_all_days_tv lets the hosting screen handle its taps through the
        // adapter's item-child click callback with the row position.
        helper.setText(R.id.target_history_period, mContext.getString(R.string.target_history_period, targetEntity.getPeriod()))
                .setText(R.id.target_history_begintime, mContext.getString(R.string.target_history_begintime, targetEntity.getBeginTime()))
                .setText(R.id.target_history_endtime, mContext.getString(R.string.target_history_endtime, targetEntity.getEndTime()))
                .setText(R.id.target_day_time_tv, mContext.getString(R.string.target_day_time_tv, targetEntity.getDayTime()))
                .setText(R.id.target_day_week_tv, mContext.getString(R.string.target_day_week_tv, CommonUtils.getWeekDays(targetEntity.getDayWeek())))
                .setText(R.id.target_challenge_integral_tv, mContext.getString(R.string.target_challenge_integral_tv, targetEntity.getChallengeMoney()))
                .setText(R.id.target_goal_days_tv, mContext.getString(R.string.target_goal_days_tv, targetEntity.getGoalDays()))
                .setText(R.id.target_goal_name_tv, mContext.getString(R.string.target_goal_name_tv, targetEntity.getGoalName()))
                .addOnClickListener(R.id.target_goal_all_days_tv);

        RecyclerView recyclerViewChild = helper.getView(R.id.child_recycleview);
        // Null and empty details both hide the nested list; setting GONE explicitly matters
        // because a recycled row may have been made visible for an earlier entity.
        if (targetEntity.getDetails() != null && targetEntity.getDetails().size() > 0) {
            recyclerViewChild.setVisibility(View.VISIBLE);
            recyclerViewChild.setAdapter(new TargetHistorySubjectAdapter(targetEntity.getDetails()));
            recyclerViewChild.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            recyclerViewChild.setVisibility(View.GONE);
        }
    }

}
