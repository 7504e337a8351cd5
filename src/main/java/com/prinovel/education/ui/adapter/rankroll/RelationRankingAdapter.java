/*
 * Shows one ranking row per RelationRankingEntity with the user's name, a rank label and a color
 * derived from the row position, and points formatted through a string resource.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.RelationRankingEntity;

import java.util.List;

public class RelationRankingAdapter extends BaseQuickAdapter<RelationRankingEntity, BaseViewHolder> {

    public RelationRankingAdapter(List<RelationRankingEntity> data) {
        super(R.layout.relation_rank_list_item, data);
    }

    /**
     * The rank is the 1-based layout position, so the first row passes 1 to getRankName and
     * getUserColorByRank; a header view would take position 0 and shift every rank by one.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final RelationRankingEntity userRelationEntity) {
        helper.setText(R.id.relation_rank_user_name_tv, userRelationEntity.getUserName())
                .setText(R.id.relation_rank_user_rank_tv, userRelationEntity.getRankName(helper.getLayoutPosition() + 1))
                .setText(R.id.relation_rank_user_points_tv, mContext.getString(R.string.relation_rank_user_points_tv, userRelationEntity.getPoints()))
        ;

        helper.setTextColor(R.id.relation_rank_user_rank_tv, userRelationEntity.getUserColorByRank(helper.getLayoutPosition() + 1));

    }
}
