/*
 * Middle level of the rating tree: shows one titled rating per row and nests that item's
 * sub-ratings in a TeacherRankThreeAdapter.
 */
package com.prinovel.education.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.TeacherRankEntity;
import com.prinovel.education.ui.adapter.homework.TeacherRankThreeAdapter;

import java.util.List;

public class TeacherRankSecondAdapter extends BaseQuickAdapter<TeacherRankEntity.RankListBean, BaseViewHolder> {

    /**
     * Takes a raw List, because TeacherRankAdapter passes each entry's rank list straight through.
     */
    public TeacherRankSecondAdapter(List data) {
        super(R.layout.me_info_rank_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherRankEntity.RankListBean item) {
        helper.setText(R.id.rank_item1_name_tv, item.getTitle())
                .setText(R.id.rank_item1_rank_tv, mContext.getString(R.string.me_user_info_rank,
                        "" + item.getRank()));

        // sub_recycleview may be missing from the layout, and then no child list is built. When it
        // is present, the layout manager and adapter are replaced on every bind.
        RecyclerView recyclerView = helper.getView(R.id.sub_recycleview);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(new TeacherRankThreeAdapter(item.getSubRankList()));
        }
    }

}
