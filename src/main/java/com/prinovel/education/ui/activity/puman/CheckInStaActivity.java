/*
 * Shows check-in statistics for one user between a begin date and an end date, each chosen with a
 * bottom-sheet date picker. Every refresh reads both date labels and asks the presenter for the
 * list; a refresh can start when the screen opens, on retry, or after a date pick. The reply
 * replaces the rows only while the refresh layout is still refreshing. Tapping a row stores a
 * StaReq with the user id, the row's data id and the current dates through LoginUtils. It then
 * opens CheckInStaActivityB with that row, and that screen reads the stored request back.
 */
package com.prinovel.education.ui.activity.puman;

import android.app.Dialog;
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
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.message.StaReq;
import com.prinovel.education.data.rankroll.CheckInStaEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.rankroll.CheckInStaAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Date;

public class CheckInStaActivity extends HBaseActivity<CommonPresenter> {


    @BindView(R.id.points_begin_time)
    TextView mBeginTime;
    @BindView(R.id.points_end_time)
    TextView mEndTime;
    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.container_ll)
    View mContainerLl;
    /**
     * Both pickers are built once in initView. The click handler only shows them, so a tap does
     * nothing while a picker is null.
     */
    private TimePickerView mBeginTimeView;
    private TimePickerView mEndTimeView;
    private ArrayList<CheckInStaEntity> checkInStaLists;
    private CheckInStaAdapter mChekInStaAdapter;
    /**
     * Read from the "userId" extra, and -1 when the extra is absent. It is sent with every query
     * and copied into the StaReq when a row is tapped.
     */
    private int mUserId;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        mUserId = getIntent().getIntExtra("userId", -1);
        initToolbar(this, mTitleTv, "后续行动", true, mToolbar);
        initBeginTimePicker();
        initEndTimePicker();
        // The two date labels are the query's only date input. Their text is read back as
        // beginTime and endTime, so whatever DateUtils writes here is exactly what the presenter
        // receives.
        mBeginTime.setText(DateUtils.getMinusMounths(6));
        mEndTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        // autoRefresh puts the layout into its refreshing state and fires onRefresh, which runs
        // doGetStatisticsLists(true). The state check in onSuccess depends on this.
        mRefreshLayout.autoRefresh(); //自动刷新
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry goes through the same autoRefresh path, so the Refreshing check in onSuccess still
        // passes.
        mRefreshLayout.autoRefresh(); //自动刷新
    }

    @Override
    public void initListener() {
        super.initListener();
        // The list is created once and handed to the adapter. Later replies clear and refill this
        // same object instead of assigning a new list.
        checkInStaLists = new ArrayList<>();
        mChekInStaAdapter = new CheckInStaAdapter(checkInStaLists);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        mRecycleview.setAdapter(mChekInStaAdapter);
        // With load more switched off, only onRefresh fires here, so doGetStatisticsLists runs
        // with isRefresh true.
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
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
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CheckInStaEntity item = (CheckInStaEntity) baseQuickAdapter.getItem(position);
                Intent intent = new Intent(mContenxt, CheckInStaActivityB.class);
                intent.putExtra("checkInStaEntity", item);

                // The request is saved before navigating because CheckInStaActivityB reads it with
                // LoginUtils.getStaReq and only adds subject, item or source ids as the user
                // drills down. Its dates are the label texts at tap time, which may differ from
                // those of the last completed query.
                StaReq staReq =new StaReq();
                staReq.setUserId(mUserId);
                staReq.setImProveId(item.getDataId());
                staReq.setBeginTime(mBeginTime.getText().toString());
                staReq.setEndTime(mEndTime.getText().toString());
                LoginUtils.saveStaReq(staReq);

                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.points_begin_time, R.id.points_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.points_begin_time:
                if (mBeginTimeView != null) {
                    mBeginTimeView.show();
                }
                break;
            case R.id.points_end_time:
                if (mEndTimeView != null) {
                    mEndTimeView.show();
                }
                break;
        }
    }

    private void initBeginTimePicker() {
        // The setType flags show only the year, month and day columns and hide hour, minute and
        // second. The picker opens as a dialog rather than inline.
        mBeginTimeView = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A null date is ignored. Otherwise the label is rewritten and a new refresh
                // reruns the query with the changed range.
                if (date != null) {
                    mBeginTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh(); //自动刷新
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();


        // When the picker has a dialog, its container is stretched to full width with zero side
        // margins and pinned to the bottom. Its window slides in from below.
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
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * Same setup as initBeginTimePicker, except that a pick writes the end label.
     */
    private void initEndTimePicker() {
        mEndTimeView = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mEndTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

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
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * Fetches the list for mUserId between the two label dates. isRefresh decides whether
     * mCurrentPage resets to 1 or moves on by one. When offline, it ends any running refresh or
     * load, shows the retry view, and returns before the page counter changes.
     */
    private void doGetStatisticsLists(boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }

        String beginTime = mBeginTime.getText().toString();
        String endTime = mEndTime.getText().toString();

        // onCompleted ends the refresh or load animation, and onError switches to the retry view.
        mPresenter.doGetStatisticsLists(mUserId, beginTime, endTime, new SubscriberCallBack<ArrayList<CheckInStaEntity>>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ArrayList<CheckInStaEntity> responseData) {
                // The reply is kept only while the layout still reports Refreshing; any other
                // state, such as a load-more in progress, drops it. An empty or null reply shows
                // the empty view but leaves the previous rows in checkInStaLists.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {//刷新
                    if (responseData != null && responseData.size() > 0) {
                        mStateView.showContent();
                        checkInStaLists.clear();
                        checkInStaLists.addAll(responseData);
                        mChekInStaAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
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
    protected int provideContentViewId() {
        return R.layout.activity_check_in_sta_list;
    }
}
