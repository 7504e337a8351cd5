/*
 * Renders each grade feedback record as a card with exam details, graded knowledge points,
 * like/bad/read counters and two nested lists, one of comments and one of attached images. convert
 * builds a fresh CommentAdapter and FileImageAdapter on every bind and wires their taps. Counter
 * and comment-button taps are only registered as child clicks for the hosting screen to handle. A
 * tap on one's own comment goes through showDeleteDailog, which deletes it via CommonPresenter and
 * then posts an empty GradeFeedBackEntity on the default EventBus.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.homework.CommentEntity;
import com.prinovel.education.data.homework.GradeFeedBackEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.homework.GradeFeedActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 成绩反馈列表
 */
public class GradeFeedBackAdapter extends BaseQuickAdapter<GradeFeedBackEntity, BaseViewHolder> {

    /**
     * The unchecked List must hold GradeFeedBackEntity items, because convert receives each
     * element as that type.
     */
    public GradeFeedBackAdapter(@Nullable List data) {
        super(R.layout.grade_feed_back_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GradeFeedBackEntity gradeFeedBackEntity) {
        boolean isUpdate = gradeFeedBackEntity.getModified() == 1;//修改过  ==1
        // Counters are capped for display: a like count of 120 becomes "99+", while 7 stays "7".
        // The same rule applies to the bad and read counts, and each one is wrapped in parentheses
        // when it is set below.
        String likeCountStr = gradeFeedBackEntity.getLikeCount() > 99 ? "99+" : "" + gradeFeedBackEntity.getLikeCount();
        String badCountStr = gradeFeedBackEntity.getBadCount() > 99 ? "99+" : "" + gradeFeedBackEntity.getBadCount();
        String readCountStr = gradeFeedBackEntity.getReadCount() > 99 ? "99+" : "" + gradeFeedBackEntity.getReadCount();

        // These are set on every bind so a recycled holder never keeps the visibility it had for
        // another row.
        holder.setVisible(R.id.comment_layout, true);
        holder.setVisible(R.id.user_read_view, true);

        // In this library setGone(id, true) means visible, so the comment list shows only when
        // getCommentList() is non-null and holds at least one comment.
        holder.setGone(R.id.comment_lists_view, gradeFeedBackEntity.getCommentList() != null && gradeFeedBackEntity.getCommentList().size() > 0);
        // setGone(..., false) hides the update-record icon. The addOnClickListener calls at the
        // end route taps on the listed views to the OnItemChildClickListener set by the owner, not
        // to this class.
        holder.setGone(R.id.grade_feed_list_item_update_recorde_img, false).setText(R.id.grade_feed_list_item_feed_time_tv, mContext.getString(R.string.grade_feed_time, gradeFeedBackEntity.getCreateTimeStr(), gradeFeedBackEntity.getCreatorId()))//发布者员工id
                .setText(R.id.grade_feed_list_item_subject_name_tv, gradeFeedBackEntity.getSubjectName())//学科名称
                .setText(R.id.grade_feed_list_item_exam_time_tv, "发生时间：" + DateUtils.getYmdCh(gradeFeedBackEntity.getExamTime()))//考试时间
                .setText(R.id.grade_feed_list_item_grade_tv, gradeFeedBackEntity.getResultValueStrByValue())//成绩
                .setText(R.id.grade_feed_list_item_type_tv, gradeFeedBackEntity.getTypeStr())//考试重要类型
                .setText(R.id.grade_feed_list_item_contrast_tv, gradeFeedBackEntity.getContrastStr())//成绩对比类型
                .setText(R.id.grade_feed_list_item_profetional_tv, gradeFeedBackEntity.getDefectsStr())
                .setText(R.id.grade_feed_list_item_normal_tv, gradeFeedBackEntity.getNormalListStr())//掌握得好的知识点
                .setText(R.id.grade_feed_list_item_lack_tv, gradeFeedBackEntity.getLackStr())//掌握得不好的知识点
                .setText(R.id.like_tv, gradeFeedBackEntity.getLikeTipsByUserLike())//点赞tips
                .setText(R.id.like_account_tv, "(" + likeCountStr + ")")//点赞数
                .setText(R.id.bad_tv, gradeFeedBackEntity.getBadTipsByUserBad())//差评tips
                .setText(R.id.bad_account_tv, "(" + badCountStr + ")")//差评数
                .setText(R.id.user_read_tv, gradeFeedBackEntity.getReadTipsByUserRead())//阅读tips
                .setText(R.id.user_read_account_tv, "(" + readCountStr + ")")//阅读数
                .setText(R.id.grade_feed_list_item_exam_name_tv, gradeFeedBackEntity.getExamName()) //考试名称
                .addOnClickListener(R.id.grade_feed_list_item_update_recorde_img)//具体修改记录弹窗
                .addOnClickListener(R.id.like_tv)//点赞
                .addOnClickListener(R.id.like_account_tv)//点赞数
                .addOnClickListener(R.id.bad_tv)//点差评
                .addOnClickListener(R.id.bad_account_tv)//差评数
                .addOnClickListener(R.id.user_read_tv)//阅读
                .addOnClickListener(R.id.user_read_account_tv)//阅读数
                .addOnClickListener(R.id.comment_tv);//评论事件
        //------------------------评论内容项start--------------------------------------------------------------------------------------\\
        RecyclerView commentRv = holder.getView(R.id.comment_recycleview);
        if (commentRv != null) {
            // A new layout manager and CommentAdapter are created on every bind, so the nested
            // list always shows this row's getCommentList(), which may be null.
            commentRv.setLayoutManager(new LinearLayoutManager(mContext));
            CommentAdapter commentAdapter = new CommentAdapter(gradeFeedBackEntity.getCommentList());
            commentRv.setAdapter(commentAdapter);
            //item事件
            commentAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // The tapped comment is read from the nested adapter's data, not from this
                    // row's entity.
                    CommentEntity commentEntity = (CommentEntity) baseQuickAdapter.getItem(position);
                    // Ownership is decided by comparing the logged-in user id and the comment's
                    // user id as strings. An own comment opens a delete confirmation. Any other
                    // comment opens the reply dialog on the host activity, which requires mContext
                    // to be a GradeFeedActivity; otherwise the cast throws a ClassCastException.
                    if (String.valueOf(LoginUtils.getUserId()).equals(commentEntity.getUserId() + "")) { //自己的comment 删除
                        showDeleteDailog(commentEntity.getId());
                    } else { //他人的评论 评论
                        ((GradeFeedActivity) mContext).showCommentDialog(commentEntity.getExamId() + "", commentEntity.getUserId(), commentEntity.getUserName());
                    }
                }
            });
        }
        //------------------------评论内容项end--------------------------------------------------------------------------------------\\

        //------------------------附件内容项start--------------------------------------------------------------------------------------\\

        RecyclerView recyclerView = holder.getView(R.id.child_recycleview);
        if (recyclerView != null) {
            // Attachments are laid out three per row.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));//使用的是二级adapter 实现的图片展示
            FileImageAdapter fileImageAdapterParent = new FileImageAdapter(gradeFeedBackEntity.getFiles());
            fileImageAdapterParent.setOnItemClickListener(new OnItemClickListener() {//图片浏览
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // getFiles() is read when the image is tapped, and the viewer gets the full
                    // file list plus the tapped index rather than a single file.
                    IntentUtils.toBigImageRead(mContext, position, gradeFeedBackEntity.getFiles());
                }
            });
            recyclerView.setAdapter(fileImageAdapterParent);
        }

        //------------------------附件内容项end--------------------------------------------------------------------------------------\\
    }

    /**
     * Asks for confirmation, then deletes the comment with the given id.
     */
    private void showDeleteDailog(final int id) {
        DialogUtils.showConfirmDialog(mContext, "确认删除这条评论", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is closed through the AppDialog singleton before the delete
                // request starts.
                AppDialog.INSTANCE.dismissDialog();
                // A new CommonPresenter bound to mContext is created for each deletion.
                new CommonPresenter(mContext).postDeleteComment(id, new SubscriberCallBack<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        // The posted GradeFeedBackEntity is empty and carries no data. It only
                        // signals subscribers of that type. Nothing is posted when onError runs.
                        EventBus.getDefault().post(new GradeFeedBackEntity());
                    }

                    @Override
                    protected void onError() {

                    }
                });
            }
        });

    }
}
