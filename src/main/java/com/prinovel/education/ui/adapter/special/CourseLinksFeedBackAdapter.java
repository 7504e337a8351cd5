/*
 * Binds each course-link feedback update record to a row: the modifier and modify time on one
 * line, and the record's data entries in a nested vertical list. The structure matches the
 * homework update-record list, and both reuse CourseLinksFeedBackItemAdapter for the nested
 * entries.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.special.CourseLinkFeedBackUpdateRecordeEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class CourseLinksFeedBackAdapter extends BaseQuickAdapter<CourseLinkFeedBackUpdateRecordeEntity.ModifyListBean, BaseViewHolder> {

    public CourseLinksFeedBackAdapter(@Nullable List data) {
        super(R.layout.special_class_course_links_feed_back_recorde_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseLinkFeedBackUpdateRecordeEntity.ModifyListBean item) {
        // Four spaces separate the modifier name from the time formatted to the minute.
        helper.setText(R.id.feed_back_recorde_teacher_time_tv, item.getModifier() +"    "+ DateUtils.getYmdhm(item.getModifyTime()));

        RecyclerView childRecycview = helper.getView(R.id.child_recycleview);
        // A fresh layout manager and child adapter are set on each bind because the row view is
        // recycled and may still hold a previous record's list. The step is skipped when the
        // layout lacks the child list.
        if (childRecycview != null) {
            childRecycview.setLayoutManager(new LinearLayoutManager(mContext));
            CourseLinksFeedBackItemAdapter courseLinksFeedBackItemAdapter = new CourseLinksFeedBackItemAdapter(item.getDataList());
            childRecycview.setAdapter(courseLinksFeedBackItemAdapter);
        }
    }


}
