/*
 * Binds one row per course session: its date, weekday and time span, an attendance status, and a
 * nested RecyclerView of that session's links. Each bind builds a fresh child adapter. Its
 * listeners capture the session row, so a tap on a link opens a feedback, publish or user-list
 * screen, or starts a like, "bad", read or comment request. Every request creates its own
 * CommonPresenter and drives showLoading/dismisDialog on the host, so the adapter's context must
 * be a SpecialClassCourseLinksActivity or the cast throws. Like, bad and read successes patch the
 * link object and redraw only that child row. Comment success instead posts an event on the
 * default EventBus.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.special.CourseLinksEntity;
import com.prinovel.education.data.special.SpecialBuddle;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.special.SpecialClassCourseLinksActivity;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpecialClassCourseLinksListAdapter extends BaseQuickAdapter<CourseLinksEntity, BaseViewHolder> {

    private int mSubjectId;

    public SpecialClassCourseLinksListAdapter(@Nullable List data, int subjectId) {
        super(R.layout.special_class_course_links_list_item, data);
        mSubjectId = subjectId;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseLinksEntity item) {

        String beginTime = DateUtils.getHm(item.getBeginTime());
        String endTime = DateUtils.getHm(item.getEndTime());

        // The add-link view is visible only for a teacher whose session already has at least one
        // link; for everyone else isShow stays false and the view is gone.
        boolean isShow = false;
        if (LoginUtils.isTeachers()) {
            if (item.getLinks() != null && item.getLinks().size() > 0) {
                isShow = true;
            } else {
                isShow = false;
            }
        }
        // Add-link and check-feed taps are registered as child clicks on this outer adapter, so
        // they reach whatever OnItemChildClickListener the host sets, not the handlers below.
        helper.setGone(R.id.course_links_item_add_link_tv, isShow)
                .setText(R.id.course_links_item_time_tv, mContext.getString(R.string.course_links_item_time, DateUtils.getYmdCh(item.getBeginTime())))
                .setText(R.id.course_links_item_time_detials_tv, mContext.getString(R.string.course_links_item_time_detials, item.getWeekday(), beginTime, endTime))
                .setText(R.id.course_links_item_check_feed_tv, item.getAttendanceStatusStr())
                .addOnClickListener(R.id.course_links_item_add_link_tv)
                .addOnClickListener(R.id.course_links_item_check_feed_tv);

        RecyclerView childRecycleView = helper.getView(R.id.child_recycleview);
        // The null check lets a layout without child_recycleview bind without crashing.
        if(null != childRecycleView){
            // A new layout manager and child adapter are made on every bind, so a recycled row
            // never keeps listeners that capture a previous session item.
            childRecycleView.setLayoutManager(new LinearLayoutManager(mContext));

            SpecialClassCourseLinksListItemAdapter childListAdapter = new SpecialClassCourseLinksListItemAdapter(item.getLinks());
            childRecycleView.setAdapter(childListAdapter);
            // Replies from inside the child list open the comment dialog addressed to the given
            // user.
            childListAdapter.setReplyCommentListener(new SpecialClassCourseLinksListItemAdapter.ReplyCommentListener() {
                @Override
                public void onReplyComment(int linkId, int toUserId, String userName) {
                    showCommentDialog(linkId,toUserId,userName);
                }
            });

            childListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CourseLinksEntity.LinksBean childItem = (CourseLinksEntity.LinksBean) adapter.getItem(position);
                    // The bundle combines the parent session's times and weekday with the tapped
                    // link's sequence for the next screen.
                    SpecialBuddle specialBuddle = new SpecialBuddle();
                    specialBuddle.setBeginTime(item.getBeginTime());
                    specialBuddle.setEndTime(item.getEndTime());
                    specialBuddle.setWeekday(item.getWeekday());
                    specialBuddle.setSequence(childItem.getSequence());

                    // Feedback status 1 or 0 opens the read-only feedback page. Any other status
                    // opens the publish screen, but only for teachers; for other users the tap
                    // does nothing.
                    if (childItem.getFeedbackStatus() == 1 || childItem.getFeedbackStatus() == 0) {
                        //已反馈
                        IntentUtils.toSpecialClassCourseLinkFeedRead(mContext, childItem.getLinkId() + "", childItem.getScheduleTime(), false, specialBuddle);
                    } else {
                        //  老师可以继续跳转新建链接
                        if (LoginUtils.isTeachers()) {
                            IntentUtils.toSpecialClassPublishCourseLinks(mContext, item.getCourseId() + "", childItem);

                        }
                    }
                }
            });

            childListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    CourseLinksEntity.LinksBean childItem = (CourseLinksEntity.LinksBean) adapter.getItem(position);
                    SpecialBuddle specialBuddle = new SpecialBuddle();
                    specialBuddle.setBeginTime(item.getBeginTime());
                    specialBuddle.setEndTime(item.getEndTime());
                    specialBuddle.setWeekday(item.getWeekday());
                    specialBuddle.setSequence(childItem.getSequence());

                    // This feedback-button check runs before the switch and independently of it.
                    // Status -1 opens the feedback form; every other status opens the read view.
                    if (view.getId() == R.id.course_links_subitem_feed_back_tv) {

                        if(childItem.getFeedbackStatus() == -1){
                            IntentUtils.toSpecialClassCourseLinkFeed(mContext, childItem.getLinkId() + "", childItem.getScheduleTime(), false, specialBuddle,null);
                        }else{
                            IntentUtils.toSpecialClassCourseLinkFeedRead(mContext, childItem.getLinkId() + "", childItem.getScheduleTime(), false, specialBuddle);
                        }
                    }

                    switch (view.getId()) {
                        case R.id.like_account_tv:
                            IntentUtils.toUserLike(mContext, childItem.getLinkId() +"", 0, 5);
                            break;

                        // Like and "bad" are mutually exclusive. Either tap is refused with a
                        // toast while the other is set.
                        case R.id.like_tv:
                            if (childItem.isUserBad()) {
                                ToastUtils.showLong("不能同时操作点赞和欠佳");
                                return;
                            }
                            doLikeUnLike(childItem, position, childListAdapter);

                            break;
                        case R.id.bad_account_tv:
                            IntentUtils.toUserLike(mContext, childItem.getLinkId() +"", 0, 6);
                            break;

                        case R.id.bad_tv:

                            if (childItem.isUserLike()) {
                                ToastUtils.showLong("不能同时操作点赞和欠佳");
                                return;
                            }

                            // Removing an existing "bad" goes straight to the request. Only adding
                            // one asks for confirmation, and the confirm button dismisses the
                            // dialog before sending.
                            if(childItem.isUserBad()){
                                doBadUnBad(childItem, position, childListAdapter);
                                return;
                            }

                            DialogUtils.showConfirmDialog(mContext, "确认评价“欠佳”？建议评价“欠佳”的同时评论一下原因", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppDialog.INSTANCE.dismissDialog();
                                    doBadUnBad(childItem, position, childListAdapter);
                                }
                            });
                            break;

                        case R.id.comment_tv:
                            // A toUserId of 0 posts a top-level comment and leaves the default
                            // hint, since the reply hint is set only for positive ids.
                            showCommentDialog(childItem.getLinkId(), 0,"");
                            break;

                        case R.id.user_read_account_tv:
                            IntentUtils.toUserLike(mContext, childItem.getLinkId() +"", 0, 9);
                            break;

                        case R.id.user_read_tv:
                            // Marking as read happens once; a tap on an already-read link sends
                            // nothing.
                            if (!childItem.isUserRead()) {
                                doReaded(childItem, position, childListAdapter);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Builds the same dialog as the three-argument overload below, and its confirm button calls
     * doPostComment with the same linkId, content and toUserId arguments.
     */
    public void showCommentDialog(final int linkId, final int studentId, final int toUserId ,String userName) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment_editor, null);
        final AppCompatEditText commentContentEt = view.findViewById(R.id.comment_content_et);

        // Only a positive toUserId turns the hint into a reply prompt naming userName.
        if(toUserId >0){
            commentContentEt.setHint("回复"+userName);
        }


        view.findViewById(R.id.dialog_commont_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        view.findViewById(R.id.dialog_commont_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String content = commentContentEt.getText().toString();
                // Empty input or input under two characters shows a toast and returns, leaving the
                // dialog open for editing.
                if (TextUtils.isEmpty(content) || content.length() < 2) {
                    ToastUtils.showLong("请输入2-200个字的评论");
                    return;
                }

                doPostComment(linkId, content, toUserId);

            }
        });
        // The dialog is 85% of the width and wraps its height; the cancel button and a successful
        // post are what close it.
        AppDialog.INSTANCE.showDialog(mContext, view, 0.85f, WindowManager.LayoutParams.WRAP_CONTENT, false);
    }

    public void showCommentDialog(final int linkId, final int toUserId ,String userName) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment_editor, null);
        final AppCompatEditText commentContentEt = view.findViewById(R.id.comment_content_et);

        if(toUserId >0){
            commentContentEt.setHint("回复"+userName);
        }


        view.findViewById(R.id.dialog_commont_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        view.findViewById(R.id.dialog_commont_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String content = commentContentEt.getText().toString();
                if (TextUtils.isEmpty(content) || content.length() < 2) {
                    ToastUtils.showLong("请输入2-200个字的评论");
                    return;
                }

                doPostComment(linkId, content, toUserId);

            }
        });
        AppDialog.INSTANCE.showDialog(mContext, view, 0.85f, WindowManager.LayoutParams.WRAP_CONTENT, false);
    }



    /**
     * 提交评论
     */
    private void doPostComment(final int linkId, String content,int toUserId) {

        // Each submission creates its own presenter; loading is shown on start and dismissed on
        // completion through the host activity.
        CommonPresenter commonPresenter = new CommonPresenter(mContext);
        commonPresenter.postLinkAddComment(linkId + "", content,toUserId, new SubscriberCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                ((SpecialClassCourseLinksActivity) mContext).showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                ((SpecialClassCourseLinksActivity) mContext).dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {
                // The comment dialog is dismissed only on success, so the typed text survives a
                // failed post.
                AppDialog.INSTANCE.dismissDialog();
                // No counts are changed here. The adapter only posts an empty CourseLinksEntity on
                // the default EventBus.
                EventBus.getDefault().post(new CourseLinksEntity());


            }

            @Override
            protected void onError() {

            }
        });

    }

    /**
     * Only called for unread links, but the success branch still handles both directions. For
     * example, readCount 7 with isUserRead false becomes 8 and true.
     */
    private void doReaded(CourseLinksEntity.LinksBean childItem, final int position, final SpecialClassCourseLinksListItemAdapter childListAdapter) {

        CommonPresenter commonPresenter = new CommonPresenter(mContext);
        commonPresenter.postLinksReaded(childItem.getLinkId() + "", new SubscriberCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                ((SpecialClassCourseLinksActivity) mContext).showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                ((SpecialClassCourseLinksActivity) mContext).dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {

                //刷新界面
                int changeReadCount = 0;
                // The delta must be computed before isUserRead is flipped below; reversing the two
                // steps would apply the wrong sign.
                if (childItem.isUserRead()) {
                    changeReadCount = -1;
                } else {
                    changeReadCount = 1;
                }
                childItem.setReadCount(childItem.getReadCount() + changeReadCount);
                childItem.setUserRead(!childItem.isUserRead());

                // Only the touched child row is redrawn, using the position captured at click
                // time.
                childListAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * 执行欠佳，取消欠佳操作
     */
    private void doBadUnBad(CourseLinksEntity.LinksBean childItem, final int position, final SpecialClassCourseLinksListItemAdapter childListAdapter) {

        CommonPresenter commonPresenter = new CommonPresenter(mContext);
        // The pre-toggle isUserBad is sent so the request carries whether the "bad" is being added
        // or removed.
        commonPresenter.postLinkBadUnBad(childItem.getLinkId() + "", childItem.isUserBad(), new SubscriberCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                ((SpecialClassCourseLinksActivity) mContext).showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                ((SpecialClassCourseLinksActivity) mContext).dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {

                int changeBadCount = 0;
                // Delta first, then flip. For example, badCount 3 with isUserBad false becomes 4
                // and true, and a second success brings it back to 3 and false.
                if (childItem.isUserBad()) {
                    changeBadCount = -1;
                } else {
                    changeBadCount = 1;
                }

                childItem.setBadCount(childItem.getBadCount() + changeBadCount);
                childItem.setUserBad(!childItem.isUserBad());
                // A successful "bad" also marks the link read locally, without changing readCount.
                childItem.setUserRead(true);
                childListAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * 执行点赞，取消点赞操作
     */
    private void doLikeUnLike(CourseLinksEntity.LinksBean childItem, final int position, final SpecialClassCourseLinksListItemAdapter childListAdapter) {

        CommonPresenter commonPresenter = new CommonPresenter(mContext);
        // As with "bad", the current isUserLike is sent before any local change so the request
        // reflects the toggle direction.
        commonPresenter.postLinkLikeUnLike(childItem.getLinkId() + "", childItem.isUserLike(), new SubscriberCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                ((SpecialClassCourseLinksActivity) mContext).showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                ((SpecialClassCourseLinksActivity) mContext).dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {

                int changeLikeCount = 0;
                // The same ordering rule applies. For example, likeCount 2 with isUserLike false
                // becomes 3 and true, and a second success returns it to 2 and false.
                if (childItem.isUserLike()) {
                    changeLikeCount = -1;

                } else {
                    changeLikeCount = 1;
                }

                childItem.setLikeCount(childItem.getLikeCount() + changeLikeCount);
                childItem.setUserLike(!childItem.isUserLike());
                // A successful like also marks the link read locally, without touching readCount,
                // then redraws just that row.
                childItem.setUserRead(true);
                childListAdapter.notifyItemChanged(position);




            }

            @Override
            protected void onError() {

            }
        });
    }

}
