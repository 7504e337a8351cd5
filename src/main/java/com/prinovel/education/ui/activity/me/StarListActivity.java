/*
 * Shows a user's per-month star summaries for one subject as a single unpaged list and opens the
 * monthly detail screen for a tapped row. initView hides the total row and sets the title, while
 * initData reads the subject and user ids before autoRefresh fires the only request. Load-more is
 * switched off, and each successful refresh replaces the adapter's data wholesale. A retry from
 * the state view runs the same refresh path again.
 */
package com.prinovel.education.ui.activity.me;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.StarListEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.StarListAdapter;
import com.prinovel.education.utils.IntentUtils;

import java.util.ArrayList;

public class StarListActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    private StarListAdapter mStarListAdapter;
    private int mSubjectId;
    private String mUserId;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recorder_total_ll)
    LinearLayout mRecorderTotalLl;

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
        // The layout activity_star_list is shared with the detail screen, whose total-records row
        // has no meaning for this summary list.
        mRecorderTotalLl.setVisibility(View.GONE);
        String subjectName = getIntent().getStringExtra("extra_string");
        initToolbar(this,subjectName+"每月星级",mToobar);
    }

    @Override
    public void initData() {
        super.initData();
        // Read before autoRefresh because doGetStarLists sends both with the request.
        mSubjectId = getIntent().getIntExtra("extra_int",0);
        mUserId = getIntent().getStringExtra("user_id");
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        mStarListAdapter = new StarListAdapter(null);
        mRecycleview.setAdapter(mStarListAdapter);
        mStarListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StarListEntity starListEntity = (StarListEntity) adapter.getItem(position);
                // Forwards the tapped row's subject id, its user id converted to a string, its
                // subject name and its month to IntentUtils.toStarItemLists for the detail screen.
                IntentUtils.toStarItemLists(mContenxt,starListEntity.getSubjectId(),starListEntity.getUserId()+"",starListEntity.getSubjectName(),starListEntity.getDataMonth());
            }
        });
        // The whole list comes in one response, so only pull-to-refresh is used.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                doGetStarLists();
            }
        });
    }

    /**
     * Without network it stops the spinner and shows retry; otherwise one request whose non-empty
     * result replaces the list, while an empty or null result shows the empty view and an error
     * shows retry.
     */
    private void doGetStarLists() {
        if (!NetWorkUtils.isNetworkAvailable(this)){
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        }else {
            mPresenter.getStarLists(mSubjectId, mUserId, new SubscriberCallBack<ArrayList<StarListEntity>>(){
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Stops the refresh animation once the call finishes.
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ArrayList<StarListEntity> responseData) {
                    if (responseData!=null && responseData.size()>0){
                        mStateView.showContent();
                        // setNewData swaps in the whole new list instead of appending, so repeated
                        // refreshes never duplicate rows.
                        mStarListAdapter.setNewData(responseData);
                        mStarListAdapter.notifyDataSetChanged();
                    }else {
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
        mRefreshLayout.autoRefresh();
    }
}
