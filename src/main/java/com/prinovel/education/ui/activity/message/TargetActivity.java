/*
 * Shows, creates and edits a check-in goal plan for the subject item passed in the launching
 * intent. initData reads that item, prepares the sub-item list and fetches the existing goal. A
 * null result switches the form into add mode with default dates and a computed day count; a
 * returned goal is bound read-only with a status banner. The weekday boxes, the end-date picker
 * and focus loss on the end date recompute the period and goal-day count. The save and update
 * buttons submit the form through the presenter, and the shared fields mTargetEntity and isSure
 * decide whether the update button asks, submits or resets.
 */
package com.prinovel.education.ui.activity.message;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.message.RankSubjectEntity;
import com.prinovel.education.data.message.TargetEntity;
import com.prinovel.education.data.message.TargetSubjectItem;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.TargetSubjectAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 打卡目标计划
 */
public class TargetActivity extends HBaseActivity<CommonPresenter> {


    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.start_time)
    AppCompatEditText mStartTime;
    @BindView(R.id.end_time)
    AppCompatEditText mEndTime;
    @BindView(R.id.check_in_tv)
    TextView mCheckInTv;
    @BindView(R.id.monday_btn)
    CheckBox mMondayBtn;
    @BindView(R.id.tuesday_btn)
    CheckBox mTuesdayBtn;
    @BindView(R.id.wednesday_btn)
    CheckBox mWendnesdayBtn;
    @BindView(R.id.thursday_btn)
    CheckBox mThursdayBtn;
    @BindView(R.id.friday_btn)
    CheckBox mFridayBtn;
    @BindView(R.id.saturday_btn)
    CheckBox mSaturdayBtn;
    @BindView(R.id.sunday_btn)
    CheckBox mSundayBtn;
    @BindView(R.id.target_challenge_integral)
    AppCompatEditText mTargetChallengeIntegral;
    @BindView(R.id.target)
    AppCompatEditText mTarget;
    /**
     * Holds the number of check-in days worked out by calculateCheckInDays (or the server's
     * goalDays); save parses it as the goal's day count.
     */
    @BindView(R.id.target_goal_count)
    TextView mGoalCount;
    @BindView(R.id.target_switch)
    Switch mTargetSwitch;
    @BindView(R.id.challenge_amount_view)
    View mChallengeAmount;
    @BindView(R.id.target_subject_add)
    TextView mTargetSubjectAdd;
    @BindView(R.id.subject_recycleview)
    RecyclerView mSubjectRecycleview;
    @BindView(R.id.target_save_btn)
    Button mTargetSaveBtn;
    @BindView(R.id.target_update_btn)
    Button mTargetUpdateBtn;
    @BindView(R.id.target_save_pay_btn)
    Button mTargetSavePayBtn;
    @BindView(R.id.relation_detail_remove)
    TextView mRightText;
    /**
     * Period in days; add mode derives the end date from it, and picking an end date writes the
     * day span back into it.
     */
    @BindView(R.id.punch_cycle_ev)
    AppCompatEditText mPunchCycleEt;
    /**
     * Status banner, shown only while an existing goal is displayed (isAdd false in
     * setViewEnable).
     */
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.top_tv)
    TextView mTopTv;
    @BindView(R.id.goal_finish_tv)
    TextView mGoalFinishTv;

    /**
     * Intent title, reused in the toolbar text and forwarded to the history screen.
     */
    private String mTitle;

    /**
     * Supplies the subject and item ids for both the fetch and the save, and is forwarded to the
     * history screen.
     */
    private RankSubjectEntity.ItemsBean itemsBean;
    private TargetSubjectAdapter mTargetSubjectAdapter;
    /**
     * Goal last loaded or saved; null when none exists yet and after setDefault. The update button
     * and the day-list dialog read it.
     */
    private TargetEntity mTargetEntity;
    /**
     * Set once the user confirms the update dialog, so the next tap on the update button submits
     * instead of asking again; a successful save clears it.
     */
    private boolean isSure;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    /**
     * The right-hand toolbar text "历史" is made visible here and opens the history screen in
     * onViewClicked.
     */
    @Override
    public void initView() {
        super.initView();
        mTitle = getIntent().getStringExtra("title");
        mRightText.setText("历史");
        mRightText.setVisibility(View.VISIBLE);
        initToolbar(this, mTitleTv, mTitle + "时间安排", true, mToolbar);
    }

    /**
     * The item must be read and the adapter created before the fetch, because the request reads
     * the item's ids and its callback binds rows into the adapter.
     */
    @Override
    public void initData() {
        super.initData();
        itemsBean = (RankSubjectEntity.ItemsBean) getIntent().getSerializableExtra("ItemsBean");
        initTargetSubjectAdapter();
        doGetGoalDetail();
    }


    private void initTargetSubjectAdapter() {
        mTargetSubjectAdapter = new TargetSubjectAdapter(new ArrayList<>());
        mSubjectRecycleview.setAdapter(mTargetSubjectAdapter);
        mSubjectRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        // Rows can only be removed from the end, and at least one row must remain. With three
        // rows, deleting position 1 is refused, while position 2 is removed.
        mTargetSubjectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.target_subject_delete) {
                    if (mTargetSubjectAdapter.getData().size() <= 1) {
                        ToastUtils.showLong("至少保留一个事项");
                        return;
                    }
                    if (position != mTargetSubjectAdapter.getItemCount() - 1) {
                        ToastUtils.showLong("请先删除最后事项");
                        return;
                    }
                    mTargetSubjectAdapter.getData().remove(position);
                    mTargetSubjectAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Without a network connection it only shows a toast, so the form stays unbound.
     */
    private void doGetGoalDetail() {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        String subjectId = String.valueOf(itemsBean.getSubjectId());
        String itemId = String.valueOf(itemsBean.getItemId());
        mPresenter.getGoalDetail(subjectId, itemId, new SubscriberCallBack<TargetEntity>() {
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
            protected void onSuccess(TargetEntity response) {
                // The response is stored even when null, so mTargetEntity also signals that no
                // goal exists yet.
                mTargetEntity = response;
                if (response != null) {
                    bindDataToView(response);
                } else {
                    // No goal yet, so the form is unlocked in add mode with one blank sub-item
                    // row.
                    setViewEnable(true, true);
                }
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * Locks the form first, which hides save, shows update and the banner, and then fills it in.
     * Setting the start and end text before the weekday boxes matters: each setChecked fires
     * calculateCheckInDays, which parses both dates. The recomputed count is then overwritten by
     * the server's goalDays.
     */
    private void bindDataToView(TargetEntity response) {
        setViewEnable(false, false);
        bindDataToRecyclerView(response.getDetails());
        mPunchCycleEt.setText(String.valueOf(response.getPeriod()));
        // The start field shows today rather than a date from the response.
        mStartTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
        mEndTime.setText(response.getEndTime());
        mCheckInTv.setText(response.getDayTime());
        // The weekday string holds digits 1 to 7 for Monday to Sunday. For example, "135" checks
        // Monday, Wednesday and Friday.
        mMondayBtn.setChecked(response.getDayWeek().contains("1"));
        mTuesdayBtn.setChecked(response.getDayWeek().contains("2"));
        mWendnesdayBtn.setChecked(response.getDayWeek().contains("3"));
        mThursdayBtn.setChecked(response.getDayWeek().contains("4"));
        mFridayBtn.setChecked(response.getDayWeek().contains("5"));
        mSaturdayBtn.setChecked(response.getDayWeek().contains("6"));
        mSundayBtn.setChecked(response.getDayWeek().contains("7"));
        mTargetChallengeIntegral.setText(String.valueOf(response.getChallengeMoney()));
        mTarget.setText(response.getGoalName());
        mTargetSwitch.setChecked(response.getRemind() == 1);
        mGoalCount.setText(String.valueOf(response.getGoalDays()));
        // Status 0 is the in-progress case: editing is offered only while modifications remain.
        // Any other status turns the button into a prompt to start a new goal, which onViewClicked
        // handles with setDefault.
        if (response.getStatus() == 0) {
            mTargetUpdateBtn.setVisibility(response.getModifiableNum() > 0 ? View.VISIBLE : View.GONE);
        } else {
            mTargetUpdateBtn.setVisibility(View.VISIBLE);
            mTargetUpdateBtn.setText("开启新的打卡目标");
        }
        mGoalFinishTv.setVisibility(response.getStatus() == 2 ? View.GONE : View.VISIBLE);
        Spanned topText = getTopText(response);
        mTopTv.setText(topText);
    }

    /**
     * Builds the banner as HTML with the day counts in a colored font. For example, status 0 with
     * 12 finished and 18 lacking reads "您已打卡12天,再打卡18天就完成目标了，加油！". Statuses other than 0, 1 and 2
     * return null.
     */
    private Spanned getTopText(TargetEntity response) {
        Spanned fromHtml = null;
        StringBuilder builder = new StringBuilder();
        switch (response.getStatus()) {
            case 0:
                String finishDays = "<font color='#64C2B4'>" + response.getFinishedDays() + "天</font>";
                String lackDays = "<font color='#64C2B4'>" + response.getLackDays() + "天</font>";
                builder.append("您已打卡").append(finishDays).append(",")
                        .append("再打卡").append(lackDays).append("就完成目标了，加油！");
                fromHtml = Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY);
                break;
            case 1:
                String finishDays1 = "<font color='#64C2B4'>" + response.getFinishedDays() + "天</font>";
                builder.append("您已打卡").append(finishDays1).append(",")
                        .append("恭喜您完成了目标！");
                fromHtml = Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY);
                break;
            case 2:
                String finishDays2 = "<font color='#64C2B4'>" + response.getFinishedDays() + "天</font>";
                builder.append("您已打卡").append(finishDays2).append(",")
                        .append("离目标还差一点。");
                fromHtml = Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY);
                break;
            default:
                break;
        }
        return fromHtml;
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
    }

    /**
     * The eight listeners keep the period and goal count in step with the inputs. The checkbox
     * listeners also fire on programmatic setChecked calls in bindDataToView and setDefault.
     */
    @Override
    public void initListener() {
        super.initListener();
        mEndTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when focus leaves the end field, turning the start-to-end span into
                // the period.
                if (!hasFocus) {
                    String startTime = mStartTime.getText().toString();
                    String endTime = mEndTime.getText().toString();
                    int daysBetweenTwoDates = DateUtils.getDaysBetweenTwoDates(startTime, endTime);
                    mPunchCycleEt.setText(String.valueOf(daysBetweenTwoDates));
                }
            }
        });
        mMondayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateCheckInDays();
            }
        });
        mTuesdayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateCheckInDays();
            }
        });
        mWendnesdayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateCheckInDays();
            }
        });
        mThursdayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateCheckInDays();

            }
        });
        mFridayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateCheckInDays();
            }
        });
        mSaturdayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateCheckInDays();
            }
        });
        mSundayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculateCheckInDays();
            }
        });
    }

    /**
     * The period text must be an integer string for Integer.parseInt; the day count is handed to
     * DateUtils.getPlusDays.
     */
    private String getEndTimeByPeriod(String period) {
        int aInt = Integer.parseInt(period);
        return DateUtils.getPlusDays(aInt);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_target;
    }


    /**
     * One handler for all clickable views, dispatched by view id.
     */
    @OnClick({R.id.target_save_pay_btn, R.id.end_time, R.id.target_save_btn, R.id.check_in_tv,
            R.id.target_subject_add, R.id.target_update_btn, R.id.check_in_daylist_tv,
            R.id.relation_detail_remove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.end_time:
                showChoiceDateDialog();
                break;
            case R.id.check_in_tv:
                showChoiceTimeDialog();
                break;
            case R.id.check_in_daylist_tv:
                // Relies on a loaded goal, since it reads mTargetEntity's day list.
                DialogUtils.showCalendarViewDialog(mContenxt, mTargetEntity.getDayList(), null);
                break;
            case R.id.target_save_btn:
                // Fills a freshly created entity from the form, for the add-mode save button.
                doTargetSaveOrEdit(new TargetEntity());
                break;
            case R.id.target_subject_add:
                // A new row carries the current goal's id when one is loaded; it is then marked as
                // the last added row and scrolled into view.
                TargetSubjectItem targetSubjectItem = new TargetSubjectItem();
                if (mTargetEntity != null) {
                    targetSubjectItem.setGoalId(mTargetEntity.getGoalId());
                }
                mTargetSubjectAdapter.getData().add(targetSubjectItem);
                mTargetSubjectAdapter.notifyDataSetChanged();
                int itemCount = mTargetSubjectAdapter.getItemCount();
                int lastPosition = itemCount - 1;
                mTargetSubjectAdapter.setLastAddedPosition(lastPosition);
                mSubjectRecycleview.scrollToPosition(lastPosition);
                break;
            case R.id.target_update_btn:
                // For an in-progress goal, the first tap asks for confirmation and the tap after
                // confirming submits the edited entity. For any other status, the form is reset to
                // start a new goal.
                if (mTargetEntity.getStatus() == 0) {
                    if (isSure) {
                        doTargetSaveOrEdit(mTargetEntity);
                    } else {
                        showUpdateTargetDialog();
                    }
                } else {
                    setDefault();
                }
                break;
            case R.id.relation_detail_remove:
                Intent intent = new Intent(mContenxt, TargetHistoryActivity.class);
                intent.putExtra("ItemsBean", itemsBean);
                intent.putExtra("title", mTitle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The picker opens at the current time. A picked day is kept only if DateUtils.isAfter(start,
     * picked) holds; then the period and goal count are recomputed. Otherwise a toast asks for a
     * later date.
     */
    private void showChoiceDateDialog() {
        DateTimeUtils.getInstance().showBottomTimeDialog(mContenxt, System.currentTimeMillis(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String startTime = mStartTime.getText().toString();
                String ymd = DateUtils.getYmd(date.getTime());
                if (DateUtils.isAfter(startTime, ymd)) {
                    mEndTime.setText(ymd);
                    int daysBetweenTwoDates = DateUtils.getDaysBetweenTwoDates(mStartTime.getText().toString(), mEndTime.getText().toString());
                    mPunchCycleEt.setText("" + daysBetweenTwoDates);
                    calculateCheckInDays();
                } else {
                    ToastUtils.showShort("截止日期需大于开始时间！");
                }
            }
        });
    }

    /**
     * Resets to today through today plus 30 days, a period of 30, 21:00, and Monday to Friday. The
     * dates are set before the boxes so their listeners parse valid dates. setViewEnable(true,
     * true) then re-derives the end from "30", recounts and leaves one blank row. Clearing
     * mTargetEntity drops the old goal.
     */
    private void setDefault() {
        mStartTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
        mEndTime.setText(DateUtils.getPlusDays(30));
        mPunchCycleEt.setText("30");
        mCheckInTv.setText("21:00");
        mMondayBtn.setChecked(true);
        mTuesdayBtn.setChecked(true);
        mWendnesdayBtn.setChecked(true);
        mThursdayBtn.setChecked(true);
        mFridayBtn.setChecked(true);
        mSaturdayBtn.setChecked(false);
        mSundayBtn.setChecked(false);
        mTargetChallengeIntegral.setText("");
        mTarget.setText("");
        mGoalCount.setText("");
        mTargetSwitch.setChecked(false);
        setViewEnable(true, true);
        mTargetEntity = null;
    }

    /**
     * The message quotes the remaining modifications and that count minus one: with 3 left it says
     * 2 would remain. Confirming unlocks the fields but keeps the update button (isAdd false),
     * sets isSure and refreshes the rows so the adapter picks up the enabled state.
     */
    private void showUpdateTargetDialog() {
        if (mTargetEntity != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("打卡目标最多").append(mTargetEntity.getModifiableNum()).append("次修改机会，如本次修改成功后您还剩余")
                    .append(mTargetEntity.getModifiableNum() - 1).append("次修改机会，确认修改？");
            DialogUtils.showConfirmDialog(mContenxt, builder.toString(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDialog.INSTANCE.dismissDialog();
                    setViewEnable(true, false);
                    isSure = true;
                    mTargetSubjectAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Writes the picked time as formatted by DateUtils.getHm into the daily check-in field.
     */
    private void showChoiceTimeDialog() {
        DateTimeUtils.getInstance().showBottomTimeHMDialog(mContenxt, System.currentTimeMillis(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mCheckInTv.setText(DateUtils.getHm(date.getTime()));
            }
        });
    }

    /**
     * Checks run in order: network, non-empty period, period above 0, at least one weekday,
     * non-empty challenge points. The first failure shows a toast and stops. Only then is the
     * entity filled from the form and sent through the presenter.
     */
    private void doTargetSaveOrEdit(TargetEntity target) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        String periodText = mPunchCycleEt.getText().toString();
        if (TextUtils.isEmpty(periodText)) {
            ToastUtils.showLong("请输入打卡周期(天)");
            return;
        }
        if (Integer.parseInt(periodText) <= 0) {
            ToastUtils.showLong("打卡周期(天)必须大于0");
            return;
        }
        String dayWeek = getDayWeek();
        if (TextUtils.isEmpty(dayWeek)) {
            ToastUtils.showLong("请选择每周打卡天数");
            return;
        }
        if (TextUtils.isEmpty(dayWeek)) {
            ToastUtils.showLong("请选择每周打卡天数");
            return;
        }
        String challengeMoneyText = mTargetChallengeIntegral.getText().toString();
        if (TextUtils.isEmpty(challengeMoneyText)) {
            ToastUtils.showLong("请输入挑战金积分");
            return;
        }
        target.setPeriod(Integer.valueOf(periodText));
        target.setBeginTime(mStartTime.getText().toString());
        target.setEndTime(mEndTime.getText().toString());
        target.setDayTime(mCheckInTv.getText().toString());
        target.setDayWeek(dayWeek);
        target.setChallengeMoney(TextUtils.isEmpty(challengeMoneyText) ? 0 : Integer.parseInt(challengeMoneyText));
        // In add mode this text comes from calculateCheckInDays; after a bind it holds the
        // server's goalDays.
        target.setGoalDays(Integer.parseInt(mGoalCount.getText().toString().trim()));
        target.setGoalName(mTarget.getText().toString());
        target.setRemind(mTargetSwitch.isChecked() ? 1 : 0);
        target.setSubjectId(itemsBean.getSubjectId());
        target.setItemId(itemsBean.getItemId());
        // The adapter's own list is passed, so rows added or removed on screen are sent as they
        // stand.
        target.setDetails(mTargetSubjectAdapter.getData());
        mPresenter.goalAddOrEdit(target, new SubscriberCallBack<TargetEntity>() {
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

            // The saved goal replaces mTargetEntity and is rebound, which locks the form again. An
            // empty TargetEntity is posted on the default EventBus as a change notice to
            // subscribers.
            @Override
            protected void onSuccess(TargetEntity response) {
                ToastUtils.showLong("操作成功");
                isSure = false;
                mTargetEntity = response;
                bindDataToView(response);
                EventBus.getDefault().post(new TargetEntity());
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * enabled controls whether the inputs and sub-item rows can be edited; the switch is gated
     * through focusable and clickable. isAdd picks save over update and hides the banner. In add
     * mode the start is reset to today, the end is derived from the period text, the count is
     * recomputed and the list is reduced to one blank row.
     */
    private void setViewEnable(boolean enabled, boolean isAdd) {
        mEndTime.setEnabled(enabled);
        mCheckInTv.setEnabled(enabled);
        mMondayBtn.setEnabled(enabled);
        mTuesdayBtn.setEnabled(enabled);
        mWendnesdayBtn.setEnabled(enabled);
        mThursdayBtn.setEnabled(enabled);
        mFridayBtn.setEnabled(enabled);
        mSaturdayBtn.setEnabled(enabled);
        mSundayBtn.setEnabled(enabled);
        mTargetChallengeIntegral.setEnabled(enabled);
        mTarget.setEnabled(enabled);
        mTargetSwitch.setFocusable(enabled);
        mTargetSwitch.setClickable(enabled);
        mTargetSubjectAdd.setEnabled(enabled);
        mTargetSubjectAdapter.setEnable(enabled);
        mTargetSaveBtn.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        mTargetUpdateBtn.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        mTopView.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (isAdd) {
            mStartTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
            String period = mPunchCycleEt.getText().toString();
            String endTimeByPeriod = getEndTimeByPeriod(period);
            mEndTime.setText(endTimeByPeriod);
            calculateCheckInDays();  //计算可打卡天数
            List<TargetSubjectItem> list = new ArrayList<>();
            list.add(new TargetSubjectItem());
            bindDataToRecyclerView(list);
        }
    }

    /**
     * Counting starts the day after the start date and ends at the end date. Both fields must hold
     * ISO yyyy-MM-dd text for LocalDate.parse. DayOfWeek.of maps 1 to 7 onto Monday to Sunday,
     * matching the box order; with no box checked, an empty list is passed.
     */
    private void calculateCheckInDays() {
        LocalDate checkInStart = LocalDate.parse(mStartTime.getText().toString()).plusDays(1);
        LocalDate checkInEnd = LocalDate.parse(mEndTime.getText().toString());
        List<DayOfWeek> list = new ArrayList<>();
        if (mMondayBtn.isChecked()) {
            list.add(DayOfWeek.of(1));
        }
        if (mTuesdayBtn.isChecked()) {
            list.add(DayOfWeek.of(2));
        }
        if (mWendnesdayBtn.isChecked()) {
            list.add(DayOfWeek.of(3));
        }
        if (mThursdayBtn.isChecked()) {
            list.add(DayOfWeek.of(4));
        }
        if (mFridayBtn.isChecked()) {
            list.add(DayOfWeek.of(5));
        }
        if (mSaturdayBtn.isChecked()) {
            list.add(DayOfWeek.of(6));
        }
        if (mSundayBtn.isChecked()) {
            list.add(DayOfWeek.of(7));
        }
        int count = DateUtils.countSelectedDaysOfWeek(checkInStart, checkInEnd, list);
        mGoalCount.setText(count + "");
    }


    /**
     * Replaces the adapter's whole data set with the given list.
     */
    private void bindDataToRecyclerView(List<TargetSubjectItem> datas) {
        mTargetSubjectAdapter.setNewData(datas);
    }

    /**
     * 获取每周选中的打卡日（1-7）
     */
    private String getDayWeek() {
        // Concatenates the digits in ascending order, so Monday, Wednesday and Sunday give "137",
        // and no selection gives an empty string, which save rejects. bindDataToView decodes the
        // same format with contains.
        StringBuilder builder = new StringBuilder();
        String one = mMondayBtn.isChecked() ? "1" : "";
        String two = mTuesdayBtn.isChecked() ? "2" : "";
        String three = mWendnesdayBtn.isChecked() ? "3" : "";
        String four = mThursdayBtn.isChecked() ? "4" : "";
        String five = mFridayBtn.isChecked() ? "5" : "";
        String six = mSaturdayBtn.isChecked() ? "6" : "";
        String seven = mSundayBtn.isChecked() ? "7" : "";
        builder.append(one).append(two).append(three).append(four).append(five).append(six).append(seven);
        return builder.toString().trim();
    }


}
