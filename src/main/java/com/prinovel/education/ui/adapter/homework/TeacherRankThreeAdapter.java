/*
 * Shows one sub-ranking entry of a teacher's rank list as a single text line built from title,
 * rank and remarks.
 */
package com.prinovel.education.ui.adapter.homework;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.TeacherRankEntity;

import java.util.List;

public class TeacherRankThreeAdapter extends BaseQuickAdapter<TeacherRankEntity.RankListBean.SubRankListBean, BaseViewHolder> {

    public TeacherRankThreeAdapter(List<TeacherRankEntity.RankListBean.SubRankListBean> datas) {
        super(R.layout.me_info_rank_item_2, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherRankEntity.RankListBean.SubRankListBean item) {
        // The rank is turned into text by appending an empty string, so the format resource
        // receives it as a String argument.
        helper.setText(R.id.rank_item2_name_tv, mContext.getString(R.string.rank_item2_content, item.getTitle(),item.getRank()+"", item.getRemarks()));
    }
}
