/*
 * Formats one star entry per row into a single text line, and the wording is chosen by the
 * logged-in user's role.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.StarEntity;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

public class StudentStarListAdapter extends BaseQuickAdapter<StarEntity, BaseViewHolder> {

    public StudentStarListAdapter(@Nullable List<StarEntity> data) {
        super(R.layout.student_star_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StarEntity item) {
        String label;
        // For user type 1 the subject label gets a fixed prefix; every other type uses the subject
        // name and the fixed suffix alone.
        if (LoginUtils.getUserType() == 1) {
            label = "家长" + item.getSubjectName() + "星级";
        } else {
            label = item.getSubjectName() + "星级";
        }

        // Teachers get the parent-star format string, which also takes the entry's label as a
        // third argument. Everyone else gets the two-argument format with the label built above.
        helper.setText(R.id.class_student_star_label_tv, LoginUtils.isTeachers() ?
                mContext.getString(R.string.class_student_partr_star_name_str,
                        "家长星级", item.getStarStr(), item.getLabel())
                :
                mContext.getString(R.string.class_student_star_name_str,
                        label, item.getStarStr()));
    }
}
