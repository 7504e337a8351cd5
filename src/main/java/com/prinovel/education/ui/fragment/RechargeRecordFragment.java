/*
 * Lists recharge records for one wallet type, filtered by pay method and a time range, with
 * pull-to-refresh only. Every refresh, whether from loadData, a radio change, a retry or the
 * host's onRefresh(start, end), requests the whole filtered list once and asks the host
 * RechargeRecordActivity to reload its balance. The filters live in fields: mWallType comes from
 * the arguments, mPayType from the radio group, and mBeginTime and mEndTime from the host. Each
 * request reads their current values. A result replaces the adapter data and fills the total and
 * amount summary line.
 */
package com.prinovel.education.ui.fragment;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.account.RechargeRecordEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.account.RechargeRecordActivity;
import com.prinovel.education.ui.adapter.RechargeRecordAdapter;

/**
 * 充值记录列表
 */
public class RechargeRecordFragment extends BaseFragment<CommonPresenter> {
    @BindView(R.id.recharge_all_rb)
    RadioButton mRechargeAllRb;
    @BindView(R.id.recharge_wx_rb)
    RadioButton mRechargeWxRb;
    @BindView(R.id.recharge_alipay_rb)
    RadioButton mRechargeAlipayRb;
    @BindView(R.id.recharge_background_rb)
    RadioButton mRechargeBackgroundRb;
    @BindView(R.id.recharge_rg)
    RadioGroup mRechargeRg;
    @BindView(R.id.recharge_record_tv)
    TextView mRechargeRecordTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;

    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Read from the "extra_int" argument in initData and sent as a string in each request.
     */
    private int mWallType;
    /**
     * Holds 0 until the radio group reports a change.
     */
    private int mPayType; // 充值方式（0：全部，1：微信，2：支付宝，3：后台加款）
    /**
     * Empty until the host passes a range through onRefresh(String, String); sent unchanged in
     * each request together with mEndTime.
     */
    private String mBeginTime = "";
    private String mEndTime = "";
    private RechargeRecordAdapter mRechargeRecordAdapter;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_recharge_record;
    }

    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        // getArguments must not be null here; if the "extra_int" key is missing, getInt returns 0.
        mWallType = getArguments().getInt("extra_int");
    }

    @Override
    protected void loadData() {
        // The first load goes through autoRefresh, so a single listener handles both the first
        // load and later refreshes.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; setNewData fills it on the first successful response.
        mRechargeRecordAdapter = new RechargeRecordAdapter(null);
        mRecycleview.setAdapter(mRechargeRecordAdapter);
        // Load-more is off because each request fetches the whole filtered list, with no page
        // number.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetRechargeRecordLists();
                // 同时刷新余额
                ((RechargeRecordActivity) getActivity()).doGetPatrBalance();
            }
        });
        mRechargeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // All four labels are reset to the title colour first and then only the checked
                // one turns green, so at most one stays highlighted.
                mRechargeAllRb.setTextColor(ContextCompat.getColor(getActivity(), R.color.title_color));
                mRechargeWxRb.setTextColor(ContextCompat.getColor(getActivity(), R.color.title_color));
                mRechargeAlipayRb.setTextColor(ContextCompat.getColor(getActivity(), R.color.title_color));
                mRechargeBackgroundRb.setTextColor(ContextCompat.getColor(getActivity(), R.color.title_color));

                // Maps the checked button to an mPayType from 0 to 3; an unmatched id keeps the
                // previous mPayType but still refreshes.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.recharge_all_rb:
                        mRechargeAllRb.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                        mPayType = 0;
                        break;
                    case R.id.recharge_wx_rb:
                        mRechargeWxRb.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                        mPayType = 1;
                        break;
                    case R.id.recharge_alipay_rb:
                        mRechargeAlipayRb.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                        mPayType = 2;
                        break;
                    case R.id.recharge_background_rb:
                        mRechargeBackgroundRb.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                        mPayType = 3;
                        break;
                    default:
                        break;
                }
                mRefreshLayout.autoRefresh();
            }
        });

    }

    /**
     * 获取充值记录
     */
    private void doGetRechargeRecordLists() {
        // When offline, the indicator is stopped and the retry view shown, and no request is sent.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        // mWallType is turned into a String by concatenation for the request.
        mPresenter.getRechargeRecordLists("" + mWallType, mPayType, mBeginTime, mEndTime, new SubscriberCallBack<RechargeRecordEntity>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(RechargeRecordEntity responseData) {
                // Results are applied only while the layout is still in the Refreshing state; a
                // response that arrives after the refresh has ended is dropped.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (null != responseData) {
                        // The summary line is filled from total and amount whenever a response
                        // exists, even if its list is empty.
                        mRechargeRecordTv.setText(getString(R.string.recharge_record, responseData.getTotal(), responseData.getAmount()));
                    }
                    if (null == responseData || null == responseData.getList() || responseData.getList().size() <= 0) {
                        // Only a non-null, empty list shows the empty view; a null response or a
                        // null list leaves the current view and rows as they are.
                        if (null != responseData && null != responseData.getList() && responseData.getList().size() <= 0) {
                            mStateView.showEmpty();
                        }
                    } else {
                        mStateView.showContent();
                        // setNewData replaces the adapter's list as a whole, so no rows from the
                        // previous filter remain.
                        mRechargeRecordAdapter.setNewData(responseData.getList());
                        mRechargeRecordAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onError() {
                mStateView.showRetry();
            }
        });
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // The retry goes through autoRefresh, so the balance is reloaded along with the list.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 当时间筛选发生改变的时候，调用此方法
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void onRefresh(String startTime, String endTime) {
        // Stores the new range and refreshes, keeping the pay-type filter set by the radio group.
        mBeginTime = startTime;
        mEndTime = endTime;
        mRefreshLayout.autoRefresh();
    }
}
