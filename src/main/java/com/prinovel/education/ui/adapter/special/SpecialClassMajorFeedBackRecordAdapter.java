/*
 * Binds professional feedback records into rows showing the update time, result text, class date
 * with weekday, hours and sequence, course content and form, the handling teacher, completion
 * time, preparation, expected effect and remarks. Attached images appear in a four-column grid.
 * Tapping one opens a full-size viewer at that image.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.special.MajorFeedBackRecordEntity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.IntentUtils;

import java.util.List;

public class SpecialClassMajorFeedBackRecordAdapter extends BaseQuickAdapter<MajorFeedBackRecordEntity, BaseViewHolder> {
    /**
     * Every row uses the same record layout, and the data list may be null.
     */
    public SpecialClassMajorFeedBackRecordAdapter(@Nullable List<MajorFeedBackRecordEntity> data) {
        super(R.layout.special_class_major_feed_back_record_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorFeedBackRecordEntity item) {
        // Final so the image click callback below can read this record's files after convert
        // returns.
        final MajorFeedBackRecordEntity majorFeedBackRecordEntity = item;

        // The time shown is the record's update time, unlike the attendance rows, which show the
        // creation time.
        helper.setText(R.id.feed_back_time_tv,
                mContext.getString(R.string.feed_back_time,
                        DateUtils.getYmdhm(majorFeedBackRecordEntity.getUpdateTime())))
                .setText(R.id.feed_back_late_tv, majorFeedBackRecordEntity.getResultStr())
                .setText(R.id.feed_back_begin_end_time_tv
                        , mContext.getString(R.string.feed_back_begin_end_time
                                , DateUtils.getYmdCh(majorFeedBackRecordEntity.getBeginTime())
                                , majorFeedBackRecordEntity.getWeekday()
                                , DateUtils.getHm(majorFeedBackRecordEntity.getBeginTime())
                                , DateUtils.getHm(majorFeedBackRecordEntity.getEndTime())
                                , majorFeedBackRecordEntity.getSequence()))
                .setText(R.id.major_feed_back_course_content_tv
                        , mContext.getString(R.string.major_feed_back_course_content
                                , majorFeedBackRecordEntity.getContent()))
                .setText(R.id.major_feed_back_course_form_tv
                        , mContext.getString(R.string.major_feed_back_course_form
                                , majorFeedBackRecordEntity.getForm()))
                .setText(R.id.feed_back_teacher_name_tv,
                        mContext.getString(R.string.feed_teacher,majorFeedBackRecordEntity.getHandler()))
                .setText(R.id.major_feed_back_complete_time_tv,
                        mContext.getString(R.string.major_feed_back_complete_time
                                ,majorFeedBackRecordEntity.getCompleteTime()))
                .setText(R.id.major_feed_back_preparation_tv
                        , "准备情况：" + majorFeedBackRecordEntity.getPreparationStr())
                .setText(R.id.major_feed_back_expectation_tv
                        , "预期效果：" + majorFeedBackRecordEntity.getExpectationStr());


        // Set in a separate call, but it targets its own view, so its order relative to the chain
        // above does not matter.
        helper.setText(R.id.major_feed_back_others_tv
                , "备注：" + majorFeedBackRecordEntity.getOthers());

        RecyclerView childRv = helper.getView(R.id.child_recycleview);
        // Guarded because the lookup returns null when the layout has no child list. In that case
        // no images are shown.
        if (childRv != null) {
            childRv.setLayoutManager(new GridLayoutManager(mContext, 4));
            FileImageAdapter fileImageAdapter = new FileImageAdapter(majorFeedBackRecordEntity.getFiles());
            fileImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                   // Passes the same files list the grid shows along with the tapped index, so the
                   // viewer's pages follow the grid's order.
                   IntentUtils.toBigImageRead(mContext, position,majorFeedBackRecordEntity.getFiles());
                }
            });
            childRv.setAdapter(fileImageAdapter);
        }
    }
}
