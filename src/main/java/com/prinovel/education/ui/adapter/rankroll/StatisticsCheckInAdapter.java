/*
 * Binds one card per check-in statistics category, showing a title of name and value and a
 * four-column grid of its sub-items through StatisticsChildAdapter. Tapping a grid cell builds a
 * StaReq from the stored user id, the parent and cell data ids and the begin and end times, and
 * saves it through LoginUtils. It then opens RelationDetailStaActivity when the cell has no
 * sub-list, or StatisticsActivity with the cell otherwise. The time setters affect only clicks
 * made after they run, because the request reads the fields at click time.
 */
package com.prinovel.education.ui.adapter.rankroll;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.message.StaReq;
import com.prinovel.education.data.rankroll.CheckInStaEntity;
import com.prinovel.education.ui.activity.message.RelationDetailStaActivity;
import com.prinovel.education.ui.activity.puman.StatisticsActivity;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

/**
 * 打卡记录统计
 */
public class StatisticsCheckInAdapter extends BaseQuickAdapter<CheckInStaEntity, BaseViewHolder> {

    /**
     * User id put into every StaReq and into the StatisticsActivity extras; set once in the
     * constructor.
     */
    private int mUserId;
    /**
     * Range bounds copied into each StaReq; they stay null until the setters are called.
     */
    private String mBeginTime;
    private String mEndTime;

    public void setBeginTime(String mBeginTime) {
        this.mBeginTime = mBeginTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public StatisticsCheckInAdapter(List<CheckInStaEntity> list, int userId) {
        super(R.layout.statistics_list, list);
        mUserId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CheckInStaEntity checkInStaEntity) {
        helper.setText(R.id.sta_name, checkInStaEntity.getName() + ":" + checkInStaEntity.getValue());

        RecyclerView recyclerViewChild = helper.getView(R.id.child_recycleview);
        // A new layout manager and child adapter are made on every bind, so a recycled card never
        // keeps the previous category's grid.
        recyclerViewChild.setLayoutManager(new GridLayoutManager(mContext, 4));
        //子列表的adapter
        StatisticsChildAdapter statisticsChildAdapter = new StatisticsChildAdapter(checkInStaEntity.getSubList());
        recyclerViewChild.setAdapter(statisticsChildAdapter);

        statisticsChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // checkInStaEntity is the parent category captured from convert; checkInStaEntity1
                // is the tapped cell.
                CheckInStaEntity checkInStaEntity1 = (CheckInStaEntity) adapter.getItem(position);
                StaReq staReq = new StaReq();
                staReq.setUserId(mUserId);
                staReq.setSubjectId(checkInStaEntity.getDataId());
                staReq.setItemId(checkInStaEntity1.getDataId());
                staReq.setBeginTime(mBeginTime);
                staReq.setEndTime(mEndTime);
                // The request is stored before either branch starts an activity, so it is in place
                // whichever screen opens.
                LoginUtils.saveStaReq(staReq);

                List<CheckInStaEntity> checkInStaEntityList = checkInStaEntity1.getSubList();
                // A null or empty sub-list ends the drill-down and opens the detail screen instead
                // of another statistics level.
                if (null == checkInStaEntityList || checkInStaEntityList.size() <= 0) {
                    toGrowth(mContext);
                } else {
                    // The next screen's title joins the parent and cell names, e.g. parent "A" and
                    // cell "B" give "A:B".
                    checkInStaEntity1.setTopTitle(checkInStaEntity.getName() + ":" + checkInStaEntity1.getName());
                    toSta(mContext, checkInStaEntity1);
                }
            }
        });
    }

    private void toGrowth(Context context) {
        context.startActivity(new Intent(context, RelationDetailStaActivity.class));
    }

    private void toSta(Context context, CheckInStaEntity checkInStaEntity) {
        Intent intent = new Intent(context, StatisticsActivity.class);
        intent.putExtra("userId", mUserId);
        intent.putExtra("checkInStaEntity", checkInStaEntity);
        context.startActivity(intent);
    }

}
