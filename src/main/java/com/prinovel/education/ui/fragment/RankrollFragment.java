/*
 * Shows a pull-to-refresh list of rank subjects fetched through the presenter, with toolbar
 * entries for a schedule screen and a management screen. Every load goes through the refresh
 * layout: loadData, and EventBus events carrying a MessageEvent or TargetEntity, call autoRefresh,
 * whose listener calls doGetRankrollSubjectList(true). Retry also calls
 * doGetRankrollSubjectList(true), but directly. Each result replaces the adapter's data. Offline,
 * failed or empty loads switch the state view to retry or empty. Tapping an item's online study
 * child opens the study screen with that item's entity.
 */
package com.prinovel.education.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.event.MessageEvent;
import com.prinovel.education.data.message.RankSubjectEntity;
import com.prinovel.education.data.message.TargetEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.puman.ScheduleActivity;
import com.prinovel.education.ui.activity.study.OnlineStudyActivity;
import com.prinovel.education.ui.adapter.RankrollAdapter;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankrollFragment extends BaseFragment<CommonPresenter> {

    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.container_ll)
    View mContainerLl;
    @BindView(R.id.toobar)

    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    private RankrollAdapter mRankrollAdapter;
    @BindView(R.id.rankroll_plus_icon)
    ImageView mImageView;
    @BindView(R.id.left_tv)
    TextView mLeftTitleTv;

    public RankrollFragment() {
    }

    /**
     * The adapter is created in initListener, so this may only be called after that has run.
     */
    public List<RankSubjectEntity> getRankrollLists() {
        return mRankrollAdapter.getData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Registered here and unregistered in onDestroy, so the two subscriber methods below
        // receive events for the whole life of the fragment.
        registerEventBus(this);
        initToolbar((AppCompatActivity) getActivity(), mTitleTv, "打卡", false, mToobar);
        mImageView.setVisibility(View.VISIBLE);
        mLeftTitleTv.setVisibility(View.VISIBLE);
        mLeftTitleTv.setText("日程表");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void loadData() {
        // autoRefresh shows the refresh indicator and fires the OnRefreshListener, so the first
        // load takes the same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRankrollAdapter = new RankrollAdapter(new ArrayList<>(), 1);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleview.setAdapter(mRankrollAdapter);
        // With load-more off, the refresh listener and onRetryData are the only callers here, and
        // both pass true.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                doGetRankrollSubjectList(true);
            }
        });
        mRankrollAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by the clicked row's position and cast, so the adapter
                // must hold RankSubjectEntity items.
                RankSubjectEntity rankSubjectEntity = (RankSubjectEntity) adapter.getItem(position);
                switch (view.getId()) {
                    // Only the online study child is handled; clicks on any other child id fall
                    // through and do nothing.
                    case R.id.online_study_tv:
                        Intent intent = new Intent(getActivity(), OnlineStudyActivity.class);
                        intent.putExtra("rankSubject", rankSubjectEntity);
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    @OnClick({R.id.left_tv, R.id.rankroll_plus_icon})
    public void OnViewClicker(View view) {
        switch (view.getId()) {
            case R.id.rankroll_plus_icon:
                IntentUtils.toRankrollManage(getActivity());
                break;
            case R.id.left_tv:
                Intent intent = new Intent(getActivity(), ScheduleActivity.class);
                intent.putExtra("userId", LoginUtils.getUserId());
                startActivity(intent);
                break;
        }
    }


    /**
     * 获取科目
     */
    private void doGetRankrollSubjectList(boolean isRefresh) {
        // Offline, the indicator is stopped and retry is shown without calling the presenter;
        // onRetryData re-enters here when the user taps retry.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // A refresh resets to page 1; otherwise the page advances, e.g. from 2 to 3, and onError
        // undoes that step.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        mPresenter.getRankSubjects(new SubscriberCallBack<ArrayList<RankSubjectEntity>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends the refresh animation once the request completes, so the indicator does not
                // keep spinning.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ArrayList<RankSubjectEntity> response) {
                // Content is shown first, then replaced by the empty view when the response is
                // null or has zero items.
                mStateView.showContent();
                if (response != null && response.size() > 0) {
                    // setNewData swaps in the whole list, so a refresh that returns 5 items after
                    // 3 leaves exactly those 5, not 8.
                    mRankrollAdapter.setNewData(response);
                    mRankrollAdapter.notifyDataSetChanged();
                } else {
                    mStateView.showEmpty();
                }
            }

            @Override
            protected void onError() {
                // Rolls the page back, e.g. from 3 to 2, so the next attempt asks for the same
                // page again.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mStateView.showRetry();
            }
        });
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry always reloads from the first page and skips the autoRefresh animation.
        doGetRankrollSubjectList(true);
    }

    /**
     * Any non-null MessageEvent, whatever it holds, triggers a full reload on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTarget(TargetEntity targetEntity) {
        if (targetEntity != null) {
            mRefreshLayout.autoRefresh();
        }
    }


    @Override
    protected int provideContentViewId() {
        // The layout must contain every id bound above, or binding fails when the view is created.
        return R.layout.fragment_home;
    }
}
