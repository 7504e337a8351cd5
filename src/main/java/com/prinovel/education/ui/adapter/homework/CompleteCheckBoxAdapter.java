/*
 * Binds CompleteCheckBoxEntity items to checkbox rows. Each row's label, checked state and enabled
 * state come from the entity, and checkbox taps are passed on as child clicks to the owner.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.homework.CompleteCheckBoxEntity;

import java.util.List;

public class CompleteCheckBoxAdapter extends BaseQuickAdapter<CompleteCheckBoxEntity, BaseViewHolder> {


    public CompleteCheckBoxAdapter(@Nullable List data) {
        super(R.layout.home_work_finish_status_checkbox_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CompleteCheckBoxEntity completeCheckBoxEntity) {
        // The checked state is reapplied from the entity on every bind, so a recycled view does
        // not keep a stale tick. The entity's flag is what must change for a tick to survive
        // scrolling.
        holder.setText(R.id.checkbox, completeCheckBoxEntity.getName())
                .setChecked(R.id.checkbox, completeCheckBoxEntity.isChecked())
                .addOnClickListener(R.id.checkbox);
        AppCompatCheckBox checkBox = holder.getView(R.id.checkbox);
        if (checkBox != null) {
            // A disabled entity leaves the box visible but not tappable.
            checkBox.setEnabled(completeCheckBoxEntity.isEnabled());
        }


    }
}
