/*
 * Shows a date-filtered list of staff review entries with a total count line. Tapping the begin or
 * end field opens a date picker, which writes the chosen day into that field and starts a
 * pull-to-refresh. The first load, the retry hook and every picker choice all go through the
 * refresh listener into doGetWorkerRankPrevieList. That method reads both fields and asks the
 * presenter for the list. The response either replaces the adapter's data and sets the total, or
 * switches the state view to empty or retry.
 */
package com.prinovel.education.ui.activity.me;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.account.WorkerPreviewEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.WorkerRankPreviewAdapter;
import com.prinovel.education.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 描述：职员数据专评列表
 */

public class WorkerRankPreviewActivity extends HBaseActivity<CommonPresenter> {

    //编辑框选中时间
    private TimePickerView mBeginTimeView;
    /**
     * Holds the picked begin date as text. It starts empty, and its text is sent unchanged as the
     * begin filter.
     */
    @BindView(R.id.preview_begin_time)
    EditText mBeginTime;
    //编辑框结束时间
    private TimePickerView mEndTimeView;
    /**
     * Same role as mBeginTime, for the end filter.
     */
    @BindView(R.id.preview_end_time)
    EditText mEndTime;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Container handed to the base class through getStateView, and switched by mStateView between
     * content, empty and retry.
     */
    @BindView(R.id.container_ll)
    View mContainerLl;
    /**
     * Created once in initListener with an empty list. Each successful non-empty response replaces
     * its whole data set.
     */
    private WorkerRankPreviewAdapter mWorkerRankPreviewAdapter;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.preview_total_num)
    TextView mTotalNum;

    /**
     * Goes through autoRefresh rather than calling the request directly, so the refresh indicator
     * runs and the listener reloads from the first page.
     */
    @Override
    protected void onRetryData() {
        super.onRetryData();
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "专评预览", true, mToobar);
        initBeginTimePicker();
        initEndTimePicker();
    }


    @Override
    public void initData() {
        super.initData();
        // The first load also uses autoRefresh, so every fetch on this screen passes through the
        // same refresh listener.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mWorkerRankPreviewAdapter = new WorkerRankPreviewAdapter(new ArrayList<>());
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        mRecycleview.setAdapter(mWorkerRankPreviewAdapter);
        // Load-more is off, so the list is a single page. The listener below is the only caller of
        // the request, and it always passes isRefresh as true.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetWorkerRankPrevieList(true);
            }
        });
    }

    @OnClick({R.id.preview_begin_time, R.id.preview_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.preview_begin_time:
                // The pickers are built in initView, and each is shown only if it exists.
                if (mBeginTimeView != null)
                    mBeginTimeView.show();
                break;
            case R.id.preview_end_time:
                if (mEndTimeView != null)
                    mEndTimeView.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a year-month-day picker shown as a dialog. Picking a date writes it into the begin
     * field and refreshes the list at once, so the results follow the fields. The two dates are
     * not compared with each other here.
     */
    private void initBeginTimePicker() {
        // 时间选择器
        mBeginTimeView = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                if (date != null) {
                    mBeginTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒，默认全部显示
                .isDialog(true).build();

        // Dialog mode is set above. The picker content is stretched to full width with no side
        // margins and docked at the bottom. The window slides in from the bottom.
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
     * Same setup as initBeginTimePicker, except the chosen date goes into the end field. The two
     * pickers share no state.
     */
    private void initEndTimePicker() {
        // 时间选择器
        mEndTimeView = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                if (date != null) {
                    mEndTime.setText(DateUtils.getYmd(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒，默认全部显示
                .isDialog(true).build();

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

    /*
     * 获取职员排位预览列表
     */
    private void doGetWorkerRankPrevieList(boolean isRefresh) {
        // When offline, this ends any running refresh, shows the retry state and sends no request.
        // The page counter is left as it was.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        // mCurrentPage lives in the base class. A refresh resets it to 1, any other call advances
        // it, and onError undoes that advance.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        // Field text is passed as-is, so an unpicked field sends an empty string.
        String beginTime = mBeginTime.getText().toString();
        String endTime = mEndTime.getText().toString();
        mPresenter.getWorkerRankPreviewList(beginTime, endTime, new SubscriberCallBack<WorkerPreviewEntity>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends the refresh indicator once the request has finished.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(WorkerPreviewEntity response) {
                mStateView.showContent();
                // Only a non-null response with at least one subject counts as content. The total
                // shown is the server's total, not the list size: 3 subjects with a total of 12
                // read 共计:12条. A null response, null list or empty list shows the empty state and
                // 共计:0条, and the adapter keeps its previous rows.
                if (response != null && response.getSubjects() != null && response.getSubjects().size() > 0) {
                    mWorkerRankPreviewAdapter.setNewData(response.getSubjects());
                    mWorkerRankPreviewAdapter.notifyDataSetChanged();
                    mTotalNum.setText("共计:" + String.valueOf(response.getTotal()) + "条");
                } else {
                    mStateView.showEmpty();
                    mTotalNum.setText("共计:0条");
                }
            }

            @Override
            protected void onError() {
                // isRefresh is effectively final, so the callback can read it. Only a non-refresh
                // call rolls the counter back, because a refresh has already reset it to 1.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mStateView.showRetry();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me_worker_rank_preview;
    }
}
