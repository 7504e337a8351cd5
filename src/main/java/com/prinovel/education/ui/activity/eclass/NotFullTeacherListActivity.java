/*
 * Lists the teachers of the class whose id arrives in the "extra_string" extra, with
 * pull-to-refresh and no paging. initData stores the id and calls autoRefresh, whose listener runs
 * doGetNotFullTeacherList to fill TeacherListAdapter. Tapping a row opens the teacher's
 * introduction; a child click opens the homework guide for that teacher and subject. The right
 * toolbar text asks for confirmation, then doLoginOutClass leaves the class; on success it posts
 * EventBus events and finishes.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.data.eclass.TeacherEntity;
import com.prinovel.education.data.homework.HomeWorkEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.homework.HomeworkGuideActivity;
import com.prinovel.education.ui.activity.me.TeacherIntroduceReadActivity;
import com.prinovel.education.ui.adapter.TeacherListAdapter;
import com.prinovel.education.utils.DialogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NotFullTeacherListActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;

    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Created with null data in initListener and filled later by setNewData.
     */
    private TeacherListAdapter mTeacherListAdapter;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }


    /**
     * Taken from the "extra_string" extra; it is null when the extra is missing. Both the list
     * request and the exit request use it.
     */
    private String mClassId;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_not_full_teacher_list;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "民办培训老师", mToobar);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("退出班级");

    }

    @Override
    public void initData() {
        super.initData();
        mClassId = getIntent().getStringExtra("extra_string");
        // The load is started through autoRefresh, which fires the OnRefreshListener, instead of
        // calling doGetNotFullTeacherList directly.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mTeacherListAdapter = new TeacherListAdapter(null);
        mRecycleview.setAdapter(mTeacherListAdapter);
        // The list request takes no page argument, so only pull-to-refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetNotFullTeacherList();
            }
        });
        mTeacherListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                TeacherEntity teacherEntity = (TeacherEntity) baseQuickAdapter.getItem(position);
                // The int user id becomes a String by concatenation, so 42 becomes "42", because
                // the introduction screen is given it as "extra_string".
                toTeacherIndroduce(teacherEntity.getUserId() + "");
            }
        });
        mTeacherListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                TeacherEntity teacherEntity = (TeacherEntity) baseQuickAdapter.getItem(position);
                toHomeworkGuide(teacherEntity.getUserId(), teacherEntity.getSubjectName(), teacherEntity.getSubjectId());
            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(NotFullTeacherListActivity.this, "退出作业～班级后，将无法收到民办培训学校老师作业反馈等相关班级信息，确认退出?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The exit request is sent only when the confirm button of the dialog is
                        // pressed.
                        doLoginOutClass(mClassId);
                    }
                });
            }
        });
    }

    private void doLoginOutClass(String classId) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            // With no network, only a toast is shown and no request is sent.
            ToastUtils.showLong(getString(R.string.net_error_msg));
        } else {
            mPresenter.loginOutClass(classId, new SubscriberCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // A loading dialog is shown when the request starts, and onCompleted dismisses
                    // it.
                    showLoading();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    dismisDialog();
                }

                @Override
                protected void onSuccess(String response) {
                    // New event objects are posted for the HomeWorkEntity, ClassEntity and
                    // UserDetailEntity types, so subscribers elsewhere can react to the exit. Then
                    // this screen closes.
                    EventBus.getDefault().post(new HomeWorkEntity(false, ""));
                    EventBus.getDefault().post(new ClassEntity());
                    EventBus.getDefault().post(new UserDetailEntity());
                    EventBus.getDefault().post(new UserDetailEntity());
                    finish();
                }

                @Override
                protected void onError() {

                }
            });
        }
    }


    private void toTeacherIndroduce(String userId) {
        Intent intent = new Intent(this, TeacherIntroduceReadActivity.class);
        intent.putExtra("extra_string", userId);
        startActivity(intent);
    }

    private void toHomeworkGuide(int teacherId, String subjectName, int subjectId) {
        Intent intent = new Intent(this, HomeworkGuideActivity.class);
        // The extras are the subject name as a String, and the teacher id and subject id as ints,
        // under separate keys.
        intent.putExtra("extra_string", subjectName);
        intent.putExtra("extra_int", teacherId);
        intent.putExtra("extra_subject_int", subjectId);
        startActivity(intent);
    }

    private void doGetNotFullTeacherList() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            // The refresh that autoRefresh started is stopped here, because no request callback
            // will run on this path to end it.
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {
            mPresenter.getNotFullTeachers(mClassId, new SubscriberCallBack<ArrayList<TeacherEntity>>() {

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // The refresh indicator is ended from onCompleted once the request is over.
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ArrayList<TeacherEntity> response) {
                    mStateView.showContent();
                    // setNewData replaces the whole list with the response, so each refresh shows
                    // only the latest result.
                    mTeacherListAdapter.setNewData(response);
                    mTeacherListAdapter.notifyDataSetChanged();
                }

                @Override
                protected void onError() {
                    mStateView.showRetry();
                }
            });
        }
    }


    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry goes through autoRefresh, so it takes the same listener path as the first load.
        mRefreshLayout.autoRefresh();
    }
}
