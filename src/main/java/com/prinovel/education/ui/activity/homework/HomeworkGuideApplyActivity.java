/*
 * Builds and submits a homework-guidance application for one subject and teacher, both taken from
 * the launching intent. initView sets the default dates and builds five fixed checkbox grids. Each
 * grid's listener keeps a list of the checked option types, as strings. initData loads the
 * explanatory texts, and picking a grade loads that grade's fee options, whose click listener
 * records the chosen fee id and amount. The publish click checks the shared fields in a fixed
 * order. If all pass, it packs them into a HomeworkGuideRequest, posts it through the presenter,
 * broadcasts an event on success and closes the screen.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.homework.FeeEntity;
import com.prinovel.education.data.homework.GuideCommonEntiy;
import com.prinovel.education.data.homework.HomeworkGuideEntity;
import com.prinovel.education.data.homework.InstructionEntity;
import com.prinovel.education.data.request.HomeworkGuideRequest;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.homework.CommonGuideAdapter;
import com.prinovel.education.ui.adapter.homework.FeeAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeworkGuideApplyActivity extends HBaseActivity<CommonPresenter> {


    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.content_fl)
    FrameLayout contentFl;
    @BindView(R.id.edit_grade_spinner)
    AppCompatSpinner mGradeSpinner;
    @BindView(R.id.edite_start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.edite_end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.fee_recycleview)
    RecyclerView mFeeRecycleview;
    @BindView(R.id.edit_remarks_et)
    AppCompatEditText mRemarksEt;
    @BindView(R.id.common_recycleview)
    RecyclerView mCommonRecycleview;
    @BindView(R.id.ability_recycleview)
    RecyclerView mAbilityRecycleview;
    @BindView(R.id.habit_recycleview)
    RecyclerView mHabitRecycleview;
    @BindView(R.id.attitude_recycleview)
    RecyclerView mAttitudeRecycleview;
    @BindView(R.id.quality_recycleview)
    RecyclerView mQualityRecycleview;
    @BindView(R.id.charge_notes_tv)
    TextView mChargeNotesTv;
    @BindView(R.id.edite_publish_tv)
    TextView mEditePublishTv;
    @BindView(R.id.professionInfo_tv)
    TextView mProfessionInfoTv;
    @BindView(R.id.guideInfo_tv)
    TextView mGuideInfoTv;


    /**
     * Subject id from the intent, 0 if absent; it goes with the grade when fee options are
     * requested.
     */
    private int mSubjectId;
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;
    /**
     * Teacher id from the intent, 0 if absent; sent as a string in the request.
     */
    private int mTeacherId;

    /**
     * This list, the next one and the three after the fee fields each hold the type numbers of
     * checked options as strings; for example, checking the second common option adds "2". Submit
     * rejects the form while any of the five is empty.
     */
    private ArrayList<String> mCommonGuideList = new ArrayList<>();
    private ArrayList<String> mAbilityGuideList = new ArrayList<>();
    /**
     * Chosen fee id: null before any fee click or after a grade change, the clicked row's id for a
     * listed fee, and an empty string for the custom row.
     */
    private String mFeesId;
    /**
     * -1 means no fee chosen and blocks submit; otherwise it is the clicked row's fee, or 0 for
     * the custom row until the typed amount replaces it at submit.
     */
    private int mChoiceFee = -1;
    /**
     * Set to the custom row's amount field only while that row is the chosen one, and null
     * otherwise; a non-null value tells submit to read the typed amount instead of mChoiceFee.
     */
    private AppCompatEditText mCustomeEdite;
    private ArrayList<String> mAttitudeList = new ArrayList<>();
    private ArrayList<String> mHabitList = new ArrayList<>();
    private ArrayList<String> mQualityList = new ArrayList<>();

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_guide_apply;
    }

    @Override
    protected View getStateView() {
        return contentFl;
    }

    @Override
    public void initView() {
        super.initView();
        String subject = getIntent().getStringExtra("extra_string");
        mTeacherId = getIntent().getIntExtra("extra_int", 0);
        mSubjectId = getIntent().getIntExtra("extra_subject_int", 0);
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        // The end date defaults to the same moment one day later, so the default range passes the
        // end-before-start check at submit.
        mEndCalendar.add(Calendar.DATE, 1);
        mStartTimeTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        mEndTimeTv.setText(DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        initToolbar(this, subject + "  作业指导报名", mToobar);
        initRecyclerView();
    }

    @Override
    public void initListener() {
        super.initListener();
        mGradeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 counts as no grade chosen. Any other position is used directly as the
                // grade number, both for the fee request and in the submitted request.
                if (position > 0) {
                    // An earlier grade's fee choice is cleared before the new grade's fees load.
                    mFeesId = null;
                    mChoiceFee = -1;
                    mCustomeEdite = null;
                    doGetHomeworkGuideFee(Integer.toString(position), Integer.toString(mSubjectId));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the five option groups from fixed entries, each on a three-column grid. Every group
     * uses the same listener pattern and differs only in which selection list it updates.
     */
    private void initRecyclerView() {
        List<GuideCommonEntiy> commonList = Arrays.asList(new GuideCommonEntiy(1, "独立自觉-自主模式(学生自我管理)"),
                new GuideCommonEntiy(2, "塑造养成模式(适当引导，有一定自主意识)"),
                new GuideCommonEntiy(3, "改变养成模式(强行推动扭转)"));
        mCommonRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        CommonGuideAdapter commonAdapter = new CommonGuideAdapter(commonList);
        commonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuideCommonEntiy item = (GuideCommonEntiy) adapter.getItem(position);
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                // The checkbox state after the click decides the change: checked adds the type
                // string, and unchecked removes one equal string through remove(Object).
                if (checkBox.isChecked()) {
                    mCommonGuideList.add(Integer.toString(item.getType()));
                } else {
                    mCommonGuideList.remove(Integer.toString(item.getType()));
                }
            }
        });
        mCommonRecycleview.setAdapter(commonAdapter);

        // Ability options, types 1 to 4; at least one must be checked to submit.
        List<GuideCommonEntiy> abilityList = Arrays.asList(new GuideCommonEntiy(1, "解题思路"), new GuideCommonEntiy(2, "解题步骤"), new GuideCommonEntiy(3, "方式方法"), new GuideCommonEntiy(4, "主动分析"));
        mAbilityRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        CommonGuideAdapter abilityAdapter = new CommonGuideAdapter(abilityList);
        abilityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuideCommonEntiy item = (GuideCommonEntiy) adapter.getItem(position);
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                // Same add/remove rule as the common group, applied to the ability list.
                if (checkBox.isChecked()) {
                    mAbilityGuideList.add(Integer.toString(item.getType()));
                } else {
                    mAbilityGuideList.remove(Integer.toString(item.getType()));
                }
            }
        });
        mAbilityRecycleview.setAdapter(abilityAdapter);

        // Habit options, types 1 to 5, feeding mHabitList.
        List<GuideCommonEntiy> habitList = Arrays.asList(new GuideCommonEntiy(1, "整理"), new GuideCommonEntiy(2, "规划"), new GuideCommonEntiy(3, "归纳"), new GuideCommonEntiy(4, "坐姿"), new GuideCommonEntiy(5, "握笔"));
        mHabitRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        CommonGuideAdapter habitAdapter = new CommonGuideAdapter(habitList);
        habitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuideCommonEntiy item = (GuideCommonEntiy) adapter.getItem(position);
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                if (checkBox.isChecked()) {
                    mHabitList.add(Integer.toString(item.getType()));
                } else {
                    mHabitList.remove(Integer.toString(item.getType()));
                }
            }
        });
        mHabitRecycleview.setAdapter(habitAdapter);

        // Attitude options, types 1 to 4, feeding mAttitudeList.
        List<GuideCommonEntiy> attitudeList = Arrays.asList(new GuideCommonEntiy(1, "学习认识"), new GuideCommonEntiy(2, "不足改正"), new GuideCommonEntiy(3, "主动意识"), new GuideCommonEntiy(4, "独立意识"));
        mAttitudeRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        CommonGuideAdapter attitudeAdapter = new CommonGuideAdapter(attitudeList);
        attitudeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuideCommonEntiy item = (GuideCommonEntiy) adapter.getItem(position);
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                if (checkBox.isChecked()) {
                    mAttitudeList.add(Integer.toString(item.getType()));
                } else {
                    mAttitudeList.remove(Integer.toString(item.getType()));
                }
            }
        });
        mAttitudeRecycleview.setAdapter(attitudeAdapter);


        // Quality options, types 1 to 7, built one by one into a mutable list rather than through
        // Arrays.asList.
        ArrayList<GuideCommonEntiy> quanlist = new ArrayList<>();
        GuideCommonEntiy entiy = new GuideCommonEntiy(1, "诚实守信");
        quanlist.add(entiy);
        entiy = new GuideCommonEntiy(2, "耐心");
        quanlist.add(entiy);
        entiy = new GuideCommonEntiy(3, "尊重他人");
        quanlist.add(entiy);
        entiy = new GuideCommonEntiy(4, "认真专注");
        quanlist.add(entiy);
        entiy = new GuideCommonEntiy(5, "积极勇敢");
        quanlist.add(entiy);
        entiy = new GuideCommonEntiy(6, "责任心");
        quanlist.add(entiy);
        entiy = new GuideCommonEntiy(7, "守时");
        quanlist.add(entiy);

        mQualityRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        CommonGuideAdapter qualityAdapter = new CommonGuideAdapter(quanlist);
        qualityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuideCommonEntiy item = (GuideCommonEntiy) adapter.getItem(position);
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                if (checkBox.isChecked()) {
                    mQualityList.add(Integer.toString(item.getType()));
                } else {
                    mQualityList.remove(Integer.toString(item.getType()));
                }
            }
        });
        mQualityRecycleview.setAdapter(qualityAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Only the instruction texts load at start; fee options wait until a grade is picked.
        doGetHomeworkInstroction();
    }

    private void doGetHomeworkGuideFee(String grade, String subjectId) {
        // With no network the request is skipped without a message. The earlier fee grid stays on
        // screen even though the listener has already cleared the fee choice.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            mPresenter.getHomeworkGuideFeeList(grade, subjectId, new SubscriberCallBack<ArrayList<FeeEntity>>() {

                @Override
                protected void onSuccess(ArrayList<FeeEntity> response) {
                    // A null response is treated as an empty list, so the custom row still appears
                    // on its own.
                    if (response == null) {
                        response = new ArrayList<>();
                    }
                    // Appends an entry marked "其他" as the last row; selecting it switches the fee
                    // to a typed amount.
                    FeeEntity feeEntity = new FeeEntity();
                    feeEntity.setRemarks("其他");
                    response.add(feeEntity);
                    // The layout manager and adapter are rebuilt on every grade change, so an
                    // earlier fee choice, cleared when the grade was picked, is no longer shown as
                    // checked.
                    mFeeRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 2));
                    FeeAdapter adapter = new FeeAdapter(response);
                    mFeeRecycleview.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            FeeEntity item = (FeeEntity) adapter.getItem(position);
                            int itemCount = adapter.getItemCount();
                            // Walks every row, checking those whose fee id equals the clicked
                            // row's and unchecking the rest. The stored id and amount come from
                            // the clicked row.
                            for (int i = 0; i < itemCount; i++) {
                                FeeEntity entity = (FeeEntity) adapter.getItem(i);
                                if (item.getFeesId() == entity.getFeesId()) {
                                    entity.setCheck(true);
                                    mFeesId = Integer.toString(item.getFeesId());
                                    mChoiceFee = item.getFee();
                                } else {
                                    entity.setCheck(false);
                                }
                            }
                            // For the custom row this overrides what the loop stored: the fee id
                            // becomes empty and the amount 0, which passes the -1 check at submit.
                            // The row's own amount field is enabled for typing.
                            if ("其他".equals(item.getRemarks())) {
                                mCustomeEdite = (AppCompatEditText) view.findViewById(R.id.custom_money_et);
                                mCustomeEdite.setEnabled(true);
                                mFeesId = "";
                                mChoiceFee = 0;
                            } else {
                                mCustomeEdite = null;
                            }
                            // Redraws all rows so the new check states show.
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * Loads the charge notes and info texts once; with no network or on error, the labels keep
     * their layout text.
     */
    private void doGetHomeworkInstroction() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            mPresenter.getHomeworkGuideInstruction(new SubscriberCallBack<InstructionEntity>() {

                @Override
                protected void onSuccess(InstructionEntity response) {
                    // The charge notes are set whenever a response arrives. The profession and
                    // guide texts change only when they are non-empty, so the layout's text stays
                    // otherwise.
                    if (response != null) {
                        mChargeNotesTv.setText(response.getInstruction());
                        if (!TextUtils.isEmpty(response.getProfessionInfo())) {
                            mProfessionInfoTv.setText(response.getProfessionInfo());
                        }
                        if (!TextUtils.isEmpty(response.getGuideInfo())){
                            mGuideInfoTv.setText(response.getGuideInfo());
                        }
                    }
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * Opens a date picker seeded with the start calendar. The picked millis replace the calendar's
     * time, and the label is reformatted in the same Chinese year-month-day format used in
     * initView.
     */
    private void showSartTimeDialog() {
        DateTimeUtils.showDateDialog(HomeworkGuideApplyActivity.this, mStartCalendar, new DateTimeUtils.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long mills) {
                mStartCalendar.setTimeInMillis(mills);
                mStartTimeTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
            }
        });
    }

    /**
     * Same as the start picker, for the end calendar and label.
     */
    private void showEndTimeDialog() {
        DateTimeUtils.showDateDialog(this, mEndCalendar, new DateTimeUtils.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long mills) {
                mEndCalendar.setTimeInMillis(mills);
                mEndTimeTv.setText(DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
            }
        });
    }

    @OnClick({R.id.edite_start_time_tv, R.id.edite_end_time_tv, R.id.edite_publish_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edite_start_time_tv:
                showSartTimeDialog();
                break;
            case R.id.edite_end_time_tv:
                showEndTimeDialog();
                break;
            case R.id.edite_publish_tv:
                doPostHomeworkGuideEdite();
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure with a long toast: grade, dates,
     * common, ability, fee, custom amount, habit, attitude, quality. A start equal to the end
     * passes, because only a negative difference is rejected. The comparison uses full
     * milliseconds, including time of day.
     */
    private void doPostHomeworkGuideEdite() {
        if (mGradeSpinner.getSelectedItemPosition() == 0) {
            ToastUtils.showLong("请选择年级");
        } else if ((mEndCalendar.getTimeInMillis() - mStartCalendar.getTimeInMillis()) < 0) {
            ToastUtils.showLong("作业周期结束时间不能早于开始时间");
        } else if (mCommonGuideList.size() <= 0) {
            ToastUtils.showLong("指导内容请最少选择1个");
        } else if (mAbilityGuideList.size() <= 0) {
            ToastUtils.showLong("基本能力请最少选择1个");
        } else if (mChoiceFee == -1) {
            ToastUtils.showLong("请选择费用");
        } else {
            // When the custom row is chosen, an empty amount field returns with a toast. Otherwise
            // the typed text replaces mChoiceFee; for example, typing 150 sends fee "150" with an
            // empty fee id.
            if (mCustomeEdite != null) {
                String customMoney = mCustomeEdite.getText().toString();
                if (TextUtils.isEmpty(customMoney)) {
                    ToastUtils.showLong("请输入自定义金额");
                    return;
                } else {
                    mChoiceFee = Integer.parseInt(customMoney);
                }
            }
            // These three checks come after the fee step, so a custom amount may already be parsed
            // into mChoiceFee when one of them fails. The next submit parses it again.
            if (mHabitList.size() <= 0) {
                ToastUtils.showLong("习惯请最少选择1个");
            } else if (mAttitudeList.size() <= 0) {
                ToastUtils.showLong("态度请最少选择1个");
            } else if (mQualityList.size() <= 0) {
                ToastUtils.showLong("品质请最少选择1个");
            } else {
                HomeworkGuideRequest homeworkGuideRequest = new HomeworkGuideRequest();
                homeworkGuideRequest.setTeacherId(Integer.toString(mTeacherId));
                // The grade is the spinner position as text; for example, the third entry, at
                // position 2, sends "2".
                homeworkGuideRequest.setGrade(Integer.toString(mGradeSpinner.getSelectedItemPosition()));
                // Sends the dates as the labels' text; initView and the pickers keep the labels in
                // step with the calendars.
                homeworkGuideRequest.setBeginTime(mStartTimeTv.getText().toString());
                homeworkGuideRequest.setEndTime(mEndTimeTv.getText().toString());
                // A fee row has been clicked by this point, so this is that row's id, or empty for
                // the custom row.
                homeworkGuideRequest.setFeesId(mFeesId);
                homeworkGuideRequest.setFee(Integer.toString(mChoiceFee));
                homeworkGuideRequest.setRemarks(mRemarksEt.getText().toString());
                homeworkGuideRequest.setGuideCommonList(mCommonGuideList);
                homeworkGuideRequest.setGuideAbilityList(mAbilityGuideList);
                homeworkGuideRequest.setGuideAttitudeList(mAttitudeList);
                homeworkGuideRequest.setGuideHabitList(mHabitList);
                homeworkGuideRequest.setGuideQualityList(mQualityList);

                // A loading dialog shows from start until completion. On success, a new
                // HomeworkGuideEntity is posted on the default EventBus for subscribers, then the
                // screen closes. On error nothing is shown, and the form stays open with its
                // entries.
                mPresenter.postHomeworkGuideApply(homeworkGuideRequest, new SubscriberCallBack<String>() {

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
                        EventBus.getDefault().post(new HomeworkGuideEntity());
                        finish();
                    }

                    @Override
                    protected void onError() {

                    }
                });
            }
        }
    }
}
