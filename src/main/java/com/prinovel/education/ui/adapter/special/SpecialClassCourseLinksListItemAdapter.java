/*
 * Binds one course-link entry per list row: it fills status, timing, plan and feedback text, shows
 * attached images in a three-column grid and comments in a nested list, and shows like, dislike
 * and read counts. Taps on named child views are registered so the host's child-click listener
 * handles the feedback, like, dislike, read, comment and record actions. Tapping your own comment
 * opens a delete confirmation that calls the server and then posts an empty CourseLinksEntity on
 * EventBus. Tapping someone else's comment hands the link id and commenter to the optional
 * ReplyCommentListener.
 */
package com.prinovel.education.ui.adapter.special;

import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.homework.CommentEntity;
import com.prinovel.education.data.special.CourseLinksEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.ui.adapter.homework.CommentAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.LoginUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpecialClassCourseLinksListItemAdapter extends BaseQuickAdapter<CourseLinksEntity.LinksBean, BaseViewHolder> {

    /**
     * Optional. When it is null, taps on other users' comments do nothing, while the delete path
     * for your own comments still works.
     */
    private ReplyCommentListener replyCommentListener;

    /**
     * The comment click handler reads this field only when a tap happens, so a listener set after
     * rows are bound is still used.
     */
    public void setReplyCommentListener(ReplyCommentListener replyCommentListener) {
        this.replyCommentListener = replyCommentListener;
    }

    /**
     * Every row inflates the same subitem layout, and the data list may be null.
     */
    public SpecialClassCourseLinksListItemAdapter(@Nullable List<CourseLinksEntity.LinksBean> data) {
        super(R.layout.special_class_course_links_list_item_subitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseLinksEntity.LinksBean item) {
        // Final so the image and comment click callbacks below can still read this item after
        // convert returns.
        final CourseLinksEntity.LinksBean linksBean = item;
        //是否已修订
        boolean isModified = linksBean.getModified() == 1 ? true : false;
        //是否被老师反馈
        boolean isFeedBack = linksBean.getFeedbackStatus() == -1 ? false : true;

        // Runs on every bind, including reuse of a recycled row, so each view state is set both
        // ways. setGone shows a view when its flag is true and removes it from layout otherwise.
        // For example, modified 1 shows the modified label and any other value hides it. A
        // feedbackStatus of -1 hides the result, the completion time and the preparation feedback,
        // and any other status shows them.
        helper.setText(R.id.course_links_subitem_sequence_tv, mContext.getString(R.string.course_links_subitem_sequence, linksBean.getSequence()))
                .setGone(R.id.course_links_subitem_modified_tv, isModified)
                .setGone(R.id.course_links_subitem_feed_back_result_tv, isFeedBack)
                .setGone(R.id.course_links_subitem_complete_time_ll, isFeedBack)
                .setGone(R.id.course_links_subitem_preparation_feedback_tv, isFeedBack)
                .setText(R.id.course_links_subitem_feed_back_tv, linksBean.getFeedbackStatusStr())
                .setText(R.id.course_links_subitem_feed_back_result_tv, mContext.getString(R.string.feed_back_result
                        , linksBean.getFeedbackResultStr()))
                .setText(R.id.course_links_subitem_publish_time_tv, DateUtils.getYmdhm(linksBean.getCreateTime()))
                .setText(R.id.course_links_subitem_used_time_tv, mContext
                        .getString(R.string.home_work_detials_plan_tim, linksBean.getScheduleTime()))
                .setText(R.id.course_links_subitem_complete_time_tv, mContext
                        .getString(R.string.home_work_detials_plan_tim, linksBean.getCompleteTime()))
                .setText(R.id.course_links_subitem_orientation_tv, linksBean.getOrientationStr())
                .setText(R.id.course_links_subitem_normal_tv, linksBean.getNormStr())
                .setText(R.id.course_links_subitem_profession_tv, linksBean.getProfessionStr())
                .setText(R.id.course_links_subitem_form_tv, linksBean.getForm())
                .setText(R.id.course_links_subitem_content_tv, linksBean.getContent())
                .setText(R.id.course_links_subitem_preparation_tv, linksBean.getPreparation())
                .setText(R.id.course_links_subitem_expectation_tv, linksBean.getExpectationStr())
                .setText(R.id.teaching_begin_end_time_tv, mContext
                        .getString(R.string.links_begin_end_time, linksBean.getTeachingDay(),
                                linksBean.getTeachingBeginTimeStr(),
                                linksBean.getTeachingEndTimeStr()))
                .setText(R.id.learning_begin_end_time_tv, mContext
                        .getString(R.string.links_begin_end_time, linksBean.getLearningDay(),
                                linksBean.getLearningBeginTimeStr(),
                                linksBean.getLearningEndTimeStr()))
                .setText(R.id.course_links_subitem_preparation_feedback_tv, linksBean.getPreparationFeedbackStr())
                .addOnClickListener(R.id.course_links_subitem_feed_back_tv);

        // A new FileImageAdapter is built on each bind, so a recycled row never keeps images from
        // the item it showed before.
        RecyclerView childRv = helper.getView(R.id.child_recycleview);
        childRv.setLayoutManager(new GridLayoutManager(mContext,3));
        FileImageAdapter adapter = new FileImageAdapter(linksBean.getFiles());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer gets the whole file list plus the tapped index, so it opens on that
                // image. The read-only status constant is passed under the big-image extra key.
                Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                intent.putExtra("mImageUrls",(Serializable) linksBean.getFiles());
                intent.putExtra("position",position);
                intent.putExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ,Constant.HOMEWORK_FINISH_STATUS_ONLY_READ);
                mContext.startActivity(intent);
            }
        });
        childRv.setAdapter(adapter);

        //填充赞，踩,阅读评论数量
        helper.setVisible(R.id.comment_layout, true);
        // These two areas are forced visible on every bind, unlike the comment list, whose
        // visibility depends on the data.
        helper.setVisible(R.id.user_read_view,true);
        //是否有评论
        boolean isCommentShow = linksBean.getCommentList() != null && linksBean.getCommentList().size() > 0
                ? true : false;
        // Hidden when the comment list is null or empty, so an item with zero comments drops the
        // whole comment block from layout.
        helper.setGone(R.id.comment_lists_view, isCommentShow);

        // Counts above 99 are capped. For example, 150 likes shows as "(99+)", 99 shows "(99)" and
        // 7 shows "(7)".
        String likeCount = linksBean.getLikeCount() > 99 ? "99+" : "" + linksBean.getLikeCount();
        String badCount = linksBean.getBadCount() > 99 ? "99+" : "" + linksBean.getBadCount();
        String readCount = linksBean.getReadCount() > 99 ? "99+" : "" + linksBean.getReadCount();

        // The tip texts come from the item according to the current user's own like, dislike and
        // read state. Both each label and its count are clickable, and either tap reaches the
        // host's child-click listener with the view id that was hit.
        helper.setText(R.id.like_tv, linksBean.getLikeTipsByUserLike())
                .setText(R.id.like_account_tv, "(" + likeCount + ")")
                .setText(R.id.bad_tv, linksBean.getBadTipsByUserBad())
                .setText(R.id.bad_account_tv, "(" + badCount + ")")
                .setText(R.id.user_read_tv, linksBean.getReadTipsByUserRead())
                .setText(R.id.user_read_account_tv, "(" + readCount + ")")
                .addOnClickListener(R.id.grade_feed_list_item_update_recorde_img)
                .addOnClickListener(R.id.like_tv)
                .addOnClickListener(R.id.like_account_tv)
                .addOnClickListener(R.id.bad_tv)
                .addOnClickListener(R.id.bad_account_tv)
                .addOnClickListener(R.id.user_read_tv)
                .addOnClickListener(R.id.user_read_account_tv)
                .addOnClickListener(R.id.comment_tv);

        RecyclerView commentRv = helper.getView(R.id.comment_recycleview);
        // Guarded because the view lookup returns null when the layout has no view with that id.
        if (commentRv != null) {
            commentRv.setLayoutManager(new LinearLayoutManager(mContext));
            CommentAdapter commentAdapter = new CommentAdapter(linksBean.getCommentList());
            commentRv.setAdapter(commentAdapter);
            commentAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Ownership is decided by comparing both ids as strings. For example, user 42
                    // tapping a comment written by user 42 gets the delete prompt instead of a
                    // reply.
                    CommentEntity commentEntity = (CommentEntity) adapter.getItem(position);
                    //如果是我的评论，提示删除，其他评论，@他
                    if (String.valueOf(LoginUtils.getUserId()).equals("" + commentEntity.getUserId())) {
                        showDeleteDailog(commentEntity.getId());
                    } else if (replyCommentListener != null) {
                        replyCommentListener.onReplyComment(linksBean.getLinkId(),
                                commentEntity.getUserId(), commentEntity.getUserName());
                    }
                }
            });
        }
    }

    /**
     * Takes the comment's server id, not a list position. The list itself is not changed here, and
     * on success the only outcome is an EventBus post.
     */
    private void showDeleteDailog(final int id) {
        DialogUtils.showConfirmDialog(mContext, "确认删除这条评论", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog closes before the request is sent, so it does not wait for
                // the result.
                AppDialog.INSTANCE.dismissDialog();
                CommonPresenter commonPresenter = new CommonPresenter(mContext);
                // A fresh presenter is created for each deletion, using the adapter's context.
                commonPresenter.postLinkDeleteComment(id, new SubscriberCallBack<String>() {
                    @Override
                    protected void onSuccess(String t) {
                        // The posted object is an empty CourseLinksEntity that carries no data. It
                        // only tells subscribers of that type that a comment was deleted.
                        EventBus.getDefault().post(new CourseLinksEntity());
                    }

                    @Override
                    protected void onError() {

                    }
                });

            }
        });
    }

    //回复评论接口
    public interface ReplyCommentListener {
        /**
         * Called only when another user's comment is tapped, with the link id and the commenter's
         * id and name.
         */
        void onReplyComment(int linksId, int userId, String userName);
    }
}
