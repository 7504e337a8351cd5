/*
 * Renders comment rows with the author, the formatted creation time and the content. A comment
 * aimed at another user (non-zero toUserId) gets a "回复name: content" text with the target name
 * colored deek_green.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.homework.CommentEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    /**
     * Built in convert only for reply comments and read in that same call, so no row ever shows a
     * span left over from another row.
     */
    private SpannableString msp;
    private StringBuilder mSb;

    public CommentAdapter(@Nullable List<CommentEntity> data) {
        super(R.layout.guide_comment_list_item, data);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentEntity commentEntity) {
        // A toUserId of 0 marks a plain comment, which keeps its raw content and gets no span.
        boolean isReplyShow = commentEntity.getToUserId() != 0;
        if (isReplyShow) {
            mSb = new StringBuilder();
            mSb.append("回复").append(commentEntity.getToUserName()).append(": ").append(commentEntity.getContent());
            int end = mSb.indexOf(":");
            msp = new SpannableString(mSb.toString());
            // The span runs from index 2, right after the two characters of "回复", to the first
            // colon. With toUserName "Li" and content "ok" the text is "回复Li: ok", end is 4, and
            // only "Li" is colored. A colon inside the name would end the span at that colon.
            msp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.deek_green)), 2, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.comment_item_name_tv, commentEntity.getUserName())
                .setText(R.id.comment_item_time_tv, DateUtils.getYmdhm(commentEntity.getCreateTime()))
                .setText(R.id.comment_item_content_tv, isReplyShow ? msp : commentEntity.getContent());
    }
}
