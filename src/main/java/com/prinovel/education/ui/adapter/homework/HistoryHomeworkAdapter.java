/*
 * Binds a sectioned list of homework entries. Header rows show the subject, the author's name, a
 * round avatar and the date. Content rows show one homework's text, its completion and check
 * status, two image grids, reaction counts and a comment list. Taps on a content row open detail,
 * completion, checking, edit or update-record screens. The target activity and an action flag
 * (1100, 1101 or 1102) depend on the user type, mIsMyself and the item's status and expiry fields.
 * Deleting a homework or a comment asks for confirmation first and then calls CommonPresenter.
 */
package com.prinovel.education.ui.adapter.homework;

import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.FinishHomeWorkStudentEntity;
import com.prinovel.education.data.homework.CommentEntity;
import com.prinovel.education.data.homework.HomeWorkEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.eclass.HomeWorkDetialsActivity;
import com.prinovel.education.ui.activity.eclass.PublishHomeWorkActivity;
import com.prinovel.education.ui.activity.homework.HomeworkCheckActivity;
import com.prinovel.education.ui.activity.homework.HomeworkCheckReadActivity;
import com.prinovel.education.ui.activity.homework.HomeworkFinishStatuesDetialsActivity;
import com.prinovel.education.ui.activity.homework.HomeworkFinishStatuesDetialsReadActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each HomeWorkEntity is either a section header or a content item. Content items carry their
 * homework in the public field t, and getParentHomeWorkEntity() gives the subject id and the
 * isSelf flag.
 */
public class HistoryHomeworkAdapter extends BaseSectionQuickAdapter<HomeWorkEntity, BaseViewHolder> {


    /**
     * Read once when the adapter is built. Types 1 and 2 get the teacher-side hiding in convert
     * and send the subject id in toUpdateHomework, and type 3 sends the homework id there.
     */
    private int mUserType = LoginUtils.getUserType();
    /**
     * Student whose completion or check records are opened. It is copied into
     * FinishHomeWorkStudentEntity as the user id when a row is tapped, so a later setUserId also
     * affects rows already on screen.
     */
    private int classStudentId;
    /**
     * The value 1 means the list belongs to the viewer; any other value means the viewer is
     * looking at someone else's list. Non-teachers also pass it on to the check screens as a
     * string.
     */
    private final int mIsMyself;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private long mUsedTime;

    private HomeWorkAdapter.ReplyCommentListener replyCommentListener;

    /**
     * Used only when a comment written by another user is tapped. While it is null, such taps do
     * nothing.
     */
    public void setReplyCommentListener(HomeWorkAdapter.ReplyCommentListener replyCommentListener) {
        this.replyCommentListener = replyCommentListener;
    }

    public HistoryHomeworkAdapter(List<HomeWorkEntity> data, int isMyself, int studentId) {
        // The first layout is for content rows and the second is for section headers.
        super(R.layout.class_list_item_content, R.layout.class_list_item_head, data);
        mIsMyself = isMyself;
        classStudentId = studentId;
    }

    //填充bean内容，调用多次
    @Override
    protected void convertHead(BaseViewHolder helper, HomeWorkEntity item) {
        // The date and the weekday are joined with a single space, for example "date weekday".
        helper.setText(R.id.class_item_subject_name_tv, item.getSubjectName())
                .setText(R.id.class_item_header_name_tv, item.getUserName())
                .setText(R.id.class_item_date_and_weekday_tv, item.getDateStr() + " " + item.getWeekday());
        GlideUtils.loadRound(mContext, item.getHeadimgurl(), ((ImageView) helper.getView(R.id.class_item_avatar_img)));
    }

