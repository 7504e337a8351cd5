/*
 * Binds one rank line per item: the rank type name, the rank name and the rank value, formatted
 * through a string resource.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.RankrollSubjectTypeEntity;

import java.util.List;

public class IntegralRanksAdapter extends BaseQuickAdapter<RankrollSubjectTypeEntity.RanksBean, BaseViewHolder> {
    public IntegralRanksAdapter(List<RankrollSubjectTypeEntity.RanksBean> data) {
        super(R.layout.integral_list_puncher_item_rank_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RankrollSubjectTypeEntity.RanksBean item) {
        // Zero and positive values use one resource and negative values another; both receive the
        // same three arguments in the same order.
        if(item.getRankValue()>=0){
            helper.setText(R.id.integral_puncher_itme_tv, mContext.getString(R.string.integral_puncher_ranks, item.getRankTypeName(), item.getRankName(), item.getRankValue()));
        }else{
            helper.setText(R.id.integral_puncher_itme_tv, mContext.getString(R.string.integral_puncher_ranks_negative, item.getRankTypeName(), item.getRankName(), item.getRankValue()));
        }


    }
}
