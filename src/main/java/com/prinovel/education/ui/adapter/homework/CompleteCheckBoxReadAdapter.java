/*
 * Read-only version of the checkbox list. It shows only each entity's name in a plain text row,
 * ignores the checked and enabled flags, and wires no clicks.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.homework.CompleteCheckBoxEntity;

import java.util.List;

//多选,只读
public class CompleteCheckBoxReadAdapter extends BaseQuickAdapter<CompleteCheckBoxEntity, BaseViewHolder> {

    public CompleteCheckBoxReadAdapter(@Nullable List data) {
        super(R.layout.homework_finish_statuss_subjects_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CompleteCheckBoxEntity completeCheckBoxEntity) {
        // No checkbox is bound, so these rows cannot change any selection.
        holder.setText(R.id.dictname_tv, completeCheckBoxEntity.getName());
    }
}
