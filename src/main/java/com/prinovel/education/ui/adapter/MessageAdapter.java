package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.message.MessageEntity;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

/**
 * 消息适配器
 */

public class MessageAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

    /**
     * 最大进行行数
     */
    public static final int MAX_LINE_COUNT = 3;
    /**
     * 未知，初始化
     */
    public static final int STATE_UNKNOW = -1;
    /**
     * 内容未超过最大行限制
     */
    public static final int STATE_NOT_OVERFLOW = 1;
    /**
     * 内容超过最大行限制，处于折叠状态(全文)
     */
    public static final int STATE_COLLAPSED = 2;
    /**
     * 内容超过最大行限制，处于展开状态(收起)
     */
    public static final int STATE_EXPANDED = 3;
    /**
     * 文本内容
     */
    private TextView mContentTv;
    /**
     * Fold state per message id, one of the STATE_ values. An id with no entry reads as
     * STATE_UNKNOW. The map outlives view recycling, so each message is measured only once.
     */
    private SparseArray<Integer> mTextStateList;

    /**
     * Returns the live map. Entries written by callers take effect on the next bind of that
     * message.
     */
    public SparseArray<Integer> getTextStateList() {
        return mTextStateList;
    }

    public MessageAdapter(@Nullable List<MessageEntity> data) {
        super(R.layout.message_recyclerview_item, data);
        mTextStateList = new SparseArray();
    }

    @Override
    protected void convert(final BaseViewHolder holder, MessageEntity messageEntity) {
        holder.setText(R.id.message_item_title_tv, messageEntity.getTitle())
                .setText(R.id.message_item_class_name_tv, messageEntity.getClassName())
                .setText(R.id.message_item_publish_time_tv, messageEntity.getCreateTimeStr())
                .setText(R.id.message_item_author_tv, messageEntity.getUserName())
                .setText(R.id.message_item_viewer_num_tv, mContext.getString(R.string.message_item_viewer_num_str, messageEntity.getViewerNum()));
        // Class names over 10 characters get the other background and are cut short. For example,
        // a 12-character name shows its first 10 characters plus "...".
        if (!TextUtils.isEmpty(messageEntity.getClassName()) && messageEntity.getClassName().length() > 10) {
            holder.setBackgroundRes(R.id.message_item_class_name_tv, R.mipmap.img_biaoqian_03);
            holder.setText(R.id.message_item_class_name_tv, messageEntity.getClassName().substring(0, 10) + "...");
        } else {
            holder.setBackgroundRes(R.id.message_item_class_name_tv, R.mipmap.img_biaoqian_02);
        }
        boolean isVisibility = LoginUtils.isTeachers();
        // setGone removes the class name for non-teachers, while setVisible only hides the viewer
        // count and keeps its space.
        holder.setGone(R.id.message_item_class_name_tv, isVisibility);
        holder.setVisible(R.id.message_item_viewer_num_tv, isVisibility);
        // The unread dot shows for any isView value other than 1.
        boolean isVisible = (messageEntity.getIsView() != 1);
        holder.setVisible(R.id.message_item_red_circle_img, isVisible);

        mContentTv = holder.getView(R.id.message_item_content_tv);
        if (mContentTv != null) {
            // Messages that share an id also share one fold state.
            int state = mTextStateList.get(messageEntity.getMessageId(), STATE_UNKNOW);
            if (state == STATE_UNKNOW) {
                // 绑定到本条目的文本控件，避免后续条目覆盖字段
                final TextView contentTv = mContentTv;
                // The line count is only known after layout, so it is read just before the first
                // draw. The listener removes itself so it runs once, and returning true lets that
                // draw go ahead.
                contentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        contentTv.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (contentTv.getLineCount() > MAX_LINE_COUNT) {
                            contentTv.setMaxLines(MAX_LINE_COUNT);
                            holder.setText(R.id.message_item_look_and_visiter_tv, messageEntity.getLookAllAndVisiter());
                            mTextStateList.put(messageEntity.getMessageId(), STATE_COLLAPSED);
                        } else {
                            holder.setText(R.id.message_item_look_and_visiter_tv, messageEntity.getLookAndVisiter());
                            mTextStateList.put(messageEntity.getMessageId(), STATE_NOT_OVERFLOW);
                        }
                        return true;
                    }
                });
                // Lift any line limit left by a recycled view before setting the text, so the
                // count read in onPreDraw is the full one.
                mContentTv.setMaxLines(Integer.MAX_VALUE);
                holder.setText(R.id.message_item_content_tv, messageEntity.getContent());
            } else {
                // This class never stores STATE_EXPANDED; that value only arrives through the map
                // from getTextStateList.
                switch (state) {
                    case STATE_NOT_OVERFLOW:
                        holder.setText(R.id.message_item_look_and_visiter_tv, messageEntity.getLookAndVisiter());
                        break;
                    case STATE_COLLAPSED:
                        mContentTv.setMaxLines(MAX_LINE_COUNT);
                        holder.setText(R.id.message_item_look_and_visiter_tv, messageEntity.getLookAllAndVisiter());
                        break;
                    case STATE_EXPANDED:
                        mContentTv.setMaxLines(Integer.MAX_VALUE);
                        holder.setText(R.id.message_item_look_and_visiter_tv, "收起");
                        break;
                }
                holder.setText(R.id.message_item_content_tv, messageEntity.getContent());
            }
        }

        if (!TextUtils.isEmpty(messageEntity.getImages())) {
            holder.setGone(R.id.message_item_img, true);
            GlideUtils.loadRoundCorner(mContext, messageEntity.getImages(), R.mipmap.img_moreng03, (ImageView) holder.getView(R.id.message_item_img));
        } else {
            holder.setGone(R.id.message_item_img, false);
        }

        List<MessageEntity.LatestViewersBean> latestViewersBeans = messageEntity.getLatestViewers();
        if (latestViewersBeans != null) {
            int size = latestViewersBeans.size();
            // Only the first three viewers get an avatar; further entries are skipped.
            if (latestViewersBeans != null && size > 0) {
                for (int i = 0; i < size; i++) {
                    MessageEntity.LatestViewersBean latestViewersBean = latestViewersBeans.get(i);
                    switch (i) {
                        case 0:
                            holder.setVisible(R.id.message_item_img1, true);
                            GlideUtils.loadRound(mContext, latestViewersBean.getHeadimgurl(), R.mipmap.icon_morentouxiang001, (ImageView) holder.getView(R.id.message_item_img1));
                            break;
                        case 1:
                            holder.setVisible(R.id.message_item_img2, true);
                            GlideUtils.loadRound(mContext, latestViewersBean.getHeadimgurl(), R.mipmap.icon_morentouxiang001, (ImageView) holder.getView(R.id.message_item_img2));
                            break;
                        case 2:
                            holder.setVisible(R.id.message_item_img3, true);
                            GlideUtils.loadRound(mContext, latestViewersBean.getHeadimgurl(), R.mipmap.icon_morentouxiang001, (ImageView) holder.getView(R.id.message_item_img3));
                            break;
                    }
                }
            }
        }

        // Taps on these views go to the adapter's child click listener.
        holder.addOnClickListener(R.id.message_item_look_and_visiter_tv);
        holder.addOnClickListener(R.id.message_item_class_name_tv);
        holder.addOnClickListener(R.id.message_item_viewer_num_tv);
    }
}
