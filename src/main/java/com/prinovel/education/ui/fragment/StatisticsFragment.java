/*
 * Shows one user's statistics list for a date range picked on screen, and opens a detail screen
 * when a row is tapped. initView builds two day-only date pickers and fills the range with
 * defaults: six months back through today. initListener then hands the shared list and the user id
 * to the adapter and wires pull-to-refresh to doGetStatisticsLists. initData starts the first
 * refresh. Picking either date updates its label and the adapter, then refreshes again. Tapping a
 * row stores a StaReq through LoginUtils before StatisticsActivity starts.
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
import com.prinovel.education.ui.adapter.rankroll.StatisticsAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Date;

public class StatisticsFragment extends BaseFragment<CommonPresenter> {


    @BindView(R.id.points_begin_time)
    TextView mBeginTime;
    @BindView(R.id.points_end_time)
    TextView mEndTime;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Built in initView and null until then; onViewClicked checks for null before showing it.
     */
    private TimePickerView mBeginTimeView;
    @BindView(R.id.container_ll)
    View mContainerLl;
    private TimePickerView mEndTimeView;
    /**
     * The adapter holds this same list, so results replace its contents in place rather than
     * swapping in a new list. It must exist before initListener builds the adapter.
     */
    private ArrayList<CheckInStaEntity> checkInStaLists;
    private CheckInStaEntity mCheckInStaEntity;

    private StatisticsAdapter mStatisticsAdapter;
    /**
     * Sent as the user filter with every list request.
     */
    private int mUserId;

    public static final int FLAG_FLLOW_ACTION = 0X1;//跟进行动统计
    public static final int FLAG_CHECK_IN = 0X2;//签到统计


    public StatisticsFragment() {
    }

    /**
     * mUserId is sent with every list request and copied into the request saved on row click. It
     * is saved with the instance state, so a fragment that the system recreates through the no-arg
     * constructor reads it back in onViewCreated.
     */
    public StatisticsFragment(int userId) {
        this.mUserId = userId;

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
        // The key must match the one read back in onViewCreated.
        outState.putInt("mUserId", mUserId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read back before super sets up the views, because the adapter takes the user id.
        if (savedInstanceState != null) {
            // getInt gives 0 when the key is missing.
            mUserId = savedInstanceState.getInt("mUserId");
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initBeginTimePicker();
        initEndTimePicker();
        checkInStaLists = new ArrayList<>();
        // The end label is set to today on the next line, so the default window is about half a
        // year.
        mBeginTime.setText(DateUtils.getMinusMounths(6));//默认半年前
        mEndTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    protected void loadData() {

    }


    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        // autoRefresh puts the layout into the refreshing state and calls onRefresh, which calls
        // doGetStatisticsLists(true). onSuccess needs that state to apply results.
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void initListener() {
        super.initListener();
        // The adapter is given the date labels as they stand now, which are the defaults from
        // initView. The pickers send it later changes.
        mStatisticsAdapter = new StatisticsAdapter(checkInStaLists, mUserId);
        mStatisticsAdapter.setBeginTime(mBeginTime.getText().toString());
        mStatisticsAdapter.setEndTime(mEndTime.getText().toString());
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleview.setAdapter(mStatisticsAdapter);
        // onLoadMore does nothing, so a refresh is the only path that fetches data.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetStatisticsLists(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        mStatisticsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold CheckInStaEntity, so the cast matches the list given to the adapter.
                CheckInStaEntity checkInStaEntity = (CheckInStaEntity) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), StatisticsActivity.class);
                intent.putExtra("checkInStaEntity", checkInStaEntity);
                // The request carries the user id, the row's data id and the dates shown when the
                // row is tapped. It is saved through LoginUtils rather than sent as an intent
                // extra; only the entity goes in the extras.
                StaReq staReq = new StaReq();
                staReq.setUserId(mUserId);
                staReq.setImProveId(checkInStaEntity.getDataId());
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
        // Retrying goes through autoRefresh, so the layout is refreshing when onSuccess checks it.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Each label opens its own picker. A chosen date only takes effect through that picker's
     * select callback.
     */
    @OnClick({R.id.points_begin_time, R.id.points_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.points_begin_time://开始时间
                if (mBeginTimeView != null) {
                    mBeginTimeView.show();
                }
                break;
            case R.id.points_end_time://结束时间
                if (mEndTimeView != null) {
                    mEndTimeView.show();
                }
                break;
        }
    }

    private void initBeginTimePicker() {
        // On a pick, the date is formatted as year-month-day into the label, passed to the
        // adapter, and a refresh is started. This calls the adapter, so initListener must already
        // have run, which holds once the picker can be opened by a click.
        mBeginTimeView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mBeginTime.setText(DateUtils.getYmd(date.getTime()));
                    mStatisticsAdapter.setBeginTime(mBeginTime.getText().toString());
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();
        // In dialog mode the picker's container is stretched to full width at the bottom with no
        // side margins. The window slides in from the bottom. Each step is skipped if the dialog
        // or window is null.
        Dialog mDialog = mBeginTimeView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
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
     * Same setup as the begin picker, but it writes the end label and the adapter's end time.
     */
    private void initEndTimePicker() {
        mEndTimeView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mEndTime.setText(DateUtils.getYmd(date.getTime()));
                    mStatisticsAdapter.setEndTime(mEndTime.getText().toString());
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();
        Dialog mDialog = mEndTimeView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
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

    /*统计列表*/
    private void doGetStatisticsLists(boolean isRefresh) {
        // Offline, it stops the spinner and shows the retry view without touching the page
        // counter.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // Refresh resets the page to 1. Otherwise the page is incremented, and onError undoes that
        // increment.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }

        String beginTime = mBeginTime.getText().toString();
        String endTime = mEndTime.getText().toString();
        mPresenter.doGetStatisticsLists(mUserId, beginTime, endTime, new SubscriberCallBack<ArrayList<CheckInStaEntity>>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs when the request finishes and stops the refresh spinner.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ArrayList<CheckInStaEntity> checkInStaEntities) {
                // Results count only while the layout is still refreshing. A null or empty result
                // shows the empty view and leaves the old rows in the list.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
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
                // Only a load-more raised the page, so only that case steps it back.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mStateView.showRetry();
            }
        });
    }
}
