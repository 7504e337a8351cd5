/*
 * Renders one card per student for a homework. Each card shows name, school and class, completion
 * and check status, grids of submitted and checked images, an avatar, like/bad/read counters and
 * the student's comments. Every bind builds fresh nested adapters for the two image grids and the
 * comment list, and tapping an image opens ImageViewPagerActivity read-only at that index. Tapping
 * a comment offers deletion when the logged-in user wrote it. Otherwise the tap hands the card and
 * comment author to ReplyCommentListener, which must be set first or the tap does nothing.
 */
package com.prinovel.education.ui.adapter;

import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.FinishHomeWorkStudentEntity;
import com.prinovel.education.data.homework.CommentEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.adapter.homework.CommentAdapter;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

public class FinishHomeWorkStudentListAdapter extends BaseQuickAdapter<FinishHomeWorkStudentEntity, BaseViewHolder> {

    /**
     * Optional; while it is null, taps on other users' comments are ignored.
     */
    private ReplyCommentListener replyCommentListener;

    public void setReplyCommentListener(ReplyCommentListener replyCommentListener) {
        this.replyCommentListener = replyCommentListener;
    }

    public interface ReplyCommentListener {
        /**
         * position is the card's adapter position and studentUserId the card owner; userId and
         * userName belong to the comment author being replied to.
         */
        void onReplyComment(FinishHomeWorkStudentEntity student, int position, int studentUserId, int userId, String userName);
    }

    /**
     * Compared only against 2 in convert.
     */
    private int checkType;

