/*
 * Shows each statistics category as a "name:value" label above a 4-column grid of its sub-entries.
 * Tapping a sub-entry builds a StaReq or extends the saved one, stores it through
 * LoginUtils.saveStaReq and then navigates. A sub-entry with no children opens
 * RelationDetailStaActivity, which gets no extras and relies on the saved request. One with
 * children opens StatisticsActivity one level deeper, passing the user and date range along.
 * setBeginTime and setEndTime should be called before the first tap, because taps copy whatever
 * those fields hold at that moment.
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

public class StatisticsAdapter extends BaseQuickAdapter<CheckInStaEntity, BaseViewHolder> {

    /**
     * Date range written into each saved request and into the next screen's extras; if the setters
     * were never called, null is passed along.
     */
    private String mBeginTime;
    private String mEndTime;
    private int mUserId;

    public void setBeginTime(String beginTime) {
        mBeginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    /**
     * userId is the person whose statistics are shown and is written into every request a tap
     * builds.
     */
    public StatisticsAdapter(List<CheckInStaEntity> data, int userId) {
        super(R.layout.statistics_list, data);
        mUserId = userId;
    }

    /**
     * A category named "Sport" with value 3 reads "Sport:3"; a new child adapter is built on each
     * bind, so its click listener captures this row's category.
     */
    @Override
    protected void convert(BaseViewHolder helper, CheckInStaEntity item) {
        helper.setText(R.id.sta_name, item.getName() + ":" + item.getValue());

        RecyclerView childRecycleView = helper.getView(R.id.child_recycleview);
        childRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        StatisticsChildAdapter statisticsChildAdapter = new StatisticsChildAdapter(item.getSubList());
        childRecycleView.setAdapter(statisticsChildAdapter);
        statisticsChildAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                CheckInStaEntity checkInStaEntity = (CheckInStaEntity) adapter.getItem(position);

                StaReq staReq;

                // A level "1" category starts a new request; deeper levels extend the saved one so
                // ids chosen on earlier screens are kept. getLevel must be non-null on both
                // entities, since equals is called on it.
                if (item.getLevel().equals("1")) {
                    staReq = new StaReq();
                } else {
                    staReq = LoginUtils.getStaReq();
                }

                staReq.setUserId(mUserId);
                // Only two level steps add ids: 1 to 2 stores the category as the improve id and
                // the child as the subject id, and 3 to 4 stores the item and sources ids. Other
                // pairs refresh just the user and dates.
                if (item.getLevel().equals("1") && checkInStaEntity.getLevel().equals("2")) {
                    staReq.setImProveId(item.getDataId());
                    staReq.setSubjectId(checkInStaEntity.getDataId());
                }

                if (item.getLevel().equals("3") && checkInStaEntity.getLevel().equals("4")) {
                    staReq.setItemId(item.getDataId());
                    staReq.setSourcesId(checkInStaEntity.getDataId());
                }

                staReq.setBeginTime(mBeginTime);
                staReq.setEndTime(mEndTime);
                // Saved before navigating so the next screen, and RelationDetailStaAdapter's self
                // check, read this request back through LoginUtils.getStaReq.
                LoginUtils.saveStaReq(staReq);

                List<CheckInStaEntity> subList = checkInStaEntity.getSubList();
                // A null or empty sub list marks a leaf and opens the detail screen; otherwise the
                // child is titled "parent:child" and opens as the next statistics level.
                if (subList == null || subList.size() == 0) {
                    toGrowth(mContext);
                } else {
                    checkInStaEntity.setTopTitle(item.getName() + ":" + checkInStaEntity.getName());
                    toSta(mContext, checkInStaEntity);
                }

            }
        });
    }

    //跳到成长界面
    private void toGrowth(Context context) {
        // No extras are added; the detail screen works from the request saved just before.
        Intent startintent = new Intent(context, RelationDetailStaActivity.class);
        context.startActivity(startintent);
    }

    //跳到统计界面
    private void toSta(Context context, CheckInStaEntity checkInStaEntity) {
        // Carries the same user and date range forward so the deeper level keeps the filter.
        Intent startintent = new Intent(context, StatisticsActivity.class);
        startintent.putExtra("userId", mUserId);
        startintent.putExtra("checkInStaEntity", checkInStaEntity);
        startintent.putExtra("mBeginTime", mBeginTime);
        startintent.putExtra("mEndTime", mEndTime);
        context.startActivity(startintent);
    }
}
