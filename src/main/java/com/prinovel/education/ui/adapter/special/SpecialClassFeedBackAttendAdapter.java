/*
 * Binds each attendance feedback record into a row: the creation time, a colored result label, the
 * class date with weekday and start and end hours, and the teacher who created the record. The
 * label text comes from the result code, and its color depends only on whether that code is 0.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.special.FeedBackAttentionEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class SpecialClassFeedBackAttendAdapter extends BaseQuickAdapter<FeedBackAttentionEntity, BaseViewHolder> {

    public SpecialClassFeedBackAttendAdapter(@Nullable List<FeedBackAttentionEntity> data) {
        super(R.layout.special_class_feed_back_attention_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackAttentionEntity item) {
        FeedBackAttentionEntity feedBackAttentionEntity = item;
        // The color tells normal apart from everything else: result 0 is green, while 1 through 4
        // and any unknown code all get the fail color.
        int color = feedBackAttentionEntity.getResult() == 0 ? ContextCompat.getColor(mContext
                ,R.color.green) : ContextCompat.getColor(mContext, R.color.check_un_pass_text_corlor);

        // The date-range format receives, in order, the begin time's date from getYmdCh, the
        // weekday, and the begin and end times as hours and minutes, matching the placeholder
        // order.
        helper.setText(R.id.feed_back_time_tv,
                mContext.getString(R.string.feed_back_time, DateUtils.getYmdhm(feedBackAttentionEntity.getCreateTime())))
                .setTextColor(R.id.feed_back_late_tv, color)// 文字颜色
                .setText(R.id.feed_back_late_tv,
                        getBelateStrByResult(feedBackAttentionEntity.getResult()))
                .setText(R.id.feed_back_begin_end_time_tv,
                        mContext.getString(R.string.feed_back_attend_end_time, DateUtils.getYmdCh(feedBackAttentionEntity.getBeginTime())
                        , feedBackAttentionEntity.getWeekday()
                        , DateUtils.getHm(feedBackAttentionEntity.getBeginTime()),
                                DateUtils.getHm(feedBackAttentionEntity.getEndTime())))
                .setText(R.id.feed_back_teacher_name_tv, feedBackAttentionEntity.getCreator());
    }

    /**
     *
     * @param result 考勤结果0正常，1迟到，2早退，3旷课，4请假
     */
    private String getBelateStrByResult(int result){
        // Codes outside 0 to 4 match no case and return the empty string. The label is then blank
        // but still colored with the fail color.
        String temp = "";
        switch (result){
            case 0: //0正常
                temp = "正常";
                break;
            case 1: //1迟到
                temp = "迟到";
                break;
            case 2: //2早退
                temp = "早退";
                break;
            case 3: //3旷课
                temp = "旷课";
                break;
            case 4: // 4请假
                temp = "请假";
                break;
        }
        return temp;
    }
}
