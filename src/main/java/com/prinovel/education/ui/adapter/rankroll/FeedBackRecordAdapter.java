/*
 * Lists feedback records, passing each record's creation time and content through the
 * feed_back_time_tv and feed_back_content_tv string resources before setting them on the row. Each
 * row is bound only from its FeedBackEntity, so replacing the data and refreshing is all that
 * updates it.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.FeedBackEntity;

import java.util.List;

public class FeedBackRecordAdapter extends BaseQuickAdapter<FeedBackEntity, BaseViewHolder> {
    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;

    public FeedBackRecordAdapter(List<FeedBackEntity> data) {
        super(R.layout.me_feed_back_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackEntity item) {
        helper.setText(R.id.feed_back_time_tv, mContext.getString(R.string.feed_back_time_tv, item.getCreateTime()));
        helper.setText(R.id.feed_back_content_tv, mContext.getString(R.string.feed_back_content_tv, item.getContent()));

    }
}
