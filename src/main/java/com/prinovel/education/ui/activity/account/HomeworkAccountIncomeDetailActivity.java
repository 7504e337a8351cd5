/*
 * Shows the income records of one of two accounts, chosen by the "extra_int" intent extra, and
 * lets the user filter them by a date range. Loading is driven by the refresh layout. Each auto or
 * pull refresh calls doGetHomeworkAccountIncomeLists, which asks the presenter for the list using
 * walletType, mStartTime and mEndTime. It then fills the summary text and the adapter, or switches
 * the state view to empty or retry. The "时间筛选" text opens a dialog whose pickers write into two
 * Calendar fields. Confirming copies the displayed date strings into mStartTime and mEndTime and
 * starts another refresh, so the filter lives in fields shared by the dialog and the loader.
 * Tapping a row opens either a guide detail screen or a special-class plan, depending on
 * walletType.
 */
package com.prinovel.education.ui.activity.account;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.account.HomeworkAccountIncomeEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.homework.HomeworkGuideDetialsActivity;
import com.prinovel.education.ui.adapter.HomeworkAccountIncomeListAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.IntentUtils;

import java.util.Calendar;

/**
 * 账户收入明细（作业账户 / 特训班账户）
 */
public class HomeworkAccountIncomeDetailActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.recharge_record_tv)
    TextView rechargeRecordTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.container_ll)
    View mContentView;

    /**
     * Read from "extra_int" with default 0. The value 1 picks the homework title and guide-detail
     * navigation, and any other value picks the special-class ones. It is also passed to the
     * adapter and sent to the presenter.
     */
    private int walletType;

    private HomeworkAccountIncomeListAdapter mHomeworkAccountIncomeListAdapter;

    /**
     * Both calendars are null until the dialog is first opened and are recreated on each opening.
     * The date pickers write into them, and doScreen compares them.
     */
    private Calendar mEndCalendar;
    private Calendar mStartCalendar;

    /**
     * These filter strings are sent to the presenter and stay empty until a range is confirmed.
     * They hold the dialog's label text, formatted with DEFAULT_YMD_FORMAT_CH, not raw timestamps.
     */
    private String mStartTime = "";
    private String mEndTime = "";

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_homework_account_income_detials;
    }

    @Override
    protected View getStateView() {
        return mContentView;
    }

    @Override
    public void initView() {
        super.initView();
        walletType = getIntent().getIntExtra("extra_int", 0);
        initToolbar(this, walletType == 1 ? "作业账户收入明细" : "特训班账户收入明细 ", mToobar);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("时间筛选");
    }

    @Override
    public void initData() {
        super.initData();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The adapter starts with null data and receives walletType.
        mHomeworkAccountIncomeListAdapter = new HomeworkAccountIncomeListAdapter(walletType, null);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mHomeworkAccountIncomeListAdapter);
        //收入列表不分页加载
        mRefreshLayout.setEnableLoadMore(false);
        mHomeworkAccountIncomeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are cast to ListBean, and walletType decides whether guide or course charge
                // info is read from them.
                HomeworkAccountIncomeEntity.ListBean listBean = (HomeworkAccountIncomeEntity.ListBean) adapter.getItem(position);
                if (walletType == 1) {//跳转指导 详情页面
                    // The numeric guide id is turned into a string by concatenation, e.g. 42
                    // becomes "42".
                    toHomeworkGuidDetials(listBean.getGuideChargeInfo().getGuideId() + "");
                } else {//跳转特训班学习计划页面
                    IntentUtils.toSpecialClassPhasePlan(mContenxt, listBean.getCourseChargeInfo().getPlanItemId(), listBean.getCourseChargeInfo().getSubjectName(), listBean.getCourseChargeInfo().getPhase());
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Every refresh reloads the whole list with the current date filter, because
                // paging is disabled above.
                doGetHomeworkAccountIncomeLists();
            }
        });

        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
    }

    /**
     * Passes the guide id to HomeworkGuideDetialsActivity under the "extra_string" key.
     */
    private void toHomeworkGuidDetials(String guideId) {
        Intent intent = new Intent(this, HomeworkGuideDetialsActivity.class);
        intent.putExtra("extra_string", guideId);
        startActivity(intent);
    }

    /**
     * 获取作业收入列表
     */
    private void doGetHomeworkAccountIncomeLists() {
        // When offline, the refresh animation is stopped and the retry state is shown. onRetryData
        // later starts a new refresh from there.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // walletType is sent as its decimal string, e.g. 1 becomes "1". The two time strings are
        // empty when no range has been chosen.
        mPresenter.getHomeworkAccountIncomeLists(Integer.toString(walletType), mStartTime, mEndTime, new SubscriberCallBack<HomeworkAccountIncomeEntity>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ending the refresh here, in onCompleted, stops the spinner on the completion
                // path.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(HomeworkAccountIncomeEntity responseData) {
                // Data is applied only while the layout is still in the Refreshing state. A
                // response that arrives at any other time is dropped.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (responseData != null) {
                        // The summary text fills the account_income string with the response's
                        // total and amount, even when the list is empty.
                        rechargeRecordTv.setText(getString(R.string.account_income, responseData.getTotal(), responseData.getAmount()));
                    }
                    // A non-empty list replaces the adapter data and shows content. An empty list
                    // shows the empty state. A null response or null list leaves the current view
                    // as it was.
                    if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                        mStateView.showContent();
                        mHomeworkAccountIncomeListAdapter.setNewData(responseData.getList());
                        mHomeworkAccountIncomeListAdapter.notifyDataSetChanged();
                    } else if (responseData != null && responseData.getList() != null && responseData.getList().size() <= 0) {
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

    /**
     * Each opening resets the start to the current moment and the end to one day later, so an
     * earlier choice is not pre-filled. For example, a dialog opened on the 10th shows the 10th
     * and the 11th.
     */
    private void showTimeDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_time, null);
        TextView starTimeTv = dialogView.findViewById(R.id.dialog_start_time_tv);
        TextView endTimeTv = dialogView.findViewById(R.id.dialog_end_time_tv);

        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        mEndCalendar.add(Calendar.DATE, 1);
        starTimeTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        endTimeTv.setText(DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));

        starTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeUtils.showDateDialog(mContenxt, mStartCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long milliseconds) {
                        // The calendar and the label are updated together, so the label text and
                        // the calendar used in doScreen describe the same pick.
                        mStartCalendar.setTimeInMillis(milliseconds);
                        starTimeTv.setText(DateUtils.getDateStr(milliseconds, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeUtils.showDateDialog(mContenxt, mEndCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long milliseconds) {
                        mEndCalendar.setTimeInMillis(milliseconds);
                        endTimeTv.setText(DateUtils.getDateStr(milliseconds, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });
        dialogView.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strings sent to the server come from the labels, while the order check in
                // doScreen uses the calendars.
                String startTime = starTimeTv.getText().toString();
                String endTime = endTimeTv.getText().toString();
                doScreen(startTime, endTime);
            }
        });
        dialogView.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog leaves the current filter and list unchanged.
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, dialogView, 0.85f, 0.46f, false);
    }

    /**
     * The order check runs only when both strings are non-empty. It compares full millisecond
     * times, e.g. a start on the 12th and an end on the 11th gives a negative difference. In that
     * case a toast is shown and the dialog stays open with nothing stored.
     */
    private void doScreen(String strStar, String strEnd) {
        if (!TextUtils.isEmpty(strStar) && !TextUtils.isEmpty(strEnd)) {
            boolean timeLegal = mEndCalendar.getTimeInMillis() - mStartCalendar.getTimeInMillis() >= 0;
            if (!timeLegal) {
                ToastUtils.showLong("结束时间不能小于开始时间");
                return;
            }
        }
        // The dialog is dismissed and the new range is stored before autoRefresh, so the refresh
        // it triggers reads the new mStartTime and mEndTime.
        AppDialog.INSTANCE.dismissDialog();
        mStartTime = strStar;
        mEndTime = strEnd;
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        mRefreshLayout.autoRefresh();
    }
}
