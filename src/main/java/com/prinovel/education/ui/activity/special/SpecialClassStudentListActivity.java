/*
 * Shows the paged member list of one special training class, loaded from the presenter ten rows at
 * a time. Pull-to-refresh and load-more both go through doGetClassStudentList, whose callback
 * clears or appends to mStudentList, the list shared with the adapter. initView reads the class
 * from the intent and sets the title and exit button by role. Row buttons open other screens
 * through IntentUtils or confirm removing a member. The right toolbar text confirms leaving the
 * class; on success an empty ClassEntity is posted on the EventBus and the screen closes.
 */
package com.prinovel.education.ui.activity.special;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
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
import com.prinovel.education.data.StarEntity;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.statics.StaticsAnalysisActivity;
import com.prinovel.education.ui.adapter.special.SpecialClassStudentListAdapter;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 特训班班级学生列表或班级成员
 */
public class SpecialClassStudentListActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;

    private SpecialClassStudentListAdapter mStudentAdapter;
    /**
     * Backing list handed to the adapter; the fetch callback edits it in place and then calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private ArrayList<StudentEntity> mStudentList;
    /**
     * Class id kept as text because every presenter and IntentUtils call here takes it as a
     * String.
     */
    private String mClassId;
    /**
     * Class passed in by the caller; used for the title, the subject name of the history plan and
     * the course-links screen.
     */
    private ClassEntity mClassEntity;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_student_list;
    }

    @Override
    protected View getStateView() {
        // Container handed to the base class as the state view area that mStateView switches
        // between content, empty and retry.
        return mContainerLl;
    }

    @Override
    public void initView() {
        super.initView();

        // The id arrives as an int extra and is turned into text, so 25 becomes "25" and a missing
        // extra becomes "0".
        mClassId = getIntent().getIntExtra("extra_int", 0) + "";
        // The caller must put a ClassEntity under "extra_bundle", because getClassName is called
        // on it right away with no null check.
        mClassEntity = (ClassEntity) getIntent().getSerializableExtra("extra_bundle");
        String title = mClassEntity.getClassName();
        // Teachers see the class name as the title; every other role sees the fixed member-list
        // title.
        if (LoginUtils.isTeachers()) {
            title = mClassEntity.getClassName();
        } else {
            title = "特训班班级成员";
        }

        initToolbar(SpecialClassStudentListActivity.this, title, mToobar);

        // Only non-teachers get the "leave class" action in the toolbar.
        if (LoginUtils.isTeachers()) {
            mRightTv.setVisibility(View.GONE);
        } else {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText("退出班级");
        }
    }

    @Override
    public void initData() {
        super.initData();

        // autoRefresh triggers the listener's onRefresh, so the first load runs as a refresh of
        // page 1.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Hands the whole student object to the statistics screen under the same "extra_bundle" key
     * this screen reads its class from.
     */
    private void toStaticsAnalysis(StudentEntity studentEntity) {
        Intent intent = new Intent(SpecialClassStudentListActivity.this, StaticsAnalysisActivity.class);
        intent.putExtra("extra_bundle", studentEntity);
        startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(SpecialClassStudentListActivity.this));
        mStudentList = new ArrayList<>();

        mStudentAdapter = new SpecialClassStudentListAdapter(mStudentList);

        // One listener serves every button in a row; the tapped view's id picks the action and the
        // position picks the student.
        mStudentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StudentEntity studentEntity = (StudentEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.special_class_student_create_course_tv:
                        IntentUtils.toSpecialClassCreateCourse(mContenxt, mClassId, studentEntity.getUserId(), "");
                        break;
                    case R.id.special_class_student_feed_look_tv:
                        IntentUtils.toSpecialClassMajorFeedBackRecord(mContenxt, mClassId, studentEntity);
                        break;
                    case R.id.special_class_student_check_feed_look_tv:
                        IntentUtils.toSpecialClassCheckFeedRecord(mContenxt, mClassId, studentEntity);
                        break;
                    case R.id.special_class_student_history_course_tv:
                        IntentUtils.toSpecialClassHistoryCoursePlan(mContenxt, mClassId,mClassEntity.getSubjectName(),
                                studentEntity);
                        break;
                    case R.id.special_class_student_course_links_tv:
                        // The row position is passed along with the class and student.
                        IntentUtils.toSpecialClassCourseLinks(mContenxt, mClassEntity,studentEntity,position);
                        break;
                    case R.id.class_student_history_home_work_tv:
                        //历史积分
                        IntentUtils.toHomeworkHistory(mContenxt, 0, studentEntity.getUserId());
                        break;
                    case R.id.class_student_statistic_analysis_tv:
                        //统计分析
                        toStaticsAnalysis(studentEntity);
                        break;
                    case R.id.class_student_star_name_tv:
                        //查看作业星标名单
                        if (studentEntity.getStarList() != null && studentEntity.getStarList().size() > 0) {
                            StarEntity starEntity = studentEntity.getStarList().get(0);
                            IntentUtils.toStarLists(mContenxt, starEntity.getSubjectId(), starEntity.getSubjectName(), starEntity.getUserId() + "");
                        }
                        break;
                    case R.id.class_student_grade_feed_tv:
                        //批注
                        IntentUtils.toGradFeed(mContenxt, studentEntity.getUserId());
                        break;
                    case R.id.class_student_delete_img:
                        // Removal goes through a confirm dialog first; nothing is sent until the
                        // user confirms.
                        showRemoveMenbersDialog(mClassId, studentEntity.getUserId());
                        break;
                }
            }
        });

        mRecycleview.setAdapter(mStudentAdapter);

        // Both gestures share one fetch method; the boolean only decides whether the page counter
        // resets or advances.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                doGetClassStudentList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetClassStudentList(true);
            }
        });

        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginOutDialog(mClassId);
            }
        });

    }

    /**
     * On confirm the shared AppDialog is dismissed before the request starts, so the loading
     * indicator is not stacked on the confirm dialog.
     */
    private void showRemoveMenbersDialog(String classId, int userId) {
        DialogUtils.showConfirmDialog(SpecialClassStudentListActivity.this, "确认将该学生移出班级吗？",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
                doRemoveMenbers(classId,userId);
            }
        });
    }

    /**
     * When offline only a toast is shown and no request is sent; otherwise loading is shown on
     * start and hidden on completion.
     */
    private void doRemoveMenbers(String classId, int userId) {
        if (!NetWorkUtils.isNetworkAvailable(SpecialClassStudentListActivity.this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {
            mPresenter.postReMoveMenber(classId, userId, new SubscriberCallBack<String>() {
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
                    // A full refresh from page 1 reloads the list, so the removed student drops
                    // out and paging starts over.
                    mRefreshLayout.autoRefresh();
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    private void showLoginOutDialog(String classId) {
        // Same confirm flow as removal, but for the current user leaving the class.
        DialogUtils.showConfirmDialog(SpecialClassStudentListActivity.this, "退出班级后，将无法收到该班级老师反馈等相关班级信息，确认退出？",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
                doLoginOutClass(classId);
            }
        });
    }

    private void doLoginOutClass(String classId) {
        if (!NetWorkUtils.isNetworkAvailable(SpecialClassStudentListActivity.this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {
            mPresenter.loginOutClass(classId, new SubscriberCallBack<String>() {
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
                    // An empty ClassEntity is posted so that EventBus subscribers can react to the
                    // exit, and then this screen closes.
                    EventBus.getDefault().post(new ClassEntity());
                    finish();
                }

                @Override
                protected void onError() {

                }
            });
        }
    }


    /**
     * When offline the refresh and load-more indicators are stopped and the retry view is shown;
     * the page counter is not touched.
     */
    private void doGetClassStudentList(boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(SpecialClassStudentListActivity.this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {
            // Refresh resets to page 1 and load-more moves up one page before the request; after
            // pages 1 and 2, a load-more asks for page 3.
            if (isRefresh) {
                mCurrentPage = 1;
            } else {
                ++mCurrentPage;
            }
            // Page size is fixed at 10 rows per request.
            mPresenter.getClassStudentList(mClassId, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<StudentEntity>>>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Stopping the indicators in onCompleted ends whichever gesture started the
                    // request.
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ResponseData<ArrayList<StudentEntity>> responseData) {
                    // Whether to replace or append is decided by the layout's current state, not
                    // by the isRefresh flag. While refreshing, a non-empty page replaces the list
                    // and an empty or null page shows the empty view.
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                            mStateView.showContent();
                            mStudentList.clear();
                            mStudentList.addAll(responseData.getList());
                            mStudentAdapter.notifyDataSetChanged();
                        } else {
                            mStateView.showEmpty();
                        }

                    } else {
                        // During load-more a non-empty page is appended; an empty page leaves the
                        // list and the view as they are.
                        if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                            mStateView.showContent();
                            mStudentList.addAll(responseData.getList());
                            mStudentAdapter.notifyDataSetChanged();
                        }

                    }

                    // The last page is reached when pageNum is at least pages. For example,
                    // pageNum 3 of 3 turns load-more off, while pageNum 2 of 3 keeps it on. A null
                    // response also keeps it on.
                    if ((responseData != null && responseData.getPageNum() >= responseData.getPages())) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                }

                @Override
                protected void onError() {
                    // Any failure switches the state view to retry, and onRetryData below handles
                    // the retry.
                    mStateView.showRetry();
                }
            });
        }
    }


    @Override
    protected void onRetryData() {
        super.onRetryData();

        // Retrying restarts from page 1 through the same auto refresh path as the first load.
        mRefreshLayout.autoRefresh();
    }
}
