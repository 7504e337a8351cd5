/*
 * Shows another user's wish list in a single pull-to-refresh list. initView reads the user id from
 * the intent and sets up the toolbar. initData connects the RecyclerView to a WishAdapter that
 * shares mWishLists, then calls autoRefresh, and the refresh listener runs doGetUserWishLists. A
 * successful response replaces the shared list and switches the state view to content or empty.
 * Being offline or a failed request shows the retry view, and onRetryData starts the same refresh
 * path again.
 */
package com.prinovel.education.ui.activity.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.rankroll.WishEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.rankroll.WishAdapter;

import java.util.ArrayList;

/**
 * 关系用户的心愿，由 RelationDetailActivity 打开，"userId" 为字符串。
 * The list comes whole from getUserWishLists, so there is pull-to-refresh but no load-more.
 */
public class UserWishActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;

    /**
     * Parsed once in initView and sent with every request.
     */
    private int mUserId;
    /**
     * The adapter gets this same instance, so the list is only changed in place and then followed
     * by notifyDataSetChanged. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    private ArrayList<WishEntity> mWishLists = new ArrayList<>();
    private WishAdapter mWishAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_wish;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // The extra must be a decimal integer string; if it is missing or not numeric, parseInt
        // throws during initView.
        mUserId = Integer.parseInt(getIntent().getStringExtra("userId"));
        initToolbar(this, mTitleTv, "TA的心愿", true, mToolbar);
    }

    @Override
    public void initData() {
        super.initData();
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        mWishAdapter = new WishAdapter(mWishLists);
        mRecycleview.setAdapter(mWishAdapter);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetUserWishLists();
            }
        });
        // Fires the refresh listener above, so the first load and every later pull go through one
        // path.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry goes through autoRefresh, so the refresh header shows again and the request runs
        // from the listener.
        mRefreshLayout.autoRefresh();
    }

    private void doGetUserWishLists() {
        // When offline, the refresh animation is stopped here because no request will reach
        // onCompleted, and the retry view is shown.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        mPresenter.getUserWishLists(mUserId, new SubscriberCallBack<ArrayList<WishEntity>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ArrayList<WishEntity> response) {
                // The list is cleared first so that a repeated refresh replaces items instead of
                // appending them; a null or empty response therefore leaves the list empty.
                mWishLists.clear();
                if (response != null && response.size() > 0) {
                    mStateView.showContent();
                    mWishLists.addAll(response);
                } else {
                    mStateView.showEmpty();
                }
                mWishAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                // The list is not cleared here, so items from an earlier success stay in the
                // adapter behind the retry view.
                mStateView.showRetry();
            }
        });
    }
}
