/*
 * Binds second-level course types. On every bind it writes the type name and resets the row
 * background to bg_rectangle_gray, so a recycled row never keeps a background that was set on it
 * earlier.
 */
package com.prinovel.education.ui.adapter.online;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.online.CourseTypeEntity;

import java.util.List;

public class CourseTypeSecondAdapter extends BaseQuickAdapter<CourseTypeEntity, BaseViewHolder> {
    public CourseTypeSecondAdapter(List<CourseTypeEntity> data) {
        super(R.layout.online_study_type_second_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTypeEntity item) {
        helper.setBackgroundRes(R.id.sub_type_item_layout,R.drawable.bg_rectangle_gray);
        helper.setText(R.id.sub_type_name,item.getTypeName());
    }
}
