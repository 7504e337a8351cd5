/*
 * Edit screen for an existing homework guide. initData reads a HomeworkGuideDetialsEntity from the
 * intent, starts the fee-list and instruction requests through CommonPresenter, and prefills the
 * form in bindData. Five checkbox grids (guidance content, basic ability, habit, attitude,
 * quality) each add or remove the clicked item's type, as a string, in a matching list field. The
 * fee grid keeps one chosen fee in mChoiceFee and mFeesId; an appended "其他" entry switches to a
 * typed custom amount. Publishing validates the form in a fixed order, sends a
 * HomeworkGuideRequest, and on success posts an event and closes.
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
import com.prinovel.education.data.homework.HomeworkGuideDetialsEntity;
import com.prinovel.education.data.homework.InstructionEntity;
import com.prinovel.education.data.request.HomeworkGuideRequest;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.homework.CommonGuideAdapter;
import com.prinovel.education.ui.adapter.homework.FeeAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 作业指导修改发布
 */
public class HomeworkGuideDetialsEditeActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.common_recycleview)
    RecyclerView mCommonRecycleview;
    @BindView(R.id.edite_subject_name_tv)
    TextView mSubjectNameTv;
    @BindView(R.id.edit_grade_spinner)
    AppCompatSpinner mGradeSpinner;
    @BindView(R.id.edite_start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.edite_end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.fee_recycleview)
    RecyclerView mFeeRecycleview;
    @BindView(R.id.edit_remarks_et)
    AppCompatEditText mRemarksEt;
    @BindView(R.id.ability_recycleview)
    RecyclerView mAbilityRecycleview;
    /**
     * Type ids, as strings, of the checked guidance-content boxes; they are sent as-is in the
     * request, and publishing needs at least one. They start empty even though the form is
     * prefilled from the intent.
     */
    private ArrayList<String> mCommonGuideList = new ArrayList<>();
    /**
     * Same role as mCommonGuideList, for the basic-ability grid.
     */
    private ArrayList<String> mAbilityGuideList = new ArrayList<>();

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_guide_detials_edit;
    }

    @BindView(R.id.content_fl)
    FrameLayout contentFl;
    @BindView(R.id.charge_notes_tv)
    TextView mChargeNotesTv;
    @BindView(R.id.edite_charge_interval_et)
    AppCompatEditText mChargeIntervalEt;
    @BindView(R.id.edite_charge_day_et)
    AppCompatSpinner mChargeDaySpinner;
    @BindView(R.id.edite_cancel_tv)
    TextView mEditeCancelTv;
    @BindView(R.id.edite_publish_tv)
    TextView mEditePublishTv;
    @BindView(R.id.home_work_guide_detials_status_fl)
    FrameLayout homeWorkGuideDetialsStatusFl;
    @BindView(R.id.professionInfo_tv)
    TextView mProfessionInfoTv;
    @BindView(R.id.guideInfo_tv)
    TextView mGuideInfoTv;
    /**
     * contentFl is the view handed to HBaseActivity as the state view; onRetryData below is the
     * matching retry hook.
     */
    @Override
    protected View getStateView() {
        return contentFl;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "作业指导详情", mToobar);
    }

    /**
     * String copies of the entity's ids. mGrade and mSubjectId are kept so onRetryData can
     * re-request fees; mGuideId identifies the guide in the publish request.
     */
    private String mGuideId;
    private String mGrade;
    private String mSubjectId;

    /**
     * Both requests are started before bindData, so their callbacks fill the fee grid and
     * instruction labels later, while bindData fills the rest of the form at once.
     */
    @Override
    public void initData() {
        super.initData();
        // The caller must put a HomeworkGuideDetialsEntity under "extra_bundle"; the ids are read
        // from it before bindData's null check runs.
        HomeworkGuideDetialsEntity bundle = (HomeworkGuideDetialsEntity) getIntent().getSerializableExtra("extra_bundle");
        mGuideId = Integer.toString(bundle.getGuideId());
        mGrade = Integer.toString(bundle.getGrade());
        mSubjectId = Integer.toString(bundle.getSubjectId());
        doGetHomeworkGuideFee(mGrade, mSubjectId);
        doGetHomeworkInstroction();
        bindData(bundle);
    }

    private void doGetHomeworkInstroction() {
        // Without a network connection no request is made, and the labels keep their layout text.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            mPresenter.getHomeworkGuideInstruction(new SubscriberCallBack<InstructionEntity>() {

                @Override
                protected void onSuccess(InstructionEntity response) {
                    if (response != null) {
                        // The instruction text is set whenever a response arrives; the two info
                        // labels change only when their text is non-empty.
                        mChargeNotesTv.setText(response.getInstruction());
                        if (!TextUtils.isEmpty(response.getProfessionInfo())){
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
     * -1 means no fee chosen yet, and publishing refuses it. A click on a listed fee stores that
     * fee, "其他" stores 0, and publishing replaces the value with the parsed custom amount.
     */
    private int mChoiceFee = -1;
    /**
     * Id of the chosen listed fee as a string; set to "" when "其他" is chosen.
     */
    private String mFeesId;
    /**
     * Non-null only while the "其他" entry is the selection; publishing then reads the amount from
     * it.
     */
    private AppCompatEditText mCustomeEdite;

    private void doGetHomeworkGuideFee(String grade, String subjectId) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            mPresenter.getHomeworkGuideFeeList(grade, subjectId, new SubscriberCallBack<ArrayList<FeeEntity>>() {
                @Override
                protected void onSuccess(ArrayList<FeeEntity> response) {
                    // A null response is treated as an empty list, so the grid still shows the
                    // "其他" entry.
                    if (response == null) {
                        response = new ArrayList<>();
                    }
                    FeeEntity feeEntity = new FeeEntity();
                    feeEntity.setRemarks("其他");
                    // The extra entry has only its remarks set and goes last in a two-column grid.
                    response.add(feeEntity);
                    mFeeRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 2));
                    FeeAdapter adapter = new FeeAdapter(response);
                    mFeeRecycleview.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                            FeeEntity item = (FeeEntity) baseQuickAdapter.getItem(i);
                            int itemCount = baseQuickAdapter.getItemCount();
                            // Single selection by id: every item whose feesId equals the clicked
                            // one is checked and the rest are unchecked. Example: clicking an item
                            // with feesId 7 and fee 50 gives mFeesId "7" and mChoiceFee 50.
                            for (int j = 0; j < itemCount; j++) {
                                FeeEntity feeEntity = (FeeEntity) baseQuickAdapter.getItem(j);
                                if (item.getFeesId() == feeEntity.getFeesId()) {
                                    feeEntity.setCheck(true);
                                    mFeesId = Integer.toString(item.getFeesId());
                                    mChoiceFee = item.getFee();
                                } else {
                                    feeEntity.setCheck(false);
                                }
                            }

                            // The custom entry is recognised only by its remarks text, so any
                            // entry whose remarks equal "其他" takes this branch.
                            if ("其他".equals(item.getRemarks())) {
                                // The edit text is looked up inside the clicked item's view and
                                // enabled. The fee id and fee set by the loop are then overwritten
                                // with "" and 0.
                                mCustomeEdite = (AppCompatEditText) view.findViewById(R.id.custom_money_et);
                                mCustomeEdite.setEnabled(true);
                                mFeesId = "";
                                mChoiceFee = 0;
                            } else {
                                // Choosing a listed fee drops the custom field, so publishing uses
                                // the listed fee.
                                mCustomeEdite = null;
                            }
                            // Rebinds every item so the changed check flags are drawn.
                            baseQuickAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /***
     * 绑定数据
     */
    private void bindData(HomeworkGuideDetialsEntity bundle) {
        if (bundle == null) {
            return;
        }
        // The calendars come from the entity's begin and end millis. The date dialogs and the
        // publish check read them, so they must be set here before either is used.
        mStartCalendar = Calendar.getInstance();
        mStartCalendar.setTimeInMillis(bundle.getBeginTime());
        mEndCalendar = Calendar.getInstance();
        mEndCalendar.setTimeInMillis(bundle.getEndTime());
        mSubjectNameTv.setText(bundle.getSubjectName());
        // Grade is used directly as the spinner position, and only when it is 9 or less. Position
        // 0 counts as unselected at publish, so grade 3 selects position 3 and is sent back as
        // "3".
        if (bundle.getGrade() <= 9) {
            mGradeSpinner.setSelection(bundle.getGrade());
        }
        // Publishing sends this displayed date text, not the calendar millis, as the begin and end
        // time.
        mStartTimeTv.setText(DateUtils.getDateStr(bundle.getBeginTime(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        mEndTimeTv.setText(DateUtils.getDateStr(bundle.getEndTime(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        //指导内容
        mCommonRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        // Each GuideCommonEntiy pairs a type with its label; the type is what ends up in the
        // selection list.
        List<GuideCommonEntiy> commonList = Arrays.asList(
                new GuideCommonEntiy(1, "独立自觉-自主模式(学生自我管理)"),
                new GuideCommonEntiy(2, "塑造养成模式(适当引导，有一定自主意识)"),
                new GuideCommonEntiy(3, "改变养成模式(强行推动扭转)")
        );
        CommonGuideAdapter commonAdapter = new CommonGuideAdapter(commonList);
        // The checkbox state is read after the click: checked adds the type string and unchecked
        // removes one equal string. Example: checking the second mode adds "2", and unchecking it
        // removes "2". The clicked child is cast to AppCompatCheckBox.
        commonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuideCommonEntiy gui = (GuideCommonEntiy) adapter.getItem(position);
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                if (checkBox.isChecked()){
                    mCommonGuideList.add(Integer.toString(gui.getType()));
                }else {
                    mCommonGuideList.remove(Integer.toString(gui.getType()));
                }
            }
        });
        mCommonRecycleview.setAdapter(commonAdapter);
        //基本能力
        mAbilityRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        List<GuideCommonEntiy> abilityList = Arrays.asList(
                new GuideCommonEntiy(1, "解题思路"),
                new GuideCommonEntiy(2, "解题步骤"),
                new GuideCommonEntiy(3, "方式方法"),
                new GuideCommonEntiy(4, "主动分析")
        );
        CommonGuideAdapter abilityAdapter = new CommonGuideAdapter(abilityList);
        // Same add/remove pattern as above, into mAbilityGuideList.
        abilityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuideCommonEntiy gui = (GuideCommonEntiy) adapter.getItem(position);
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                if (checkBox.isChecked()){
                    mAbilityGuideList.add(Integer.toString(gui.getType()));
                }else {
                    mAbilityGuideList.remove(Integer.toString(gui.getType()));
                }
            }
        });
        mAbilityRecycleview.setAdapter(abilityAdapter);
        //备注
        mRemarksEt.setText(bundle.getRemarks());
        //习惯引导
        mHabitRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        List<GuideCommonEntiy> habitList = Arrays.asList(
                new GuideCommonEntiy(1, "整理"),
                new GuideCommonEntiy(2, "规划"),
                new GuideCommonEntiy(3, "归纳"),
                new GuideCommonEntiy(4, "坐姿"),
                new GuideCommonEntiy(5, "握笔")
        );
        CommonGuideAdapter habitAdapter = new CommonGuideAdapter(habitList);
        // Same pattern, into mHabitList.
        habitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuideCommonEntiy gui = (GuideCommonEntiy) adapter.getItem(position);
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                if (checkBox.isChecked()){
                    mHabitList.add(Integer.toString(gui.getType()));
                }else {
                    mHabitList.remove(Integer.toString(gui.getType()));
                }
            }
        });
        mHabitRecycleview.setAdapter(habitAdapter);
        //态度引导
        mAttitudeRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        List<GuideCommonEntiy> attitudeList = Arrays.asList(
                new GuideCommonEntiy(1, "学习认识"),
                new GuideCommonEntiy(2, "不足改正"),
                new GuideCommonEntiy(3, "主动意识"),
                new GuideCommonEntiy(4, "独立意识")
        );
        CommonGuideAdapter attitudeAdapter = new CommonGuideAdapter(attitudeList);
        // Same pattern, into mAttitudeList.
        attitudeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuideCommonEntiy gui = (GuideCommonEntiy) adapter.getItem(position);
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                if (checkBox.isChecked()){
                    mAttitudeList.add(Integer.toString(gui.getType()));
                }else {
                    mAttitudeList.remove(Integer.toString(gui.getType()));
                }
            }
        });
        mAttitudeRecycleview.setAdapter(attitudeAdapter);
        //品质引导
        mQualityRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        // Built as a growable ArrayList rather than Arrays.asList, with seven entries typed 1 to
        // 7.
        List<GuideCommonEntiy> quanlist = new ArrayList<>();
        quanlist.add(new GuideCommonEntiy(1, "诚实守信"));
        quanlist.add(new GuideCommonEntiy(2, "耐心"));
        quanlist.add(new GuideCommonEntiy(3, "尊重他人"));
        quanlist.add(new GuideCommonEntiy(4, "认真专注"));
        quanlist.add(new GuideCommonEntiy(5, "积极勇敢"));
        quanlist.add(new GuideCommonEntiy(6, "责任心"));
        quanlist.add(new GuideCommonEntiy(7, "守时"));
        CommonGuideAdapter qualityAdapter = new CommonGuideAdapter(quanlist);
        // Same pattern, into mQualityList.
        qualityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GuideCommonEntiy gui = (GuideCommonEntiy) adapter.getItem(position);
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                if (checkBox.isChecked()){
                    mQualityList.add(Integer.toString(gui.getType()));
                }else {
                    mQualityList.remove(Integer.toString(gui.getType()));
                }
            }
        });
        mQualityRecycleview.setAdapter(qualityAdapter);
        // The interval is shown as integer text, and the typed text is sent back unparsed.
        mChargeIntervalEt.setText(Integer.toString(bundle.getChargeInterval()));
        // The charge day is used as a spinner position only when it is 27 or less; position 0
        // counts as unselected at publish.
        if (bundle.getChargeDay() <= 27) {
            mChargeDaySpinner.setSelection(bundle.getChargeDay());
        }
    }

    /**
     * Retry reloads only the fee grid, using the grade and subject saved in initData.
     */
    @Override
    protected void onRetryData() {
        super.onRetryData();
        doGetHomeworkGuideFee(mGrade, mSubjectId);
    }


    /**
     * Created in bindData and changed only by the start-date dialog.
     */
    private Calendar mStartCalendar;

    /***
     * 开始日期
     */
    private void showSartTimeDialog() {
        // The dialog opens on the current start calendar; a chosen date updates the calendar and
        // the label together, so the publish check and the sent text agree.
        DateTimeUtils.showDateDialog(this, mStartCalendar, new DateTimeUtils.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long millseconds) {
                mStartCalendar.setTimeInMillis(millseconds);
                mStartTimeTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
            }
        });
    }

    private Calendar mEndCalendar;

    /***
     * 结束时间
     */
    private void showEndTimeDialog() {
        // Same as the start dialog, for the end calendar and label.
        DateTimeUtils.showDateDialog(this, mEndCalendar, new DateTimeUtils.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(long millseconds) {
                mEndCalendar.setTimeInMillis(millseconds);
                mEndTimeTv.setText(DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
            }
        });
    }

    /**
     * Start and end labels open date pickers, cancel closes without saving, and publish runs the
     * validation and request.
     */
    @OnClick({R.id.edite_cancel_tv, R.id.edite_end_time_tv, R.id.edite_publish_tv, R.id.edite_start_time_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edite_start_time_tv:
                showSartTimeDialog();
                break;
            case R.id.edite_end_time_tv:
                showEndTimeDialog();
                break;
            case R.id.edite_cancel_tv:
                finish();
                break;
            case R.id.edite_publish_tv:
                //确定
                doPostHomeworkGuideEdite();
                break;
        }
    }

    @BindView(R.id.habit_recycleview)
    RecyclerView mHabitRecycleview;
    @BindView(R.id.quality_recycleview)
    RecyclerView mQualityRecycleview;
    @BindView(R.id.attitude_recycleview)
    RecyclerView mAttitudeRecycleview;
    /**
     * Selection lists for the attitude, habit and quality grids, filled by their child-click
     * listeners.
     */
    private ArrayList<String> mAttitudeList = new ArrayList<>();
    private ArrayList<String> mHabitList = new ArrayList<>();
    private ArrayList<String> mQualityList = new ArrayList<>();

    /**
     * Checks run in a fixed order: grade, dates, guidance content, ability, fee, custom amount,
     * habit, attitude, quality, charge day. The first failure shows a toast and returns without a
     * request.
     */
    private void doPostHomeworkGuideEdite() {
        if (mGradeSpinner.getSelectedItemPosition() == 0) {
            ToastUtils.showLong("请选择年级");
            return;
        }
        // Equal start and end times give 0 and pass; only an end before the start is rejected.
        long differentTime = mEndCalendar.getTimeInMillis() - mStartCalendar.getTimeInMillis();
        if (differentTime < 0) {
            ToastUtils.showLong("作业周期结束时间不能早于开始时间");
            return;
        }

        if (mCommonGuideList.size() <= 0) {
            ToastUtils.showLong("请选择指导内容");
            return;
        }
        if (mAbilityGuideList.size() <= 0) {
            ToastUtils.showLong("请选择基本能力");
            return;
        }
        if (mChoiceFee == -1) {
            ToastUtils.showLong("请选择费用");
            return;
        }
        // With "其他" chosen, the typed amount replaces mChoiceFee. Empty text is rejected, and
        // Integer.parseInt throws NumberFormatException for text that is not a decimal integer.
        if (mCustomeEdite != null) {
            String text = mCustomeEdite.getText().toString();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showLong("请输入自定义金额");
                return;
            }
            mChoiceFee = Integer.parseInt(text);
        }
        if (mHabitList.size() <= 0){
            ToastUtils.showLong("请选择习惯");
            return;
        }
        if (mAttitudeList.size() <= 0){
            ToastUtils.showLong("请选择态度");
            return;
        }
        if (mQualityList.size() <= 0){
            ToastUtils.showLong("请选择品质");
            return;
        }
        if (mChargeDaySpinner.getSelectedItemPosition() == 0) {
            ToastUtils.showLong("请选择结算时间");
            return;
        }
        // Every field is sent as a string. Grade and charge day are spinner positions, the teacher
        // id comes from LoginUtils, and the five selection lists are passed directly.
        HomeworkGuideRequest params = new HomeworkGuideRequest();
        params.setGuideId(mGuideId);
        params.setChargeInterval(mChargeIntervalEt.getText().toString());
        params.setChargeDay(Integer.toString(mChargeDaySpinner.getSelectedItemPosition()));
        params.setTeacherId(Integer.toString(LoginUtils.getUserId()));
        params.setGrade(Integer.toString(mGradeSpinner.getSelectedItemPosition()));
        params.setBeginTime(mStartTimeTv.getText().toString());
        params.setEndTime(mEndTimeTv.getText().toString());
        params.setFeesId(mFeesId);
        params.setFee(Integer.toString(mChoiceFee));
        params.setRemarks(mRemarksEt.getText().toString());
        params.setGuideCommonList(mCommonGuideList);
        params.setGuideAbilityList(mAbilityGuideList);
        params.setGuideAttitudeList(mAttitudeList);
        params.setGuideHabitList(mHabitList);
        params.setGuideQualityList(mQualityList);
        // onStart shows the loading dialog and onCompleted dismisses it. onError does nothing, so
        // a failed request leaves the screen open.
        mPresenter.postHomeworkGuideDetialsEdite(params, new SubscriberCallBack<String>() {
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
                // Posts a new, empty HomeworkGuideDetialsEntity on the default EventBus for any
                // subscriber of that type, then closes the screen.
                EventBus.getDefault().post(new HomeworkGuideDetialsEntity());
                finish();
            }

            @Override
            protected void onError() {

            }
        });
    }
}
