/*
 * Shows consumption records in a pull-to-refresh list, with a summary line of total and amount
 * above it. Every load goes through the refresh layout: loadData and onRefresh(begin, end) call
 * autoRefresh, and its listener fetches page 1 for the current date range while also asking the
 * hosting RechargeRecordActivity to reload the balance. The presenter callback updates the
 * summary, the adapter and the state view, and stops the refresh animation in onCompleted. Tapping
 * a record whose show type is 0 opens its homework guide detail.
 */
package com.prinovel.education.ui.fragment;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.account.ConsumedRecordEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.account.RechargeRecordActivity;
import com.prinovel.education.ui.activity.homework.HomeworkGuideDetialsActivity;
import com.prinovel.education.ui.adapter.ConsumedRecordAdapter;

public class ConsumedRecordFragment extends BaseFragment<CommonPresenter> {

    @BindView(R.id.recharge_record_tv)
    TextView mRechargeRecordTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    private ConsumedRecordAdapter mConsumedRecordAdapter;
    /**
     * Date-range filters sent with each request; they stay empty strings until onRefresh(begin,
     * end) replaces them, and they persist for later pull gestures.
     */
    private String mBeginTime = "";
    private String mEndTime = "";
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_consumed_record;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    @Override
    protected void loadData() {
        // Starting the refresh animation fires the OnRefreshListener set in initListener, so the
        // first fetch takes the same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data; setNewData in the success callback fills it.
        mConsumedRecordAdapter = new ConsumedRecordAdapter(null);
        mRecycleview.setAdapter(mConsumedRecordAdapter);
        // Load-more is off because the request always asks for page "1"; later pages are never
        // requested.
        mRefreshLayout.setEnableLoadMore(false);
        mConsumedRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ConsumedRecordEntity.ListBean listBean = (ConsumedRecordEntity.ListBean) adapter.getItem(position);
                // Only records with show type 0 respond to a tap; any other type ignores it. The
                // numeric guide id is turned into a string for the intent extra.
                if (listBean.getShowType() == 0) {
                    toHomeworkGuidDetials("" + listBean.getGuideChargeInfo().getGuideId());
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The host activity must be a RechargeRecordActivity, or the cast in the next
                // statement throws ClassCastException; it reloads the balance alongside the list.
                doGetRechargeRecordLists();
                ((RechargeRecordActivity) getActivity()).doGetPatrBalance();
            }
        });
    }

    /**
     * 作业指导详情
     */
    private void toHomeworkGuidDetials(String mCharId) {
        Intent intent = new Intent(getActivity(), HomeworkGuideDetialsActivity.class);
        intent.putExtra("extra_string", mCharId);
        startActivity(intent);
    }

    /**
     * 获取消费记录列表
     */
    private void doGetRechargeRecordLists() {
        /**
         * 判断网络
         */
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {

            // With no network no request is sent, so the spinner is stopped here directly and the
            // retry state replaces the list.
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        mPresenter.getConsumedRecordLists("1", mBeginTime, mEndTime, new SubscriberCallBack<ConsumedRecordEntity>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stopping the refresh here ends the spinner once the request completes,
                // independent of which result branch ran.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ConsumedRecordEntity responseData) {
                mStateView.showContent();
                // The summary is set from total and amount even when the list turns out empty.
                if (responseData != null) {
                    mRechargeRecordTv.setText(getString(R.string.consumed_record, responseData.getTotal(), responseData.getAmount()));
                }
                // A list with entries, say 3, replaces the adapter data; a list of size 0 shows
                // the empty state; a null list leaves the content state and the previous rows in
                // place.
                if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                    mStateView.showContent();
                    mConsumedRecordAdapter.setNewData(responseData.getList());
                    mConsumedRecordAdapter.notifyDataSetChanged();
                } else if (responseData != null && responseData.getList() != null && responseData.getList().size() <= 0) {
                    mStateView.showEmpty();
                }
            }

            @Override
            protected void onError() {
                // The rows already in the adapter are not cleared; only the state view switches to
                // retry.
                mStateView.showRetry();
            }
        });
    }


    /**
     * Stores a new date range and triggers a refresh, which requests page 1 for that range and is
     * reused by later pulls.
     */
    public void onRefresh(String begin, String end) {
        mBeginTime = begin;
        mEndTime = end;
        mRefreshLayout.autoRefresh();
    }

}
