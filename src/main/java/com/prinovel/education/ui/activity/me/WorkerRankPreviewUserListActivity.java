/*
 * Shows a fixed list of users handed in by the caller, with no network request. initData reads the
 * list from the Intent extra "userList". initListener gives that list to the adapter and turns off
 * both refresh and load-more, so the list does not change while the screen is open.
 */
package com.prinovel.education.ui.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;
import com.prinovel.education.data.account.WorkerRankPreviewEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.WorkerRankPreviewUserListAdapter;

import java.util.List;

/**
 * 描述：职员详情页行为点评用户列表
 */

public class WorkerRankPreviewUserListActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Set from the Intent, and null if the extra is missing.
     */
    private List<WorkerRankPreviewEntity.SubjectItem.UserList> mDatas;
    private WorkerRankPreviewUserListAdapter mWorkerRankPreviewUserListAdapter;
    @BindView(R.id.container_ll)
    View mContentView;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected View getStateView() {
        return mContentView;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "专评用户", true, mToobar);
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // Unchecked cast: the caller must put a serializable list of UserList items under the key
        // userList.
        mDatas = (List<WorkerRankPreviewEntity.SubjectItem.UserList>) intent.getSerializableExtra("userList");
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives whatever mDatas holds when initListener runs.
        mWorkerRankPreviewUserListAdapter = new WorkerRankPreviewUserListAdapter(mDatas);
        // Both gestures are off because the only data source is the Intent.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRecycleview.setAdapter(mWorkerRankPreviewUserListAdapter);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_worker_rank_preview_user;
    }
}
