/*
 * Shows a refreshable list of homework guides fetched through CommonPresenter, with the header,
 * toolbar and row clicks depending on LoginUtils.getUserType(). initView copies the intent extras
 * into mUserId, mTeacherId, mSubjectName and mSubjectId. Those fields later feed both the list
 * request and the extras passed on to the apply screen. initListener installs the adapter and the
 * refresh listener, and initData, onRetryData and the EventBus handler all load data only by
 * calling autoRefresh. That call reaches doGetHomeworkGuideList only through the listener set in
 * initListener.
 */
package com.prinovel.education.ui.activity.homework;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.data.homework.HomeworkGuideEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.homework.HomeworkGuideAdapter;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.LoginUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkGuideActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.avatar_img)
    ImageView mAvatarImg;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.common_green_head_view)
    LinearLayout mCommonGreenHeadView;

    private HomeworkGuideAdapter mHomeworkGuideAdapter;

    /**
     * Starts empty and is filled only when the user type is 3; it is sent unchanged as the user id
     * of the list request.
     */
    private String mUserId = "";
    /**
     * Zero means no teacher filter, because doGetHomeworkGuideList then sends an empty teacher id
     * string instead of "0".
     */
    private int mTeacherId;
    private String mSubjectName;
    private int mSubjectId;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_guide;
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initView() {
        super.initView();
        registerEventBus(this);
        // For user type 3 the "extra_bundle" extra must hold a StudentEntity, since its fields are
        // read at once with no null check.
        if (LoginUtils.getUserType() == 3) {
            StudentEntity studentEntity = (StudentEntity) getIntent().getSerializableExtra("extra_bundle");
            mNameTv.setText(studentEntity.getUserName());
            mContentTv.setText(studentEntity.getSchoolName() + "  " + studentEntity.getClassName());
            GlideUtils.loadRound(this, studentEntity.getHeadimgurl(), R.mipmap.img_xuesheng, mAvatarImg);
            mCommonGreenHeadView.setVisibility(View.VISIBLE);

            String subjectName = LoginUtils.getSubjectName();
            // In this branch the title uses the subject name stored by LoginUtils, and
            // mSubjectName and mSubjectId stay unset.
            initGreenToolbar(this, subjectName + " 作业指导", R.mipmap.btn_fanhui02, mToobar);

            // Concatenating with "" turns the numeric id into a String, e.g. 42 becomes "42";
            // mTeacherId is set to 0 so no teacher filter is sent.
            mUserId = "" + studentEntity.getUserId();
            mTeacherId = 0;
        } else {
            mUserId = "";
            // The int extras default to 0 when absent, and a teacher id of 0 again means an
            // unfiltered request.
            mTeacherId = getIntent().getIntExtra("extra_int", 0);
            mSubjectName = getIntent().getStringExtra("extra_string");
            mSubjectId = getIntent().getIntExtra("extra_subject_int", 0);
            mCommonGreenHeadView.setVisibility(View.GONE);


            initToolbar(this, mSubjectName + " 作业指导", mToobar);

            // The right-hand text button is shown only in this branch; its click forwards the
            // three extras just read to the apply screen.
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText("报名");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initView so this activity stops receiving refresh events
        // once destroyed.
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
        // autoRefresh fires the listener set in initListener, which sends the first list request.
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void initListener() {
        super.initListener();

        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts without data; rows arrive through setNewData after a successful
        // refresh.
        mHomeworkGuideAdapter = new HomeworkGuideAdapter(null);
        mRecycleview.setAdapter(mHomeworkGuideAdapter);
        mHomeworkGuideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                HomeworkGuideEntity.ListBean item = (HomeworkGuideEntity.ListBean) baseQuickAdapter.getItem(i);
                // For user type 3, a guide with status 2 opens the charge record screen and any
                // other status opens the details screen, both with the guide id as a String. Types
                // 1 and 2 open the apply-read screen with the id as an int, and any other type
                // does nothing.
                if (LoginUtils.getUserType() == 3) {

                    if (item.getStatus() == 2) {
                        // 跳记录
                        toHomeworkAccountRecord(Integer.toString(item.getGuideId()));
                    } else {
                        // 跳详情
                        toHomeworkGuideDetials("" + item.getGuideId());
                    }
                }

                if (LoginUtils.getUserType() == 2
                        || LoginUtils.getUserType() == 1) {
                    toHomeworkGuideApplyRead(item.getGuideId());
                }
            }
        });
        // Load-more is off, so each refresh replaces the whole list rather than appending to it.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetHomeworkGuideList();
            }
        });

        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHomeworkGuideApply();

            }
        });


    }

    private void toHomeworkGuideDetials(String guideId) {
        Intent intent = new Intent(HomeworkGuideActivity.this, HomeworkGuideDetialsActivity.class);
        intent.putExtra("extra_string", guideId);
        startActivity(intent);
    }

    private void toHomeworkAccountRecord(String guideId) {
        Intent intent = new Intent(HomeworkGuideActivity.this, HomeworkGuideChargeActivity.class);
        intent.putExtra("extra_string", guideId);
        startActivity(intent);
    }

    private void toHomeworkGuidePlan() {
        Intent intent = new Intent(HomeworkGuideActivity.this, HomeworkGuidePlanActivity.class);
        startActivity(intent);
    }


    private void doGetHomeworkGuideList() {
        // When offline, the refresh spinner is stopped and the retry view is shown without sending
        // a request; retrying goes through onRetryData.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        String teacherId = "";
        // For example, mTeacherId 15 is sent as "15", while 0 is sent as "".
        if (mTeacherId != 0) {
            teacherId = Integer.toString(mTeacherId);
        }
        mPresenter.getHomeworkGuideLists(mUserId, teacherId, new SubscriberCallBack<HomeworkGuideEntity>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends the refresh animation once the request completes.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(HomeworkGuideEntity responseData) {

                // Results are applied only while the layout is still refreshing, so a response
                // that arrives after the refresh state has changed is ignored.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    // A non-empty list replaces the adapter data and shows the content. An empty
                    // list shows the empty view, and a null response or null list changes neither.
                    if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                        mStateView.showContent();
                        mHomeworkGuideAdapter.setNewData(responseData.getList());
                        mHomeworkGuideAdapter.notifyDataSetChanged();
                    } else if (responseData != null && responseData.getList() != null && responseData.getList().size() <= 0) {
                        mStateView.showEmpty();
                    }
                }
            }

            @Override
            protected void onError() {
                // A failed request shows the retry view, whose action leads back to onRetryData.
                mStateView.showRetry();

            }
        });
    }

    private void toHomeworkGuideApply() {
        Intent intent = new Intent(this, HomeworkGuideApplyActivity.class);
        // The subject name, teacher id and subject id are passed under the same extra keys they
        // arrived with in initView.
        intent.putExtra("extra_string", mSubjectName);
        intent.putExtra("extra_int", mTeacherId);
        intent.putExtra("extra_subject_int", mSubjectId);

        startActivity(intent);
    }

    private void toHomeworkGuideApplyRead(int guideId) {
        Intent intent = new Intent(this, HomeworkGuideApplyReadActivity.class);
        intent.putExtra("extra_int", guideId);
        startActivity(intent);
    }


    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retrying goes through autoRefresh, so the request again passes the network check and the
        // refresh-state check in onSuccess.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Runs on the main thread because it touches the refresh layout; only whether the event is
     * non-null matters, and its content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeworkGuideEvent(HomeworkGuideEntity event) {
        if (event != null) {
            mRefreshLayout.autoRefresh();
        }
    }

}