    //填充bean内容，调用多次
    @Override
    protected void convert(BaseViewHolder helper, HomeWorkEntity item) {
        // Every view below is reset on each bind, because recycled holders keep whatever state the
        // previous row left on them.
        HomeWorkEntity.HomeworkListBean t =
                item.t;
        helper.setText(R.id.class_item_content_home_work_id_tv, "作业编号" + t.getHomeworkId())
                .setText(R.id.class_item_child_content_tv, t.getContent())
                .setText(R.id.class_item_child_form_tv, t.getForm())
                .setText(R.id.class_item_content_create_time_tv,
                        DateUtils.getHm(t.getCreateTime())
                )
                .setText(R.id.class_item_child_requirements_tv, t.getRequirements());

        // In this holder, setGone(id, true) makes the view visible and setGone(id, false) sets it
        // to GONE.
        helper.setGone(R.id.class_item_full_teacher_view, false);
        helper.setGone(R.id.class_item_stu_partri_view, true);
        // The edit and delete icons appear only on the author's own homework. The teacher block
        // further down can still hide them, so that block has to run after these lines.
        helper.setGone(R.id.class_home_work_update_img, item.getParentHomeWorkEntity().isSelf());
        helper.setGone(R.id.class_home_work_delete_img, item.getParentHomeWorkEntity().isSelf());
        helper.setGone(R.id.completion_change_red_circle_img, t.isCompletionChange());
        helper.setGone(R.id.check_change_red_circle_img, t.isCheckChange());
        helper.setGone(R.id.class_home_work_update_record_img, false);
        //未完成且未批改时用 02 标签，其余用 03 标签
        int bgRes = R.mipmap.img_biaoqian_03;
        // An unfinished homework whose checkStatus is not 2 gets label 02. For example, not
        // completed with checkStatus 1 gives 02, while completed with checkStatus 1 gives 03.
        if (!t.isCompeletedStatus() && t.getCheckStatus() != 2) {
            bgRes = R.mipmap.img_biaoqian_02;
        }
        helper.setBackgroundRes(R.id.class_item_content_home_work_id_tv, bgRes);


        //通过率 和批改结果用括号包起来
        boolean isShow = false;
        if (t.isCompeletedStatus()) {
            isShow = true;
        }
        boolean isCheckResultShow = false;
        if (t.getCheckStatus() == 2) {
            isCheckResultShow = true;
        }

        // The pass rate appears only when the homework is completed, and the check result only
        // when checkStatus is 2. The bracketed text is set in every case, so hidden views still
        // hold current values.
        helper.setGone(R.id.class_item_stu_complete_status_passrate_tv, isShow)
                .setText(R.id.class_item_stu_complete_status_passrate_tv, mContext.getString(R.string.kuohao,
                        t.getPassRateStr(t.getPassRate())))
                .setGone(R.id.class_item_stu_check_status_result_value_tv, isCheckResultShow)
                .setText(R.id.class_item_stu_check_status_result_value_tv, mContext.getString(R.string.kuohao,
                        t.getCheckResultStr()));

        //作业完成，和作业批改状态
        helper.setText(R.id.class_item_stu_complete_status_tv, t.getCompletionStatusStr())
                .setText(R.id.class_item_stu_check_status_tv, t.getCheckStatusStr());

        //如果是老师查看学生的列表
        if ((mUserType == 2 || mUserType == 1) && mIsMyself != 1) {
            // Types 1 and 2 viewing a list other than their own lose all three edit controls, even
            // on homework that isSelf marked as their own.
            helper.setGone(R.id.class_home_work_update_record_img, false)
                    .setGone(R.id.class_home_work_update_img, false)
                    .setGone(R.id.class_home_work_delete_img, false);
        }

        // Both status rows are shown first and then narrowed down, so a recycled holder never
        // keeps a row hidden by an earlier item.
        helper.setGone(R.id.class_item_stu_complete_status_ll, true);
        helper.setGone(R.id.class_item_stu_check_status_ll, true);

        //自我核订时不显示完成状态
        if (t.getCheckType() == 2) {
            // Check type 2 hides the completion row. For any other type, the check row stays
            // visible only while completionStatus is not 1.
            helper.setGone(R.id.class_item_stu_complete_status_ll, false);
        } else {
            helper.setGone(R.id.class_item_stu_check_status_ll, t.getCompletionStatus() != 1);
        }


        // Check type 2 reads as self-check; every other value reads as teacher-checked.
        helper.setText(R.id.class_item_child_checktype_tv, t.getCheckType() == 2 ? "自我核订" : "老师批");
        RecyclerView completeRv = helper.getView(R.id.child_complete_status_recycleview);
        // A new three-column grid manager and a new adapter are created on every bind, so the grid
        // always matches this row's files.
        completeRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        FileImageAdapter completefileImageAdapter = new FileImageAdapter(t.getCompleteFiles());
        completefileImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The full file list and the tapped index are passed on, so the image viewer opens
                // on that image in read-only mode.
                Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                intent.putExtra("mImageUrls", t.getCompleteFiles());
                intent.putExtra("position", position);
                intent.putExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ, Constant.HOMEWORK_FINISH_STATUS_ONLY_READ);
                mContext.startActivity(intent);
            }
        });
        completeRv.setAdapter(completefileImageAdapter);

        RecyclerView checkedRv = helper.getView(R.id.child_checked_status_recycleview);
        checkedRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Same read-only viewer setup as the completion grid, but fed with the check files.
        FileImageAdapter checkfileImageAdapter = new FileImageAdapter(t.getCheckFiles());
        checkfileImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                intent.putExtra("mImageUrls", t.getCheckFiles());
                intent.putExtra("position", position);
                intent.putExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ, Constant.HOMEWORK_FINISH_STATUS_ONLY_READ);
                mContext.startActivity(intent);
            }
        });
        checkedRv.setAdapter(checkfileImageAdapter);

        helper.setVisible(R.id.comment_layout, true);
        helper.setVisible(R.id.user_read_view, true);
        //留言板

        helper.setGone(R.id.comment_lists_view, t.getCommentList() != null &&
                t.getCommentList().size() > 0);
        // Counts above 99 are capped in the text. For example, 150 likes show as "(99+)" and 7
        // likes show as "(7)".
        String likeCount = t.getLikeCount() > 99 ? "99+" : t.getLikeCount() + "";
        String badCount = t.getBadCount() > 99 ? "99+" : t.getBadCount() + "";
        String readCount = t.getReadCount() > 99 ? "99+" : t.getReadCount() + "";

        // Clicks on these child views are sent to the adapter's item-child-click listener; this
        // class does not handle them itself.
        helper.setText(R.id.like_tv, t.getLikeTipsByUserLike())
                .setText(R.id.like_account_tv, "(" + likeCount + ")")
                .setText(R.id.bad_tv, t.getBadTipsByUserBad())
                .setText(R.id.bad_account_tv, "(" + badCount + ")")
                .setText(R.id.user_read_tv, t.getReadTipsByUserRead())
                .setText(R.id.user_read_account_tv, "(" + readCount + ")")
                .addOnClickListener(R.id.grade_feed_list_item_update_recorde_img)
                .addOnClickListener(R.id.like_tv)
                .addOnClickListener(R.id.like_account_tv)
                .addOnClickListener(R.id.bad_tv)
                .addOnClickListener(R.id.bad_account_tv)
                .addOnClickListener(R.id.user_read_tv)
                .addOnClickListener(R.id.user_read_account_tv)
                .addOnClickListener(R.id.comment_tv)
        ;
        RecyclerView commentRecycleview = helper.getView(R.id.comment_recycleview);
        // The null check lets content layouts without a comment list bind without failing.
        if (null != commentRecycleview) {
            commentRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
            final CommentAdapter commentAdapter = new CommentAdapter(t.getCommentList());
            commentRecycleview.setAdapter(commentAdapter);
            commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                    final CommentEntity data = (CommentEntity) adapter.getItem(position);
                    // Both ids are compared as strings. The viewer's own comment opens the delete
                    // dialog, and anyone else's comment starts a reply.
                    if (String.valueOf(LoginUtils.getUserId()).equals("" + data.getUserId())) {
                        showDeleteDailog(data.getId(), t.getCommentList(), commentAdapter, position);
                    } else {
                        //回复留言板
                        if (replyCommentListener != null) {
                            // The holder position is read when the tap happens, not when the row
                            // was bound, so it follows any moves in the list.
                            replyCommentListener.onReplyComment(t, helper
                                    .getAdapterPosition(), t.getHomeworkId(),
                                    t.getStudentId(), data.getUserId(), data.getUserName());
                        }
                    }
                }
            });
        }
        helper.getView(R.id.class_home_work_item_look_all_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHomeWorkDetials(t.getHomeworkId());
            }
        });

        // A non-teacher viewing someone else's list can only open a completed homework, read-only
        // with flag 1100; otherwise they get a refusal dialog. Teachers and owners go through
        // doHomeworkplan.
        helper.getView(R.id.class_item_stu_complete_status_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //老师、学生或查自己作业
                if (!LoginUtils.isTeachers()) {
                    if (mIsMyself != 1) {
                        if (t.isCompeletedStatus()) {
                            toHomeWorkFinishStatusDetials(1100, item);
                        } else {
                            DialogUtils.showConfirmDialog(mContext,
                                    "您不能规划其他学生作业",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppDialog.INSTANCE.dismissDialog();
                                        }
                                    });
                        }
                    } else {
                        //规划作业
                        doHomeworkplan(item);
                    }
                } else {
                    //规划作业
                    doHomeworkplan(item);
                }

            }
        });

        // Same gate as the completion row, but it checks checkStatus 2 and sends teachers and
        // owners through doHomeworkCheck.
        helper.getView(R.id.class_item_stu_check_status_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //老师、学生或查自己作业
                if (!LoginUtils.isTeachers()) {
                    if (mIsMyself != 1) {
                        if (t.getCheckStatus() == 2) {
                            toHomeWorkFinishCheck(1100, item);
                        } else {
                            DialogUtils.showConfirmDialog(mContext,
                                    "您不能批改其他学生作业",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AppDialog.INSTANCE.dismissDialog();
                                        }
                                    });
                        }
                    } else {
                        //批改作业
                        doHomeworkCheck(item);
                    }
                } else {
                    //批改作业
                    doHomeworkCheck(item);
                }
            }
        });

        helper.getView(R.id.class_home_work_delete_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteHomeworkDialog(t.getHomeworkId());
            }
        });

        helper.getView(R.id.class_home_work_update_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string is passed as the homework id, so user type 3 receives an empty
                // extra_string.
                toUpdateHomework("" + item.getParentHomeWorkEntity().getSubjectId(), "", item);
            }
        });

        helper.getView(R.id.class_home_work_update_record_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.toHomeWorkUpdateRecord(mContext, t.getHomeworkId());
            }
        });
    }

    private void doClearRedCircle(final int position, final HomeWorkEntity.HomeworkListBean homeworkListBean, final String clearType) {
        new CommonPresenter(mContext).postHomeworkClearTips("" + homeworkListBean.getHomeworkId(), clearType, new SubscriberCallBack<String>() {
            @Override
            protected void onSuccess(String data) {
                if ("1".equals(clearType)) {
                    homeworkListBean.setCompletionChange(0);
                } else {
                    homeworkListBean.setCheckChange(0);
                }
                notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void toUpdateHomework(String subjectId, String homeworkId, HomeWorkEntity t) {
        Intent intent = new Intent(mContext, PublishHomeWorkActivity.class);
        // Types 1 and 2 send the subject id, and type 3 sends the homework id. Any other type
        // sends no extra_string, but the entity is still attached.
        if (mUserType == 2 || mUserType == 1) {
            intent.putExtra("extra_string", subjectId);
        }
        if (mUserType == 3) {
            intent.putExtra("extra_string", homeworkId);
        }
        intent.putExtra("extra_bundle", t);
        mContext.startActivity(intent);
    }

    private void showDeleteHomeworkDialog(final int itemId) {
        // Nothing is deleted until the user confirms the dialog.
        DialogUtils.showConfirmDialog(mContext,
                "提示", "是否确认要删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doPostDeleteHomeworkById(itemId);
                    }
                });
    }

    private void showDeleteDailog(final int id, final List<CommentEntity> datas, final
    CommentAdapter commentAdapter, final int position) {
        DialogUtils.showConfirmDialog(mContext, "确认删除这条评论", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request goes out, so the user does not wait on
                // an open dialog.
                AppDialog.INSTANCE.dismissDialog();
                new CommonPresenter(mContext).postDeleteHomeworkComment(id, new SubscriberCallBack<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // Removes the entry at the index tapped when the dialog opened, from the
                        // comment list that the comment adapter was built on, and then redraws
                        // that adapter.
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

    public void doPostDeleteHomeworkById(int homeworkId) {
        // Without a network, the user only sees a toast and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showLong(mContext.getString(R.string.net_error_msg));
        } else {

            new CommonPresenter(mContext).postDeleteHomeworkById(homeworkId, new SubscriberCallBack<String>() {
                @Override
                public void onStart() {
                    // The context is cast to HBaseActivity for the loading overlay. Any other kind
                    // of context throws ClassCastException once the request starts.
                    super.onStart();
                    ((HBaseActivity) mContext).showLoading();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    ((HBaseActivity) mContext).dismisDialog();
                }

                @Override
                protected void onSuccess(String data) {
                    //    发送更新作业信息的监听
                    AppDialog.INSTANCE.dismissDialog();
                    // Rather than removing the row locally, the adapter posts a fresh
                    // HomeWorkEntity(false, "") as a signal for EventBus subscribers.
                    EventBus.getDefault().post(new HomeWorkEntity(false, ""));
                }

                @Override
                protected void onError() {

                }
            });
        }

    }

    /**
     * 批改作业
     */
    private void doHomeworkCheck(HomeWorkEntity homeWorkEntity) {
        // checkStatus 1 gives flag 1102 and the editable check screen. Otherwise the read-only
        // screen opens with 1100 if checkExpired is 1, and with 1101 if not. For example,
        // checkStatus 0 with checkExpired 0 gives 1101.
        if (homeWorkEntity.t.getCheckStatus() == 1) {
            toHomeWorkFinishCheck(1102, homeWorkEntity);
        } else {
            if (homeWorkEntity.t.getCheckExpired() == 1) {
                toHomeWorkFinishCheck(1100, homeWorkEntity);
            } else {
                toHomeWorkFinishCheck(1101, homeWorkEntity);
            }
        }
    }

    /**
     * 规划作业
     */
    private void doHomeworkplan(HomeWorkEntity homeWorkEntity) {
        // completionStatus 1 gives flag 1102 and the editable screen. Otherwise user type 4 always
        // gets 1100, and other types get 1100 when completeExpired is 1 and 1101 when it is not.
        int completionStatus = homeWorkEntity.t.getCompletionStatus();
        // 规划作业
        if (completionStatus == 1) {
            toHomeWorkFinishStatusDetials(1102, homeWorkEntity);
        } else {
            // The user type is read again from LoginUtils here instead of using the cached
            // mUserType.
            if (LoginUtils.getUserType() == 4) {
                toHomeWorkFinishStatusDetials(1100, homeWorkEntity);
            } else {
                if (homeWorkEntity.t.getCompleteExpired() == 1) {
                    toHomeWorkFinishStatusDetials(1100, homeWorkEntity);
                } else {
                    toHomeWorkFinishStatusDetials(1101, homeWorkEntity);
                }
            }
        }
    }

    /**
     * 作业完成详情
     */
    private void toHomeWorkFinishStatusDetials(int flag, HomeWorkEntity entity) {
        // Only flag 1102 selects the editable activity. Flags 1100 and 1101 both open the read
        // activity, which receives the flag through the entity.
        Intent intent = new Intent(mContext, HomeworkFinishStatuesDetialsReadActivity.class);
        if (flag == 1102) {
            intent = new Intent(mContext, HomeworkFinishStatuesDetialsActivity.class);
        }
        //批改时学生的服务器需要的相关信息时间
        FinishHomeWorkStudentEntity finishHomeWorkStudentEntity = new
                FinishHomeWorkStudentEntity();
        finishHomeWorkStudentEntity.setCompleteTimeBegin(entity.t.getCompleteTimeBegin());
        // The user id comes from classStudentId, not from the tapped item.
        finishHomeWorkStudentEntity.setUserId(classStudentId);
        finishHomeWorkStudentEntity.setActionFlag(flag);

        intent.putExtra("extra_bundle", finishHomeWorkStudentEntity);
        intent.putExtra("extra_int", entity.getParentHomeWorkEntity().getSubjectId());
        intent.putExtra("home_work_id", entity.t.getHomeworkId());
        mContext.startActivity(intent);
    }

    /**
     * 批改作业
     */
    private void toHomeWorkFinishCheck(int flag, HomeWorkEntity entity) {
        // Same selection as the completion screen: only flag 1102 opens the editable check
        // activity.
        Intent intent = new Intent(mContext, HomeworkCheckReadActivity.class);
        if (flag == 1102) {
            intent = new Intent(mContext, HomeworkCheckActivity.class);
        }
        //批改时学生的服务器需要的相关信息数据
        FinishHomeWorkStudentEntity finishHomeWorkStudentEntity = new
                FinishHomeWorkStudentEntity();
        // The check start time is sent here, where the completion screen sends the completion
        // start time.
        finishHomeWorkStudentEntity.setCheckTimeBegin(entity.t.getCheckTimeBegin());
        finishHomeWorkStudentEntity.setUserId(classStudentId);
        finishHomeWorkStudentEntity.setActionFlag(flag);

        intent.putExtra("extra_bundle", finishHomeWorkStudentEntity);
        intent.putExtra("extra_int", entity.getParentHomeWorkEntity().getSubjectId());
        intent.putExtra("home_work_id", entity.t.getHomeworkId());
        // Teachers never receive extra_string. Other users get mIsMyself as a string such as "1".
        if (!LoginUtils.isTeachers()) {
            intent.putExtra("extra_string", "" + mIsMyself);
        }
        mContext.startActivity(intent);
    }

    /**
     * 查看作业详情
     */
    private void toHomeWorkDetials(int homeworkId) {
        Intent intent = new Intent(mContext, HomeWorkDetialsActivity.class);
        intent.putExtra("extra_int", homeworkId);
        mContext.startActivity(intent);
    }

    /**
     * Replaces the student used by later taps, including taps on rows that are already bound.
     */
    public void setUserId(int userId) {
        classStudentId = userId;
    }

    public interface ReplyCommentListener {
        void onReplyComment(int position, int homeworkId, int userId, String userName);

    }

}
