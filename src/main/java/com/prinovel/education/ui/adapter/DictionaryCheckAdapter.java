/*
 * Renders each dictionary option as a checkbox row showing its name and checked flag, with
 * checkbox clicks reported through the adapter's child-click listener.
 */
package com.prinovel.education.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.DictionaryEntity;

import java.util.List;

/**
 * CheckBoxAdapter
 */

public class DictionaryCheckAdapter extends BaseQuickAdapter<DictionaryEntity.Options, BaseViewHolder> {

    private boolean mEnabled = true;

    public DictionaryCheckAdapter(List<DictionaryEntity.Options> data,boolean enable) {
        super(R.layout.rankroll_subject_type_checkbox_list_item, data);
        mEnabled = enable;
    }


    @Override
    protected void convert(BaseViewHolder helper, final DictionaryEntity.Options options) {
        // mEnabled is applied on every bind, and the checked state is never written back here, so
        // the click handler must update the option for a toggle to survive rebinding.
        helper.getView(R.id.checkbox).setEnabled(mEnabled);
        helper.setText(R.id.checkbox, options.getName())
                .setChecked(R.id.checkbox, options.isChecked())
                .addOnClickListener(R.id.checkbox);
    }
}
