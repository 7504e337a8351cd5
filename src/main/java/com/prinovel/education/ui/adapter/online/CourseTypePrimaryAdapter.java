/*
 * Binds top-level course types to a plain list and sets only the type name text on each row. Any
 * click handling comes from listeners the owner sets on the adapter.
 */
package com.prinovel.education.ui.adapter.online;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.online.CourseTypeEntity;

import java.util.List;

public class CourseTypePrimaryAdapter extends BaseQuickAdapter<CourseTypeEntity, BaseViewHolder> {
    public CourseTypePrimaryAdapter(List<CourseTypeEntity> data) {
        super(R.layout.online_study_type_primary_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTypeEntity item) {
        helper.setText(R.id.type_name,item.getTypeName());

    }
}
