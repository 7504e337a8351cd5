/*
 * Displays a paged history of homework as a sectioned list and lets the user filter it, mark
 * entries read, like them, mark them bad, comment or reply, and open the publish screen. Loading
 * always goes through the refresh layout: autoRefresh fires onRefresh, which requests page 1, and
 * scrolling to the end fires onLoadMore, which requests the next page. Each response is flattened
 * into one shared list of header rows and item rows that the adapter renders. The filter dialog
 * writes the filter fields and then calls autoRefresh, so every request sends the filters last
 * confirmed. The item actions call the presenter and, on success, patch the affected bean in place
 * and redraw only that row.
 */
package com.prinovel.education.ui.activity.homework;

import android.content.Intent;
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
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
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
import com.prinovel.education.data.homework.CommentEntity;
import com.prinovel.education.data.homework.HomeWorkEntity;
import com.prinovel.education.data.request.HomeRequest;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.eclass.PublishHomeWorkActivity;
import com.prinovel.education.ui.adapter.SubjectAdapter;
import com.prinovel.education.ui.adapter.homework.HistoryHomeworkAdapter;
import com.prinovel.education.ui.adapter.homework.HomeWorkAdapter;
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
 * Shows the history screen. It only reacts to its own views, to the presenter callbacks, and to
 * HomeWorkEntity events posted on the event bus.
 */
public class HomeworkHistoryActivity extends HBaseActivity<CommonPresenter> {

