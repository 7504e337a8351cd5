/*
 * Binds each modified item of a change record to one row of course_links_feed_back_item, showing
 * the item's title and its new content in two text views.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.special.CourseLinkFeedBackUpdateRecordeEntity;

import java.util.List;

/**
 * 一条修改记录里修改的各项：修改项和修改后的内容。Used by both the course-link feedback and the
 * homework change records.
 */
public class CourseLinksFeedBackItemAdapter extends BaseQuickAdapter<CourseLinkFeedBackUpdateRecordeEntity.ModifyListBean.DataListBean, BaseViewHolder> {

    public CourseLinksFeedBackItemAdapter(@Nullable List<CourseLinkFeedBackUpdateRecordeEntity.ModifyListBean.DataListBean> data) {
        // A null list is accepted; BaseQuickAdapter then starts with an empty list.
        super(R.layout.course_links_feed_back_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseLinkFeedBackUpdateRecordeEntity.ModifyListBean.DataListBean item) {
        helper.setText(R.id.feed_back_item_title_tv, item.getTitle())
                .setText(R.id.feed_back_item_content_tv, item.getContent());
    }
}
