/*
 * Binds one rank per grid cell as a checkbox carrying the rank's name and checked state. It
 * registers the checkbox for child clicks so the owning type adapter can apply its single or
 * multiple choice rule.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.RankrollSubjectTypeEntity;

import java.util.List;

public class RankrollSubjectTypeRankAdapter extends BaseQuickAdapter<RankrollSubjectTypeEntity.RanksBean, BaseViewHolder> {

    public RankrollSubjectTypeRankAdapter(List<RankrollSubjectTypeEntity.RanksBean> data) {
        super(R.layout.rankroll_subject_type_checkbox_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankrollSubjectTypeEntity.RanksBean item) {
        helper.setText(R.id.checkbox, item.getRankName())
                .setChecked(R.id.checkbox, item.isChecked())
                .addOnClickListener(R.id.checkbox);
    }
}
