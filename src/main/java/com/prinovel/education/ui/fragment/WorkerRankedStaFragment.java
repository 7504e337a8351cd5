/*
 * Shows a ranked statistics list of workers for a date range; unlike the user list, no user id is
 * sent. The host activity must implement OnDataPassListener; onAttach enforces this. Each
 * non-empty refresh passes the result's total to the host. The two date labels default to six
 * months back through today, and picking either one refreshes the list. Tapping a row opens
 * WorkerRelationPointsActivity with that row and both dates as extras.
 */
package com.prinovel.education.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import com.prinovel.education.data.rankroll.CheckInStaEntity;
import com.prinovel.education.data.statics.WorkerRanktedStaEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.me.WorkerRelationPointsActivity;
import com.prinovel.education.ui.adapter.rankroll.CheckInStaAdapter;
import com.prinovel.education.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class WorkerRankedStaFragment extends BaseFragment<CommonPresenter> {

    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.points_begin_time)
    TextView mBeginTime;
    @BindView(R.id.points_end_time)
    TextView mEndTime;

    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The layout's own header bar, hidden in initView.
     */
    @BindView(R.id.head_tool_bar_view)
    View headToolBarView;

    private TimePickerView mBeginTimeView;
    @BindView(R.id.container_ll)
    View mContainerLl;
    private TimePickerView mEndTimeView;
    /**
     * Created in initListener and handed to the adapter there. Results later replace its contents
     * in place.
     */
    private ArrayList<CheckInStaEntity> checkInStaLists;
    private CheckInStaAdapter mChekInStaAdapter;
    /**
     * Set in onAttach, so it is present before any request can return.
     */
    private OnDataPassListener listener;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(mActivity);
    }

    @Override
    public void initData() {
        super.initData();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initBeginTimePicker();
        initEndTimePicker();
        // The end label is set to today on the next line, giving a window of about half a year.
        mBeginTime.setText(DateUtils.getMinusMounths(6));//默认半年前
        mEndTime.setText(DateUtils.getYmd(System.currentTimeMillis()));

        // The header bar in this layout is hidden.
        headToolBarView.setVisibility(View.GONE);
    }

    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // This goes through autoRefresh, so the layout enters the refreshing state before loading.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_check_in_sta_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface fails at attach time with a message, not at
        // the first successful load.
        if (!(context instanceof OnDataPassListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnDataPassListener");
        }
        listener = (OnDataPassListener) context;
    }

    @Override
    public void initListener() {
        super.initListener();

        checkInStaLists = new ArrayList<>();
        mChekInStaAdapter = new CheckInStaAdapter(checkInStaLists);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycleview.setAdapter(mChekInStaAdapter);
        // onLoadMore is wired below, but load-more is switched off here, so refresh drives the
        // fetches.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetStatisticsLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetStatisticsLists(true);
            }

        });
        mChekInStaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CheckInStaEntity checkInStaEntity = (CheckInStaEntity) adapter.getItem(position);
                // Goes to the detail screen, using the tapped row and the dates showing right now.
                toWorkerRelaitonPoints(checkInStaEntity);
            }
        });
    }

    private void toWorkerRelaitonPoints(CheckInStaEntity checkInStaEntity) {
        Intent intent = new Intent(getActivity(), WorkerRelationPointsActivity.class);
        // The extras are read by key in the receiving activity, so these key strings must match
        // there.
        intent.putExtra("is_from_worker_ranked", true);
        intent.putExtra("checkInStaEntity", checkInStaEntity);
        intent.putExtra("beginTime", mBeginTime.getText().toString());
        intent.putExtra("endTime", mEndTime.getText().toString());
        startActivity(intent);
    }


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
        // Here a pick only updates the label and refreshes; this adapter holds no dates of its
        // own.
        mBeginTimeView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mBeginTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();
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

    private void initEndTimePicker() {
        mEndTimeView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mEndTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();

                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();
        // Places the dialog at the bottom at full width with a slide animation, skipping any step
        // whose dialog or window is null.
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
        // Offline, it stops the spinner and shows the retry view without sending anything.
        if (!NetWorkUtils.isNetworkAvailable(mActivity)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // Refresh resets the page to 1. Load-more raises it, and the error path does not lower it
        // again.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        String beginTime = mBeginTime.getText().toString();
        String endTime = mEndTime.getText().toString();
        // Only the two date labels are sent, as the range.
        mPresenter.doGetWorkerStatisticsLists(beginTime, endTime, new SubscriberCallBack<WorkerRanktedStaEntity>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(WorkerRanktedStaEntity data) {
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    // The total reaches the host only for a non-empty list. An empty or null
                    // result shows the empty view, and the host keeps whatever total it had. A
                    // non-null result is assumed to carry a non-null list.
                    if (data != null && data.getList().size() > 0) {
                        listener.onDataPass(data.getTotal());
                        mStateView.showContent();
                        checkInStaLists.clear();
                        checkInStaLists.addAll(data.getList());
                        mChekInStaAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
                }
            }

            @Override
            protected void onError() {
                // Shows the retry view, which leads back through onRetryData to autoRefresh.
                mStateView.showRetry();
            }
        });
    }

    /**
     * Implemented by the host activity to receive the total from each non-empty refresh.
     */
    public interface OnDataPassListener {
        void onDataPass(int total);
    }

}
