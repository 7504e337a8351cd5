/*
 * Shows one homework's completion list: a header for the parent homework and a paged list of
 * students with like, "bad", read, comment, detail and check actions. initData reads the homework
 * from the launching intent and calls autoRefresh, which runs the onRefresh listener set in
 * initListener and loads page 1. Each per-student action posts through CommonPresenter and, on
 * success, edits the shared list entry in place and redraws only that row. The plan dialog keeps
 * its chosen times in local Calendars and the mUsedTime field until its confirm button posts them.
 * Any FinishHomeWorkStudentEntity posted on the EventBus reloads the list from page 1.
 */
package com.prinovel.education.ui.activity.homework;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.FinishHomeWorkStudentEntity;
import com.prinovel.education.data.homework.CommentEntity;
import com.prinovel.education.data.homework.HomeWorkEntity;
import com.prinovel.education.data.homework.HomeWorkPlanInfoEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.FinishHomeWorkStudentListAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen backed by CommonPresenter; getStateView hands the base class mContainerLl, so the empty,
 * retry and content states drawn through mStateView cover that frame.
 */
public class HomeworkFinishStatuesActivity extends HBaseActivity<CommonPresenter> {


    @BindView(R.id.finish_statues_subject_name_tv)
    TextView mfinishStatuesSubjectNameTv;
    @BindView(R.id.finish_statues_user_name_tv)
    TextView mfinishStatuesUserNameTv;
    @BindView(R.id.finish_statues_day_and_week_tv)
    TextView mfinishStatuesDayAndWeekTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.avatar_img)
    ImageView mAvatrImg;
    /**
     * Homework passed in under "extra_bundle"; its t field supplies the homework id for every
     * request, and its parent entity supplies the header texts and the subject id sent to detail
     * screens.
     */
    private HomeWorkEntity mHomeworkEntity;
    private FinishHomeWorkStudentListAdapter mFinishHomeWorkStudentAdapter;
    /**
     * The same list instance is given to the adapter, so rows change by mutating this list and
     * then calling a notify method, never by replacing it.
     */
    private ArrayList<FinishHomeWorkStudentEntity> mFinishHomeWorkStudentList;
    /**
     * Planned duration in minutes, shared by the plan dialog's end-time picker, which writes it,
     * and its confirm button, which sends it as text.
     */
    private int mUsedTime;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_finish_statues;
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so onEvent only receives events while
        // this activity exists.
        registerEventBus(this);
        initGreenToolbar(this, "完成情况", R.mipmap.btn_fanhui02, mToobar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
        // A homework must be present in the intent; without it the next line throws a
        // NullPointerException.
        mHomeworkEntity = (HomeWorkEntity) getIntent().getSerializableExtra("extra_bundle");
        HomeWorkEntity parentHomeWorkEntity = mHomeworkEntity.getParentHomeWorkEntity();
        mfinishStatuesSubjectNameTv.setText(parentHomeWorkEntity.getSubjectName());
        mfinishStatuesUserNameTv.setText(parentHomeWorkEntity.getUserName());
        mfinishStatuesDayAndWeekTv.setText(parentHomeWorkEntity.getDateStr() + "  " + parentHomeWorkEntity.getWeekday());
        GlideUtils.loadRound(this, parentHomeWorkEntity.getHeadimgurl(), R.mipmap.img_laoshi_xuexiao, mAvatrImg);
        // Triggers the onRefresh callback, which loads page 1; no list request is made before this
        // point.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mFinishHomeWorkStudentList = new ArrayList<>();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // Reads mHomeworkEntity.t, so mHomeworkEntity must already be assigned by initData when
        // this runs; the check type is fixed at adapter creation.
        mFinishHomeWorkStudentAdapter = new FinishHomeWorkStudentListAdapter(mFinishHomeWorkStudentList, mHomeworkEntity.t.getCheckType());
        mRecycleview.setAdapter(mFinishHomeWorkStudentAdapter);
        mFinishHomeWorkStudentAdapter.setReplyCommentListener(new FinishHomeWorkStudentListAdapter.ReplyCommentListener () {
            @Override
            public void onReplyComment(FinishHomeWorkStudentEntity item, int position, int id, int userId, String userName) {
                // A reply passes the row's id as the student id plus the id and name of the person
                // replied to; the name becomes the editor hint.
                showCommentDialog(item, position, mHomeworkEntity.t.getHomeworkId(), id, userId, userName);
            }
        });
        mFinishHomeWorkStudentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Every child click starts by resolving the tapped row, whose entity the handlers
                // below mutate on success.
                FinishHomeWorkStudentEntity finishHomeWorkStudentEntity = (FinishHomeWorkStudentEntity) baseQuickAdapter.getItem(i);
                int completionStatus = finishHomeWorkStudentEntity.getCompletionStatus();
                switch (view.getId()) {
                    case R.id.like_tv:
                        // Like and "bad" are mutually exclusive: a like cannot be toggled while
                        // the user's "bad" flag is set, and the bad_tv branch applies the reverse
                        // rule.
                        if (finishHomeWorkStudentEntity.isUserBad()) {
                            ToastUtils.showLong("不能同时操作点赞和欠佳");
                        } else {
                            doLikeUnLike(finishHomeWorkStudentEntity, i);
                        }
                        break;
                    case R.id.comment_tv:
                        // A plain comment passes userId 0, which showCommentDialog treats as "not
                        // a reply" and so keeps the default hint.
                        showCommentDialog(finishHomeWorkStudentEntity, i, mHomeworkEntity.t.getHomeworkId(), finishHomeWorkStudentEntity.getUserId(), 0, "");
                        break;

                    case R.id.bad_tv:
                        if (finishHomeWorkStudentEntity.isUserLike()) {
                            ToastUtils.showLong("不能同时操作点赞和欠佳");
                        } else {
                            // Removing an existing "bad" mark goes straight to the request; adding
                            // one first asks for confirmation, whose button closes the dialog and
                            // then sends it.
                            if (finishHomeWorkStudentEntity.isUserBad()) {
                                doBadUnBad(finishHomeWorkStudentEntity, i);
                            } else {
                                DialogUtils.showConfirmDialog(mContenxt, "确认评价“欠佳”？建议评价“欠佳”的同时评论一下原因", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AppDialog.INSTANCE.dismissDialog();
                                        doBadUnBad(finishHomeWorkStudentEntity, i);
                                    }
                                });
                            }
                        }
                        break;
                    // Routing: completion status 1 opens the detail screen with flag 1102;
                    // otherwise user type 4 gets the read-only screen (1100); any other user type
                    // gets 1100 when check status is 1, else 1101. Example: status 0, type 2,
                    // check status 0 gives 1101.
                    case R.id.class_student_completion_status_tv:
                        if (completionStatus == 1) {
                            toHomeWorkFinishStatusDetials(1102, finishHomeWorkStudentEntity);
                        } else {
                            int userType = LoginUtils.getUserType();
                            if (userType == 4) {
                                toHomeWorkFinishStatusDetials(1100, finishHomeWorkStudentEntity);
                            } else {
                                if (finishHomeWorkStudentEntity.getCheckStatus() == 1) {
                                    toHomeWorkFinishStatusDetials(1100, finishHomeWorkStudentEntity);
                                } else {
                                    toHomeWorkFinishStatusDetials(1101, finishHomeWorkStudentEntity);
                                }
                            }
                        }
                        break;
                    case R.id.class_student_check_status_tv:
                        // Check routing: check status 1 gives 1102; otherwise an expired check (1)
                        // or user type 2 gives the read-only screen with 1100; the rest get 1101.
                        if (finishHomeWorkStudentEntity.getCheckStatus() == 1) {
                            toHomeWorkFinishCheck(1102, finishHomeWorkStudentEntity);
                        } else {
                            if (finishHomeWorkStudentEntity.getCheckExpired() == 1) {
                                toHomeWorkFinishCheck(1100, finishHomeWorkStudentEntity);
                            } else {
                                if (LoginUtils.getUserType() == 2) {
                                    toHomeWorkFinishCheck(1100, finishHomeWorkStudentEntity);
                                } else {
                                    toHomeWorkFinishCheck(1101, finishHomeWorkStudentEntity);
                                }
                            }
                        }
                        break;
                    case R.id.user_read_tv:
                        // Marking read is one-way here; a row already flagged as read ignores the
                        // tap.
                        if (!finishHomeWorkStudentEntity.isUserRead()) {
                            doReaded(finishHomeWorkStudentEntity, i);
                        }
                        break;
                    case R.id.like_account_tv:
                        // All three count views open the same user list screen for this homework
                        // and student; only the last argument differs (3 for likes, 4 for bad
                        // marks, 7 for reads).
                        IntentUtils.toUserLike(mContenxt, mHomeworkEntity.t.getHomeworkId() + "", finishHomeWorkStudentEntity.getUserId(), 3);
                        break;
                    case R.id.bad_account_tv:
                        IntentUtils.toUserLike(mContenxt, mHomeworkEntity.t.getHomeworkId() + "", finishHomeWorkStudentEntity.getUserId(), 4);
                        break;
                    case R.id.user_read_account_tv:
                        IntentUtils.toUserLike(mContenxt, mHomeworkEntity.t.getHomeworkId() + "", finishHomeWorkStudentEntity.getUserId(), 7);
                        break;
                }
            }
        });

        // Pull-to-refresh reloads from page 1, while loading more requests the next page, both
        // through doGetFinishHomeWorkStudentList.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                doGetFinishHomeWorkStudentList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetFinishHomeWorkStudentList(true);
            }
        });

    }

    /**
     * Builds the comment editor dialog; item and position are kept so a successful post can update
     * that row. userId above 0 marks a reply to that user.
     */
    public void showCommentDialog(FinishHomeWorkStudentEntity item, int position, int homeworkId, int studentId, int userId, String userName) {
        View inflate = LayoutInflater.from(mContenxt).inflate(R.layout.dialog_comment_editor, null);
        AppCompatEditText commentContentEt = inflate.findViewById(R.id.comment_content_et);
        if (userId > 0) {
            commentContentEt.setHint("回复"+userName);
        }
        inflate.findViewById(R.id.dialog_commont_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        inflate.findViewById(R.id.dialog_commont_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentContent = commentContentEt.getText().toString();
                // The text must have at least 2 characters; an empty field fails the same check
                // and only shows the toast, leaving the dialog open.
                if (!TextUtils.isEmpty(commentContent) && (commentContent.length() >= 2)) {
                    doPostComment(item, position, homeworkId, studentId, commentContent, userId);
                } else {
                    ToastUtils.showLong("请输入2-200个字的评论");
                }
            }
        });
        AppDialog.INSTANCE.showDialog(mContenxt, inflate, 0.85f, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    /**
     * Posts a comment or reply. The editor dialog is closed only in onSuccess, so a failed request
     * leaves the typed text in place.
     */
    private void doPostComment(FinishHomeWorkStudentEntity item,
                               int position, int homeworkId,
                               int studentId, String commentContent,
                               int userId) {
        mPresenter.postHomeworkComment(homeworkId, studentId, commentContent, userId, new SubscriberCallBack<CommentEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator started here is closed in onCompleted; the same pair
                // frames every presenter call in this class except the list load.
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(CommentEntity commentEntity) {
                AppDialog.INSTANCE.dismissDialog();
                // The returned comment is appended to the row's existing list rather than
                // reloading the page, and commenting also counts as having read the work.
                item.getCommentList().add(commentEntity);
                item.setUserRead(true);
                mFinishHomeWorkStudentAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void doBadUnBad(FinishHomeWorkStudentEntity finishHomeWorkStudentEntity, int position) {
        // Sends the current "bad" flag so the request knows which way to toggle; the local state
        // changes only after success.
        mPresenter.postHomeworkBadUnBad(mHomeworkEntity.t.getHomeworkId(), finishHomeWorkStudentEntity.getUserId(), finishHomeWorkStudentEntity.isUserBad(), new SubscriberCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {
                // The count is computed from the flag before it is flipped; flipping first would
                // invert the adjustment. Example: badCount 3 and not marked gives 4 and marked;
                // marked with 4 gives 3 and unmarked.
                int badCount;
                if (finishHomeWorkStudentEntity.isUserBad()) {
                    badCount = finishHomeWorkStudentEntity.getBadCount() - 1;
                } else {
                    badCount = finishHomeWorkStudentEntity.getBadCount() + 1;
                }
                finishHomeWorkStudentEntity.setBadCount(badCount);
                finishHomeWorkStudentEntity.setUserBad(!finishHomeWorkStudentEntity.isUserBad());
                // A "bad" mark also sets the row as read, without changing its read count.
                finishHomeWorkStudentEntity.setUserRead(true);
                mFinishHomeWorkStudentAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * Posts a read mark for one student; the caller only invokes it for rows not yet read.
     */
    private void doReaded(FinishHomeWorkStudentEntity finishHomeWorkStudentEntity, int position) {
        mPresenter.postHomeworkReaded(mHomeworkEntity.t.getHomeworkId(), finishHomeWorkStudentEntity.getUserId(), new SubscriberCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {
                int readCount;
                // Uses the pre-toggle flag like the other toggles; from the only call site the
                // flag is false, so for example readCount 5 becomes 6 and the row becomes read.
                if (finishHomeWorkStudentEntity.isUserRead()) {
                    readCount = finishHomeWorkStudentEntity.getReadCount() - 1;
                } else {
                    readCount = finishHomeWorkStudentEntity.getReadCount() + 1;
                }
                finishHomeWorkStudentEntity.setReadCount(readCount);
                finishHomeWorkStudentEntity.setUserRead(!finishHomeWorkStudentEntity.isUserRead());
                mFinishHomeWorkStudentAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * Like toggle, handled the same way as doBadUnBad: the current flag is sent, then on success
     * the count moves by one, the flag flips and the row is set as read.
     */
    private void doLikeUnLike(FinishHomeWorkStudentEntity finishHomeWorkStudentEntity, int position) {

        mPresenter.postHomeworkLikeUnLike(mHomeworkEntity.t.getHomeworkId(), finishHomeWorkStudentEntity.getUserId(), finishHomeWorkStudentEntity.isUserLike(), new SubscriberCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {
                int likeCount;
                // Example: likeCount 2 while liked becomes 1 and unliked; 2 while not liked
                // becomes 3 and liked.
                if (finishHomeWorkStudentEntity.isUserLike()) {
                    likeCount = finishHomeWorkStudentEntity.getLikeCount() - 1;
                } else {    //没点赞
                    likeCount = finishHomeWorkStudentEntity.getLikeCount() + 1;
                }
                finishHomeWorkStudentEntity.setLikeCount(likeCount);
                finishHomeWorkStudentEntity.setUserLike(!finishHomeWorkStudentEntity.isUserLike());
                finishHomeWorkStudentEntity.setUserRead(true);
                mFinishHomeWorkStudentAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });

    }

    /**
     * Opens the completion detail screen, switching to the read-only variant only for flag 1100;
     * 1101 and 1102 share the editable one.
     */
    private void toHomeWorkFinishStatusDetials(int flag, FinishHomeWorkStudentEntity finishHomeWorkStudentEntity) {
        Intent intent = new Intent(this, HomeworkFinishStatuesDetialsActivity.class);
        if (flag == 1100) {
            intent = new Intent(this, HomeworkFinishStatuesDetialsReadActivity.class);
        }
        // The flag is written into the list's own entity before it is put into the intent, so the
        // target screen receives it; the row in this list keeps it as well.
        finishHomeWorkStudentEntity.setActionFlag(flag);
        intent.putExtra("extra_int", mHomeworkEntity.getParentHomeWorkEntity().getSubjectId());
        intent.putExtra("extra_bundle", finishHomeWorkStudentEntity);
        intent.putExtra("home_work_id", mHomeworkEntity.t.getHomeworkId());
        startActivity(intent);
    }

    /**
     * Same pattern as toHomeWorkFinishStatusDetials, but choosing between the check screen and its
     * read-only variant.
     */
    private void toHomeWorkFinishCheck(int flag, FinishHomeWorkStudentEntity finishHomeWorkStudentEntity) {
        Intent intent = new Intent(this, HomeworkCheckActivity.class);
        if (flag == 1100) {
            intent = new Intent(this, HomeworkCheckReadActivity.class);
        }
        finishHomeWorkStudentEntity.setActionFlag(flag);
        intent.putExtra("extra_int", mHomeworkEntity.getParentHomeWorkEntity().getSubjectId());
        intent.putExtra("extra_bundle", finishHomeWorkStudentEntity);
        intent.putExtra("home_work_id", mHomeworkEntity.t.getHomeworkId());
        startActivity(intent);
    }

    /**
     * Fetches a student's plan and opens the schedule dialog with it; offline it only shows the
     * network error toast and sends nothing.
     */
    private void doGetHomeWorkPlanInfo(int homeWorkId, FinishHomeWorkStudentEntity finishHomeWorkStudentEntity) {

        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        mPresenter.getHomeWorkPlanInfo(homeWorkId, finishHomeWorkStudentEntity.getUserId(), new SubscriberCallBack<HomeWorkPlanInfoEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(HomeWorkPlanInfoEntity homeWorkPlanInfoEntity) {
                showHomeworkScheduleDialog(homeWorkPlanInfoEntity, finishHomeWorkStudentEntity);
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * Builds the plan dialog. A completed student gets an editable plan starting now and lasting
     * 60 minutes; anyone else sees the stored plan's times, planner and planned minutes, made
     * read-only once the plan time has expired.
     */
    private void showHomeworkScheduleDialog(HomeWorkPlanInfoEntity homeWorkPlanInfoEntity, FinishHomeWorkStudentEntity finishHomeWorkStudentEntity) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_home_work_plan, null);

        TextView currentAuthorTv = inflate.findViewById(R.id.dialog_current_author_tv);
        TextView preAuthorTv = inflate.findViewById(R.id.dialog_pre_author_tv);
        TextView startTimeTv = inflate.findViewById(R.id.dialog_start_day_tv);
        TextView endTimeTv = inflate.findViewById(R.id.dialog_end_day_tv);
        TextView usedTimeTv = inflate.findViewById(R.id.dialog_used_time_tv);
        TextView sureTv = inflate.findViewById(R.id.dialog_plan_sure_tv);
        TextView addTv = inflate.findViewById(R.id.dialog_plan_add_tv);
        TextView planTimePastTv = inflate.findViewById(R.id.dialog_plan_time_past_tv);

        int userType = LoginUtils.getUserType();
        // The add button is shown only for user types 1 and 3, and its click merely closes the
        // dialog.
        if (userType == 1 || userType == 3) {
            addTv.setVisibility(View.VISIBLE);
        } else {
            addTv.setVisibility(View.GONE);
        }


        currentAuthorTv.setText(getString(R.string.current_author, LoginUtils.getUserName()));

        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        // Reset on every opening so a value from an earlier dialog is not sent; it stays 0 unless
        // the completed branch sets it or a new end time is picked.
        mUsedTime = 0;
        if (finishHomeWorkStudentEntity.getCompletionStatus() == 1) {
            mUsedTime = 60;
            preAuthorTv.setVisibility(View.GONE);
            long currentTimeMillis = System.currentTimeMillis();
            long timeInMillis = startCalendar.getTimeInMillis();
            long startTimeInMills = startCalendar.getTimeInMillis();
            String starCalendarTmp = DateUtils.getDateStr(startTimeInMills, DateUtils.DEFAULT_YMDHM_FORMAT_CH);
            // End is start plus mUsedTime minutes. Example: opened at 10:00 gives an end of 11:00
            // and 60 shown as used time.
            endCalendar.add(Calendar.MINUTE, mUsedTime);
            String endCalendarTmp = DateUtils.getDateStr(endCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMDHM_FORMAT_CH);
            startTimeTv.setText(starCalendarTmp);
            endTimeTv.setText(endCalendarTmp);
            usedTimeTv.setText(getString(R.string.used_time, mUsedTime + ""));
        } else {
            if (finishHomeWorkStudentEntity.getPlanTimeExpired() == 1) {
                // Disabled views do not fire their click listeners on Android, so the start and
                // end pickers attached below cannot open for an expired plan.
                startTimeTv.setEnabled(false);
                endTimeTv.setEnabled(false);
                sureTv.setEnabled(false);
                sureTv.setVisibility(View.GONE);
                planTimePastTv.setVisibility(View.VISIBLE);
            }
            // Seeding the calendars with the stored plan makes both pickers open at the planned
            // times instead of now.
            startCalendar.setTimeInMillis(homeWorkPlanInfoEntity.getPlanTimeBegin());
            endCalendar.setTimeInMillis(homeWorkPlanInfoEntity.getPlanTimeEnd());

            preAuthorTv.setVisibility(View.VISIBLE);
            preAuthorTv.setText(getString(R.string.pre_author, homeWorkPlanInfoEntity.getPlanner()));
            startTimeTv.setText(DateUtils.getDateStr(homeWorkPlanInfoEntity.getPlanTimeBegin(), DateUtils.DEFAULT_YMDHM_FORMAT_CH));
            endTimeTv.setText(DateUtils.getDateStr(homeWorkPlanInfoEntity.getPlanTimeEnd(), DateUtils.DEFAULT_YMDHM_FORMAT_CH));
            usedTimeTv.setText(getString(R.string.used_time, homeWorkPlanInfoEntity.getPlanTime() + ""));
        }

        inflate.findViewById(R.id.dialog_start_day_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The start picker accepts any time; the end picker alone compares the two.
                DateTimeUtils.showDateTimeDialog(HomeworkFinishStatuesActivity.this, startCalendar, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long timeInMillis) {
                        startCalendar.setTimeInMillis(timeInMillis);
                        startTimeTv.setText(com.prinovel.education.utils.DateUtils.getDateStr(timeInMillis, com.prinovel.education.utils.DateUtils.DEFAULT_YMDHM_FORMAT_CH));
                    }
                });
            }
        });

        inflate.findViewById(R.id.dialog_end_day_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimeUtils.showDateTimeDialog(HomeworkFinishStatuesActivity.this, endCalendar, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long timeInMillis) {
                        // The end time is accepted only when it lies at least 60000 ms after the
                        // current start; otherwise the previous end time and used time stay as
                        // they were.
                        if (timeInMillis - startCalendar.getTimeInMillis() >= 60000L) {
                            endCalendar.setTimeInMillis(timeInMillis);
                            endTimeTv.setText(com.prinovel.education.utils.DateUtils.getDateStr(timeInMillis, com.prinovel.education.utils.DateUtils.DEFAULT_YMDHM_FORMAT_CH));
                            // Whole minutes between start and end, truncated by integer division.
                            // Example: 10:00 to 10:45 is 2,700,000 ms, giving 45; a gap of 90
                            // seconds gives 1.
                            mUsedTime = (int) ((endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / (1000 * 60));
                            usedTimeTv.setText(getString(R.string.used_time, mUsedTime + ""));
                        } else {
                            ToastUtils.showLong("计划用时需要至少一分钟以上，请重新选择");
                        }
                    }
                });

            }
        });


        inflate.findViewById(R.id.dialog_plan_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the two displayed date strings as formatted, the minutes in mUsedTime and
                // the student's id as text.
                doPostHomeworkPlan(startTimeTv.getText().toString(), endTimeTv.getText().toString(), mUsedTime + "", finishHomeWorkStudentEntity.getUserId() + "");
            }
        });

        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });


        // Closing with the header icon discards any times picked; nothing is posted.
        inflate.findViewById(R.id.publish_homework_template_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showDialog(this, inflate, 0.85f, 0.45f, false);
    }

    /**
     * Saves a plan for this homework. Offline it only shows a toast; on success it closes the plan
     * dialog and reloads the list from page 1 so the row reflects the new plan.
     */
    private void doPostHomeworkPlan(String startDateTimeStr, String endDateTimeStr, String totalTimeStr, String planer) {

        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        // only teachers send the student's id
        if (!LoginUtils.isTeachers()) {
            planer = "";
        }
        mPresenter.postHomeworkPlan(mHomeworkEntity.t.getHomeworkId(), startDateTimeStr, endDateTimeStr, totalTimeStr, planer, new SubscriberCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {
                AppDialog.INSTANCE.dismissDialog();
                mRefreshLayout.autoRefresh();
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * Loads one page of 10 students. Offline it stops the refresh or load-more animation and shows
     * the retry state without touching the page number.
     */
    private void doGetFinishHomeWorkStudentList(boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        // mCurrentPage is advanced before the request and rolled back in onError if a load-more
        // fails. Example: page 2 shown, load more asks for 3; on error it returns to 2.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }


        mPresenter.getFinishHomeWorkStudentList(mHomeworkEntity.t.getHomeworkId(), mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<FinishHomeWorkStudentEntity>>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs after the response is handled, so the refresh or load-more animation always
                // stops, whether the request succeeded or failed.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<FinishHomeWorkStudentEntity>> finishHomeWorkStudentEntityResponseData) {
                // Replace versus append is chosen by the layout's state, not by isRefresh: while
                // refreshing, the page replaces the list or shows the empty state; otherwise a
                // non-empty page is appended.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (finishHomeWorkStudentEntityResponseData == null || finishHomeWorkStudentEntityResponseData.getList() == null || finishHomeWorkStudentEntityResponseData.getList().size() <= 0) {
                        mStateView.showEmpty();
                    } else {
                        mStateView.showContent();
                        mFinishHomeWorkStudentList.clear();
                        mFinishHomeWorkStudentList.addAll(finishHomeWorkStudentEntityResponseData.getList());
                        mFinishHomeWorkStudentAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (finishHomeWorkStudentEntityResponseData != null && finishHomeWorkStudentEntityResponseData.getList() != null && finishHomeWorkStudentEntityResponseData.getList().size() > 0) {
                        mStateView.showContent();
                        mFinishHomeWorkStudentList.addAll(finishHomeWorkStudentEntityResponseData.getList());
                        mFinishHomeWorkStudentAdapter.notifyDataSetChanged();
                    }
                }

                // Paging ends when the returned page number reaches the page count. Example:
                // pageNum 3 of 3 stops further loads; 2 of 3 re-enables them. A null response
                // keeps loading enabled.
                if (finishHomeWorkStudentEntityResponseData != null && finishHomeWorkStudentEntityResponseData.getPageNum() >= finishHomeWorkStudentEntityResponseData.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            protected void onError() {
                // Only a load-more moves the page back; a failed refresh keeps page 1.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mStateView.showRetry();
            }
        });
    }

    /**
     * The retry state reloads from page 1 through the same refresh path as pull-to-refresh.
     */
    @Override
    protected void onRetryData() {
        super.onRetryData();
        mRefreshLayout.autoRefresh();
    }

    /**
     * Delivered on the main thread; the payload is only checked for null, and any non-null entity
     * reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishHomeWorkStudentEntity event) {
        if (event != null) {
            mRefreshLayout.autoRefresh();
        }
    }


}
