/*
 * Shows the special-training account's usage records, with a summary line of total count and
 * amount above the list. initData starts an automatic refresh, whose listener calls
 * doGetRechargeRecordLists. That method sends the stored begin and end times to the presenter and
 * replaces the adapter's whole list with the result. Load-more is switched off, so each refresh
 * fetches the full list in one request. The public onRefresh(String, String) sets a new time range
 * and triggers the same refresh, and the retry view does the same with the current range.
 */
package com.prinovel.education.ui.activity.special;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.account.ConsumedRecordEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.special.SpecialClassConsumedRecordAdapter;

/**
 * 特训班消费记录
 */
public class SpecialClassConsumedRecordActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.home_class_shaixuan_icon)
    ImageView mShaixuanIcon;
    @BindView(R.id.recharge_record_tv)
    TextView mRechargeRecordTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    private SpecialClassConsumedRecordAdapter mConsumedRecordAdapter;

    /**
     * Time range sent with every request. Both start empty and change only through
     * onRefresh(String, String).
     */
    private String mBeginTime = "";
    private String mEndTime = "";

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_consumed_record;
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }


    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "特训班账户使用记录", mToobar);
        mShaixuanIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // Created with no data; rows arrive through setNewData after each successful fetch.
        mConsumedRecordAdapter = new SpecialClassConsumedRecordAdapter(null);
        mRecycleview.setAdapter(mConsumedRecordAdapter);
        // The request carries no page number, so there is nothing to load beyond the first
        // response.
        mRefreshLayout.setEnableLoadMore(false);
        mConsumedRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ConsumedRecordEntity.ListBean listBean = (ConsumedRecordEntity.ListBean) adapter.getItem(position);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetRechargeRecordLists();
            }
        });
    }

    /**
     * 获取数据
     */
    private void doGetRechargeRecordLists() {
        // Offline, the refresh gesture is ended at once and the retry view is shown instead of
        // sending a request.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {
            mPresenter.getConsumedRecordLists("2", mBeginTime, mEndTime, new SubscriberCallBack<ConsumedRecordEntity>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ConsumedRecordEntity responseData) {
                    if (responseData != null) {
                        // The summary is filled whenever a response arrives, even when its list is
                        // empty, using the used_record format string with total and amount.
                        mRechargeRecordTv.setText(getString(R.string.used_record, +responseData.getTotal(), responseData.getAmount()));
                    }
                    // A null response or a null list changes neither the rows nor the state view.
                    // Only a present but empty list shows the empty view.
                    if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                        mStateView.showContent();
                        // setNewData swaps in the whole returned list, so rows from an earlier
                        // time range do not remain.
                        mConsumedRecordAdapter.setNewData(responseData.getList());
                        mConsumedRecordAdapter.notifyDataSetChanged();
                    } else if (responseData != null && responseData.getList() != null && responseData.getList().size() <= 0) {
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

    @OnClick(R.id.home_class_shaixuan_icon)
    public void onViewClicked() {
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        mRefreshLayout.autoRefresh();
    }

    /**
     * The range must be stored before autoRefresh, because the refresh callback reads mBeginTime
     * and mEndTime when it builds the request.
     */
    public void onRefresh(String beginTime, String endTime) {
        mBeginTime = beginTime;
        mEndTime = endTime;
        mRefreshLayout.autoRefresh();
    }
}
