/*
 * Binds course items inside a course group. Each row gets the course name, an info line from the
 * course_info string with time text, viewer count and progress as a percent, and the course image
 * with img_moreng01 as the default. For example, progress 40 gives the third argument "40%".
 */
package com.prinovel.education.ui.adapter.online;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.online.CourseItemEntity;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class OnlineStudyChildListAdapter extends BaseQuickAdapter<CourseItemEntity, BaseViewHolder> {

    public OnlineStudyChildListAdapter(List<CourseItemEntity> data) {
        super(R.layout.fragment_online_study_course_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItemEntity item) {
        helper.setText(R.id.course_name_tv, item.getCourseName()).setText(R.id.course_info_tv, mContext.getString(R.string.course_info, item.getCourseTimeStr(),
                item.getUserViewNum(), item.getProgress() + "%"));
        GlideUtils.load(mContext, item.getImage(), (ImageView) helper.getView(R.id.image_course), R.mipmap.img_moreng01);
    }
}
