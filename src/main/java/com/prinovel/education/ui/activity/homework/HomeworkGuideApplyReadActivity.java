/*
 * Shows the enrollment details of one homework guide and lets the user settle or confirm its
 * charge. initData reads the guide id from the launching intent and starts two independent
 * requests: one for the guide details and one for the instruction text. A successful details
 * response goes to bindData, which fills the labels and five grids and sets up the settlement
 * button according to the charge status. That button opens either showChargeDialog (status 0 or 3)
 * or a confirm dialog (status 2). The dialog, its date pickers and the two submit methods share
 * mStartCalendar and mEndCalendar, so showChargeDialog must run before either submit. Every
 * successful submit reloads the details and posts a HomeworkGuideEntity on the default EventBus.
 */
package com.prinovel.education.ui.activity.homework;

import android.content.Intent;
import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.account.ChargeInfoEntity;
import com.prinovel.education.data.homework.HomeworkGuideDetialsEntity;
import com.prinovel.education.data.homework.HomeworkGuideEntity;
import com.prinovel.education.data.homework.InstructionEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.homework.ApplyDetialsAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class HomeworkGuideApplyReadActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.guide_states_tv)
    TextView mStatusTv;
    @BindView(R.id.grade_tv)
    TextView mGradeTv;
    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.fee_tv)
    TextView mFeeTv;
    @BindView(R.id.remarks_tv)
    TextView mRemarksTv;
    @BindView(R.id.common_recycleview)
    RecyclerView mCommonRecycleview;
    @BindView(R.id.guideInfo_tv)
    TextView mGuideInfoTv;
    @BindView(R.id.ability_recycleview)
    RecyclerView mAbilityRecycleview;
    @BindView(R.id.habit_recycleview)
    RecyclerView mHabitRecycleview;
    @BindView(R.id.attitude_recycleview)
    RecyclerView mAttitudeRecycleview;
    @BindView(R.id.quality_recycleview)
    RecyclerView mQualityRecycleview;
    @BindView(R.id.professionInfo_tv)
    TextView mProfessionInfoTv;
    @BindView(R.id.charge_notes_tv)
    TextView mChargeNotesTv;
    @BindView(R.id.home_work_detials_account_record_tv)
    TextView mAccountRecordTv;
    @BindView(R.id.home_work_detials_waite_check_tv)
    TextView mWaiteCheckTv;
    @BindView(R.id.home_work_detials_charge_un_pass_tv)
    TextView mDetialsChargeUnPassTv;

    @BindView(R.id.guide_detials_check_ll)
    LinearLayout mCheckLl;
    @BindView(R.id.guide_detials_check_name_tv)
    TextView mCheckNameTv;
    @BindView(R.id.guide_detials_check_time_tv)
    TextView mCheckTimeTv;
    @BindView(R.id.guide_detials_check_content_tv)
    TextView mCheckContentTv;

    @BindView(R.id.content_fl)
    FrameLayout contentFl;

    /**
     * Guide id as text, taken from the int intent extra; used for reloads, the new-charge request
     * and the charge record screen.
     */
    private String mGuideId;
    /**
     * Start and end of the settlement period; showChargeDialog sets them, the date pickers
     * overwrite them, and the submit methods read them.
     */
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_guide_apply_read;
    }

    @Override
    protected View getStateView() {
        return contentFl;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "作业指导报名详情", mToobar);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra falls back to 0, so the id becomes the string "0" rather than null.
        mGuideId = getIntent().getIntExtra("extra_int", 0) + "";
        // Both loads run in parallel; only the details load drives the state view, so a failed
        // instruction load leaves the content visible with its layout text.
        doGetHomeworkGuideDetials(mGuideId);
        doGetHomeworkInstroction();
    }

    /**
     * get guide applied detials
     */
    private void doGetHomeworkGuideDetials(final String guideId) {
        // When offline, no request is made and the retry view is shown; onRetryData calls back
        // into this method.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mStateView.showRetry();
        } else {
            mPresenter.getHomeworkGuideDetials(guideId, new SubscriberCallBack<HomeworkGuideDetialsEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    mStateView.showLoading();
                }

                @Override
                protected void onSuccess(HomeworkGuideDetialsEntity response) {
                    // Content is shown before binding, so a bind error happens with the views
                    // already visible.
                    mStateView.showContent();
                    bindData(response);
                }

                @Override
                protected void onError() {
                    mStateView.showRetry();
                }
            });
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry reloads only the details; the instruction text is not requested again.
        doGetHomeworkGuideDetials(mGuideId);
    }

    /**
     * binds the guide details to the views
     *
     * @param response
     */
    private void bindData(final HomeworkGuideDetialsEntity response) {
        mGradeTv.setText(response.getGrade() + "年级");
        mStartTimeTv.setText(DateUtils.getYmd(response.getBeginTime()));
        mEndTimeTv.setText(DateUtils.getYmd(response.getEndTime()));
        // Status 1 gets the light red badge and every other status the light yellow one; the label
        // text comes from the server's status string.
        mStatusTv.setBackgroundResource(response.getStatus() == 1 ? R.drawable.shape_light_red : (R.drawable
                .shape_light_yellow));
        mStatusTv.setText(response.getStatusStr());
        // The fee_remarks format resource receives the fee and its remarks as its two arguments.
        mFeeTv.setText(getString(R.string.fee_remarks, response.getFee(), response.getFeeRemarks()));
        mRemarksTv.setText(response.getRemarks());

        // Each of the five grids uses three columns and gets a fresh adapter on every bind, so a
        // reload after submitting replaces the old lists rather than appending to them.
        mCommonRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        mCommonRecycleview.setAdapter(new ApplyDetialsAdapter(response.getGuideCommonList()));

        mAbilityRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        mAbilityRecycleview.setAdapter(new ApplyDetialsAdapter(response.getGuideAbilityList()));

        mHabitRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        mHabitRecycleview.setAdapter(new ApplyDetialsAdapter(response.getGuideHabitList()));

        mAttitudeRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        mAttitudeRecycleview.setAdapter(new ApplyDetialsAdapter(response.getGuideAttitudeList()));

        mQualityRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        mQualityRecycleview.setAdapter(new ApplyDetialsAdapter(response.getGuideQualityList()));

        // Everything below, including the reviewer block, runs only when charge info is present;
        // otherwise those views keep whatever state they had.
        if (response.getChargeInfo() != null) {
            // chargeStatus 0没有结算信息，1结算待审核，2结算待确认,3审核不通过,在次结算,4已确认
            final int chargeStatus = response.getChargeInfo().getChargeStatus();
            // Color, background, label and enabled state are all derived from the same charge
            // status, so a new status value has to be added to all four helpers.
            final int watieCheckTextColor = getWaiteCheckTextColor(chargeStatus);
            final int waiteCheckTextBg = getWaiteCheckTextBg(chargeStatus);
            // Statuses 1 and 4 disable the button; 0, 2, 3 and any unlisted value leave it
            // clickable.
            final boolean waiteCheckEnable = !(chargeStatus == 1 || chargeStatus == 4); // 待审核和已确认时不可点击
            mWaiteCheckTv.setVisibility(View.VISIBLE);
            // For status 2 only user type 1 sees the button; every other user type has it hidden.
            // Statuses other than 2 always show it.
            if (chargeStatus == 2) {
                if (LoginUtils.getUserType() == 1) {
                    mWaiteCheckTv.setVisibility(View.VISIBLE);
                } else {
                    mWaiteCheckTv.setVisibility(View.GONE);
                }
            }
            mWaiteCheckTv.setEnabled(waiteCheckEnable);
            mWaiteCheckTv.setTextColor(watieCheckTextColor);
            mWaiteCheckTv.setBackgroundColor(waiteCheckTextBg);
            String waiteText = getWaiteText(chargeStatus);
            mWaiteCheckTv.setText(waiteText);
            mWaiteCheckTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { // 结算
                    // Status 0 or 3 opens the charge form; with status 3 the form prefills the
                    // rejected period and submits as a resubmission.
                    if (chargeStatus == 0 || chargeStatus == 3) { // 没有结算或者审核不通过则进入结算
                        showChargeDialog(response);
                    }
                    // Status 2 asks for confirmation before posting; an enabled button with an
                    // unlisted status does nothing when tapped.
                    if (chargeStatus == 2) {
                        DialogUtils.showConfirmDialog(mContenxt, "是否确认结算", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The guide id here is read from the response, not from mGuideId.
                                doPostHomeworkGuideAccountConfirm(response.getGuideId() + "");
                            }
                        });
                    }
                }
            });
            // The rejection-reason link is shown only for status 3.
            mDetialsChargeUnPassTv.setVisibility(chargeStatus == 3 ? View.VISIBLE : View.GONE);
            mDetialsChargeUnPassTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Charge info is checked again at click time, and the server's check remarks
                    // are shown in a dialog whose button only closes it.
                    if (response.getChargeInfo() != null) {
                        String checkRemarks = response.getChargeInfo().getCheckRemarks();
                        DialogUtils.showConfirmDialog(mContenxt, "原因", checkRemarks, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppDialog.INSTANCE.dismissDialog();
                            }
                        });
                    } else {
                        ToastUtils.showLong("结算信息返回空~");
                    }
                }
            });

            // 审核信息
            if (response.getCheckStatus() == 2) {
                // Check status 2 shows the reviewer's name, date and remarks; any other value
                // hides the block.
                mCheckLl.setVisibility(View.VISIBLE);
                mCheckNameTv.setText(response.getChecker());
                mCheckTimeTv.setText(DateUtils.getYmd(response.getCheckTime()));
                mCheckContentTv.setText(response.getCheckRemarks());
            } else {
                mCheckLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 结算确认
     *
     * @param guideId
     */
    private void doPostHomeworkGuideAccountConfirm(String guideId) {
        // When offline the user only sees the network error toast and nothing is posted.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        mPresenter.postHomeworkGuideAccountConfirm(guideId, new SubscriberCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator opened here is closed in onCompleted, after onSuccess has
                // run.
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {
                // Closes the confirm dialog, reloads the details so the button reflects the new
                // status, and notifies EventBus subscribers.
                AppDialog.INSTANCE.dismissDialog();
                doGetHomeworkGuideDetials(mGuideId);
                EventBus.getDefault().post(new HomeworkGuideEntity());
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * 结算提示dialog
     *
     * @param response
     */
    private void showChargeDialog(HomeworkGuideDetialsEntity response) {
        // Inflated without a parent because the view is handed to AppDialog at the end of this
        // method.
        View view = LayoutInflater.from(mContenxt).inflate(R.layout.dialog_home_work_guide_detials_charge, null);

        final TextView infoTv = (TextView) view.findViewById(R.id.dialog_guide_info_tv);
        final TextView startTimeTv = (TextView) view.findViewById(R.id.dialog_start_time_tv);
        final TextView endTimeTv = (TextView) view.findViewById(R.id.dialog_end_time_tv);
        final AppCompatEditText moneyTv = (AppCompatEditText) view.findViewById(R.id.dialog_money_et);
        final AppCompatEditText remarksTv = (AppCompatEditText) view.findViewById(R.id.dialog_remarks_et);
        // The fee and fee remarks are prefilled from the details; the user can edit both before
        // submitting.
        moneyTv.setText(Integer.toString(response.getFee()));
        remarksTv.setText(response.getFeeRemarks());

        // The default period is the calendar month of the charge time. For example, a charge time
        // of 15 March gives 1 March (day set to 1) to 31 March (the month's actual maximum day);
        // in February of a leap year the end becomes the 29th.
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        mStartCalendar.setTimeInMillis(response.getChargeInfo().getChargeTime());
        mEndCalendar.setTimeInMillis(response.getChargeInfo().getChargeTime());
        mStartCalendar.add(Calendar.MONTH, 0);
        mStartCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mEndCalendar.set(Calendar.DAY_OF_MONTH, mEndCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        String startTime = DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        String endTime = DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH);

        // 再次结算
        if (response.getChargeInfo().getChargeStatus() == 3) {
            // For a rejected charge (status 3), the labels and both calendars are replaced with
            // the previously submitted period, so an unchanged resubmission sends the same dates
            // again.
            startTime = DateUtils.getDateStr(response.getChargeInfo().getChargeBeginTime(), DateUtils
                    .DEFAULT_YMD_FORMAT_CH);
            endTime = DateUtils.getDateStr(response.getChargeInfo().getChargeEndTime(), DateUtils.DEFAULT_YMD_FORMAT_CH);

            mStartCalendar.setTimeInMillis(response.getChargeInfo().getChargeBeginTime());
            mEndCalendar.setTimeInMillis(response.getChargeInfo().getChargeEndTime());
        }
        startTimeTv.setText(startTime);
        endTimeTv.setText(endTime);

        // The info line combines the user name, the subject, the guide's own begin and end dates,
        // and the month-day of the charge time.
        String chargeDay = DateUtils.getMd(response.getChargeInfo().getChargeTime());
        String guideStartTimeStr = DateUtils.getDateStr(response.getBeginTime(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        String guideEndTimeStr = DateUtils.getDateStr(response.getEndTime(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        infoTv.setText(getString(R.string.dialog_recharge_info, response.getUserName(), response.getSubjectName(),
                guideStartTimeStr, guideEndTimeStr, chargeDay));

        view.findViewById(R.id.dialog_plan_recharge_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount must be non-empty and parse to more than zero. "12.5" passes, while
                // "0", "-3" and "abc" (which parseMoney turns into 0) are all rejected with a
                // toast.
                final String money = moneyTv.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showLong("请输入金额~");
                    return;
                } else if (parseMoney(money) <= 0) {
                    ToastUtils.showLong("请输入正确金额~");
                    return;
                }
                String remarks = remarksTv.getText().toString();
                // The status is read from the response this dialog was built from, which decides
                // between resubmitting by charge id and creating a new charge for mGuideId.
                if (response.getChargeInfo().getChargeStatus() == 3) {
                    doPostRechareMoneyAgain(response.getChargeInfo().getChargeId() + "", money, remarks);
                } else {
                    doPostRechareMoney(money, remarks);
                }

            }
        });

        startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the current start calendar; the chosen millis replace that
                // calendar, so the submit methods send the user's choice rather than the default.
                DateTimeUtils.showDateDialog(mContenxt, mStartCalendar, false, new DateTimeUtils
                        .OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long millis) {
                        mStartCalendar.setTimeInMillis(millis);
                        startTimeTv.setText(DateUtils.getDateStr(millis, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });

        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the start picker but for the end date; the order between the two dates
                // is only checked at submit time.
                DateTimeUtils.showDateDialog(mContenxt, mEndCalendar, false, new DateTimeUtils
                        .OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long millis) {
                        mEndCalendar.setTimeInMillis(millis);
                        endTimeTv.setText(DateUtils.getDateStr(millis, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });

        view.findViewById(R.id.dialog_guide_detials_recharge_look_history_tv).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the charge dialog before opening the user's homework history, so
                // returning from history shows the details screen without the form.
                AppDialog.INSTANCE.dismissDialog();
                toHomeworkHistory(response.getUserId());
            }
        });
        view.findViewById(R.id.publish_homework_template_close_img).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showDialog(mContenxt, view, 0.86f, false);
    }

    /**
     * 弹窗结算
     *
     * @param fee
     * @param remarks
     */
    private void doPostRechareMoney(final String fee, final String remarks) {
        // The checks run in order: network, then date order, then amount; each failure only shows
        // a toast and leaves the dialog open.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        } else if (mEndCalendar.getTimeInMillis() - mStartCalendar.getTimeInMillis() < 0) {
            ToastUtils.showLong("结束时间不能早于开始时间");
            return;
        } else if (TextUtils.isEmpty(fee)) {
            ToastUtils.showLong("请输入金额");
            return;
        }
        // Both dates are formatted with the same pattern as the dialog labels before being sent.
        String startTime = DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        String endTime = DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH);

        mPresenter.postHomeworkGuideRecharge(mGuideId, startTime, endTime, fee, remarks, new SubscriberCallBack<ChargeInfoEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(ChargeInfoEntity chargeInfoEntity) {
                // Closes the charge form, reloads the details so the button reflects the new
                // status, and notifies EventBus subscribers.
                AppDialog.INSTANCE.dismissDialog();
                doGetHomeworkGuideDetials(mGuideId);
                EventBus.getDefault().post(new HomeworkGuideEntity());
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * 结算信息没有通过，再次充值
     *
     * @param chargeId
     * @param fee
     * @param remarks
     */
    private void doPostRechareMoneyAgain(final String chargeId, final String fee, final String remarks) {

        // Uses the same validation and date formatting as doPostRechareMoney, but sends the
        // rejected charge's id instead of the guide id.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        } else if (mEndCalendar.getTimeInMillis() - mStartCalendar.getTimeInMillis() < 0) {
            ToastUtils.showLong("结束时间不能早于开始时间");
            return;
        } else if (TextUtils.isEmpty(fee)) {
            ToastUtils.showLong("请输入金额");
            return;
        }
        String startTime = DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        String endTime = DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH);

        mPresenter.postHomeworkGuideRechargeAgain(chargeId, startTime, endTime, fee, remarks, new
                SubscriberCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismisDialog();
                    }

                    @Override
                    protected void onSuccess(String response) {
                        // The success handling is the same as for a new charge: close the form,
                        // reload, and post the event.
                        AppDialog.INSTANCE.dismissDialog();
                        doGetHomeworkGuideDetials(mGuideId);
                        EventBus.getDefault().post(new HomeworkGuideEntity());
                    }

                    @Override
                    protected void onError() {

                    }
                });
    }

    /**
     * Parses the entered amount. Text that is not a number yields 0.
     */
    private double parseMoney(String money) {
        // Any text that Double.parseDouble rejects becomes 0, so the caller's "<= 0" test also
        // catches non-numeric input.
        try {
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 历史作业
     *
     * @param userId
     */
    private void toHomeworkHistory(int userId) {
        // The user id from the details is passed as an int extra under the key "user_id".
        Intent intent = new Intent(this, HomeworkHistoryActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    private String getWaiteText(int chargeStatus) {
        // Statuses 0 to 4 each have their own label; any other value yields an empty string, so
        // the button would show no text.
        String temp = "";
        switch (chargeStatus) {
            case 0: // 没有结算信息
                temp = "结算";
                break;
            case 1:
                temp = "结算待审核";
                break;
            case 2:
                temp = "已结算，请点击确认";
                break;
            case 3:
                temp = "继续结算";
                break;
            case 4:
                temp = "已结算并确认";
                break;
        }
        return temp;
    }

    private
    @ColorInt
    int getWaiteCheckTextColor(final int chargeStatus) { // 设置字体颜色
        // White is both the default and the color for statuses 0, 2, 3 and 4; only status 1
        // differs, because its background is white.
        @ColorInt int watieCheckTextColor = ContextCompat.getColor(this, R.color.white);
        switch (chargeStatus) {
            case 0: // 没有结算信息
                watieCheckTextColor = ContextCompat.getColor(this, R.color.white);
                break;
            case 1:
                watieCheckTextColor = ContextCompat.getColor(this, R.color.check_un_pass_text_corlor);
                break;
            case 2:
                watieCheckTextColor = ContextCompat.getColor(this, R.color.white);
                break;
            case 3:
                watieCheckTextColor = ContextCompat.getColor(this, R.color.white);
                break;
            case 4:
                watieCheckTextColor = ContextCompat.getColor(this, R.color.white);
                break;
        }
        return watieCheckTextColor;
    }

    private
    @ColorInt
    int getWaiteCheckTextBg(final int chargeStatus) { // 设置背景
        // Statuses 0, 2 and 3 (the actionable ones) get a green background, 1 gets white, 4 gets
        // gray, and unlisted values fall back to white.
        @ColorInt int watieCheckTextColor = ContextCompat.getColor(this, R.color.white);
        switch (chargeStatus) {
            case 0: // 没有结算信息
                watieCheckTextColor = ContextCompat.getColor(this, R.color.green);
                break;
            case 1:
                watieCheckTextColor = ContextCompat.getColor(this, R.color.white);
                break;
            case 2:
                watieCheckTextColor = ContextCompat.getColor(this, R.color.green);
                break;
            case 3:
                watieCheckTextColor = ContextCompat.getColor(this, R.color.green);
                break;
            case 4:
                watieCheckTextColor = ContextCompat.getColor(this, R.color.gray_aaaaaa);
                break;
        }
        return watieCheckTextColor;
    }

    private void doGetHomeworkInstroction() {
        // When offline this load is skipped without any message; the retry path does not request
        // it again.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            mPresenter.getHomeworkGuideInstruction(new SubscriberCallBack<InstructionEntity>() {
                @Override
                protected void onSuccess(InstructionEntity response) {
                    if (response != null) {
                        mChargeNotesTv.setText(response.getInstruction());
                        // The instruction text is always applied, but the profession and guide
                        // texts are replaced only when the server sends a non-empty value,
                        // otherwise the layout text stays.
                        if (!TextUtils.isEmpty(response.getProfessionInfo()))
                            mProfessionInfoTv.setText(response.getProfessionInfo());
                        if (!TextUtils.isEmpty(response.getGuideInfo()))
                            mGuideInfoTv.setText(response.getGuideInfo());
                    }
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    @OnClick({R.id.home_work_detials_account_record_tv})
    public void onViewClicked(View view) {
        // Only the account-record view is bound to this handler through ButterKnife.
        switch (view.getId()) {
            case R.id.home_work_detials_account_record_tv:
                toHomeworkAccountRecord(mGuideId);
                break;
        }
    }

    /**
     * 结算记录
     *
     * @param guideId 指导id
     */
    private void toHomeworkAccountRecord(final String guideId) {
        Intent intent = new Intent(this, HomeworkGuideChargeActivity.class);
        // The guide id is passed on as a string extra under "extra_string", although it arrived
        // here as an int extra.
        intent.putExtra("extra_string", guideId);
        startActivity(intent);
    }

}
