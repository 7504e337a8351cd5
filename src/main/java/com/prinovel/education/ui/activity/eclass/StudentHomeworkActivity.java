/*
 * Shows one student's homework for review, as a paged list of header rows with homework rows under
 * them, and lets the viewer like, mark as poor, mark as read or comment on each homework. The
 * student comes from the launching intent, and the list is filled by doGetHomeWorkList, driven by
 * the pull-to-refresh layout. Each action posts through the presenter, then changes the shared row
 * bean in place and redraws only that row. Any non-null HomeWorkEntity posted on the EventBus
 * triggers a fresh reload from page one.
 */
package com.prinovel.education.ui.activity.eclass;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.prinovel.education.data.eclass.UnFInishHomeWorkStudentEntity;
import com.prinovel.education.data.homework.CommentEntity;
import com.prinovel.education.data.homework.HomeWorkEntity;
import com.prinovel.education.data.request.HomeRequest;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.homework.HomeWorkAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentHomeworkActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.home_right_icon)
    ImageView mRightIcon;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;

    /**
     * Student whose homework is listed, read from the intent in initView; its user id and creation
     * time drive both the adapter and every list request.
     */
    private UnFInishHomeWorkStudentEntity mUnFInishHomeWorkStudentEntity;

    /**
     * Backing list shared with the adapter, holding header and content rows in display order; it
     * is cleared or appended in place, so the adapter's notify calls see the changes.
     */
    private ArrayList<HomeWorkEntity> mHomeWorkLists;
    private HomeWorkAdapter mStudentHomeworkAdapter;

    /**
     * Filter values copied into every HomeRequest; nothing in this class changes them, so they are
     * always sent as empty strings.
     */
    private String mPassRate = "";
    private String mLack = "";
    private String mResultValue = "";
    private String mCheckLack = "";
    private String mRevisions = "";

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected View getStateView() {
        // The state view (content, empty, retry) is drawn over this container.
        return mContainerLl;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_student_list;
    }

    @Override
    public void initView() {
        super.initView();
        registerEventBus(this);
        // Everything else that reads this entity assumes it is non-null, so the activity must be
        // started with this extra.
        mUnFInishHomeWorkStudentEntity = (UnFInishHomeWorkStudentEntity) getIntent().getSerializableExtra("extra_bundle");
        initToolbar(this, "学生作业情况", mToobar);
        // Only for this user type is the edit icon shown, and only that icon leads to toPublish
        // with the student's id.
        if (LoginUtils.getUserType() == 3) {
            mRightIcon.setVisibility(View.VISIBLE);
            mRightIcon.setImageResource(R.mipmap.btn_bianji);
            mRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPublish("", Integer.toString(mUnFInishHomeWorkStudentEntity.getUserId()));
                }
            });
        }
    }

    private void toPublish(String classID, String stuID) {
        Intent intent = new Intent(this, PublishHomeWorkActivity.class);
        int mUserType = LoginUtils.getUserType();
        // Both checks write the same extra key, so if both hold, the student id put second
        // replaces the class id.
        if (mUserType == 2 || mUserType == 1) {
            intent.putExtra("extra_string", classID);
        }
        if (LoginUtils.isTeachers()) {
            intent.putExtra("extra_string", stuID);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView so the destroyed activity stops getting refresh
        // events.
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the refresh animation, which calls the onRefresh listener and so loads page one.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mHomeWorkLists = new ArrayList<>();
        mStudentHomeworkAdapter = new HomeWorkAdapter(R.layout.class_list_item_content, R.layout.class_list_item_head, mHomeWorkLists, 2);
        // Dereferences the entity read in initView, so this must run after it or it throws a
        // NullPointerException.
        mStudentHomeworkAdapter.setUserId(mUnFInishHomeWorkStudentEntity.getUserId());
        mRecycleview.setAdapter(mStudentHomeworkAdapter);
        mStudentHomeworkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                HomeWorkEntity mHomeWorkEntity = (HomeWorkEntity) baseQuickAdapter.getItem(position);
                // The clicked row's own homework bean; the action helpers change it in place so
                // the row can redraw without a reload.
                final HomeWorkEntity.HomeworkListBean mBean = mHomeWorkEntity.t;
                switch (view.getId()) {
                    case R.id.bad_tv:
                        // Like and poor are kept mutually exclusive: while one is set, the other
                        // button only shows a toast.
                        if (mBean.isUserLike()) {
                            ToastUtils.showLong("不能同时操作点赞和欠佳");
                            return;
                        }
                        // Removing an existing poor mark needs no confirmation; only setting a new
                        // one goes through the dialog first.
                        if (mBean.isUserBad()) {
                            doBadUnBad(mBean, position);
                        } else {
                            DialogUtils.showConfirmDialog(mContenxt, "确认评价“欠佳”？建议评价“欠佳”的同时评论一下原因", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppDialog.INSTANCE.dismissDialog();
                                    doBadUnBad(mBean, position);
                                }
                            });
                        }
                        break;
                    case R.id.bad_account_tv:
                        IntentUtils.toUserLike(mContenxt, mBean.getHomeworkId() + "", mBean.getStudentId(), 4);
                        break;
                    case R.id.like_tv:
                        if (mBean.isUserBad()) {
                            ToastUtils.showLong("不能同时操作点赞和欠佳");
                            return;
                        }
                        doLikeUnLike(mBean, position);
                        break;
                    case R.id.like_account_tv:
                        IntentUtils.toUserLike(mContenxt, mBean.getHomeworkId() + "", mBean.getStudentId(), 3);
                        break;
                    case R.id.user_read_tv:
                        // Read is one-way here: a second tap on an already read item sends
                        // nothing.
                        if (!mBean.isUserRead()) {
                            doReaded(mBean, position);
                        }
                        break;
                    case R.id.user_read_account_tv:
                        IntentUtils.toUserLike(mContenxt, mBean.getHomeworkId() + "", mBean.getStudentId(), 7);
                        break;
                    case R.id.comment_tv:
                        // A zero target user id makes this a top-level comment rather than a
                        // reply, so no reply hint is shown.
                        showCommentDialog(mBean, position, mBean.getHomeworkId(), mBean.getStudentId(), 0, "");
                        break;
                }
            }
        });
        // Reply taps inside a row's comment list reuse the same dialog, with the user being
        // replied to as target.
        mStudentHomeworkAdapter.setReplyCommentListener(new HomeWorkAdapter.ReplyCommentListener() {
            @Override
            public void onReplyComment(HomeWorkEntity.HomeworkListBean mBean, int mPosition, int mHomeworkId, int mStudentId, int mToUserId, String mUserName) {
                showCommentDialog(mBean, mPosition, mHomeworkId, mStudentId, mToUserId, mUserName);
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                doGetHomeWorkList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                doGetHomeWorkList(true);
            }
        });
    }

    public void showCommentDialog(final HomeWorkEntity.HomeworkListBean mBean, final int position, final int mHomeworkId, final int mStudentId, final int mToUserId, String mUserName) {
        View view = LayoutInflater.from(mContenxt).inflate(R.layout.dialog_comment_editor, null);
        final AppCompatEditText mCommentContent = view.findViewById(R.id.comment_content_et);
        if (mToUserId > 0)
            mCommentContent.setHint("回复" + mUserName);
        view.findViewById(R.id.dialog_commont_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        view.findViewById(R.id.dialog_commont_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mCommentContent.getText().toString();
                // Content shorter than 2 characters is rejected, so a single letter shows the
                // toast and nothing is posted.
                if (TextUtils.isEmpty(content) || content.length() < 2) {
                    ToastUtils.showLong("请输入2-200个字的评论");
                } else {
                    doPostComment(mBean, position, mHomeworkId, mStudentId, content, mToUserId);
                }
            }
        });
        // The editor dialog stays open until cancel or a successful post, so a failed post keeps
        // the typed text.
        AppDialog.INSTANCE.showDialog(mContenxt, view, 0.85f, -2, false);
    }

    private void doPostComment(final HomeWorkEntity.HomeworkListBean mBean, final int position, int mHomeworkId, int mStudentId, String mCommentContentValue, int mToUserId) {
        mPresenter.postHomeworkComment(mHomeworkId, mStudentId, mCommentContentValue, mToUserId, new SubscriberCallBack<CommentEntity>() {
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
            protected void onError() {

            }

            @Override
            protected void onSuccess(CommentEntity mCommentBean) {
                AppDialog.INSTANCE.dismissDialog();
                // The returned comment is appended to the row's own list, and the row is marked
                // read, matching what the server side is expected to record.
                mBean.getCommentList().add(mCommentBean);
                mBean.setUserRead(true);
                mStudentHomeworkAdapter.notifyItemChanged(position);
            }
        });
    }

    private void doBadUnBad(final HomeWorkEntity.HomeworkListBean mBean, final int position) {
        // The current poor flag is sent, so the server can tell whether to add or remove the mark.
        mPresenter.postHomeworkBadUnBad(mBean.getHomeworkId(), mBean.getStudentId(), mBean.isUserBad(), new SubscriberCallBack<String>() {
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
            protected void onError() {

            }

            @Override
            protected void onSuccess(String response) {
                // The count is adjusted using the state from before the flip, e.g. 4 with the flag
                // off becomes 5 and the flag turns on; reversing these two lines would count the
                // wrong way.
                mBean.setBadCount(mBean.isUserBad() ? (mBean.getBadCount() - 1) : (mBean.getBadCount() + 1));
                mBean.setUserBad(!mBean.isUserBad());
                mBean.setUserRead(true);
                mStudentHomeworkAdapter.notifyItemChanged(position);
            }
        });
    }

    private void doReaded(final HomeWorkEntity.HomeworkListBean mBean, final int position) {
        mPresenter.postHomeworkReaded(mBean.getHomeworkId(), mBean.getStudentId(), new SubscriberCallBack<String>() {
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
            protected void onError() {

            }

            @Override
            protected void onSuccess(String response) {
                // doReaded is only called while the flag is false, so in practice this adds one,
                // e.g. 7 becomes 8, and the flag turns on.
                mBean.setReadCount(mBean.isUserRead() ? (mBean.getReadCount() - 1) : (mBean.getReadCount() + 1));
                mBean.setUserRead(!mBean.isUserRead());
                mStudentHomeworkAdapter.notifyItemChanged(position);
            }
        });
    }

    private void doLikeUnLike(final HomeWorkEntity.HomeworkListBean mBean, final int position) {
        // As with poor, the current like state is sent so one call both likes and unlikes.
        mPresenter.postHomeworkLikeUnLike(mBean.getHomeworkId(), mBean.getStudentId(), mBean.isUserLike(), new SubscriberCallBack<String>() {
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
            protected void onError() {

            }

            @Override
            protected void onSuccess(String response) {
                // Same order as doBadUnBad: e.g. 3 with the like on becomes 2, then the flag turns
                // off; liking also marks the homework read.
                mBean.setLikeCount(mBean.isUserLike() ? (mBean.getLikeCount() - 1) : (mBean.getLikeCount() + 1));
                mBean.setUserLike(!mBean.isUserLike());
                mBean.setUserRead(true);
                mStudentHomeworkAdapter.notifyItemChanged(position);
            }
        });
    }

    private void doGetHomeWorkList(final boolean isRefresh) {
        // Without a network the page number is left unchanged; the refresh animation is stopped
        // and the retry view is shown instead.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {
            // Refresh restarts at page 1 and load-more moves to the next page, e.g. from 2 to 3,
            // before the request is built.
            if (isRefresh) {
                mCurrentPage = 1;
            } else {
                mCurrentPage++;
            }
            HomeRequest mRequest = new HomeRequest();
            mRequest.setPassRate(mPassRate);
            mRequest.setLack(mLack);
            mRequest.setResultValue(mResultValue);
            mRequest.setCheckLack(mCheckLack);
            mRequest.setRevisions(mRevisions);
            // Both date bounds are formatted from the same creation time with the year-month-day
            // pattern, so start and end are the same date.
            String startTime = DateUtils.getDateStr(mUnFInishHomeWorkStudentEntity.getCreateTime(), DateUtils.DEFAULT_YMD_FORMAT_CH);
            String endTime = DateUtils.getDateStr(mUnFInishHomeWorkStudentEntity.getCreateTime(), DateUtils.DEFAULT_YMD_FORMAT_CH);
            String studentId = mUnFInishHomeWorkStudentEntity.getUserId() + "";
            String teacherId = "";

            // Pages hold 10 groups; an empty teacher id sends no teacher filter value.
            mPresenter.getHistoryHomeWorkListByStuPartri(mCurrentPage, 10, startTime, endTime, studentId, teacherId, mRequest, new SubscriberCallBack<ResponseData<ArrayList<HomeWorkEntity>>>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onError() {
                    // A failed load-more undoes its increment, e.g. page 3 failing goes back to 2
                    // so the next pull asks for 3 again; a refresh keeps page 1.
                    if (!isRefresh) {
                        mCurrentPage--;
                    }
                    mStateView.showRetry();
                }

                @Override
                protected void onSuccess(ResponseData<ArrayList<HomeWorkEntity>> response) {
                    // Refresh and load-more are told apart by the layout's current state, not by
                    // isRefresh: refresh replaces the list, load-more appends to it.
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            mStateView.showContent();
                            mHomeWorkLists.clear();
                            // Each group becomes a header row followed by its homework rows
                            for (HomeWorkEntity mEntity : response.getList()) {
                                // Each group is added once as a header, then each homework inside
                                // it is wrapped together with its group as a content row.
                                mEntity.isHeader = true;
                                mHomeWorkLists.add(mEntity);
                                for (HomeWorkEntity.HomeworkListBean mBeanEntity : mEntity.getHomeworkList()) {
                                    mHomeWorkLists.add(new HomeWorkEntity(mBeanEntity, mEntity));
                                }
                            }
                            mStudentHomeworkAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page shows the empty view; an empty later page leaves
                            // the current rows and view as they are.
                            mStateView.showEmpty();
                        }
                    } else {
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            mStateView.showContent();
                            for (HomeWorkEntity mEntity : response.getList()) {
                                mEntity.isHeader = true;
                                mHomeWorkLists.add(mEntity);
                                for (HomeWorkEntity.HomeworkListBean mBeanEntity : mEntity.getHomeworkList()) {
                                    mHomeWorkLists.add(new HomeWorkEntity(mBeanEntity, mEntity));
                                }
                            }
                            mStudentHomeworkAdapter.notifyDataSetChanged();
                        }
                    }
                    // Paging stops when the server's page number reaches its page count, e.g. page
                    // 2 of 2 disables further load-more; a null response leaves it enabled.
                    if (response != null && response.getPageNum() >= response.getPages()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                }
            });
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retrying reloads from page one through the same refresh path as the first load.
        mRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeWorkEntity event) {
        // Posted HomeWorkEntity events are delivered on the main thread because of the MAIN thread
        // mode, so the layout can be refreshed here directly.
        if (event != null) {
            mRefreshLayout.autoRefresh();
        }
    }
}
