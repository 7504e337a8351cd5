/*
 * Shows a paged list of users who liked, read or rated as poor some item, and the integer flag in
 * the launching intent selects which. initView reads the extras and sets a provisional title.
 * initData builds the list and adapter and starts an automatic refresh. The listener registered in
 * initListener turns refresh and load more into doGetVisiters calls. Those calls request pages of
 * 10 through the presenter and hand the results to bindRefreshMoreDatas, which fills the shared
 * mDatas list, adds the total to the title and sets the no-more-data state.
 */
package com.prinovel.education.ui.activity.homework;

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
import com.prinovel.education.data.homework.UserLikeEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.homework.UserLikeAdapter;

import java.util.ArrayList;

public class LikedVisiterListActivity extends HBaseActivity<CommonPresenter> {
//    1、3、5 查询已赞用户；7、8、9 查询已阅用户；其余查询已点欠佳用户

    public static final int LIKE_FLAG = 1;
    public static final int BAD_FLAG = 2;
    public static final int HOMEWORK_LIKE_FLAG = 3;
    public static final int HOMEWORK_BAD_FLAG=4;
    public static final int LINKS_LIKE_FLAG=5;
    public static final int LINKS_BAD_FLAG=6;
    public static final int HOMEWORK_READ_FLAG = 7;
    public static final int EXAM_READ_FLAG = 8;
    public static final int LINKS_READ_FLAG = 9;

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private UserLikeAdapter mAdapter;
    private ArrayList<UserLikeEntity> mDatas;
    /**
     * The student ID is sent to the presenter as a string and defaults to 0 when the intent
     * carries no "extra_flag_int".
     */
    private int mStudentId;
    /**
     * The flag is sent to the server unchanged and also picks the title. A missing extra gives 0,
     * which falls to the default poor-rating title.
     */
    private int mFlag;
    private String mExamId;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_message_visiter;
    }

    @Override
    public void initView() {
        super.initView();
        mFlag=getIntent().getIntExtra("extra_int",0);
        mExamId = getIntent().getStringExtra("extra_string");
        mStudentId=getIntent().getIntExtra("extra_flag_int",0);
        String title = "";
        // The title set here has no count yet. bindRefreshMoreDatas replaces it once a response
        // reports a positive total.
        switch (mFlag) {
            case LIKE_FLAG:
            case HOMEWORK_LIKE_FLAG:
            case LINKS_LIKE_FLAG:
                title = "已赞用户";
                break;
            case HOMEWORK_READ_FLAG:
            case EXAM_READ_FLAG:
            case LINKS_READ_FLAG:
                title="已阅用户";
                break;
            default:
                title = "已点欠佳用户";
                break;
        }
        initToolbar(this, title, mToobar);
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        mDatas=new ArrayList<>();
        mAdapter = new UserLikeAdapter(mDatas);
        // autoRefresh drives the refresh listener, so the first page is loaded through the same
        // path as a pull-to-refresh.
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

    private void doGetVisiters(boolean isRefresh) {
        // When offline, the indicators are stopped and a retry view is shown before mCurrentPage
        // changes, so a later load more still asks for the right page.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // A refresh always restarts at page 1. Load more advances one page, so after pages 1 and 2
        // the next request asks for page 3 with a size of 10.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage += 1;
        }
        mPresenter.getUserLikeLists(mExamId,mStudentId + "", mFlag, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<UserLikeEntity>>>() {
            @Override
            public void onCompleted() {
                // The indicators are closed in onCompleted, so neither the success path nor the
                // error path has to close them itself.
                super.onCompleted();
                //关闭刷新
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ResponseData<ArrayList<UserLikeEntity>> responseData) {
                bindRefreshMoreDatas(responseData);
            }

            @Override
            protected void onError() {
                // A failed load more steps the page back, so that after 3 fails the next attempt
                // asks for 3 again. A refresh needs no rollback because it always resets to 1.
                if (!isRefresh) {
                    mCurrentPage -= 1;
                }
                mStateView.showRetry();
            }
        });
    }

    private void bindRefreshMoreDatas(ResponseData<ArrayList<UserLikeEntity>> responseData) {
        //刷新
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                mStateView.showContent();
                //加载新数据
                mDatas.clear();
                mDatas.addAll(responseData.getList());
                mAdapter.notifyDataSetChanged();
            } else {
                mStateView.showEmpty();
            }
        } else {//加载更多
            if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                mStateView.showContent();
                //加载新数据
                mDatas.addAll(responseData.getList());
                mAdapter.notifyDataSetChanged();
            }
        }
        // The total is shown in brackets after the label, so a total of 12 liked users gives
        // "已赞用户(12)". When the total is 0, the earlier title stays.
        if (responseData != null && responseData.getTotal() > 0) {
            //标题
            String titleNew="";
            switch (mFlag){
                case LIKE_FLAG:
                case HOMEWORK_LIKE_FLAG:
                case LINKS_LIKE_FLAG:
                    titleNew = "已赞用户(" + responseData.getTotal() + ")";
                    break;
                case HOMEWORK_READ_FLAG:
                case EXAM_READ_FLAG:
                case LINKS_READ_FLAG:
                    titleNew="已阅用户("+responseData.getTotal()+")";
                    break;
                default:
                    titleNew = "已点欠佳用户(" + responseData.getTotal() + ")";

            }
            getSupportActionBar().setTitle(titleNew);
        }

        // Paging stops once the returned page number reaches the page count. Page 3 of 3 disables
        // load more, and so does page 1 when pages is 0. A null response re-enables load more.
        if (responseData != null && responseData.getPageNum() >= responseData.getPages()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            mRefreshLayout.setNoMoreData(true);
        } else {
            mRefreshLayout.setNoMoreData(false);
        }
    }


    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry reloads from page 1 through autoRefresh instead of repeating the exact request
        // that failed.
        mRefreshLayout.autoRefresh();
    }


}
