/*
 * Shows one homework-guide record, loaded by the id passed in the intent, and lets the user
 * confirm the guide and drive its settlement (charge) through to confirmation. initData reads the
 * id and calls doGetHomeworkGuideDetials; on success that stores the entity and calls bindData,
 * which fills the fields and sets up the status and settlement buttons from the user role and the
 * charge status code. Settlement opens showChargeDialog, which sets mStartCalendar and
 * mEndCalendar; doPostRechareMoney and doPostRechareMoneyAgain read those fields, so the dialog
 * must be shown before either post runs. Each successful post closes the dialog, reloads the
 * details and posts a HomeworkGuideEntity on EventBus. Users of type 3 also get an edit button and
 * reload when a HomeworkGuideDetialsEntity event arrives.
 */
package com.prinovel.education.ui.activity.homework;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 作业指导详情 */

public class HomeworkGuideDetialsActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.home_work_guide_detials_fee_tv)
    TextView mDetialsFeeTv;
    /**
     * Block holding the guide status label and the confirm button; bindData shows it only when
     * LoginUtils.isTeachers() is true.
     */
    @BindView(R.id.home_work_guide_detials_status_fl)
    View mGuideStatusView;
    @BindView(R.id.home_work_guide_detials_click_sure_tv)
    TextView mClickSureTv;
    @BindView(R.id.home_work_detials_subject_name_tv)
    TextView mDetialsSubjectNameTv;
    @BindView(R.id.home_work_detials_grade_tv)
    TextView mDetialsGradeTv;
    @BindView(R.id.home_work_detials_period_tv)
    TextView mDetialsPeriodTv;
    @BindView(R.id.home_work_detials_guide_common_tv)
    TextView mDetialsGuideCommonTv;
    @BindView(R.id.home_work_guide_detials_ability_tv)
    TextView mDetialsAbilityTv;
    @BindView(R.id.home_work_guide_detials_remarks_tv)
    TextView mDetialsRemarksTv;
    @BindView(R.id.home_work_guide_detials_habit_tv)
    TextView mDetialsHabitTv;
    @BindView(R.id.home_work_guide_detials_attitude_tv)
    TextView mDetialsAttitudeTv;
    @BindView(R.id.home_work_guide_detials_quanlity_tv)
    TextView mDetialsQuanlityTv;
    @BindView(R.id.home_work_detials_status_ll)
    TextView mDetialsStatusTv;
    @BindView(R.id.guide_detials_check_ll)
    LinearLayout mCheckLl;
    @BindView(R.id.guide_detials_check_name_tv)
    TextView mCheckNameTv;
    @BindView(R.id.guide_detials_check_time_tv)
    TextView mCheckTimeTv;
    @BindView(R.id.guide_detials_check_content_tv)
    TextView mCheckContentTv;
    @BindView(R.id.home_work_guide_detials_account_period_tv)
    TextView mAccountPeriodTv;
    @BindView(R.id.home_work_guide_detials_account_time_tv)
    TextView mAccountTimeTv;
    @BindView(R.id.home_work_detials_account_record_tv)
    TextView mAccountRecordTv;
    /**
     * Settlement button; bindData sets its text, colours, enabled state and click action from the
     * charge status code.
     */
    @BindView(R.id.home_work_detials_waite_check_tv)
    TextView mWaiteCheckTv;
    @BindView(R.id.content_fl)
    FrameLayout contentFl;
    @BindView(R.id.home_right_icon)
    ImageView mRightIcon;
    /**
     * Label shown only for charge status 3; tapping it opens a dialog with the check remarks from
     * the charge info.
     */
    @BindView(R.id.home_work_detials_charge_un_pass_tv)
    TextView mDetialsChargeUnPassTv;
    /**
     * Guide id read from the "extra_string" intent extra. It is used for every reload, for the
     * first-time charge post and for the account record screen.
     */
    private String mGuideId;

    /**
     * Entity from the last successful load, null until then. It is handed to the edit screen.
     */
    private HomeworkGuideDetialsEntity mGuideDetialsEntity;
    /**
     * Start and end of the settlement period. Both are created in showChargeDialog, changed by its
     * date pickers and read by the two charge posts, so they are null until the dialog has been
     * shown once.
     */
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_guide_detials;
    }

    @Override
    protected View getStateView() {
        // contentFl is the area handed to the base class as the state view, which toggles loading,
        // retry and content through mStateView.
        return contentFl;
    }

    @Override
    protected com.prinovel.education.presenter.CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "作业指导详情", mToobar);
        // Only user type 3 registers for EventBus, so that onEvent can reload, and only that type
        // gets the edit icon. onDestroy unregisters under the same check, which keeps registration
        // and unregistration paired.
        if (LoginUtils.getUserType() == 3) {
            registerEventBus(this);
            mRightIcon.setImageResource((R.mipmap.btn_bianji));
            mRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到编辑页面
                    toHomeworkDetialsEdite();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This check must match the one in initView, or unregisterEventBus would run for a
        // subscriber that was never registered.
        if (LoginUtils.getUserType() == 3) {
            unregisterEventBus(this);
        }

    }

    @Override
    public void initData() {
        super.initData();
        // The id is null if the extra is missing, and it is passed to the presenter unchanged.
        mGuideId = getIntent().getStringExtra("extra_string");
        getIntent().getSerializableExtra("extra_bundle");
        doGetHomeworkGuideDetials(mGuideId);
    }

    private void toHomeworkDetialsEdite() {
        Intent intent = new Intent(this, HomeworkGuideDetialsEditeActivity.class);
        // Passes the entity from the last successful load, or null if none has arrived yet.
        intent.putExtra("extra_bundle", mGuideDetialsEntity);
        startActivity(intent);
    }

    private void doGetHomeworkGuideDetials(String guideId) {
        // When offline, the presenter is not called and the retry state is shown instead; retrying
        // comes back here through onRetryData.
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
                    mStateView.showContent();
                    // The entity is stored before bindData runs, so the edit icon opens the edit
                    // screen with the data now on screen.
                    mGuideDetialsEntity=response;
                    bindData(response);
                }

                @Override
                protected void onError() {
                    // The edit icon is hidden on a failed load, so a stale or empty entity cannot
                    // be edited.
                    mRightIcon.setVisibility(View.GONE);
                    mStateView.showRetry();
                }
            });
        }
    }

    private void bindData(final HomeworkGuideDetialsEntity response) {
        // A null body hides the edit icon and leaves every field with the text it already had.
        if (response == null) {
            mRightIcon.setVisibility(View.GONE);
            return;
        }
        if (LoginUtils.isTeachers()) {
            mGuideStatusView.setVisibility(View.VISIBLE);
            int textCorlor = response.getStatus() == 1 ? ContextCompat.getColor(this, R.color.green) : ContextCompat.getColor(this, R.color.green);
            int textBgCorlor = response.getStatus() == 1 ? ContextCompat.getColor(this, R.color.check_pass_text_bg) : ContextCompat.getColor(this, R.color.check_pass_text_bg);
            mDetialsStatusTv.setText(response.getStatusStr());
            mDetialsStatusTv.setTextColor(textCorlor);
            mDetialsStatusTv.setBackgroundColor(textBgCorlor);
            // The edit icon and the confirm button are shown only while the guide status is 1. For
            // non-teachers this method leaves the edit icon's visibility unchanged.
            int topRightVisible = response.getStatus() == 1 ? View.VISIBLE : View.GONE;
            mRightIcon.setVisibility(topRightVisible);

            int clickSureVisible = response.getStatus() == 1 ? View.VISIBLE : View.GONE;
            mClickSureTv.setVisibility(clickSureVisible);
            mClickSureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showConfirmDialog(mContenxt, "是否确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The numeric guide id is turned into a String by concatenation
                            // because the confirm request takes a String.
                            doPostHomeworkGuideConfirm("" + response.getGuideId());
                        }
                    });
                }
            });
        } else {
            mGuideStatusView.setVisibility(View.GONE);
        }

        mDetialsSubjectNameTv.setText(response.getSubjectName());
        mDetialsGradeTv.setText(response.getGrade() + "年级");
        mDetialsPeriodTv.setText(DateUtils.getDateStr(response.getBeginTime(),
                DateUtils.DEFAULT_YMD_FORMAT_CH) + "——" + DateUtils.getDateStr(response.getEndTime(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        mDetialsGuideCommonTv.setText(response.getCommonHomeworkStr());
        mDetialsAbilityTv.setText(response.getAbilities());
        // The fee and its remarks are formatted into the R.string.fee_remarks template; the charge
        // interval and charge day below are formatted the same way.
        mDetialsFeeTv.setText(getString(R.string.fee_remarks,response.getFee(),response.getFeeRemarks()));
        mDetialsRemarksTv.setText(response.getRemarks());
        mDetialsHabitTv.setText(response.getHabitStr());
        mDetialsAttitudeTv.setText(response.getAttitudes());
        mDetialsQuanlityTv.setText(response.getQuanlities());
        mAccountPeriodTv.setText(getString(R.string.account_period,response.getChargeInterval()));
        mAccountTimeTv.setText(getString(R.string.account_day,response.getChargeDay()));
        // The checker's name, time and remarks are shown only when the check status is 2; every
        // other value hides the block.
        if (response.getCheckStatus() == 2) {
            mCheckLl.setVisibility(View.VISIBLE);
            mCheckNameTv.setText(response.getChecker());
            mCheckTimeTv.setText(DateUtils.getYmd(response.getCheckTime()));
            mCheckContentTv.setText(response.getCheckRemarks());
        } else {
            mCheckLl.setVisibility(View.GONE);
        }
        // Without charge info the method returns early, with the charge button and the
        // rejection-reason label hidden.
        if (response.getChargeInfo()==null){
            mWaiteCheckTv.setVisibility(View.GONE);
            mDetialsChargeUnPassTv.setVisibility(View.GONE);
            return;
        }
        // Charge status codes handled here run from 0 to 4, with labels from getWaiteText: 0
        // settle, 1 awaiting review, 2 settled and waiting for confirmation, 3 continue settling,
        // 4 settled and confirmed. The button is disabled for 1 and 4.
        final int chargeStatus = response.getChargeInfo().getChargeStatus();
        final int waiteCheckTextColor = getWaiteCheckTextColor(chargeStatus);
        final int waiteCheckBg = getWaiteCheckTextBg(chargeStatus);
        boolean enabled;
        if (chargeStatus == 1 || chargeStatus == 4) {
            enabled = false;
        } else {
            enabled = true;
        }
        mWaiteCheckTv.setVisibility(View.VISIBLE);
        // For status 2, only user type 1 sees the button that confirms the settlement; every other
        // type has it hidden. For all other statuses it stays visible.
        if (chargeStatus == 2) {
            if (LoginUtils.getUserType() == 1) {
                mWaiteCheckTv.setVisibility(View.VISIBLE);
            } else {
                mWaiteCheckTv.setVisibility(View.GONE);
            }
        }
        mWaiteCheckTv.setEnabled(enabled);
        mWaiteCheckTv.setTextColor(waiteCheckTextColor);
        mWaiteCheckTv.setBackgroundColor(waiteCheckBg);

        final String waiteText = getWaiteText(chargeStatus);
        mWaiteCheckTv.setText(waiteText);
        // The click action follows the status captured at bind time. 0 and 3 open the charge
        // dialog, 2 asks for confirmation and then posts the account confirm, and 1 and 4 do
        // nothing.
        mWaiteCheckTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chargeStatus == 0 || chargeStatus == 3) {
                    showChargeDialog(response);

                }

                if (chargeStatus == 2) {
                    DialogUtils.showConfirmDialog(mContenxt, "是否确认结算", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doPostHomeworkGuideAccountConfirm("" + response.getGuideId());
                        }
                    });
                }
            }
        });
        // For example, status 3 (a settlement that was sent back) shows the reason label, and
        // statuses 0, 1, 2 and 4 hide it.
        int chargeUnpassVisibility = chargeStatus == 3 ? View.VISIBLE : View.GONE;
        mDetialsChargeUnPassTv.setVisibility(chargeUnpassVisibility);
        mDetialsChargeUnPassTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Charge info was non-null when this listener was set, because the early return
                // above ensures it. It is checked again here because the listener reads it later,
                // when tapped.
                if (response.getChargeInfo() != null) {
                    String checkRemarks = response.getChargeInfo().getCheckRemarks();
                    DialogUtils.showConfirmDialog(mContenxt, "原因", checkRemarks, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppDialog.INSTANCE.dismissDialog();
                        }
                    });
                } else {
                    ToastUtils.showLong("结算信息返回空~");
                }
            }
        });
    }

    /**
     * Builds and shows the charge dialog, which only the settlement button opens and only for
     * status 0 or 3. Charge info is therefore non-null in here. The money and remarks fields are
     * prefilled from the guide's fee and fee remarks.
     */
    private void showChargeDialog(final HomeworkGuideDetialsEntity response) {
        View view = LayoutInflater.from(mContenxt).inflate(R.layout.dialog_home_work_guide_detials_charge, null);
        final TextView infoTv = view.findViewById(R.id.dialog_guide_info_tv);
        final TextView startTimeTv = view.findViewById(R.id.dialog_start_time_tv);
        final TextView endTimeTv = view.findViewById(R.id.dialog_end_time_tv);
        final AppCompatEditText moneyTv = view.findViewById(R.id.dialog_money_et);
        final AppCompatEditText remarksTv = view.findViewById(R.id.dialog_remarks_et);
        moneyTv.setText(Integer.toString(response.getFee()));
        remarksTv.setText(response.getFeeRemarks());
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        // Both calendars start at the charge time. The lines below widen them into the whole month
        // containing it: day 1 for the start, and the month's last day for the end.
        mStartCalendar.setTimeInMillis(response.getChargeInfo().getChargeTime());
        mEndCalendar.setTimeInMillis(response.getChargeInfo().getChargeTime());
        mStartCalendar.add(Calendar.MONTH, 0);
        mStartCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // getActualMaximum gives the real length of that month. For example, a charge time in a
        // 30-day month gives an end on day 30, and in February it gives 28 or 29.
        mEndCalendar.set(Calendar.DAY_OF_MONTH, mEndCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String startTime = DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        String endTime = DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        // For status 3, the period submitted before replaces the month default, both in the shown
        // text and in the calendars that the post reads.
        if (response.getChargeInfo().getChargeStatus() == 3) {
            startTime = DateUtils.getDateStr(response.getChargeInfo().getChargeBeginTime(), DateUtils.DEFAULT_YMD_FORMAT_CH);
            endTime = DateUtils.getDateStr(response.getChargeInfo().getChargeEndTime(), DateUtils.DEFAULT_YMD_FORMAT_CH);
            mStartCalendar.setTimeInMillis(response.getChargeInfo().getChargeBeginTime());
            mEndCalendar.setTimeInMillis(response.getChargeInfo().getChargeEndTime());
        }
        startTimeTv.setText(startTime);
        endTimeTv.setText(endTime);
        // The month-day of the charge time goes into the info line, together with the user name,
        // the subject and the guide's start and end dates.
        String chargeDay = DateUtils.getMd(response.getChargeInfo().getChargeTime());
        String guideStartTimeStr = DateUtils.getDateStr(response.getBeginTime(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        String guideEndTimeStr = DateUtils.getDateStr(response.getEndTime(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        infoTv.setText(getString(R.string.dialog_recharge_info, response.getUserName(), response.getSubjectName(), guideStartTimeStr, guideEndTimeStr, chargeDay));

        //确定充值
        view.findViewById(R.id.dialog_plan_recharge_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is checked here but posted as the original text. For example, "0.5"
                // is accepted and sent as "0.5", while "", "-3" and "abc" are refused with a
                // toast.
                String money = moneyTv.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtils.showLong("请输入金额~");
                    return;
                }

                double amount;
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    // Text that is not a number is refused below like an amount of 0.
                    amount = 0;
                }
                if (amount <= 0) {
                    ToastUtils.showLong("请输入正确金额~");
                    return;
                }
                String remarks = remarksTv.getText().toString();
                // A status 3 charge is sent again against its existing charge id. Any other status
                // creates a new charge for mGuideId.
                if (response.getChargeInfo().getChargeStatus() == 3) {
                    
                    doPostRechareMoneyAgain("" + response.getChargeInfo().getChargeId(),money,remarks);
                    
                }else {
                    doPostRechareMoney(money,remarks);
                }
            }

        });

        startTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the calendar's current value and writes the chosen timestamp
                // back into it. Whether the end comes after the start is checked only when the
                // charge is posted.
                DateTimeUtils.showDateDialog(mContenxt, mStartCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long timestamp) {
                        mStartCalendar.setTimeInMillis(timestamp);
                        startTimeTv.setText(DateUtils.getDateStr(timestamp, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });


        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeUtils.showDateDialog(mContenxt, mEndCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long timestamp) {
                        mEndCalendar.setTimeInMillis(timestamp);
                        endTimeTv.setText(DateUtils.getDateStr(timestamp, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });


        // Closes the charge dialog and opens the history screen for the guide's user, with the id
        // passed as the "user_id" extra.
        view.findViewById(R.id.dialog_guide_detials_recharge_look_history_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
                toHomeworkHistory(response.getUserId());
            }
        });

        view.findViewById(R.id.publish_homework_template_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(mContenxt, view, 0.86f, false);
    }

    private void doPostRechareMoney(String fee, String remarks) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }

        // An end earlier than the start is refused. The same day for both, a zero difference, is
        // allowed.
        if ((mEndCalendar.getTimeInMillis() - mStartCalendar.getTimeInMillis()) < 0) {
            ToastUtils.showLong("结束时间不能早于开始时间");
            return;
        }
        if (TextUtils.isEmpty(fee)) {
            ToastUtils.showLong("请输入金额");
            return;
        }

        // The period is sent as text in the same Chinese year-month-day format used on screen.
        String startTime = DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        String endTime = DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        mPresenter.postHomeworkGuideRecharge(mGuideId, startTime, endTime, fee, remarks, new SubscriberCallBack<ChargeInfoEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The base class's showLoading and dismisDialog wrap the request. The charge
                // dialog itself is closed only on success, so after an error it stays open with
                // the entered values.
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(ChargeInfoEntity chargeInfoEntity) {
                AppDialog.INSTANCE.dismissDialog();
                // Reloads this screen and posts a HomeworkGuideEntity so that other EventBus
                // subscribers can refresh their lists; the other posts below do the same on
                // success.
                doGetHomeworkGuideDetials(mGuideId);
                EventBus.getDefault().post(new HomeworkGuideEntity());
            }

            @Override
            protected void onError() {
            }
        });
    }
    
    /**
     * Works like doPostRechareMoney but resubmits an existing charge by its charge id. The reply
     * is a plain String instead of a ChargeInfoEntity.
     */
    private void  doPostRechareMoneyAgain(String chargeId,String fee,String remarks){
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }

        if ((mEndCalendar.getTimeInMillis() - mStartCalendar.getTimeInMillis()) < 0) {
            ToastUtils.showLong("结束时间不能早于开始时间");
            return;
        }
        if (TextUtils.isEmpty(fee)) {
            ToastUtils.showLong("请输入金额");
            return;
        }

        String startTime = DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        String endTime = DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH);
        mPresenter.postHomeworkGuideRechargeAgain(chargeId, startTime, endTime, fee, remarks, new SubscriberCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            protected void onSuccess(String chargeInfoEntity) {
                AppDialog.INSTANCE.dismissDialog();
                doGetHomeworkGuideDetials(mGuideId);
                EventBus.getDefault().post(new HomeworkGuideEntity());

            }

            @Override
            protected void onError() {
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }
        });
        
    }

    private void toHomeworkHistory(int userId) {
        Intent intent = new Intent(this, HomeworkHistoryActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    /**
     * Posts the guide confirmation that the status 1 confirm button triggers. The network check
     * and the success handling match the charge posts.
     */
    private void doPostHomeworkGuideConfirm(String guideId) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        mPresenter.postHomeworkGuideConfirm(guideId, new SubscriberCallBack<String>() {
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
     * Posts confirmation of a finished settlement (charge status 2), which the settlement button
     * triggers after a confirm dialog.
     */
    private void doPostHomeworkGuideAccountConfirm(String guideId) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        mPresenter.postHomeworkGuideAccountConfirm(guideId, new SubscriberCallBack<String>() {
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
     * Maps the charge status to the button label. Any code outside 0 to 4 gives an empty label.
     */
    private String getWaiteText(int chargeStatus) {
        String temp = "";
        switch (chargeStatus) {
            case 0:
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

    /**
     * Only status 1 gets the check_un_pass text colour. Every other code, including unknown ones,
     * gets white.
     */
    private int getWaiteCheckTextColor(int chargeStatus) {
        int waiteCheckTextColor = ContextCompat.getColor(this, R.color.white);
        switch (chargeStatus) {
            case 0:
                waiteCheckTextColor = ContextCompat.getColor(this, R.color.white);
                break;
            case 1:
                waiteCheckTextColor = ContextCompat.getColor(this, R.color.check_un_pass_text_corlor);
                break;
            case 2:
                waiteCheckTextColor = ContextCompat.getColor(this, R.color.white);
                break;
            case 3:
                waiteCheckTextColor = ContextCompat.getColor(this, R.color.white);
                break;
            case 4:
                waiteCheckTextColor = ContextCompat.getColor(this, R.color.white);
                break;
        }
        return waiteCheckTextColor;
    }

    /**
     * Background follows the status: 0, 2 and 3 are green, 4 is gray, and 1 or any unknown code is
     * white.
     */
    private int getWaiteCheckTextBg(int chargeStatus) {
        int waiteCheckTextColor = ContextCompat.getColor(this, R.color.white);
        switch (chargeStatus) {
            case 0:
                waiteCheckTextColor = ContextCompat.getColor(this, R.color.green);
                break;
            case 1:
                waiteCheckTextColor = ContextCompat.getColor(this, R.color.white);
                break;
            case 2:
                waiteCheckTextColor = ContextCompat.getColor(this, R.color.green);
                break;
            case 3:
                waiteCheckTextColor = ContextCompat.getColor(this, R.color.green);
                break;
            case 4:
                waiteCheckTextColor = ContextCompat.getColor(this, R.color.gray_aaaaaa);
                break;
        }
        return waiteCheckTextColor;
    }

    /**
     * The account record screen receives mGuideId as its "extra_string" extra.
     */
    @OnClick({R.id.home_work_detials_account_record_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_work_detials_account_record_tv:
                toHomeworkAccountRecord(mGuideId);
                break;
        }
    }

    private void toHomeworkAccountRecord(String guideId) {
        Intent intent = new Intent(this, HomeworkGuideChargeActivity.class);
        intent.putExtra("extra_string", guideId);
        startActivity(intent);
    }


    @Override
    protected void onRetryData() {
        // Reloads the details. Both the retry state and onEvent come here.
        super.onRetryData();
        doGetHomeworkGuideDetials(mGuideId);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeworkGuideDetialsEntity event) {
        if (event != null) {
            onRetryData();
        }
    }
}
