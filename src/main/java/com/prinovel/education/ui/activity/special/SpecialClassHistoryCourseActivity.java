/*
 * Shows a student's history course plans for one class as a paged list of 10 per page, with
 * pull-to-refresh and load-more. initData reads the class id and a StudentEntity from intent
 * extras. If a student is present, it calls autoRefresh, which drives onRefresh into
 * doGetHistoryCoursePlanList; that method's callback fills the list shared with the adapter and
 * sets the no-more-data flag. Item child clicks delete a plan after confirmation, open the
 * phase-plan editor while phases remain, edit the plan or open its details, and the fab starts a
 * new plan. A successful delete, a retry or a HistoryCoursePlanEntity posted on EventBus reloads
 * from page 1.
 */
package com.prinovel.education.ui.activity.special;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.data.special.HistoryCoursePlanEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.special.SpecialClassHistoryCoursePlanAdapter;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 特训班历史课程
 */
public class SpecialClassHistoryCourseActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.home_right_icon)
    ImageView mRightIcon;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    private SpecialClassHistoryCoursePlanAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; the fetch callback clears it on refresh and appends to it
     * on load-more, then notifies the adapter instead of handing it new data.
     */
    private ArrayList<HistoryCoursePlanEntity> mHistoryCoursePlanList = new ArrayList<>();
    /**
     * Class id from the "extra_string" intent extra, sent with every list request and passed to
     * the create-course screens.
     */
    private String mClassId = "";
    /**
     * Student id as text, set only when an "extra_bundle" StudentEntity was passed; it stays empty
     * otherwise, and the fab click returns early in that case.
     */
    private String mUserId = "";
    /**
     * Read in initView and used for the toolbar title, the adapter and the phase-plan editor.
     */
    private String mSubjectName;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_history_course;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so onEvent receives posted plan events
        // only while the activity exists.
        registerEventBus(this);
        mSubjectName = getIntent().getStringExtra("user_subject_name");
        initToolbar(this, mSubjectName + " 历史课程  ", mToobar);
        // The right toolbar icon is shown only when LoginUtils reports user type 2; otherwise it
        // keeps the visibility set in the layout.
        if (LoginUtils.getUserType() == 2) {
            mRightIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
        mClassId = getIntent().getStringExtra("extra_string");
        StudentEntity studentEntity = (StudentEntity) getIntent().getSerializableExtra("extra_bundle");
        if (studentEntity != null) {
            mUserId = studentEntity.getUserId() + "";
            // The first load happens only when a student was passed: autoRefresh puts the layout
            // into its refreshing state, which calls onRefresh and so
            // doGetHistoryCoursePlanList(true).
            mRefreshLayout.autoRefresh();
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same list object that the request callback later clears and
        // fills.
        mAdapter = new SpecialClassHistoryCoursePlanAdapter(mHistoryCoursePlanList, mSubjectName);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The clicked position is resolved to its plan through the adapter, so the entity
                // matches the list's current contents.
                final HistoryCoursePlanEntity historyCoursePlanEntity = (HistoryCoursePlanEntity) baseQuickAdapter.getItem(i);
                switch (view.getId()) {
                    case R.id.history_course_plan_delete_img:
                        showDeleteDialog(historyCoursePlanEntity);
                        break;
                    case R.id.history_course_add_phase_img:
                        // A phase may be added only while the plan's item list exists and holds
                        // fewer entries than getPhases(). For example, 2 items with 3 phases opens
                        // the editor, but 3 items with 3 phases, or a null list, shows the limit
                        // dialog instead.
                        if (historyCoursePlanEntity.getPlanItemList() != null
                                && historyCoursePlanEntity.getPlanItemList().size()
                                < historyCoursePlanEntity.getPhases()) {
                            IntentUtils.toSpecialClassPhasePlanEdit(mContenxt,
                                    historyCoursePlanEntity.getPlanId(), mSubjectName
                                    , historyCoursePlanEntity.getPhases(), null);
                        } else {
                            DialogUtils.showConfirmDialog(mContenxt, "阶段计划的期数已达到总规划的期数", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppDialog.INSTANCE.dismissDialog();
                                }
                            });

                        }

                        break;
                    case R.id.history_course_plan_edit_img:
                        // Opens the create-course screen for this plan by passing its id; mUserId
                        // is parsed as an int, so this relies on initData having set a numeric id.
                        IntentUtils.toSpecialClassCreateCourse(mContenxt, mClassId,
                                Integer.parseInt(mUserId), historyCoursePlanEntity.getPlanId() + "");
                        break;
                    case R.id.phase_plan_detials_ll:
                        IntentUtils.toSpecialClassCourseDetials(mContenxt, historyCoursePlanEntity.getPlanId() + "");
                        break;

                    default:
                        break;
                }
            }


        });
        mRecycleview.setAdapter(mAdapter);

        // Both gestures use one loader; the flag only decides whether the page counter restarts at
        // 1 or advances.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                doGetHistoryCoursePlanList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetHistoryCoursePlanList(true);
            }
        });
    }

    /**
     * The plan is deleted only after the user confirms, and the dialog is dismissed before the
     * request is sent.
     */
    private void showDeleteDialog(final HistoryCoursePlanEntity historyCoursePlanEntity) {

        DialogUtils.showConfirmDialog(mContenxt, "是否确认要删除？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
                doDeleteHistoryCourse(historyCoursePlanEntity);
            }
        });
    }

    //删除历史课程
    private void doDeleteHistoryCourse(final HistoryCoursePlanEntity historyCoursePlanEntity) {
        // With no network, no delete request is made and only a toast is shown.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {
            mPresenter.postDeletePlanById(historyCoursePlanEntity.getPlanId() + "", new
                    SubscriberCallBack<String>() {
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
                            // After a successful delete the list is reloaded from page 1 through
                            // autoRefresh rather than removing the row locally.
                            mRefreshLayout.autoRefresh();
                        }

                        @Override
                        protected void onError() {

                        }
                    });

        }
    }

    /**
     * Requests one page of 10 plans. A refresh sets mCurrentPage to 1, and a load-more advances
     * it, for example from 2 to 3. Without a network connection, the running indicator is stopped,
     * the retry view is shown and the counter is left as it was.
     */
    private void doGetHistoryCoursePlanList(boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {
            if (isRefresh) {
                mCurrentPage = 1;
            } else {
                mCurrentPage++;
            }
            mPresenter.getHistoryCoursePlanList(mClassId, mUserId, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<HistoryCoursePlanEntity>>>() {

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Stops whichever refresh or load-more indicator is running once the request
                    // finishes.
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ResponseData<ArrayList<HistoryCoursePlanEntity>> response) {
                    //刷新的时候
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        // The layout's state, not isRefresh, decides whether results replace or
                        // extend the list. While refreshing, old rows are cleared first, and an
                        // empty or null page shows the empty view. Otherwise a non-empty page is
                        // appended and an empty one changes nothing.
                        mHistoryCoursePlanList.clear();
                        if (response == null || response.getList() == null || response.getList().size() <= 0) {
                            mAdapter.notifyDataSetChanged();
                            mStateView.showEmpty();
                        } else {
                            mStateView.showContent();
                            mHistoryCoursePlanList.addAll(response.getList());
                            mAdapter.notifyDataSetChanged();

                        }
                    } else {
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            mStateView.showContent();
                            mHistoryCoursePlanList.addAll(response.getList());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    //处理加载结束的情况
                    if (response != null && response.getPageNum() >= response.getPages()) {
                        // When the server's page number has reached its page count, for example
                        // pageNum 3 with pages 3, load-more is turned off. Otherwise it is turned
                        // back on, so a refresh after the last page allows paging again; a null
                        // response also takes that branch.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                }

                @Override
                protected void onError() {
                    if (!isRefresh) {
                        // A failed load-more steps the counter back so the next attempt asks for
                        // the same page: page 3 fails, the counter returns to 2, and the next
                        // load-more requests 3 again. A failed refresh leaves the counter at 1.
                        mCurrentPage--;
                    }
                    mStateView.showRetry();

                }
            });
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry always restarts from page 1 through the refresh path.
        mRefreshLayout.autoRefresh();
    }

    @OnClick(R.id.fab)
    public void onViewClicked() {
        // Without a student id there is no one to create a course for, so the click is ignored.
        if (TextUtils.isEmpty(mUserId)) {
            return;
        }
        // An empty plan id opens the create-course screen for a new plan instead of an existing
        // one.
        IntentUtils.toSpecialClassCreateCourse(mContenxt, mClassId, Integer.parseInt(mUserId), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HistoryCoursePlanEntity planEntity) {
        if (planEntity != null) {
            mRefreshLayout.autoRefresh();
        }
    }
}
