/*
 * Shows DirectSubjectEntity dictionary names either as plain text when the page flag is 1000, or
 * as checkboxes carrying each item's checked state, with checkbox clicks reported through the
 * child-click listener.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.homework.DirectSubjectEntity;

import java.util.List;

public class DirectSubjectAdapter extends BaseQuickAdapter<DirectSubjectEntity, BaseViewHolder> {

    private int mPageFlag;

    /**
     * Leaves mPageFlag at 0, so rows take the checkbox form in the message_publish_class_item
     * layout.
     */
    public DirectSubjectAdapter(@Nullable List data) {
        super(R.layout.message_publish_class_item, data);
    }

    public DirectSubjectAdapter(int layoutResId, @Nullable List data, int pageFlag) {
        super(layoutResId, data);
        mPageFlag = pageFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, DirectSubjectEntity item) {
        if (mPageFlag == 1000) {
            helper.setText(R.id.dictname_tv, item.getDictName());
        } else {
            // Only the checkbox branch skips null items.
            if (item != null) {
                helper.setText(R.id.checkbox, item.getDictName())
                        .setChecked(R.id.checkbox, item.isChecked())
                        .addOnClickListener(R.id.checkbox);
            }
        }
    }
}
