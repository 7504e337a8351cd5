/*
 * Lists course sessions in a dialog. Each row shows date, weekday, start and end clock times and
 * status text in one formatted string. Sessions with status 4 are shown as not operable: their
 * content area is disabled and the arrow is removed.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.special.CourseTimesEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class CourseTimesListAdapter extends BaseQuickAdapter<CourseTimesEntity, BaseViewHolder> {

    public CourseTimesListAdapter(@Nullable List<CourseTimesEntity> data) {
        super(R.layout.dialog_special_class_course_times_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTimesEntity item) {

        View contentLayout = helper.getView(R.id.course_times_list_item_content_ll);

        if (contentLayout != null) {
            // Status 4 is the only value that locks the row. Every other status, including 0,
            // keeps it enabled with its arrow visible. The check runs only when the content view
            // exists, but the time text is set either way.
            boolean canOp = item.getStatus() != 4;
            contentLayout.setEnabled(canOp);
            helper.setGone(R.id.course_times_list_item_arrow_img, canOp);
        }
        helper.setText(R.id.course_times_list_item_time_tv, mContext.getString(R.string.course_times_list_itme_time, DateUtils.getYmd(item.getBeginTime()), item.getWeekday(), DateUtils.getHm(item.getBeginTime()), DateUtils.getHm(item.getEndTime()), item.getStatusStr()));
    }

}
