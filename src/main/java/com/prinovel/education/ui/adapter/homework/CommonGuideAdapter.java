/*
 * Lists GuideCommonEntiy names as checkbox labels in the message_publish_class_item layout. Taps
 * on the checkbox are registered as child clicks for the owner's OnItemChildClickListener.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.homework.GuideCommonEntiy;

import java.util.List;

public class CommonGuideAdapter extends BaseQuickAdapter<GuideCommonEntiy, BaseViewHolder> {

    public CommonGuideAdapter(@Nullable List<GuideCommonEntiy> data) {
        super(R.layout.message_publish_class_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GuideCommonEntiy guideCommonListBean) {
        // Only the label is bound here, and the checked state is not set from the entity.
        // Selection is left to the view itself and to the child-click handler.
        holder.setText(R.id.checkbox, guideCommonListBean.getName())
                .addOnClickListener(R.id.checkbox);
    }
}
