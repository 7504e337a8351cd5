/*
 * Shows a paged list of the users who viewed one message, whose int id comes from the launching
 * intent. Pull-to-refresh loads page 1 and load-more asks the presenter for the next page of 10.
 * Results replace or extend the single list that backs the adapter. mCurrentPage, inherited from
 * the base activity, holds the last requested page and is rolled back when a load-more fails. The
 * state view inside the frame container switches between content, empty and retry.
 */
package com.prinovel.education.ui.activity.message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.message.MessageEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.VisitersAdapter;

import java.util.ArrayList;

public class MessageVisiterListActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private VisitersAdapter mAdapter;
    /**
     * The one list instance owned by the adapter; it is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing the current data.
     */
    private ArrayList<MessageEntity.LatestViewersBean> mDatas;
    /**
     * Falls back to 0 when the intent carries no "extra_int" extra.
     */
    private int mMessageId;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "已阅用户", mToobar);

    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
        mAdapter = new VisitersAdapter(mDatas);
        mMessageId = getIntent().getIntExtra("extra_int", 0);
        // Puts the layout into the Refreshing state and, through the listener set in initListener,
        // requests page 1; bindRefreshMoreDatas later reads that state.
        mRefreshLayout.autoRefresh();


    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                doGetVisiters(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetVisiters(true);
            }
        });
    }

    /**
     * The page counter moves before the request so the call uses the new page. Without a network
     * connection it stops the animations, shows retry and leaves the counter unchanged.
     */
    private void doGetVisiters(boolean isRefresh) {

        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage += 1;
        }
        mPresenter.getVisiters(mMessageId, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<MessageEntity.LatestViewersBean>>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();

                // Ends the refresh or load-more animation once the request stream completes.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<MessageEntity.LatestViewersBean>> responseData) {
                bindRefreshMoreDatas(responseData);
            }

            @Override
            protected void onError() {
                // Undoes the load-more increment so the next attempt asks for the same page again,
                // e.g. page 2 shown, load-more asks for 3, failure restores 2. A refresh needs no
                // rollback because it always restarts at 1.
                if (!isRefresh) {
                    mCurrentPage -= 1;
                }
                mStateView.showRetry();
            }
        });
    }

    /**
     * Tells a refresh from a load-more by the layout's current state, not by a flag. A refresh
     * replaces the list, and anything else appends to it.
     */
    private void bindRefreshMoreDatas(ResponseData<ArrayList<MessageEntity.LatestViewersBean>> responseData) {

        if (mRefreshLayout.getState() == RefreshState.Refreshing) {

            // An empty refresh shows the empty view but leaves the old items in mDatas.
            if (responseData == null || responseData.getList() == null || responseData.getList().size() <= 0) {
                mStateView.showEmpty();
            } else {
                mStateView.showContent();
                mDatas.clear();
                mDatas.addAll(responseData.getList());
                mAdapter.notifyDataSetChanged();

            }
        } else {
            // An empty or null load-more page changes nothing in the list or the state view.
            if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                mStateView.showContent();
                mDatas.addAll(responseData.getList());
                mAdapter.notifyDataSetChanged();

            }
        }


        // The last page is reached when pageNum >= pages, e.g. pageNum 3 of 3 disables further
        // load-more. Page 2 of 3 re-enables it, so a refresh after hitting the end allows paging
        // again.
        if (responseData != null && responseData.getPageNum() >= responseData.getPages()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            mRefreshLayout.setNoMoreData(true);
        } else {
            mRefreshLayout.setNoMoreData(false);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_message_visiter;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retrying restarts from page 1 through the same refresh path as pull-to-refresh.
        mRefreshLayout.autoRefresh();
    }
}
