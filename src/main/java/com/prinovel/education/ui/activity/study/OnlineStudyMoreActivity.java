/*
 * Shows a pull-to-refresh, paged list of courses for the subject and the courseTypeId3 passed in
 * the intent, titled from the title extra, and opens the detail screen for a tapped course.
 * initData starts an automatic refresh, which reaches onRefresh and loads page 1; scrolling to the
 * end reaches onLoadMore and loads the next page. Both go through doGetCourseItemLists, which
 * shares mCurrentPage and mCourseItemLists with the presenter callback that fills the list and
 * switches the state view.
 */
package com.prinovel.education.ui.activity.study;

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
import com.socks.library.KLog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.online.CourseItemEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.online.OnlineStudyChildListAdapter;
import com.prinovel.education.utils.IntentUtils;

import java.util.ArrayList;

public class OnlineStudyMoreActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.container_ll)
    View mContainerLl;

    private OnlineStudyChildListAdapter mChildAdapter;
    /**
     * Backing list owned by mChildAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private ArrayList<CourseItemEntity> mCourseItemLists = new ArrayList<>();
    private int                         mSubjectId;
    private int mCourseTypeId3;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_product_user_list;
    }

    @Override
    public void initView() {
        super.initView();
        // Missing extras default to 0 and are sent to the presenter unchanged.
        mSubjectId = getIntent().getIntExtra("mSubjectId", 0);
        mCourseTypeId3 = getIntent().getIntExtra("courseTypeId3", 0);
        String title = getIntent().getStringExtra("title");
        initToolbar(this, mTitleTv, title, true, mToolbar);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the refresh animation; the refresh listener then requests page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mChildAdapter = new OnlineStudyChildListAdapter(mCourseItemLists);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mChildAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetCourseItemLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetCourseItemLists(true);
            }
        });
        mChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseItemEntity courseItemEntity = (CourseItemEntity) adapter.getItem(position);
                IntentUtils.toOnlineStudyDetailActivity(mContenxt, courseItemEntity);
            }
        });
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
    }

    /**
     * 获取课程列表
     */
    private void doGetCourseItemLists(final boolean isRefresh) {
        // Without a network the spinners are stopped and the retry view shown before mCurrentPage
        // is touched, so a later retry or load asks for the same page.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // A refresh restarts at page 1; a load more moves to the next page before the request,
        // with 10 items per page.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        mPresenter.getCoursePageLists(mSubjectId, mCourseTypeId3, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<CourseItemEntity>>>() {
            @Override
            protected void onSuccess(ResponseData<ArrayList<CourseItemEntity>> responseData) {
                KLog.e("onSuccess():" + responseData.toString());
                // Replace or append is chosen from the refresh layout's current state, not from
                // isRefresh: while it is Refreshing the list is replaced, otherwise the page is
                // appended.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                        mStateView.showContent();
                        mCourseItemLists.clear();
                        mCourseItemLists.addAll(responseData.getList());
                        mChildAdapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows the empty state; an empty later page leaves
                        // the current list and view as they are.
                        mStateView.showEmpty();
                    }
                } else {
                    if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                        mStateView.showContent();
                        mCourseItemLists.addAll(responseData.getList());
                        mChildAdapter.notifyDataSetChanged();
                    }
                }
                // The last page is reached when pageNum is at least pages; for example pageNum 3
                // of 3 stops further load more, while 2 of 3 keeps it enabled.
                if (responseData != null && responseData.getPageNum() >= responseData.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();//没有更多数据
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops both the refresh and load-more spinners once the request finishes.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onError() {
                // A failed load more undoes its increment; for example a failure on page 3 sets
                // mCurrentPage back to 2, so the next load more asks for page 3 again.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mStateView.showRetry();
            }
        });
    }

}
