/*
 * Shows a list of GuideCommonEntiy items as read-only rows, putting each item's name into the
 * dictname_tv text of the homework_finish_statuss_subjects_item layout.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.homework.GuideCommonEntiy;

import java.util.List;

public class ApplyDetialsAdapter extends BaseQuickAdapter<GuideCommonEntiy, BaseViewHolder> {

    /**
     * The raw List is accepted unchecked, but convert treats every element as GuideCommonEntiy, so
     * any other element type fails with a ClassCastException when its row is bound.
     */
    public ApplyDetialsAdapter(@Nullable List data) {
        super(R.layout.homework_finish_statuss_subjects_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GuideCommonEntiy guideCommonEntiy) {
        holder.setText(R.id.dictname_tv, guideCommonEntiy.getName());
    }
}
