/*
 * Fetches the grade modification records for the exam id passed in the intent and lists them under
 * a pull-to-refresh layout. Opening the screen and retrying both call autoRefresh, which fires the
 * same refresh listener that a manual pull does, so every load runs through
 * doGetGradeUpdateRecord. The presenter's callback stops the refresh indicator on completion and
 * switches the state view between content, empty and retry.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.homework.GradeUpdateRecordEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.homework.GradeUpdateRecordAdapter;

import java.util.ArrayList;

/**
 * Shows the modification history of one exam's grades, loaded on open, by pull-to-refresh or by a retry.
 */
public class GradeUpdateRecordActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Exam id read from the intent extra; 0 when the extra is absent.
     */
    private int mExamId;
    /**
     * Handed to the adapter at creation; later loads pass the response list through setNewData
     * instead of filling this one.
     */
    private ArrayList<GradeUpdateRecordEntity.ModifyListBean> mGradeUpdatRecordList = new ArrayList<>();
    private GradeUpdateRecordAdapter mAdapter;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_grade_update_record;
    }

    @Override
    public void initView() {
        super.initView();
        mExamId = getIntent().getIntExtra("extra_int", 0);
        initToolbar(this, "成绩修改记录", mToobar);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GradeUpdateRecordAdapter(mGradeUpdatRecordList);
        mRecycleview.setAdapter(mAdapter);
        // Only pull-down refresh is used; loading further pages is switched off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetGradeUpdateRecord();
            }
        });
        // Called after the listener is registered, so this first refresh reaches
        // doGetGradeUpdateRecord and loads the records when the screen opens.
        mRefreshLayout.autoRefresh();

    }

    private void doGetGradeUpdateRecord() {
        // Without a network no request is made, so no callback would stop the spinner; it is
        // stopped here and the retry view is offered.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {
            mPresenter.getGradeUpdateRecordList(mExamId, new SubscriberCallBack<GradeUpdateRecordEntity>() {

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Ends the refresh indicator once the request completes.
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(GradeUpdateRecordEntity response) {
                    // Content is shown when either the modify list or the files list has entries,
                    // but only the modify list is given to the adapter; a response with zero
                    // modify entries and zero files shows the empty view.
                    if (response != null && ((response.getModifyList() != null && response.getModifyList().size() > 0) || (response.getFiles() != null && response.getFiles().size() > 0))) {
                        mStateView.showContent();
                        mAdapter.setNewData(response.getModifyList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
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
        // Retry goes back through the refresh path so the spinner and callbacks behave exactly as
        // for a pull.
        mRefreshLayout.autoRefresh();
    }
}
