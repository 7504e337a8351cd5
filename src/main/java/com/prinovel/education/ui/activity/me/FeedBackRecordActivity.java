/*
 * Shows the current user's feedback entries in a paged list with pull-to-refresh and load-more.
 * initData builds the list, the adapter and the listener, then starts an automatic refresh. Both
 * refresh and load-more call doGetWishLists, which moves mCurrentPage and asks
 * CommonPresenter.feedBackLists for ten items per page. Results are written into mFeedBackLists,
 * followed by notifyDataSetChanged. The state view over mContainerLl switches among content, empty
 * and retry, and retry starts over with an automatic refresh.
 */
package com.prinovel.education.ui.activity.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.FeedBackEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.rankroll.FeedBackRecordAdapter;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

/**
 * 反馈记录 我的反馈列表
 */
public class FeedBackRecordActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Backing list handed to the adapter in initData. It is only cleared and appended to, never
     * reassigned afterwards.
     */
    private ArrayList<FeedBackEntity> mFeedBackLists;
    private FeedBackRecordAdapter mFeedBackAdapter;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feed_back_record;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "反馈记录", true, mToobar);
    }

    @Override
    public void initData() {
        super.initData();
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        mFeedBackLists = new ArrayList<>();
        mFeedBackAdapter = new FeedBackRecordAdapter(mFeedBackLists);
        // The adapter receives the logged-in user id as text, so an id of 42 becomes "42".
        mFeedBackAdapter.setUserId(String.valueOf(LoginUtils.getUserId()));
        mRecycleview.setAdapter(mFeedBackAdapter);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetWishLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetWishLists(true);
            }
        });

    }

    @Override
    protected View getStateView() {
        // The retry, empty and content states are drawn over mContainerLl.
        return mContainerLl;
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry reloads from page 1 through the same onRefresh path as a pull-down.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    /**
     * 获取反馈记录列表
     */
    private void doGetWishLists(final boolean isRefresh) {
        // With no network the spinner is stopped and the retry state is shown. mCurrentPage is
        // left as it was, because the return comes before the page step.
        if(!NetWorkUtils.isNetworkAvailable(mContenxt)){
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // A refresh resets to page 1. A load-more advances first, so page 2 becomes 3 before the
        // request, and onError undoes that step.
        if(isRefresh){
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        mPresenter.feedBackLists(mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<FeedBackEntity>>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<FeedBackEntity>> response) {
                // The layout's state selects the branch. While refreshing, the list is replaced,
                // and an empty or missing page shows the empty state. Otherwise the page is
                // appended, and an empty page leaves the list untouched.
                if(mRefreshLayout.getState() == RefreshState.Refreshing){
                    if(response != null && response.getList() != null && response.getList().size() > 0) {
                        mStateView.showContent();
                        mFeedBackLists.clear();
                        mFeedBackLists.addAll(response.getList());
                        mFeedBackAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
                } else {
                    if(response != null && response.getList() != null && response.getList().size() > 0) {
                        mStateView.showContent();
                        mFeedBackLists.addAll(response.getList());
                        mFeedBackAdapter.notifyDataSetChanged();
                    }
                }
                // When the returned page number reaches the total page count, for example page 3
                // of 3, load-more is turned off. Otherwise it is turned back on, so a refresh
                // after reaching the end can page again. A null response takes the else branch.
                if(response != null && response.getPageNum() >= response.getPages()){
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            protected void onError() {
                // Only a load-more step is rolled back: page 3 goes back to 2, so the next
                // load-more asks for 3 again. A failed refresh stays at page 1.
                if(!isRefresh){
                    mCurrentPage--;
                }
                mRefreshLayout.finishRefresh();
            }
        });
    }



}