    public FinishHomeWorkStudentListAdapter(@Nullable List data, int checkType) {
        super(R.layout.class_student_finish_home_work_list_item, data);
        this.checkType = checkType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FinishHomeWorkStudentEntity studentEntity) {

        boolean isShow = false;
        // The completion text gets the formatted pass rate appended in the kuohao format only when
        // the student has completed. The check text gets the check result appended only when
        // checkStatus is 2.
        if (studentEntity.isCompeletedStatus()) {
            isShow = true;
        }

        boolean isCheckResultShow = false;
        if (studentEntity.getCheckStatus() == 2) {
            isCheckResultShow = true;
        }
        String completionResultStr;
        if (isShow) {
            completionResultStr = studentEntity.getCompletionStatusStr() + mContext.getString(R.string.kuohao, studentEntity.getPassRateStr(studentEntity.getPassRate()));
        } else {
            completionResultStr = studentEntity.getCompletionStatusStr();
        }

        String checkedResultStr;
        if (isCheckResultShow) {
            checkedResultStr = studentEntity.getCheckStatusStr() + mContext.getString(R.string.kuohao, studentEntity.getCheckResultStr());
        } else {
            checkedResultStr = studentEntity.getCheckStatusStr();
        }

        // Both status lines are first made visible because a recycled holder may keep a hidden
        // state from an earlier row; the branch below then hides at most one of them.
        helper.setGone(R.id.class_student_completion_status_tv, true);
        helper.setGone(R.id.class_student_check_status_tv, true);
        // checkType 2 hides the completion line. Otherwise the check line shows only while
        // completion status is not 1, and is hidden while it is 1.
        if (checkType == 2) {
            helper.setGone(R.id.class_student_completion_status_tv, false);
        } else {
            helper.setGone(R.id.class_student_check_status_tv, studentEntity.getCompletionStatus() != 1);
        }

        helper.setText(R.id.class_student_name_tv, studentEntity.getUserName())
                .setText(R.id.class_student_class_name_tv, studentEntity.getSchoolName() + " " + studentEntity.getClassName())
                .setText(R.id.class_student_completion_status_tv, completionResultStr)
                .setText(R.id.class_student_check_status_tv, checkedResultStr)
                .addOnClickListener(R.id.class_student_completion_status_tv)
                .addOnClickListener(R.id.class_student_check_status_tv);

        RecyclerView completeRv = helper.getView(R.id.child_complete_status_recycleview);
        // Three-column grid; the layout manager and the adapter are both replaced on every bind.
        completeRv.setLayoutManager(new GridLayoutManager(mContext, 3));

        // When tapped, the handler reads getCompleteFiles() again and passes the whole list with
        // the tapped index, so the viewer can page through every completed image.
        FileImageAdapter adapter = new FileImageAdapter(studentEntity.getCompleteFiles());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                // Extras carry the image list under "mImageUrls", the tapped index under
                // "position" and the read-only flag.
                intent.putExtra("mImageUrls", studentEntity.getCompleteFiles());
                intent.putExtra("position", position);
                intent.putExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ, Constant.HOMEWORK_FINISH_STATUS_ONLY_READ);
                mContext.startActivity(intent);

            }
        });
        completeRv.setAdapter(adapter);

        RecyclerView checkdeRv = helper.getView(R.id.child_checked_status_recycleview);
        checkdeRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Same pattern for the checker's images, built from getCheckFiles().
        FileImageAdapter checkedAdapter = new FileImageAdapter(studentEntity.getCheckFiles());
        checkedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                intent.putExtra("mImageUrls", studentEntity.getCheckFiles());
                intent.putExtra("position", position);
                intent.putExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ, Constant.HOMEWORK_FINISH_STATUS_ONLY_READ);
                mContext.startActivity(intent);
            }
        });
        checkdeRv.setAdapter(checkedAdapter);

        GlideUtils.loadRound(mContext, studentEntity.getHeadimgurl(), R.mipmap.img_xuesheng, ((ImageView) helper.getView(R.id.class_student_avatar_img)));

        // The comment area and the read counter are always set visible; only the list inside the
        // comment area depends on there being comments.
        helper.setVisible(R.id.comment_layout, true);

        helper.setVisible(R.id.user_read_view, true);

        boolean isCommentShow = false;
        // The comment list shows only when it is non-null and non-empty.
        if (studentEntity.getCommentList() != null && studentEntity.getCommentList().size() > 0) {
            isCommentShow = true;
        }


        helper.setGone(R.id.comment_lists_view, isCommentShow);

        String likeCountStr;
        // Counts above 99 collapse to "99+": 150 shows as "(99+)", 42 as "(42)", and exactly 99
        // stays "(99)".
        if (studentEntity.getLikeCount() > 99) {
            likeCountStr = "99+";
        } else {
            likeCountStr = "" + studentEntity.getLikeCount();
        }

        String badCountStr;
        if (studentEntity.getBadCount() > 99) {
            badCountStr = "99+";
        } else {
            badCountStr = "" + studentEntity.getBadCount();
        }

        String readCountStr;
        if (studentEntity.getReadCount() > 99) {
            readCountStr = "99+";
        } else {
            readCountStr = "" + studentEntity.getReadCount();
        }

        // Label texts come from the entity according to the user's own like, bad and read state.
        // Every counter and label, the update-record image and comment_tv are registered for child
        // clicks.
        helper.setText(R.id.like_tv, studentEntity.getLikeTipsByUserLike())
                .setText(R.id.like_account_tv, "(" + likeCountStr + ")")
                .setText(R.id.bad_tv, studentEntity.getBadTipsByUserBad())
                .setText(R.id.bad_account_tv, "(" + badCountStr + ")")
                .setText(R.id.user_read_tv, studentEntity.getReadTipsByUserRead())
                .setText(R.id.user_read_account_tv, "(" + readCountStr + ")")
                .addOnClickListener(R.id.grade_feed_list_item_update_recorde_img)
                .addOnClickListener(R.id.like_tv)
                .addOnClickListener(R.id.like_account_tv)
                .addOnClickListener(R.id.bad_tv)
                .addOnClickListener(R.id.bad_account_tv)
                .addOnClickListener(R.id.user_read_tv)
                .addOnClickListener(R.id.user_read_account_tv)
                .addOnClickListener(R.id.comment_tv);

        RecyclerView commentRv = helper.getView(R.id.comment_recycleview);
        // Skips the comment setup when the layout has no comment_recycleview.
        if (commentRv != null) {
            commentRv.setLayoutManager(new LinearLayoutManager(mContext));
            final CommentAdapter commentAdapter = new CommentAdapter(studentEntity.getCommentList());
            commentRv.setAdapter(commentAdapter);
            commentAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The nested adapter was built on studentEntity's comment list, so the tapped
                    // item is the comment at that index.
                    CommentEntity commentEntity = (CommentEntity) adapter.getItem(position);
                    // Compares both user ids as strings, so equal numbers match whatever their
                    // numeric types.
                    if (String.valueOf(LoginUtils.getUserId()).equals("" + commentEntity.getUserId())) {
                        showDeleteDailog(commentEntity.getId(), studentEntity.getCommentList(), commentAdapter, position);
                    } else {
                        if (replyCommentListener != null) {
                            // helper.getAdapterPosition() is read at tap time, not bind time, so
                            // it gives the card's current position.
                            replyCommentListener.onReplyComment(studentEntity, helper.getAdapterPosition(), studentEntity.getUserId(), commentEntity.getUserId(), commentEntity.getUserName());
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation, dismisses the shared AppDialog, then posts the delete request for the
     * comment id; the local list changes only when the request succeeds.
     */
    private void showDeleteDailog(final int id, final List<CommentEntity> datas, final CommentAdapter commentAdapter, final int position) {
        DialogUtils.showConfirmDialog(mContext, "确认删除这条评论", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
                CommonPresenter presenter = new CommonPresenter(mContext);
                presenter.postDeleteHomeworkComment(id, new SubscriberCallBack<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        // Removes by the position captured when the comment was tapped, then
                        // redraws the whole comment list; on error nothing changes.
                        datas.remove(position);
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError() {

                    }
                });
            }
        });

    }
}
