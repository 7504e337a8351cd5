/*
 * Lists check-in statistics for one user between a begin date and an end date; tapping a row opens
 * a detail screen. Both dates are kept as text in two TextViews, starting at six months back and
 * today. Each date has its own year-month-day picker dialog, and a pick updates the text, tells
 * the adapter and starts a refresh. A refresh reads both date texts and sends them with mUserId to
 * the presenter, then replaces the contents of checkInStaLists, which the adapter holds by
 * reference. The adapter built in initListener uses the list and the date texts that initView sets
 * up.
 */
package com.prinovel.education.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.message.StaReq;
import com.prinovel.education.data.rankroll.CheckInStaEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.puman.StatisticsActivity;
import com.prinovel.education.ui.adapter.rankroll.StatisticsCheckInAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Date;

public class StatisticsCheckInFragment extends BaseFragment<CommonPresenter> {


    @BindView(R.id.points_begin_time)
    TextView mBeginTime;

    @BindView(R.id.points_end_time)
    TextView mEndTime;
    @BindView(R.id.container_ll)
    View mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;

    private StatisticsCheckInAdapter mStatisticsAdapter;
    private CheckInStaEntity mCheckInStaEntity;
    private int mUserId;
    /**
     * Shared by reference with the adapter; refreshes clear and refill it in place.
     */
    private ArrayList<CheckInStaEntity> checkInStaLists;

    /**
     * Both pickers are built once in initView and shown when the matching date text is clicked.
     */
    private TimePickerView mBeginTimeView;
    private TimePickerView mEndTimeView;

    public StatisticsCheckInFragment() {
    }

    /**
     * userId is sent in requests. It is saved with the instance state, so a fragment that the
     * system recreates through the no-argument constructor reads it back in onViewCreated.
     */
    public StatisticsCheckInFragment(int userId) {
        mUserId = userId;
    }


    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_statistics_list;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onViewCreated.
        outState.putInt("mUserId", mUserId);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read back before super sets up the views, because the adapter takes the user id.
        if (savedInstanceState != null) {
            mUserId = savedInstanceState.getInt("mUserId");
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        initBeginTimePicker();
        initEndTimePicker();
        // Created here, before the adapter in initListener is built over it.
        checkInStaLists = new ArrayList<>();
        // The default range starts at the date DateUtils.getMinusMounths gives for six months back
        // and ends at today in getYmd form; these texts are sent in requests exactly as shown.
        mBeginTime.setText(DateUtils.getMinusMounths(6));
        mEndTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load through the refresh listener, so the layout is Refreshing when the
        // results arrive.
        mRefreshLayout.autoRefresh();

    }

    @Override
    public void initListener() {
        super.initListener();
        // The adapter gets the user id and both dates; the pickers update its dates on every
        // change.
        mStatisticsAdapter = new StatisticsCheckInAdapter(checkInStaLists, mUserId);
        mStatisticsAdapter.setBeginTime(mBeginTime.getText().toString());
        mStatisticsAdapter.setEndTime(mEndTime.getText().toString());
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleview.setAdapter(mStatisticsAdapter);

        // Load more is turned off and onLoadMore is empty, so every load is a refresh.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                doGetStatisticsListsNew(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });


        mStatisticsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CheckInStaEntity item = (CheckInStaEntity) baseQuickAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), StatisticsActivity.class);
                intent.putExtra("checkInStaEntity", item);
                // Before the detail screen opens, its request, made of the user id, the row's data
                // id and the current date range, is stored with LoginUtils.saveStaReq; the row
                // itself goes along as an intent extra.
                StaReq staReq = new StaReq();
                staReq.setUserId(mUserId);
                staReq.setImProveId(item.getDataId());
                staReq.setBeginTime(mBeginTime.getText().toString());
                staReq.setEndTime(mEndTime.getText().toString());
                LoginUtils.saveStaReq(staReq);

                startActivity(intent);
            }
        });

    }


    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry loads again with the dates currently shown.
        mRefreshLayout.autoRefresh();

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @OnClick({R.id.points_begin_time, R.id.points_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.points_begin_time:
                //选择开始时间
                if (mBeginTimeView != null) {
                    mBeginTimeView.show();
                }
                break;
            case R.id.points_end_time:
                //选择结束时间
                if (mEndTimeView != null) {
                    mEndTimeView.show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds the begin-date picker with year, month and day columns, shown as a full-width dialog
     * at the bottom.
     */
    private void initBeginTimePicker() {
        mBeginTimeView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mBeginTime.setText(DateUtils.getYmd(date.getTime()));
                    // Keeps the adapter's begin time equal to the text before reloading.
                    mStatisticsAdapter.setBeginTime(mBeginTime.getText().toString());
                    mRefreshLayout.autoRefresh();

                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true).build();
        Dialog mDialog = mBeginTimeView.getDialog();
        if (mDialog != null) {
            // Full width at the bottom of the dialog, with zero side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mBeginTimeView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示

            }
        }
    }

    /**
     * Same setup as the begin picker, but a pick here sets the end date.
     */
    private void initEndTimePicker() {
        mEndTimeView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mEndTime.setText(DateUtils.getYmd(date.getTime()));
                    // Keeps the adapter's end time equal to the text before reloading.
                    mStatisticsAdapter.setEndTime(mEndTime.getText().toString());
                    mRefreshLayout.autoRefresh();

                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true).build();
        Dialog mDialog = mEndTimeView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mEndTimeView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示

            }
        }
    }

    private void doGetStatisticsListsNew(boolean isRefresh) {
        // With no network, the header is stopped and retry is shown without a request.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // mCurrentPage, from the base class, goes back to 1 on a refresh and is increased by one
        // otherwise.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        String beginTime = mBeginTime.getText().toString();
        String endTime = mEndTime.getText().toString();
        mPresenter.getStatisticsListsNew(mUserId, beginTime, endTime, new SubscriberCallBack<ArrayList<CheckInStaEntity>>() {
            @Override
            protected void onSuccess(ArrayList<CheckInStaEntity> checkInStaEntities) {
                // Results are applied only while the layout is still Refreshing; a response in any
                // other state is ignored.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    // A null or empty result shows the empty state and keeps the previous rows.
                    if (checkInStaEntities != null && checkInStaEntities.size() > 0) {
                        mStateView.showContent();
                        checkInStaLists.clear();
                        checkInStaLists.addAll(checkInStaEntities);
                        mStatisticsAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
                }
            }

            @Override
            protected void onError() {
                // Undoes the increase made for a failed load more, so the next try asks for the
                // same page: for example, page 2 becomes 3 for the attempt and goes back to 2.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mStateView.showRetry();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops the refresh header when the request finishes.
                finishRefreshAndLoadMore(mRefreshLayout);
            }
        });

    }
}
