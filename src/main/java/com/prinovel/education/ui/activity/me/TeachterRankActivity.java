/*
 * Lists a user's rank records page by page with pull-to-refresh and load-more, ten records per
 * request. initData starts an automatic refresh, and the listener registered in initListener turns
 * each refresh into a page-1 request and each load-more into a request for the next page.
 * Successful pages either replace or extend one shared list that backs the adapter, clear the
 * stored rank red-dot flag, and set the no-more-data flag from the response's page count. The page
 * counter is shared state between the two paths: failures on load-more roll it back, and retry
 * always goes through a fresh refresh.
 */
package com.prinovel.education.ui.activity.me;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.TeacherRankEntity;
import com.prinovel.education.data.UserTipsEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.TeacherRankAdapter;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

public class TeachterRankActivity extends HBaseActivity<CommonPresenter> {


    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    private TeacherRankAdapter mMultiItemAdapter;

    /**
     * The same list object is given to the adapter and then changed in place, so
     * notifyDataSetChanged shows the updated contents.
     */
    private ArrayList<TeacherRankEntity> mTeacherRankLists = new ArrayList<>();
    @BindView(R.id.container_ll)
    View mContainerLl;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me_user_info_teacher_rank;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "评级记录", mToobar);
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        // Triggers the refresh listener, so the first page loads through the same path as a manual
        // pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mMultiItemAdapter = new TeacherRankAdapter(mTeacherRankLists);

        mRecycleview.setAdapter(mMultiItemAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                doGetRankLists(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetRankLists(true);
            }
        });


    }

    /**
     * Refresh resets the page to 1; load-more advances it. With no network the indicators are
     * stopped and retry is shown without touching the page counter.
     */
    private void doGetRankLists(boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {

            if (isRefresh) {
                mCurrentPage = 1;
            } else {
                mCurrentPage++;
            }
            mPresenter.getRankList(mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<TeacherRankEntity>>>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Stops whichever refresh or load-more indicator started this request.
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ResponseData<ArrayList<TeacherRankEntity>> response) {
                    // 读取后，隐藏红点
                    UserTipsEntity tipsEntity = LoginUtils.getUserTips();
                    // The flag is reset and saved only when tips exist and the flag is not already
                    // 0, which avoids a needless save.
                    if (tipsEntity != null) {
                        if (tipsEntity.getHasRank() != 0) {
                            tipsEntity.setHasRank(0);
                            LoginUtils.saveUserTips(tipsEntity);
                        }
                    }


                    // The layout's current state tells a refresh apart from a load-more, because
                    // the callback does not capture isRefresh for this choice.
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            mStateView.showContent();
                            mTeacherRankLists.clear();
                            mTeacherRankLists.addAll(response.getList());
                            mMultiItemAdapter.notifyDataSetChanged();

                        } else {
                            // An empty first page shows the empty state; an empty later page
                            // changes nothing on screen.
                            mStateView.showEmpty();
                        }
                    } else {
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            mStateView.showContent();
                            mTeacherRankLists.addAll(response.getList());
                            mMultiItemAdapter.notifyDataSetChanged();
                        }
                    }


                    // For example, pageNum 3 of 3 pages stops further load-more; pageNum 2 of 3
                    // keeps it enabled.
                    if (response != null && response.getPageNum() >= response.getPages()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }

                    mMultiItemAdapter.expandAll();
                }

                @Override
                protected void onError() {
                    // A failed load-more undoes its increment, so if page 2 fails the counter
                    // returns to 1 and the next load-more asks for page 2 again.
                    if (!isRefresh) {
                        mCurrentPage--;
                    }
                    mStateView.showRetry();
                }
            });
        }

    }


    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry goes through a full refresh, so the list restarts from page 1 rather than
        // repeating the page that failed.
        mRefreshLayout.autoRefresh();
    }
}
