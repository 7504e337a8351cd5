/*
 * Lists the members of one class, whose id comes from "extra_string", in pages of 10 with
 * pull-to-refresh and load-more. Row taps open homework history, grading feedback, the star list,
 * statistics or homework guidance, or start a member removal. The inherited mCurrentPage tracks
 * the last page requested: refresh resets it to 1, load-more advances it, and a failed load-more
 * steps it back. Removal and leaving the class each go through a confirm dialog, a network check
 * and then a presenter call. Afterwards they post EventBus events: ClassCountEntity after a
 * removal, and HomeWorkEntity plus UserDetailEntity after leaving.
 */
package com.prinovel.education.ui.activity.eclass;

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
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.eclass.ClassCountEntity;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.data.homework.HomeWorkEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.homework.HomeworkGuideActivity;
import com.prinovel.education.ui.activity.homework.HomeworkHistoryActivity;
import com.prinovel.education.ui.activity.statics.StaticsAnalysisActivity;
import com.prinovel.education.ui.adapter.StudentListAdapter;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ClassStudentListActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.right_tv)
    TextView mRightTv;

    private StudentListAdapter mStudentAdapter;
    private String mClassId;
    /**
     * The adapter is constructed over this list. Loads change it in place with clear and addAll,
     * then call notifyDataSetChanged, rather than swapping in a new list.
     */
    private ArrayList<StudentEntity> mStudentList;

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
        return mContainerLl;
    }

    @Override
    public void initView() {
        super.initView();
        String title;
        // Both the title and the right-hand "leave class" text depend on LoginUtils.isTeachers().
        // Teachers get the member title and no leave action; everyone else gets the student-list
        // title and the leave action.
        if (LoginUtils.isTeachers()) {
            title = "班级成员";
        } else {
            title = "学生列表";
        }
        initToolbar(this, title, mToobar);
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
        // Read before autoRefresh, so the first request already carries the class id.
        mClassId = getIntent().getStringExtra("extra_string");
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mStudentList = new ArrayList<>();
        mStudentAdapter = new StudentListAdapter(mStudentList);
        mStudentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StudentEntity studentEntity = (StudentEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.class_student_history_home_work_tv:
                        // For user types 1 and 2, only the first row (position 0) opens history
                        // with type 1; every other case uses type 0. Example: user type 2 tapping
                        // row 3 sends type 0.
                        if ((LoginUtils.getUserType() == 1 || LoginUtils.getUserType() == 2) && position == 0) {
                            toHomeworkHistory(1, studentEntity.getUserId());
                        } else {
                            toHomeworkHistory(0, studentEntity.getUserId());
                        }
                        break;
                    case R.id.class_student_delete_img:
                        // Removal does not happen directly; it first asks for confirmation in a
                        // dialog.
                        showRemoveMenbersDialog(mClassId, studentEntity.getUserId());
                        break;
                    case R.id.class_student_grade_feed_tv:
                        IntentUtils.toGradFeed(mContenxt, studentEntity.getUserId());
                        break;
                    case R.id.class_student_star_name_tv:
                        // Only the first entry of the star list is used; a row whose list is null
                        // or empty ignores the tap.
                        if (studentEntity.getStarList() != null && studentEntity.getStarList().size() > 0) {
                            StarEntity starEntity = studentEntity.getStarList().get(0);
                            IntentUtils.toStarLists(mContenxt, starEntity.getSubjectId(), starEntity.getSubjectName(), starEntity.getUserId() + "");
                        }
                        break;
                    case R.id.class_student_statistic_analysis_tv:
                        toStaticsAnalysis(studentEntity);
                        break;
                    case R.id.class_student_homework_guide_tv:
                        toHomeworkGuide(studentEntity);
                        break;
                }
            }
        });
        mRecycleview.setAdapter(mStudentAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down and autoRefresh call with true (reload from page 1); pulling up calls
                // with false (next page).
                doGetClassStudentList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                doGetClassStudentList(false);
            }
        });

        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoginOutDialog(mClassId);
            }
        });
    }

    private void toHomeworkGuide(StudentEntity studentEntity) {
        Intent intent = new Intent(this, HomeworkGuideActivity.class);
        // The whole StudentEntity goes into the intent under "extra_bundle", so it must be
        // Serializable or Parcelable for this putExtra to compile.
        intent.putExtra("extra_bundle", studentEntity);
        startActivity(intent);
    }

    private void toStaticsAnalysis(StudentEntity studentEntity) {
        Intent intent = new Intent(this, StaticsAnalysisActivity.class);
        intent.putExtra("extra_bundle", studentEntity);
        startActivity(intent);
    }

    private void showRemoveMenbersDialog(final String classId, final int userId) {
        DialogUtils.showConfirmDialog(this, "确认将该学生移出班级吗？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog is closed first; the request then shows its own loading
                // indicator.
                AppDialog.INSTANCE.dismissDialog();
                doRemoveMenbers(classId, userId);
            }
        });
    }

    private void doRemoveMenbers(String classId, int userId) {
        // When offline, only a toast is shown and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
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
            protected void onSuccess(String s) {
                // On success the list reloads from page 1 through autoRefresh, and a
                // ClassCountEntity is posted for other subscribers.
                AppDialog.INSTANCE.dismissDialog();
                mRefreshLayout.autoRefresh();
                EventBus.getDefault().post(new ClassCountEntity());
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void toHomeworkHistory(int type, int userId) {
        Intent intent = new Intent(this, HomeworkHistoryActivity.class);
        // History receives the mode under "extra_int" and the student's id under "user_id".
        intent.putExtra("extra_int", type);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    private void showLoginOutDialog(final String classId) {
        DialogUtils.showConfirmDialog(this, "退出学校班级后，将无法收到学校老师发布的作业等相关班级信息，确认退出？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
                doLoginOutClass(classId);
            }
        });
    }

    /**
     * Same network check and loading handling as doRemoveMenbers. Success posts events and closes
     * this screen instead of reloading it.
     */
    private void doLoginOutClass(String classId) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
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
            protected void onSuccess(String s) {
                EventBus.getDefault().post(new HomeWorkEntity(false, ""));
                // 刷新用户数据
                EventBus.getDefault().post(new UserDetailEntity());
                finish();
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void doGetClassStudentList(final boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        if (isRefresh) {
            // Example: after pages 1 and 2, load-more requests page 3. If that fails, onError sets
            // it back to 2, so the next load-more asks for page 3 again. A refresh always restarts
            // at 1.
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        mPresenter.getClassStudentList(mClassId, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<StudentEntity>>>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<StudentEntity>> arrayListResponseData) {
                // The refresh and load-more branches are chosen from the layout's state when the
                // response arrives, not from isRefresh.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (arrayListResponseData != null && arrayListResponseData.getList() != null && arrayListResponseData.getList().size() > 0) {
                        mStateView.showContent();
                        mStudentList.clear();
                        mStudentList.addAll(arrayListResponseData.getList());
                        mStudentAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing first page shows the empty state instead of content.
                        mStateView.showEmpty();
                    }
                } else {
                    // On load-more an empty page adds nothing and leaves the view state unchanged.
                    if (arrayListResponseData != null && arrayListResponseData.getList() != null && arrayListResponseData.getList().size() > 0) {
                        mStateView.showContent();
                        mStudentList.addAll(arrayListResponseData.getList());
                        mStudentAdapter.notifyDataSetChanged();
                    }
                }
                // 判断是否有下页来控制加载控件
                if (arrayListResponseData != null && arrayListResponseData.getPageNum() >= arrayListResponseData.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            protected void onError() {
                // Only load-more rolls the counter back, since a refresh always sets it to 1 again
                // anyway.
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
        // Retry goes through autoRefresh, so it is a refresh and starts again from page 1.
        mRefreshLayout.autoRefresh();
    }
}
