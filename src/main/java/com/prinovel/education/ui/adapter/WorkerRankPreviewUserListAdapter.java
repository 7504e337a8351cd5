/*
 * Lists the users under one rank preview item, showing each user's name beside their count.
 */
package com.prinovel.education.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.account.WorkerRankPreviewEntity;

import java.util.List;

public class WorkerRankPreviewUserListAdapter extends BaseQuickAdapter<WorkerRankPreviewEntity.SubjectItem.UserList, BaseViewHolder> {
    
    public WorkerRankPreviewUserListAdapter(List<WorkerRankPreviewEntity.SubjectItem.UserList> data) {
        super(R.layout.worker_rank_preview_user_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerRankPreviewEntity.SubjectItem.UserList item) {
        // The count is turned into a string with String.valueOf before being set as the view's
        // text.
        helper.setText(R.id.integral_detail_typename_tv, item.getUserName())
            .setText(R.id.integral_detail_account_tv, String.valueOf(item.getNum()));
    }
}
