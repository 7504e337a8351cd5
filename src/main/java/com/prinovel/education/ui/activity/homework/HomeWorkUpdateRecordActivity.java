/*
 * Loads the modification history of one homework together with its homework and answer
 * attachments, and shows them in three sections under a pull-to-refresh layout. initData and
 * retries call autoRefresh, whose listener from initListener runs the network fetch. That listener
 * must be in place before the refresh starts. A successful response fills each section on its own,
 * hiding an attachment section when its list is empty. The empty view appears only when all three
 * lists are empty.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.homework.HomeWorkUpdateRecordEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.FileListAdapter;
import com.prinovel.education.ui.adapter.homework.HomeWorkUpdateRecordAdapter;

import java.util.ArrayList;

public class HomeWorkUpdateRecordActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * The two attachment sections each wrap a RecyclerView in a LinearLayout, and the whole layout
     * is hidden when its file list is empty.
     */
    @BindView(R.id.home_work_recycleview)
    RecyclerView mHomeWorkRecycleview;
    @BindView(R.id.home_work_files_ll)
    LinearLayout mHomeWorkFilesLl;
    @BindView(R.id.answer_recycleview)
    RecyclerView mAnswerRecycleview;
    @BindView(R.id.answer_files_ll)
    LinearLayout mAnswerFilesLl;

    /**
     * Homework id read from the intent extra; 0 when the extra is absent.
     */
    private int mHomeWorkId;
    private ArrayList<HomeWorkUpdateRecordEntity.ModifyListBean> mGradeUpdatRecordList = new ArrayList<>();
    private HomeWorkUpdateRecordAdapter mAdapter;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_home_work_update_record;
    }

    @Override
    public void initView() {
        super.initView();
        mHomeWorkId = getIntent().getIntExtra("extra_int", 0);
        initToolbar(this, "成绩修改记录", mToobar);
    }

    @Override
    public void initData() {
        super.initData();
        // The load happens only if initListener has already registered the refresh listener by the
        // time this refresh starts.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HomeWorkUpdateRecordAdapter(mGradeUpdatRecordList);
        mRecycleview.setAdapter(mAdapter);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetHomeWorkUpdateRecord();
            }
        });
    }

    private void doGetHomeWorkUpdateRecord() {
        // No network means no request and so no callback to stop the spinner; it is stopped here
        // and a retry is offered.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {
            mPresenter.getHomeWorkUpdateRecordList(mHomeWorkId, new SubscriberCallBack<HomeWorkUpdateRecordEntity>() {

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(HomeWorkUpdateRecordEntity response) {
                    // A non-empty modify list switches to content and replaces the adapter's data;
                    // a null or empty list leaves the record list untouched.
                    if (response != null && response.getModifyList() != null && response.getModifyList().size() > 0) {
                        mStateView.showContent();
                        mAdapter.setNewData(response.getModifyList());
                        mAdapter.notifyDataSetChanged();
                    }
                    if (response.getHomeWorkFiles() != null && response.getHomeWorkFiles().size() > 0) {
                        mHomeWorkFilesLl.setVisibility(View.VISIBLE);
                        // Homework files are laid out four per row in a grid, with a new adapter
                        // built on each successful load that replaces the previous one.
                        mHomeWorkRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 4));
                        FileListAdapter homeWorkRecycleAdapter = new FileListAdapter(response.getHomeWorkFiles());
                        mHomeWorkRecycleview.setAdapter(homeWorkRecycleAdapter);
                    } else {
                        mHomeWorkFilesLl.setVisibility(View.GONE);
                    }
                    if (response.getAnswerFiles() != null && response.getAnswerFiles().size() > 0) {
                        mAnswerFilesLl.setVisibility(View.VISIBLE);
                        // Answer files use a single-column vertical list rather than the grid.
                        mAnswerRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
                        FileListAdapter answerRecycleAdapter = new FileListAdapter(response.getAnswerFiles());
                        mAnswerRecycleview.setAdapter(answerRecycleAdapter);
                    } else {
                        mAnswerFilesLl.setVisibility(View.GONE);
                    }
                    // The empty view needs all three lists null or empty; for example zero modify
                    // entries, three homework files and no answer files shows the homework file
                    // section and no empty view.
                    if ((response.getModifyList() == null || response.getModifyList().size() == 0)
                            && (response.getHomeWorkFiles() == null || response.getHomeWorkFiles().size() == 0)
                            && (response.getAnswerFiles() == null || response.getAnswerFiles().size() == 0)) {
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
        // Retry reruns the load through the refresh path, as a pull would.
        mRefreshLayout.autoRefresh();
    }
}
