/*
 * Shows the special-class settlement records for one plan item, with an optional date-range
 * filter. initData reads the plan item id from the launching intent and starts a refresh. A
 * refresh can come from the pull gesture, the filter dialog's confirm button or the retry action,
 * and each one asks the presenter for records using the id plus the current mBeginTime and
 * mEndTime. A non-null response fills a header with the user's name, title and avatar. A non-empty
 * list replaces the adapter; an empty, null or failed result shows the empty or retry state
 * instead. The filter dialog edits two calendars and copies their formatted dates into the range
 * fields only when the end is not before the start.
 */
package com.prinovel.education.ui.activity.special;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.special.ChargeRecordEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.special.SpecialClassChargeRecordAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.GlideUtils;

import java.util.Calendar;

/**
 * 收费记录列表
 */

public class SpecialClassSettleMentActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.home_class_shaixuan_icon)
    ImageView mShaixuanIcon;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    /**
     * Kept hidden in initView and shown only after a non-null response, when avatarImg, nameTv and
     * contentTv are filled as well.
     */
    @BindView(R.id.common_green_head_view)
    View mUserInfoView;
    @BindView(R.id.avatar_img)
    ImageView avatarImg;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.content_tv)
    TextView contentTv;

    /**
     * Read from the intent extra "extra_string" in initData and passed unchanged to every request;
     * it is null if the extra was not supplied.
     */
    private String mPlanItemId;
    /**
     * Both bounds start empty and change only after the dialog's confirm check passes; they hold
     * the displayed formatted text, not millisecond values.
     */
    private String mBeginTime = "";
    private String mEndTime = "";
    /**
     * Both calendars are created anew each time the dialog opens, then updated by the date pickers
     * and read by the confirm button.
     */
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_settlement_recorder_list;
    }


    @Override
    public void initView() {
        super.initView();
        initGreenToolbar(this, "特训班结算记录", R.mipmap.btn_fanhui02, mToobar);
        mShaixuanIcon.setVisibility(View.VISIBLE);
        mUserInfoView.setVisibility(View.GONE);
        // The filter icon is shown with a green background, and tapping it opens the range dialog.
        mShaixuanIcon.setBackgroundColor(ContextCompat.getColor(mContenxt, R.color.green));
        mShaixuanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
    }

    private void showTimeDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_time,
                null);
        TextView starTimeTv = ((TextView) contentView.findViewById(R.id.dialog_start_time_tv));
        TextView endTimeTv = ((TextView) contentView.findViewById(R.id.dialog_end_time_tv));
        // Each opening resets the range to now through one day later, so the dialog does not show
        // an earlier choice even though mBeginTime and mEndTime still hold it.
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        // The end is set one calendar day ahead, so a confirm with untouched dates gives a
        // positive difference and passes the check.
        mEndCalendar.add(Calendar.DATE, 1);
        starTimeTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        endTimeTv.setText(DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        starTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts from mStartCalendar, and the chosen millis are written back
                // into it so that confirm compares the values actually picked.
                DateTimeUtils.showDateDialog(mContenxt, mStartCalendar, false, new
                        DateTimeUtils.OnDateTimeSetListener() {
                            @Override
                            public void onDateTimeSet(long time) {
                                mStartCalendar.setTimeInMillis(time);
                                starTimeTv.setText(DateUtils.getDateStr(time, DateUtils.DEFAULT_YMD_FORMAT_CH));
                            }
                        });
            }
        });
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeUtils.showDateDialog(mContenxt, mEndCalendar, false, new
                        DateTimeUtils.OnDateTimeSetListener() {
                            @Override
                            public void onDateTimeSet(long time) {
                                mEndCalendar.setTimeInMillis(time);
                                endTimeTv.setText(DateUtils.getDateStr(time, DateUtils.DEFAULT_YMD_FORMAT_CH));
                            }
                        });
            }
        });
        contentView.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始时间必须早于结束时间
                long cut = mEndCalendar.getTimeInMillis() - mStartCalendar.getTimeInMillis();
                // Only a negative difference is rejected, so equal instants pass. Picking an end a
                // day before the start gives a cut of minus one day; the toast appears and the
                // dialog stays open.
                if (cut < 0) {
                    ToastUtils.showLong("起始时间必须早于结算时间");
                    return;
                }
                AppDialog.INSTANCE.dismissDialog();
                // The range is taken from the text views, so the request receives dates in the
                // DEFAULT_YMD_FORMAT_CH format rather than calendar millis.
                mBeginTime = starTimeTv.getText().toString();
                mEndTime = endTimeTv.getText().toString();
                // autoRefresh fires the listener set in initListener, which sends the request with
                // the new range.
                mRefreshLayout.autoRefresh();
            }
        });
        contentView.findViewById(R.id.dialog_common_close_img).setOnClickListener(new
                                                                                          View.OnClickListener() {
                                                                                              @Override
                                                                                              public
                                                                                              void
                                                                                              onClick
                                                                                                      (View
                                                                                                               v) {
                                                                                                  AppDialog
                                                                                                          .INSTANCE
                                                                                                          .dismissDialog();
                                                                                              }
                                                                                          });
        // Shown through the shared AppDialog instance, which is also what the confirm and close
        // handlers dismiss.
        AppDialog.INSTANCE.showDialog(this, contentView, 0.85f, 0.46f, false);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Load-more is off, so each refresh fetches the whole list in one request.
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                doGetSpecialClassSettleMentRecorderList();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPlanItemId = getIntent().getStringExtra("extra_string");
        // The first load runs through the same refresh listener path as later pulls, with an empty
        // date range.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    /**
     * 请求结算记录
     */
    private void doGetSpecialClassSettleMentRecorderList() {
        // With no network, no request will complete to stop the refresh indicator, so it is
        // stopped here and the retry state is shown.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        mPresenter.getSpecialClassChargeRecordList(mPlanItemId, mBeginTime, mEndTime,
                new SubscriberCallBack<ChargeRecordEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh indicator is stopped here rather than in onSuccess or
                        // onError.
                        finishRefreshAndLoadMore(mRefreshLayout);
                    }

                    @Override
                    protected void onSuccess(ChargeRecordEntity response) {
                        // The header is filled for any non-null response, even when its list is
                        // empty; title and phase are joined with no separator.
                        if (null != response) {
                            mUserInfoView.setVisibility(View.VISIBLE);
                            nameTv.setText(response.getUserName());
                            contentTv.setText(response.getPlanTitle() + response.getPhase());
                            GlideUtils.loadRound(mContenxt, response.getHeadimgurl(),
                                    R.mipmap.img_xuesheng, avatarImg);
                        }
                        // A null response, a null list or a zero-size list shows the empty state;
                        // a header filled just above stays visible in that case.
                        if (null == response || null == response.getList() || response.getList()
                                .size() <= 0) //空页面
                        {
                            mStateView.showEmpty();
                            return;
                        }
                        mStateView.showContent();
                        // A new layout manager and adapter are set on each successful refresh, so
                        // the old rows are replaced rather than appended to.
                        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
                        SpecialClassChargeRecordAdapter recordAdapter = new
                                SpecialClassChargeRecordAdapter(response.getList());
                        mRecycleview.setAdapter(recordAdapter);
                    }

                    @Override
                    protected void onError() {
                        // A failure only switches to the retry state; the previous adapter and
                        // header are left as they were.
                        mStateView.showRetry();
                    }
                });
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry goes through autoRefresh, so it reuses the refresh listener and keeps the current
        // range and plan item id.
        mRefreshLayout.autoRefresh();
    }
}
