/*
 * Read-only preview of worker ranks grouped by subject. Each row shows the subject name and a
 * three-column grid built by WorkerRankPreviewItemAdapter. Tapping a grid cell opens
 * WorkerRankPreviewUserListActivity with that cell's user list.
 */
package com.prinovel.education.ui.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.account.WorkerRankPreviewEntity;
import com.prinovel.education.ui.activity.me.WorkerRankPreviewUserListActivity;

import java.io.Serializable;
import java.util.List;

public class WorkerRankPreviewAdapter extends BaseQuickAdapter<WorkerRankPreviewEntity, BaseViewHolder> {

    public WorkerRankPreviewAdapter(List<WorkerRankPreviewEntity> data) {
        super(R.layout.activity_worker_rank_preview_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final WorkerRankPreviewEntity workerRankPreviewEntity) {
        holder.setText(R.id.message_item_title_tv, workerRankPreviewEntity.getSubjectName());
        List<WorkerRankPreviewEntity.SubjectItem> rankrollSubjectEntities = workerRankPreviewEntity.getSubjectItems();
        // A null or empty item list leaves the child grid untouched.
        if (rankrollSubjectEntities != null && rankrollSubjectEntities.size() > 0) {
            RecyclerView itemRv = holder.getView(R.id.child_recycleview);
            if (itemRv != null) {
                // Layout manager and child adapter are replaced on every bind, so the grid always
                // matches the subject now bound.
                itemRv.setLayoutManager(new GridLayoutManager(mContext, 3));
                final WorkerRankPreviewItemAdapter itemAdapter = new WorkerRankPreviewItemAdapter(rankrollSubjectEntities);
                itemRv.setAdapter(itemAdapter);
                itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The cell is read from the child adapter at tap time, using the position
                        // the click reports.
                        final WorkerRankPreviewEntity.SubjectItem itemsBean = itemAdapter.getItem(position);
                        Intent intent = new Intent(mContext, WorkerRankPreviewUserListActivity.class);
                        // The list is cast to Serializable to fit the extra, so the user list type
                        // must be serializable; the "userList" key must match what the activity
                        // reads.
                        intent.putExtra("userList", (Serializable) itemsBean.getUserList());
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }
}
