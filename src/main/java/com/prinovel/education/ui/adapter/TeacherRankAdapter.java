/*
 * Renders the top level of a three-level rating tree. Each entry shows its creator, date and total
 * rating. Its nested list goes to TeacherRankSecondAdapter, which in turn hands sub-ratings to
 * TeacherRankThreeAdapter.
 */
package com.prinovel.education.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.TeacherRankEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class TeacherRankAdapter extends BaseQuickAdapter<TeacherRankEntity, BaseViewHolder> {
    public TeacherRankAdapter(List<TeacherRankEntity> data) {
        super(R.layout.me_info_rank_item_0, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherRankEntity item) {
        // Two spaces separate name and date. The total rating is concatenated into a string for
        // the format resource and also drives a rating bar with a maximum of 5, so a rating of 4
        // fills four of five.
        helper.setText(R.id.rank_item0_name_tv, item.getCreatorName() + "  " + DateUtils.getYmd(item.getCreateTime()))
                .setText(R.id.rank_item0_total_rank_tv, mContext.getString(R.string.me_user_info_rank,
                        "" + item.getTotalRank()))
                .setRating(R.id.rank_item0_total_rank_rb, item.getTotalRank(), 5);

        // This is null when the layout has no nested list. When the list is present, a new adapter
        // on each bind keeps recycled rows from showing another entry's items.
        RecyclerView recyclerView = helper.getView(R.id.recycleview);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(new TeacherRankSecondAdapter(item.getRankList()));
        }
    }
}
