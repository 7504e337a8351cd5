/*
 * Shows a paged history list of goal entries for one subject item, fetched through the presenter
 * ten at a time and driven by a pull-to-refresh and load-more layout. initView reads the item and
 * title from the launching intent. initListener builds the adapter over the shared mDatas list and
 * wires both refresh and load more to one fetch method. initData starts an automatic refresh that
 * loads page 1. The fetch callbacks replace or append to mDatas, switch between content, empty and
 * retry states, and tell the layout whether more pages exist.
 */
package com.prinovel.education.ui.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.message.RankSubjectEntity;
import com.prinovel.education.data.message.TargetEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.rankroll.TargetHistoryAdapter;
import com.prinovel.education.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class TargetHistoryActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Returned by getStateView, so the content, empty and retry states are shown over this
     * container.
     */
    @BindView(R.id.container_ll)
    View mContentView;

    private TargetHistoryAdapter mTargetHistoryAdapter;
    /**
     * The adapter is built over this same list and never given a new one, so every update changes
     * it in place and then notifies the adapter.
     */
    private List<TargetEntity> mDatas;
    private RankSubjectEntity.ItemsBean itemsBean;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected View getStateView() {
        return mContentView;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_target_history;
    }

    @Override
    public void initView() {
        super.initView();
        // The fetch reads subject and item ids from this extra, so the launching intent has to
        // supply an ItemsBean under this key.
        itemsBean = (RankSubjectEntity.ItemsBean) getIntent().getSerializableExtra("ItemsBean");
        String title = getIntent().getStringExtra("title");
        initToolbar(this, mTitleTv, title, true, mToobar);
    }

    @Override
    public void initData() {
        super.initData();
        // Fires the refresh listener, which requests page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mDatas = new ArrayList<>();
        mTargetHistoryAdapter = new TargetHistoryAdapter(mDatas);
        mRecycleview.setAdapter(mTargetHistoryAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetRankGoalHistoryList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetRankGoalHistoryList(true);
            }
        });
        mTargetHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the all-days text in a row reacts; it opens a calendar dialog built from
                // that row's day list.
                TargetEntity item = (TargetEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.target_goal_all_days_tv:
                        DialogUtils.showCalendarViewDialog(mContenxt, item.getDayList(), null);
                        break;
                }
            }
        });
    }

    private void doGetRankGoalHistoryList(boolean refresh) {
        // When offline, the page number is left unchanged and the spinners are stopped here,
        // because no request callback will run to stop them.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // A refresh restarts at page 1, while load more advances the page, for example from 2 to
        // 3, before the request is sent.
        if (refresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        mPresenter.getRankGoalHistoryList(itemsBean.getSubjectId(), itemsBean.getItemId(),
                mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<TargetEntity>>>() {

                    @Override
                    protected void onSuccess(ResponseData<ArrayList<TargetEntity>> response) {
                        // The branch follows the layout's state rather than the refresh argument.
                        // A refresh replaces the list, or shows the empty state when the page has
                        // no items. A load more appends, and leaves the screen unchanged when the
                        // page has no items.
                        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                            if (response != null && response.getList() != null && response.getList().size() > 0) {
                                mStateView.showContent();
                                mDatas.clear();
                                mDatas.addAll(response.getList());
                                mTargetHistoryAdapter.notifyDataSetChanged();
                            } else {
                                mStateView.showEmpty();
                            }
                        } else {
                            if (response != null && response.getList() != null && response.getList().size() > 0) {
                                mStateView.showContent();
                                mDatas.addAll(response.getList());
                                mTargetHistoryAdapter.notifyDataSetChanged();
                            }
                        }
                        // Example: pageNum 3 with pages 3 passes the test, so load more is
                        // disabled; pageNum 2 with pages 3 enables it again, including after a
                        // refresh.
                        if (response != null && response.getPageNum() >= response.getPages()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                            mRefreshLayout.setNoMoreData(true);
                        } else {
                            mRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void onError() {
                        // A failed load more undoes its increment, so when page 3 fails the next
                        // attempt asks for page 3 again instead of skipping to page 4.
                        if (!refresh) {
                            mCurrentPage--;
                        }
                        mStateView.showRetry();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the refresh or load-more animation once the request completes.
                        finishRefreshAndLoadMore(mRefreshLayout);
                    }
                });
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry goes through autoRefresh, so it restarts from page 1 rather than repeating the
        // page that failed.
        mRefreshLayout.autoRefresh();
    }
}
