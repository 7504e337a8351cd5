/*
 * Shows a paged, pull-to-refresh list of grade feedback entries for the user id passed in the
 * launch intent, and lets the viewer like an entry, rate it as bad, mark it read or comment on it.
 * A filter dialog stores a date range, a subject and three spinner choices in string fields, and
 * every later page request reads those fields; confirming the dialog reloads from page 1. Each
 * per-entry action calls the presenter and, on success, flips the entry's flag and count in the
 * shared list and redraws only that row. Comments, retries and EventBus events reload the whole
 * list through the refresh layout, so page counting happens in one place.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.SubjectEntity;
import com.prinovel.education.data.homework.GradeFeedBackEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.homework.GradeFeedBackAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成绩情况
 */
public class GradeFeedActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.home_right_icon)
    ImageView mRightIcon;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.home_class_shaixuan_icon)
    ImageView mShaixuanIcon;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;

    /**
     * Backing list handed to the adapter by reference, so it is changed in place (clear/addAll or
     * field setters) and then followed by a notify call rather than replaced.
     */
    private ArrayList<GradeFeedBackEntity> mGradeFeedList = new ArrayList<>();
    private GradeFeedBackAdapter mGradeFeedBackAdapter;
    /**
     * User whose feedback is listed; it is read from the intent extra "extra_int" and defaults to
     * 0 when the extra is absent.
     */
    private int mUserId;
    /**
     * The filter fields below use an empty string to mean "no filter". showTimeDialog writes them
     * and doGetGradeFeedBackList sends them with every page, so they persist across refreshes and
     * load-more calls until the dialog is confirmed again.
     */
    private String mCategoryRate = "";
    private String mLack = "";
    private String mContrast = "";
    /**
     * Unlike the other filters, this is updated as soon as a subject spinner item is selected, not
     * when the dialog is confirmed, so closing the dialog with the close icon still keeps the new
     * subject for the next load.
     */
    private String mChoiceSubjectId = "";
    /**
     * Holds the date text exactly as shown in the dialog, in DateUtils.DEFAULT_YMD_FORMAT_CH, and
     * that text is what gets sent to the request.
     */
    private String mStartTimeStr = "";
    private String mEndTimeStr = "";

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(mContenxt);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_grade_feed;
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so onRefreshGradeFeedEvent only receives
        // events while this screen exists.
        registerEventBus(this);
        mUserId = getIntent().getIntExtra("extra_int", 0);
        initToolbar(this, "成绩情况", mToobar);

        mRightIcon.setVisibility(View.VISIBLE);
        mRightIcon.setImageResource(R.mipmap.icon_tianjia0001);
        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add/edit screen for the same user, passing null as the entry.
                IntentUtils.toGradeFeedAddEdit(mContenxt, mUserId, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
        // autoRefresh fires the listener's onRefresh, so the first load takes the same page-1 path
        // as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mShaixuanIcon.setVisibility(View.VISIBLE);
        mShaixuanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filter source depends on the login role: for teachers the dialog opens with no
                // subject list; for others the subject list comes from the JSON cached in SPUtils
                // under "cache_subject_list_string", or, when that cache is empty, from the
                // network via doGetSubjectLists, which opens the dialog itself on success.
                if (LoginUtils.isTeachers()) {
                    showTimeDialog(null);
                } else {
                    String subjetListStr = SPUtils.getInstance().getString("cache_subject_list_string");
                    if (!TextUtils.isEmpty(subjetListStr)) {
                        final Gson gson = new Gson();
                        ArrayList<SubjectEntity> subjectLists = gson.fromJson(subjetListStr, new TypeToken<List<SubjectEntity>>() {
                        }.getType());
                        showTimeDialog(subjectLists);
                    } else {
                        doGetSubjectLists();
                    }
                }
            }
        });

        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mGradeFeedBackAdapter = new GradeFeedBackAdapter(mGradeFeedList);
        mRecycleview.setAdapter(mGradeFeedBackAdapter);
        mGradeFeedBackAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // Child clicks are dispatched by view id; position is kept so the action callbacks
                // can redraw just this row after the entry object is mutated.
                final GradeFeedBackEntity gradeFeedBackEntity = (GradeFeedBackEntity) baseQuickAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.like_tv:
                        // Like and bad are mutually exclusive: liking is refused while the user
                        // has rated bad, and the bad case below refuses while the user has liked.
                        if (gradeFeedBackEntity.isUserBad()) {
                            ToastUtils.showLong("不能同时操作点赞和欠佳");
                        } else {
                            doLikeUnLike(gradeFeedBackEntity, position);
                        }
                        break;
                    case R.id.like_account_tv:
                        // Opens the list of users behind a counter for this exam; the last
                        // argument differs per counter (1 here, 8 for the read counter, 2 for the
                        // bad counter).
                        IntentUtils.toUserLike(mContenxt, gradeFeedBackEntity.getExamId() + "", 0, 1);
                        break;
                    case R.id.user_read_account_tv:
                        IntentUtils.toUserLike(mContenxt, gradeFeedBackEntity.getExamId() + "", 0, 8);
                        break;
                    case R.id.user_read_tv:
                        // Marking read only goes one way: the request is sent only when the entry
                        // is not yet read, so tapping an already-read entry does nothing.
                        if (!gradeFeedBackEntity.isUserRead()) doReaded(gradeFeedBackEntity, position);
                        break;
                    case R.id.comment_tv:
                        showCommentDialog(gradeFeedBackEntity.getExamId() + "", 0, "");
                        break;
                    case R.id.bad_tv:
                        if (gradeFeedBackEntity.isUserLike()) {
                            ToastUtils.showLong("不能同时操作点赞和欠佳");
                        } else {
                            // Removing an existing bad rating is sent at once; adding one first
                            // asks for confirmation, and the request only goes out after the
                            // confirm button dismisses the dialog.
                            if (gradeFeedBackEntity.isUserBad()) {
                                doBadUnBad(gradeFeedBackEntity, position);
                            } else {
                                DialogUtils.showConfirmDialog(mContenxt, "确认评价“欠佳”？建议评价“欠佳”的同时评论一下原因", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppDialog.INSTANCE.dismissDialog();
                                        doBadUnBad(gradeFeedBackEntity, position);
                                    }
                                });
                            }
                        }
                        break;
                    case R.id.bad_account_tv:
                        IntentUtils.toUserLike(mContenxt, gradeFeedBackEntity.getExamId() + "", 0, 2);
                        break;
                }
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page, refresh resets to page 1; both go through
                // doGetGradeFeedBackList, which tracks the page number.
                doGetGradeFeedBackList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetGradeFeedBackList(true);
            }
        });
    }

    /**
     * @param examId
     * @param toUserId   ！！！toUserId 为0代表评论，否则代表回复用户
     * @param userName   被回复用户的name
     */
    public void showCommentDialog(final String examId, final int toUserId, String userName) {
        // Builds the editor dialog view; when toUserId is positive the hint is changed to reply to
        // userName, otherwise the default hint stays. In this file it is only called with 0 and an
        // empty name.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_comment_editor, null);
        final AppCompatEditText commentContentEt = (AppCompatEditText) view.findViewById(R.id.comment_content_et);
        if (toUserId > 0) commentContentEt.setHint("回复" + userName);
        view.findViewById(R.id.dialog_commont_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        view.findViewById(R.id.dialog_commont_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = commentContentEt.getText().toString();
                // Content needs at least 2 characters; empty or one-character input shows the
                // toast and leaves the dialog open so the text can be edited.
                if (!TextUtils.isEmpty(content) && content.length() >= 2) {
                    doPostComment(examId, content, toUserId);
                } else {
                    ToastUtils.showLong("请输入2-200个字的评论");
                }
            }
        });
        AppDialog.INSTANCE.showDialog(this, view, 0.85f, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    private void doPostComment(String examId, String content, int toUserId) {
        mPresenter.postGuideAddComment(examId, content, toUserId, new SubscriberCallBack<String>() {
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

            // On success the editor dialog is closed and the list reloaded from page 1, instead of
            // patching one row as the like/bad/read actions do. On error nothing happens and the
            // dialog stays open with the typed text.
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

    private void doBadUnBad(final GradeFeedBackEntity gradeFeedBackEntity, final int position) {
        // The current isUserBad value is sent, so the request tells the server which direction to
        // toggle; the local flag is not changed until onSuccess.
        mPresenter.postExamBadUnBad(gradeFeedBackEntity.getExamId() + "", gradeFeedBackEntity.isUserBad(), new SubscriberCallBack<String>() {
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
                // The count moves relative to the old flag before the flag is flipped: for example
                // badCount 3 with isUserBad false becomes 4 with isUserBad true, and pressing
                // again goes back to 3 and false.
                int count;
                if (gradeFeedBackEntity.isUserBad()) {
                    count = gradeFeedBackEntity.getBadCount() - 1;
                } else {
                    count = gradeFeedBackEntity.getBadCount() + 1;
                }
                gradeFeedBackEntity.setBadCount(count);
                gradeFeedBackEntity.setUserBad(!gradeFeedBackEntity.isUserBad());
                // Rating also marks the entry read locally, but readCount is not incremented here.
                gradeFeedBackEntity.setUserRead(true);
                mGradeFeedBackAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void doReaded(final GradeFeedBackEntity gradeFeedBackEntity, final int position) {
        mPresenter.postExamReaded(gradeFeedBackEntity.getExamId() + "", new SubscriberCallBack<String>() {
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
                // Because doReaded is only called for unread entries, this branch in practice
                // takes the +1 path: readCount 5 becomes 6 and isUserRead becomes true.
                int count;
                if (gradeFeedBackEntity.isUserRead()) {
                    count = gradeFeedBackEntity.getReadCount() - 1;
                } else {
                    count = gradeFeedBackEntity.getReadCount() + 1;
                }
                gradeFeedBackEntity.setReadCount(count);
                gradeFeedBackEntity.setUserRead(!gradeFeedBackEntity.isUserRead());
                mGradeFeedBackAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void doLikeUnLike(final GradeFeedBackEntity gradeFeedBackEntity, final int position) {
        // Same toggle pattern as doBadUnBad: the current isUserLike is sent, and on success the
        // like count moves by one against the old flag, the flag flips and the entry is marked
        // read.
        mPresenter.postExamLikeUnLike(gradeFeedBackEntity.getExamId() + "", gradeFeedBackEntity.isUserLike(), new SubscriberCallBack<String>() {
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
                // Example: likeCount 0 with isUserLike false becomes 1 with isUserLike true; a
                // second tap returns to 0 and false.
                int count;
                if (gradeFeedBackEntity.isUserLike()) {
                    count = gradeFeedBackEntity.getLikeCount() - 1;
                } else {
                    count = gradeFeedBackEntity.getLikeCount() + 1;
                }
                gradeFeedBackEntity.setLikeCount(count);
                gradeFeedBackEntity.setUserLike(!gradeFeedBackEntity.isUserLike());
                gradeFeedBackEntity.setUserRead(true);
                mGradeFeedBackAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }


    /**
     * Builds and shows the filter dialog. subjectDatas supplies the subject spinner entries, and
     * the spinner section is only shown and filled for user types 1 and 2.
     */
    private void showTimeDialog(final ArrayList<SubjectEntity> subjectDatas) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_grade_feed_time, null);
        final TextView starTimeTv = (TextView) view.findViewById(R.id.dialog_start_time_tv);
        final TextView endTimeTv = (TextView) view.findViewById(R.id.dialog_end_time_tv);
        final AppCompatSpinner categorySpinner = (AppCompatSpinner) view.findViewById(R.id.category_spinner);
        final AppCompatSpinner contrastSpinner = (AppCompatSpinner) view.findViewById(R.id.contrast_spinner);
        final AppCompatSpinner lackSpinner = (AppCompatSpinner) view.findViewById(R.id.lack_spinner);

        if (LoginUtils.getUserType() == 1 || LoginUtils.getUserType() == 2) {
            View subjectView = view.findViewById(R.id.dialog_homework_shai_xuan_subject_ll);
            AppCompatSpinner spinner = (AppCompatSpinner) view.findViewById(R.id.dialog_subject_spinner);
            subjectView.setVisibility(View.VISIBLE);
            ArrayList<String> subjectList = new ArrayList<>();
            // Position 0 is the "all" entry, which shifts every subject one place down from its
            // index in subjectDatas.
            subjectList.add("全部");
            for (SubjectEntity subject : subjectDatas) subjectList.add(subject.getSubjectName());
            spinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, subjectList));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Maps a spinner position back to the data list: position 0 clears the subject
                    // filter, position i uses subjectDatas.get(i - 1), so position 1 picks the
                    // first subject's id.
                    if (i == 0) {
                        mChoiceSubjectId = "";
                    } else {
                        mChoiceSubjectId = Integer.toString(subjectDatas.get(i - 1).getSubjectId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        // The dialog always opens with a default range of today to tomorrow, not the range last
        // applied; the two Calendar objects are captured by the date pickers and the confirm
        // button and hold the chosen dates while the dialog is open.
        final Calendar mStartCalendar = Calendar.getInstance();
        final Calendar mEndCalendar = Calendar.getInstance();
        mEndCalendar.add(Calendar.DATE, 1);
        starTimeTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        endTimeTv.setText(DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));

        starTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimeUtils.showDateDialog(mContenxt, mStartCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long millis) {
                        // The calendar is kept in step with the label so the confirm check
                        // compares the picked instants; the label text is what gets saved as the
                        // filter.
                        mStartCalendar.setTimeInMillis(millis);
                        starTimeTv.setText(DateUtils.getDateStr(millis, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimeUtils.showDateDialog(mContenxt, mEndCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long millis) {
                        mEndCalendar.setTimeInMillis(millis);
                        endTimeTv.setText(DateUtils.getDateStr(millis, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });
        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A negative difference means the end is before the start and is refused with a
                // toast; equal instants pass, so a one-day range is allowed.
                if (mEndCalendar.getTimeInMillis() - mStartCalendar.getTimeInMillis() < 0) {
                    ToastUtils.showLong("开始时间必须要早于或等于结算时间");
                } else {
                    AppDialog.INSTANCE.dismissDialog();
                    // All three spinner filters are reset before being read, so a filter moved
                    // back to position 0 is cleared rather than keeping its old value.
                    mCategoryRate = "";
                    mLack = "";
                    mContrast = "";
                    // A spinner position other than 0 is stored as its index in text form, for
                    // example position 2 becomes "2"; position 0 leaves the empty string, meaning
                    // no filter.
                    if (categorySpinner.getSelectedItemPosition() != 0)
                        mCategoryRate = categorySpinner.getSelectedItemPosition() + "";
                    if (lackSpinner.getSelectedItemPosition() != 0)
                        mLack = lackSpinner.getSelectedItemPosition() + "";
                    if (contrastSpinner.getSelectedItemPosition() != 0)
                        mContrast = contrastSpinner.getSelectedItemPosition() + "";

                    mStartTimeStr = starTimeTv.getText().toString();
                    mEndTimeStr = endTimeTv.getText().toString();
                    // Triggers onRefresh, so the new filters are applied starting from page 1 and
                    // the list is replaced rather than appended.
                    mRefreshLayout.autoRefresh();
                }
            }
        });
        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, view, 0.85f, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    private void doGetSubjectLists() {
        // Without a network connection only a toast is shown and no dialog opens.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        mPresenter.getSubjectLists(new SubscriberCallBack<ArrayList<SubjectEntity>>() {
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
            protected void onSuccess(ArrayList<SubjectEntity> response) {
                // An empty or null subject list opens no dialog, so the filter cannot be used
                // until subjects are returned.
                if (response != null && response.size() > 0) showTimeDialog(response);
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * 获取数据
     *
     * @param isRefresh
     */
    private void doGetGradeFeedBackList(final boolean isRefresh) {
        // Offline: the refresh/load-more animation is stopped and the retry state shown before the
        // page number is touched, so mCurrentPage stays unchanged.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        // Requests 10 entries per page with the current page number and all stored filter fields.
        mPresenter.getGradeFeedBackList(mUserId, 10, mCurrentPage, mStartTimeStr, mEndTimeStr,
                mChoiceSubjectId, mCategoryRate, mContrast, mLack,
                new SubscriberCallBack<ResponseData<ArrayList<GradeFeedBackEntity>>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs on completion so the refresh or load-more indicator is stopped once
                        // the request ends.
                        finishRefreshAndLoadMore(mRefreshLayout);
                    }

                    @Override
                    protected void onSuccess(ResponseData<ArrayList<GradeFeedBackEntity>> responseData) {
                        // Whether to replace or append is decided from the refresh layout's state
                        // rather than the isRefresh argument; while it reports Refreshing the list
                        // is cleared, and an empty page 1 switches to the empty state view.
                        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                            mGradeFeedList.clear();
                            if (responseData == null || responseData.getList() == null || responseData.getList().size() <= 0) {
                                mStateView.showEmpty();
                                mGradeFeedBackAdapter.notifyDataSetChanged();
                            } else {
                                mStateView.showContent();

                                mGradeFeedList.clear();
                                mGradeFeedList.addAll(responseData.getList());
                                mGradeFeedBackAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // For load-more an empty page leaves the list and the state view
                            // unchanged.
                            if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                                mStateView.showContent();

                                mGradeFeedList.addAll(responseData.getList());
                                mGradeFeedBackAdapter.notifyDataSetChanged();
                            }
                        }
                        //判断是否还有更多
                        if (responseData != null && responseData.getPageNum() >= responseData.getPages()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            mRefreshLayout.setNoMoreData(true);
                        } else {
                            mRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void onError() {
                        // A failed load-more rolls the page number back so the next attempt asks
                        // for the same page again; a failed refresh leaves it at 1.
                        if (!isRefresh) {
                            mCurrentPage--;
                        }
                        mStateView.showRetry();
                    }
                });
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry from the state view reloads from page 1 with the current filters.
        mRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGradeFeedEvent(GradeFeedBackEntity event) {
        // Any non-null GradeFeedBackEntity posted on the bus reloads the list from page 1; the
        // event's contents are not read.
        if (event != null) mRefreshLayout.autoRefresh();
    }
}