    /**
     * Filter icon. initView makes it visible, and a click runs onViewClicked, which is bound
     * through the OnClick annotation.
     */
    @BindView(R.id.home_class_shaixuan_icon)
    ImageView mShaixuanIcon;

    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_history;
    }

    /**
     * Returns the container frame as the view the inherited state handling works on. mStateView's
     * showContent, showEmpty and showRetry calls below switch what appears there.
     */
    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    /**
     * Renders the mixed header and item rows in mHistoryHomeWorkLists. It is built once in
     * initListener and gets isMysel and mUserId at that time.
     */
    private HistoryHomeworkAdapter mHistoryHomeWorkAdapter;
    /**
     * Raw list that holds both group header entries and wrapper entries for each homework bean, in
     * display order. doGetHistoryHomeworkList clears it or appends to it.
     */
    private ArrayList mHistoryHomeWorkLists;
    /**
     * Filter values sent with every list request. The empty string means the filter is not set.
     * The filter dialog resets the spinner-driven fields to empty before copying the new
     * selections.
     */
    private String mStartTimeStr = "";
    private String mEndTimeStr = "";
    private String mSubjectId = "";
    private String mPassRate = "";
    private String mLack = "";
    private String mResultValue = "";
    private String mCheckLack = "";
    private String mRevisions = "";
    private String mCheckStatus = "";

    /**
     * Tells doGetSubjectLists what to do with the fetched subjects. The choice flag opens the
     * filter dialog. The publish flag opens the subject wheel before publishing.
     */
    private static final int ACTION_CHOICE_FLAG = 1000;
    private static final int ACTION_PUBLISH_HOMEWORK_FLAG = 1001;
    @BindView(R.id.home_right_icon)
    ImageView mRightIcon;
    /**
     * Id read from the launching intent, or 0 if it is absent. A value of 0 makes the list request
     * send an empty user id. A nonzero value is passed as the student id when a teacher publishes.
     */
    private int mUserId;

    @Override
    public void initView() {
        // Sets up the toolbar and decides whether the edit icon is shown. isMysel must be set here
        // before initListener builds the adapter, because the adapter receives its value at
        // construction.
        super.initView();
        registerEventBus(this);
        initToolbar(this, "历史作业", mToobar);
        mUserId = getIntent().getIntExtra("user_id", 0);
        mShaixuanIcon.setVisibility(View.VISIBLE);
        // User type 3 always gets the edit icon.
        if (LoginUtils.getUserType() == 3) {
            mRightIcon.setImageResource(R.mipmap.btn_bianji);
            mRightIcon.setVisibility(View.VISIBLE);
        }
        // For user types 1 and 2, the icon appears only when the intent passes extra_int equal to
        // 1. Otherwise isMysel stays 0, which is also its value for every other user type.
        if (LoginUtils.getUserType() == 2 || LoginUtils.getUserType() == 1) {
            isMysel = getIntent().getIntExtra("extra_int", 0);
            if (isMysel == 1) {
                mRightIcon.setImageResource(R.mipmap.btn_bianji);
                mRightIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the event bus subscription that initView registered, so onEvent stops firing
        // after the activity is gone.
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Triggers the refresh listener, so the first page comes through the same path as a
        // pull-to-refresh.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Set to 1 only for user types 1 and 2 when the intent asks for it. It controls the edit icon
     * and is handed to the adapter.
     */
    private int isMysel;

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list instance, so later clear and add calls on it followed
        // by a notify call are what update the screen.
        mHistoryHomeWorkLists = new ArrayList();
        mHistoryHomeWorkAdapter = new HistoryHomeworkAdapter(mHistoryHomeWorkLists, isMysel,mUserId);
        // Reply callback from inside a row. It carries the id of the user being replied to and
        // their name, so the dialog can show a reply hint.
        mHistoryHomeWorkAdapter.setReplyCommentListener(new HomeWorkAdapter.ReplyCommentListener() {
            @Override
            public void onReplyComment(HomeWorkEntity.HomeworkListBean homeworkListBean, int position, int homeworkId, int studentId, int toUserId, String userName) {
                showCommentDialog(homeworkListBean, position, homeworkId, studentId, toUserId, userName);
            }
        });
        mHistoryHomeWorkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row is a HomeWorkEntity. For item rows, the field t holds the homework
                // bean that the actions read and change.
                HomeWorkEntity homeWorkEntity = (HomeWorkEntity) adapter.getItem(position);
                final HomeWorkEntity.HomeworkListBean homeworkListBean = homeWorkEntity.t;
                switch (view.getId()) {
                    case R.id.user_read_tv:
                        // Marking read is one-way from this screen. A row that is already read
                        // ignores the tap.
                        if (!homeworkListBean.isUserRead()) {
                            doReaded(homeworkListBean, position);
                        }
                        break;
                    case R.id.like_tv:
                        // Like and bad are mutually exclusive. Each one is refused with a toast
                        // while the other is set on the same bean.
                        if (homeworkListBean.isUserBad()) {
                            ToastUtils.showLong("不能同时操作点赞和欠佳");
                        } else {
                            doLikeUnLike(homeworkListBean, position);
                        }
                        break;
                    case R.id.bad_tv:
                        if (homeworkListBean.isUserLike()) {
                            ToastUtils.showLong("不能同时操作点赞和欠佳");
                        } else {
                            // Removing an existing bad mark happens at once. Adding one first asks
                            // for confirmation and only then calls doBadUnBad.
                            if (homeworkListBean.isUserBad()) {
                                doBadUnBad(homeworkListBean, position);
                            } else {
                                DialogUtils.showConfirmDialog(mContenxt, "确认评价“欠佳”？建议评价“欠佳”的同时评论一下原因", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AppDialog.INSTANCE.dismissDialog();
                                        doBadUnBad(homeworkListBean, position);
                                    }
                                });
                            }
                        }
                        break;
                    case R.id.comment_tv:
                        // A top-level comment passes 0 as the target user, so the dialog shows no
                        // reply hint and the comment is posted with toUserId 0.
                        showCommentDialog(homeworkListBean, position, homeworkListBean.getHomeworkId(), homeworkListBean.getStudentId(), 0, "");
                        break;
                    // The three counter views open the same user-list screen for the homework and
                    // student, each with its own numeric mode: 3, 4 or 7.
                    case R.id.like_account_tv:

                        IntentUtils.toUserLike(mContenxt, homeworkListBean.getHomeworkId() + "", homeworkListBean.getStudentId(), 3);
                        break;
                    case R.id.bad_account_tv:

                        IntentUtils.toUserLike(mContenxt, homeworkListBean.getHomeworkId() + "", homeworkListBean.getStudentId(), 4);
                        break;
                    case R.id.user_read_account_tv:
                        IntentUtils.toUserLike(mContenxt, homeworkListBean.getHomeworkId() + "", homeworkListBean.getStudentId(), 7);
                        break;
                }
            }
        });
        mRecycleview.setAdapter(mHistoryHomeWorkAdapter);

        // onRefresh reloads from page 1 and replaces the list. onLoadMore requests the next page
        // and appends to the list.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                doGetHistoryHomeworkList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetHistoryHomeworkList(true);
            }
        });
        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Teachers publish directly with mUserId as the student id. Everyone else must
                // first pick a subject, which fetches the subject list with the publish flag.
                if(LoginUtils.isTeachers()){
                    toPublish("",Integer.toString(mUserId),"");
                }else{
                    doGetSubjectLists(ACTION_PUBLISH_HOMEWORK_FLAG);
                }


            }
        });
    }

    /**
     * Builds the comment editor dialog and posts the comment through doPostComment. The same
     * dialog serves new comments and replies; toUserId above 0 makes it a reply.
     */
    public void showCommentDialog(final HomeWorkEntity.HomeworkListBean homeworkListBean, final int position, final int homeworkId, final int studentId, final int toUserId, String userName) {
        View view = LayoutInflater.from(mContenxt).inflate(R.layout.dialog_comment_editor, null);
        final AppCompatEditText commentContentEt = (AppCompatEditText) view.findViewById(R.id.comment_content_et);
        if (toUserId > 0) {
            commentContentEt.setHint("回复" + userName);
        }
        view.findViewById(R.id.dialog_commont_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        view.findViewById(R.id.dialog_commont_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = commentContentEt.getText().toString();
                // Rejects empty text and text shorter than 2 characters. The dialog stays open so
                // the user can keep typing.
                if (TextUtils.isEmpty(content) || content.length() < 2) {
                    ToastUtils.showLong("请输入2-200个字的评论");
                    return;
                }
                // The dialog is not closed here. doPostComment closes it only on success, so a
                // failed post keeps the typed text.
                doPostComment(homeworkListBean, position, homeworkId, studentId, content, toUserId);
            }
        });
        AppDialog.INSTANCE.showDialog(mContenxt, view, 0.85f, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    /**
     * Sends the comment to the presenter. The loading indicator is shown in onStart and hidden in
     * onCompleted.
     */
    private void doPostComment(final HomeWorkEntity.HomeworkListBean homeworkListBean, final int position, int homeworkId, int studentId, String content, int toUserId) {
        mPresenter.postHomeworkComment(homeworkId, studentId, content, toUserId, new SubscriberCallBack<CommentEntity>() {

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
            protected void onSuccess(CommentEntity response) {
                // On success the editor closes, and the returned comment is appended to the bean's
                // list. The bean is also marked read locally, so the row reflects both changes
                // without a reload.
                AppDialog.INSTANCE.dismissDialog();
                homeworkListBean.getCommentList().add(response);
                homeworkListBean.setUserRead(true);
                mHistoryHomeWorkAdapter.notifyItemChanged(position);
            }

            // Failure leaves the bean and the list unchanged.
            @Override
            protected void onError() {

            }
        });
    }


    /**
     * Sends the current bad flag so the request can tell whether to add or remove the mark. On
     * success, the count and flag are updated from that old flag.
     */
    private void doBadUnBad(final HomeWorkEntity.HomeworkListBean homeworkListBean, final int position) {
        mPresenter.postHomeworkBadUnBad(homeworkListBean.getHomeworkId(), homeworkListBean.getStudentId(), homeworkListBean.isUserBad(), new SubscriberCallBack<String>() {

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
                // The count is computed from the flag before it is flipped. For example, badCount
                // 4 with isUserBad false gives 5, and then the flag becomes true. Flipping first
                // would move the count the wrong way.
                int count = 0;
                if (homeworkListBean.isUserBad()) {
                    count = homeworkListBean.getBadCount() - 1;
                } else {
                    count = homeworkListBean.getBadCount() + 1;
                }
                homeworkListBean.setBadCount(count);
                homeworkListBean.setUserBad(!homeworkListBean.isUserBad());
                // Any bad or unbad action also counts as reading the entry, so the read state is
                // set without a separate request.
                homeworkListBean.setUserRead(true);
                mHistoryHomeWorkAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * Marks one homework entry read. The click handler calls it only for unread beans, so on
     * success the count normally goes up by one, for example readCount 9 becomes 10, and the flag
     * turns true.
     */
    private void doReaded(final HomeWorkEntity.HomeworkListBean homeworkListBean, final int position) {
        mPresenter.postHomeworkReaded(homeworkListBean.getHomeworkId(), homeworkListBean.getStudentId(), new SubscriberCallBack<String>() {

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
                int count = 0;
                if (homeworkListBean.isUserRead()) {
                    count = homeworkListBean.getReadCount() - 1;
                } else {
                    count = homeworkListBean.getReadCount() + 1;
                }
                homeworkListBean.setReadCount(count);
                homeworkListBean.setUserRead(!homeworkListBean.isUserRead());
                mHistoryHomeWorkAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * Toggles the like in the same way as doBadUnBad. The old isUserLike value is sent, the count
     * is adjusted from it before the flip, and the entry is marked read.
     */
    private void doLikeUnLike(final HomeWorkEntity.HomeworkListBean homeworkListBean, final int position) {
        mPresenter.postHomeworkLikeUnLike(homeworkListBean.getHomeworkId(), homeworkListBean.getStudentId(), homeworkListBean.isUserLike(), new SubscriberCallBack<String>() {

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
                int count = 0;
                // For example, likeCount 0 with isUserLike true gives -1. The count is adjusted by
                // plus or minus one with no lower bound applied here.
                if (homeworkListBean.isUserLike()) {
                    count = homeworkListBean.getLikeCount() - 1;
                } else {
                    count = homeworkListBean.getLikeCount() + 1;
                }
                homeworkListBean.setLikeCount(count);
                homeworkListBean.setUserLike(!homeworkListBean.isUserLike());
                homeworkListBean.setUserRead(true);
                mHistoryHomeWorkAdapter.notifyItemChanged(position);
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * Fetches subjects, then opens the dialog picked by actionFlag. Without a network it only
     * shows a toast and makes no request.
     */
    private void doGetSubjectLists(final int actionFlag) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {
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
                    // A null or empty subject list opens nothing, so the user sees only the
                    // loading indicator come and go.
                    if (response != null && response.size() > 0) {

                        if (actionFlag == ACTION_PUBLISH_HOMEWORK_FLAG) {
                            showSubjectListsDialog(response);
                        }
                        if (actionFlag == ACTION_CHOICE_FLAG) {
                            showTimeDialog(response);
                        }

                    }
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * Id of the subject picked in the subject wheel, kept as a string for the publish intent.
     */
    private String mChoiceSubjectId;

    /**
     * Shows a non-cyclic wheel of subjects in a bottom dialog. Confirming closes it and opens the
     * publish screen with the chosen subject.
     */
    private void showSubjectListsDialog(final ArrayList<SubjectEntity> datas) {
        View mSubjectListView = LayoutInflater.from(this).inflate(R.layout.dialog_class_subject_list, null);

        final WheelView wheel_view = (WheelView) mSubjectListView.findViewById(R.id.wheelview);
        wheel_view.setCyclic(false);
        final SubjectAdapter subjectAdapter = new SubjectAdapter(datas);
        wheel_view.setAdapter(subjectAdapter);

        mSubjectListView.findViewById(R.id.publish_homework_template_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        // Seeded from the wheel's starting item, so confirming without scrolling still has a
        // subject id. The selection listener below keeps it current after that.
        mChoiceSubjectId = datas.get(wheel_view.getCurrentItem()).getSubjectId() + "";
        wheel_view.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mChoiceSubjectId = subjectAdapter.getItem(index).getSubjectId() + "";
            }
        });
        mSubjectListView.findViewById(R.id.publish_homework_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
                // The name is read from the wheel's current item at confirm time, while the id
                // comes from mChoiceSubjectId. Both follow the same wheel position.
                String subjectName = subjectAdapter.getItem(wheel_view.getCurrentItem()).getSubjectName();
                toPublish(mChoiceSubjectId,"",subjectName);
            }
        });

        AppDialog.INSTANCE.showBottomDialog(this, mSubjectListView);

    }
    /**
     * Opens the publish screen. User types 1 and 2 pass the subject id and name. Teachers pass the
     * student id under the same extra_string key, so if both conditions hold, the student id
     * replaces the subject id.
     */
    private  void  toPublish(String subjectId,String studentId,String subjectName){
        Intent intent = new Intent(this, PublishHomeWorkActivity.class);
        int mUserType = LoginUtils.getUserType();

        if (mUserType == 2|| mUserType == 1) {
            intent.putExtra("extra_string", subjectId);
            intent.putExtra("user_subject_name", subjectName);
        }
        if(LoginUtils.isTeachers()){
            intent.putExtra("extra_string", studentId);
        }


        startActivity(intent);
    }

    /**
     * Loads one page of history with the current filters and time range. isRefresh decides whether
     * the page number restarts at 1 or advances.
     */
    private void doGetHistoryHomeworkList(final boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            // Without a network no request is made. The refresh or load-more spinner is stopped
            // and the retry state is shown instead.
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {
            if (isRefresh) {
                // mCurrentPage is advanced before the request so the new page is asked for.
                // onError steps it back for load-more, so a failed page is requested again next
                // time.
                mCurrentPage = 1;
            } else {
                mCurrentPage++;
            }
            HomeRequest homeRequest = new HomeRequest();
            homeRequest.setPassRate(mPassRate);
            homeRequest.setLack(mLack);
            homeRequest.setResultValue(mResultValue);
            homeRequest.setCheckLack(mCheckLack);
            homeRequest.setRevisions(mRevisions);
            homeRequest.setCheckStatus(mCheckStatus);
            // An id of 0 is sent as an empty string rather than "0".
            String s=mUserId!=0?Integer.toString(mUserId):"";
            // Requests 10 entries per page.
            mPresenter.getHistoryHomeWorkListByStuPartri(mCurrentPage, 10, mStartTimeStr, mEndTimeStr, s, mSubjectId, homeRequest, new SubscriberCallBack<ResponseData<ArrayList<HomeWorkEntity>>>() {

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ResponseData<ArrayList<HomeWorkEntity>> responseData) {
                    // Replace or append is decided by the refresh layout's state, not by
                    // isRefresh. Only a response that arrives while the layout is refreshing
                    // clears the list first.
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        mHistoryHomeWorkLists.clear();
                        if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                            mStateView.showContent();
                            for (HomeWorkEntity homeWorkEntity : responseData.getList()) {
                                // Flattens each group into one header row followed by one wrapper
                                // row per homework bean. For example, groups with 3 and 1 beans
                                // give 2 + 4 = 6 rows.
                                homeWorkEntity.isHeader = true;
                                mHistoryHomeWorkLists.add(homeWorkEntity);
                                for (HomeWorkEntity.HomeworkListBean homeworkListBean : homeWorkEntity.getHomeworkList()) {
                                    mHistoryHomeWorkLists.add(new HomeWorkEntity(homeworkListBean, homeWorkEntity));
                                }
                            }
                            mHistoryHomeWorkAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page still notifies the adapter so the cleared rows
                            // disappear, then shows the empty state.
                            mHistoryHomeWorkAdapter.notifyDataSetChanged();
                            mStateView.showEmpty();
                        }
                    } else {

                        // When loading more, an empty page changes neither the list nor the state
                        // view.
                        if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                            mStateView.showContent();
                            for (HomeWorkEntity homeWorkEntity : responseData.getList()) {
                                homeWorkEntity.isHeader = true;
                                mHistoryHomeWorkLists.add(homeWorkEntity);
                                for (HomeWorkEntity.HomeworkListBean homeworkListBean : homeWorkEntity.getHomeworkList()) {
                                    mHistoryHomeWorkLists.add(new HomeWorkEntity(homeworkListBean, homeWorkEntity));
                                }
                            }
                            mHistoryHomeWorkAdapter.notifyDataSetChanged();
                        }
                    }

                    // Stops further load-more once the returned page number reaches the page
                    // count. For example, pageNum 3 with pages 3 ends paging, while pageNum 2 with
                    // pages 3 keeps it open.
                    if (responseData != null && responseData.getPageNum() >= responseData.getPages()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                }

                @Override
                protected void onError() {
                    // Only load-more moved the page forward, so only load-more rolls it back. A
                    // failed refresh keeps page 1.
                    if (!isRefresh) {
                        mCurrentPage--;
                    }
                    mStateView.showRetry();
                }
            });
        }
    }


    @OnClick(R.id.home_class_shaixuan_icon)
    public void onViewClicked() {
        if(LoginUtils.isTeachers()){
            showTimeDialog(null);
        }else{
            String subjetListStr = SPUtils.getInstance().getString("cache_subject_list_string");
            if (!TextUtils.isEmpty(subjetListStr)) {
                // Parses the cached JSON into SubjectEntity objects with Gson, using a TypeToken
                // so the element type survives erasure.
                ArrayList<SubjectEntity> subjectLists = new Gson().fromJson(subjetListStr, new TypeToken<List<SubjectEntity>>() {
                }.getType());
                showTimeDialog(subjectLists);

            } else {
                doGetSubjectLists(ACTION_CHOICE_FLAG);
            }
        }

    }

    /**
     * Builds the filter dialog with a date range, six option spinners and, for user types 1 and 2,
     * a subject spinner. Confirming copies the choices into the filter fields and reloads from
     * page 1.
     */
    private void showTimeDialog(final ArrayList<SubjectEntity> subjectDatas) {
        View view = LayoutInflater.from(this).inflate(R.layout.homework_dialog_time, null);
        final TextView starTimeTv = (TextView) view.findViewById(R.id.dialog_start_time_tv);
        final TextView endTimeTv = (TextView) view.findViewById(R.id.dialog_end_time_tv);
        final AppCompatSpinner passRateSpinner = (AppCompatSpinner) view.findViewById(R.id.pass_rate_spinner);
        final AppCompatSpinner lackSpinner = (AppCompatSpinner) view.findViewById(R.id.lack_spinner);
        final AppCompatSpinner resultValueSpinner = (AppCompatSpinner) view.findViewById(R.id.resultValue_spinner);
        final AppCompatSpinner checkLackSpinner = (AppCompatSpinner) view.findViewById(R.id.check_lack_spinner);
        final AppCompatSpinner revisionsSpinner = (AppCompatSpinner) view.findViewById(R.id.revisions_spinner);
        final AppCompatSpinner checkStatusSpinner = (AppCompatSpinner) view.findViewById(R.id.checkstatus_spinner);
        view.findViewById(R.id.checkstatus_view).setVisibility(View.VISIBLE);
        if (LoginUtils.getUserType() == 1||LoginUtils.getUserType() == 2) {
            View subjectView = view.findViewById(R.id.dialog_homework_shai_xuan_subject_ll);
            AppCompatSpinner spinner = (AppCompatSpinner) view.findViewById(R.id.dialog_subject_spinner);
            subjectView.setVisibility(View.VISIBLE);
            ArrayList<String> subjectList = new ArrayList<>();
            // Position 0 is the "all subjects" entry, so every subject sits one position after its
            // index in subjectDatas. That offset is why the lookups use i + 1 and position - 1.
            subjectList.add("全部");
            for (SubjectEntity subject : subjectDatas) {
                subjectList.add(subject.getSubjectName());
            }
            spinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, subjectList));
            // Start on the current subject filter, so the spinner's first selection callback keeps it.
            for (int i = 0; i < subjectDatas.size(); i++) {
                if (Integer.toString(subjectDatas.get(i).getSubjectId()).equals(mSubjectId)) {
                    spinner.setSelection(i + 1);
                }
            }
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The subject filter is written as soon as the spinner changes, not on
                    // confirm. Closing the dialog does not undo it, and it takes effect on the
                    // next request.
                    if (position == 0) {
                        mSubjectId = "";
                    } else {
                        mSubjectId = Integer.toString(subjectDatas.get(position - 1).getSubjectId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // The range defaults to today through tomorrow each time the dialog opens. The text views
        // start from these dates, not from the last confirmed range.
        final Calendar mStartCalendar = Calendar.getInstance();
        final Calendar mEndCalendar = Calendar.getInstance();
        mEndCalendar.add(Calendar.DATE, 1);
        starTimeTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        endTimeTv.setText(DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        starTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeUtils.showDateDialog(mContenxt, mStartCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long millis) {

                        mStartCalendar.setTimeInMillis(millis);
                        starTimeTv.setText(DateUtils.getDateStr(millis, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {

                // An end date earlier than the start is refused and the dialog stays open. Equal
                // dates pass.
                if (mEndCalendar.getTimeInMillis() - mStartCalendar.getTimeInMillis() < 0) {
                    ToastUtils.showLong("开始时间必须要早于或等于结算时间");
                    return;
                }
                AppDialog.INSTANCE.dismissDialog();
                // Every spinner filter is cleared first, so a spinner left on its first entry
                // sends no filter. Any other entry sends its position as a string, for example
                // position 2 gives "2".
                mPassRate = "";
                mLack = "";
                mResultValue = "";
                mCheckLack = "";
                mRevisions = "";
                mCheckStatus = "";
                if (passRateSpinner.getSelectedItemPosition() != 0) {
                    mPassRate = passRateSpinner.getSelectedItemPosition() + "";
                }
                if (lackSpinner.getSelectedItemPosition() != 0) {
                    mLack = lackSpinner.getSelectedItemPosition() + "";
                }
                if (resultValueSpinner.getSelectedItemPosition() != 0) {
                    // the last two entries map to result values 11 and 12
                    mResultValue = (resultValueSpinner.getSelectedItemPosition() - 1) + "";
                    if (resultValueSpinner.getSelectedItemPosition() == 7) {
                        mResultValue = "11";
                    }
                    if (resultValueSpinner.getSelectedItemPosition() == 8) {
                        mResultValue = "12";
                    }
                }
                if (checkLackSpinner.getSelectedItemPosition() != 0) {
                    mCheckLack = checkLackSpinner.getSelectedItemPosition() + "";
                }
                if (revisionsSpinner.getSelectedItemPosition() != 0) {
                    mRevisions = revisionsSpinner.getSelectedItemPosition() + "";
                }
                if (checkStatusSpinner.getSelectedItemPosition() != 0) {
                    mCheckStatus = checkStatusSpinner.getSelectedItemPosition() + "";
                }
                // The range is stored as the displayed text in the DEFAULT_YMD_FORMAT_CH format,
                // which is the form passed to the list request.
                mStartTimeStr = starTimeTv.getText().toString();
                mEndTimeStr = endTimeTv.getText().toString();
                // Reloads from page 1 with the new filters, through the same onRefresh path used
                // at start-up.
                mRefreshLayout.autoRefresh();
            }
        });
        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, view, 0.85f, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    /**
     * Retry from the state view re-runs the refresh path, which loads page 1 again.
     */
    @Override
    protected void onRetryData() {
        super.onRetryData();
        mRefreshLayout.autoRefresh();
    }

    /**
     * Any non-null HomeWorkEntity posted on the event bus makes this screen reload from page 1, on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeWorkEntity event) {
        if (event != null) {
            mRefreshLayout.autoRefresh();
        }
    }
}
