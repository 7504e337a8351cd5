/*
 * Shows subject types as titled rows, each holding a nested three-column grid of rank checkboxes.
 * Every bind builds a new rank adapter over the type's rank list and attaches a checkbox click
 * handler that applies the type's selection rule. A multiSelect value of 2 lets each checkbox
 * toggle on its own; any other value leaves only the clicked rank checked.
 */
package com.prinovel.education.ui.adapter.rankroll;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.RankrollSubjectTypeEntity;

import java.util.List;

public class RankrollSubjectTypeAdapter extends BaseQuickAdapter<RankrollSubjectTypeEntity, BaseViewHolder> {

    public RankrollSubjectTypeAdapter(List<RankrollSubjectTypeEntity> data) {
        super(R.layout.rankroll_subject_type_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RankrollSubjectTypeEntity item) {
        helper.setText(R.id.subject_type_title_tv, item.getRankTypeName());
        // With no ranks, the nested list's adapter is cleared so a recycled row does not keep
        // showing the ranks of the type it last bound.
        if (item.getRanks() == null || item.getRanks().size() <= 0) {
            ((RecyclerView) helper.getView(R.id.child_recycleview)).setAdapter(null);
            return;
        }
        RecyclerView recyclerView = helper.getView(R.id.child_recycleview);
        final RankrollSubjectTypeRankAdapter typeRankAdapter = new RankrollSubjectTypeRankAdapter(item.getRanks());
        recyclerView.setAdapter(typeRankAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        /*
            1、单选：通过adapter重新刷新所有rank数据
            2、多选：只修改指定position的checked状态
         */
        typeRankAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.checkbox:
                        if (item.getMultiSelect() == 2) {
                            // The checkbox has already toggled itself, so its new state is copied
                            // into the item before redrawing.
                            boolean checked = ((AppCompatCheckBox) view).isChecked();
                            typeRankAdapter.getItem(position).setChecked(checked);
                            typeRankAdapter.notifyDataSetChanged();
                        } else {
                            List<RankrollSubjectTypeEntity.RanksBean> data = typeRankAdapter.getData();
                            if (data == null) {
                                return;
                            }
                            int size = data.size();
                            // Single choice: checks only the clicked rank, e.g. three ranks and a
                            // click at 1 give unchecked, checked, unchecked.
                            for (int i = 0; i < size; i ++) {
                                data.get(i).setChecked(i == position);
                            }
                            typeRankAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
    }
}
