/*
 * Shows course groups, each row holding a title, a more link and a nested vertical list of that
 * group's courses built with OnlineStudyChildListAdapter. Taps on a nested course open the detail
 * screen through IntentUtils. Taps on the more link go to the owner as child clicks.
 */
package com.prinovel.education.ui.adapter.online;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.online.CourseEntity;
import com.prinovel.education.data.online.CourseItemEntity;
import com.prinovel.education.utils.IntentUtils;

import java.util.List;

public class OnlineStudyListAdapter extends BaseQuickAdapter<CourseEntity, BaseViewHolder> {
    public OnlineStudyListAdapter(List<CourseEntity> data) {
        super(R.layout.fragment_online_study_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseEntity item) {
        helper.setText(R.id.type_name_tv, item.getTypeName())
                .addOnClickListener(R.id.course_more_tv);

        // A new child adapter and LinearLayoutManager are built on every bind. A recycled row
        // therefore drops the previous group's list and click listener instead of sharing them.
        RecyclerView mRecyclerView = helper.getView(R.id.child_recycleview);
        OnlineStudyChildListAdapter birthdayListAdapter = new OnlineStudyChildListAdapter(item.getList());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(birthdayListAdapter);
        birthdayListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseItemEntity item = (CourseItemEntity) adapter.getItem(position);
                IntentUtils.toOnlineStudyDetailActivity(mContext, item);
            }
        });
    }
}
