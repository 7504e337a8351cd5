/*
 * Shows one subject's star-rating records for one month as a paged list, where pull-to-refresh
 * reloads page 1 and load-more fetches the next page of 10. initView reads the subject id, month,
 * user id and subject name from intent extras. initListener builds the adapter over mDatas and
 * routes both gestures into doGetStarLists. initData then calls autoRefresh to start the first
 * load. Each response either replaces or extends mDatas in place, updates the total-records label,
 * and switches load-more on or off by comparing the returned page number with the page count.
 */
package com.prinovel.education.ui.activity.me;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.StarItemListEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.StarItemListAdapter;

import java.util.ArrayList;

public class StarItemListActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.star_item_detials_record_tv)
    TextView mRecordTotalTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    private StarItemListAdapter  mStarListAdapter;
    /**
     * Backing list handed to the adapter by reference in initListener; onSuccess clears or appends
     * to it and then notifies the adapter, so reassigning it would detach the list on screen.
     */
    private ArrayList<StarItemListEntity> mDatas=new ArrayList<>();
    /**
     * These three filters come from intent extras and are sent unchanged with every page request.
     */
    private int mSubjectId;
    private String mDataMonth;
    private String mUserId;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(mContenxt);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_star_list;
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initView() {
        super.initView();
        String subjectName = getIntent().getStringExtra("user_subject_name");
        // A missing extra_int falls back to subject id 0.
        mSubjectId = getIntent().getIntExtra("extra_int",0);
        mDataMonth = getIntent().getStringExtra("extra_string");
        mUserId = getIntent().getStringExtra("user_id");
        // Subject name and month are joined with no separator; a missing extra is rendered as the
        // text null by string concatenation.
        initToolbar(this,subjectName+mDataMonth+"星级明细",mToobar);
    }

    @Override
    public void initData() {
        super.initData();
        // The refresh listener registered in initListener turns this into doGetStarLists(true), so
        // the first screen is page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        mStarListAdapter = new StarItemListAdapter(mDatas);
        mRecycleview.setAdapter(mStarListAdapter);
        mStarListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StarItemListEntity starItemListEntity = (StarItemListEntity) adapter.getItem(position);
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                doGetStarLists(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                doGetStarLists(true);
            }
        });
    }

    /**
     * isRefresh true restarts at page 1, false asks for the page after mCurrentPage. With no
     * network it only stops the spinner and shows retry, leaving mCurrentPage untouched so the
     * next attempt asks for the same page.
     */
    private void doGetStarLists(boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(this)){
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        }else {
            if (isRefresh){
                mCurrentPage = 1;
            }else {
                // Advanced before the request; onError rolls it back, e.g. a failed load of page 3
                // returns the counter to 2 so the next load-more asks for 3 again.
                mCurrentPage++;
            }
            mPresenter.getStarItemLists(mSubjectId,mUserId,mDataMonth,mCurrentPage,10,new SubscriberCallBack<ResponseData<ArrayList<StarItemListEntity>>>(){
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Stops the header or footer animation once the call finishes.
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ResponseData<ArrayList<StarItemListEntity>> responseData) {
                    if (responseData!=null && responseData.getList()!=null && responseData.getList().size()>0){
                        // The total label changes only when the page has rows, so an empty page
                        // keeps the previous text.
                        mRecordTotalTv.setText(getString(R.string.star_total_record,responseData.getTotal()));
                    }
                    // Replace versus append is chosen from the layout's state, not from isRefresh:
                    // while Refreshing, a non-empty page replaces mDatas and an empty one shows
                    // the empty view; otherwise rows are appended.
                    if (mRefreshLayout.getState() == RefreshState.Refreshing){
                        if (responseData!=null && responseData.getList()!=null && responseData.getList().size()>0){
                            mStateView.showContent();
                            mDatas.clear();
                            mDatas.addAll(responseData.getList());
                            mStarListAdapter.notifyDataSetChanged();
                        }else {
                            mStateView.showEmpty();
                        }
                    }else {
                        // An empty load-more page adds nothing and leaves the current view as it
                        // is.
                        if (responseData!=null && responseData.getList()!=null && responseData.getList().size()>0){
                            mStateView.showContent();
                            mDatas.addAll(responseData.getList());
                            mStarListAdapter.notifyDataSetChanged();
                        }
                    }
                    // Paging stops once the returned page number reaches the page count, e.g. with
                    // 3 pages the response for page 3 disables load-more; a null response takes
                    // the else branch and keeps load-more enabled.
                    if (responseData!=null && responseData.getPageNum()>= responseData.getPages()){
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                    }else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                }

                @Override
                protected void onError() {
                    // Only load-more advanced the counter, so only it is undone; a failed refresh
                    // keeps page 1.
                    if (!isRefresh){
                        mCurrentPage--;
                    }
                    mStateView.showRetry();
                }
            });

        }
    }
}
