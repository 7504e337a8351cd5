/*
 * Lets a user create or edit one phase plan item: a set of text fields, a phase chosen from a
 * spinner, an overall start and end date, and an editable list of course time rows shown in a
 * RecyclerView. initData reads the intent extras and fills the form, either from a passed
 * PhasePlanItemDetialsEntity when editing or with one default course row when adding. It then
 * wires the row click handlers and fetches the text templates. Each field's template button
 * becomes visible once templates for it arrive, and tapping it opens a dialog that appends a
 * chosen template to that field. On confirm, doPostAddEditPhasePlan checks the dates and rows,
 * builds a PhasePlanItemEntity, posts it through the presenter, announces success on EventBus and
 * closes the screen.
 */
package com.prinovel.education.ui.activity.special;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.TemplateEntity;
import com.prinovel.education.data.homework.HomeworkGuideDetialsEntity;
import com.prinovel.education.data.special.HistoryCoursePlanEntity;
import com.prinovel.education.data.special.PhasePlanItemDetialsEntity;
import com.prinovel.education.data.special.PhasePlanItemEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.TemplateAdapter;
import com.prinovel.education.ui.adapter.special.PhasePlanCourseTimeAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialClassPhasePlanAddEditActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;

    @BindView(R.id.special_class_phase_plan_start_time_tv)
    TextView mPhasePlanStartTimeTv;
    @BindView(R.id.special_class_phase_plan_end_time_tv)
    TextView mPhasePlanEndTimeTv;
    @BindView(R.id.phase_plan_item_name_template_tv)
    TextView mNameTemplateTv;
    @BindView(R.id.phase_plan_orientation_template_tv)
    TextView mOrientationTemplateTv;
    @BindView(R.id.phase_plan_content_template_tv)
    TextView mContentTemplateTv;
    @BindView(R.id.phase_plan_form_template_tv)
    TextView mFormTemplateTv;
    @BindView(R.id.phase_plan_core_template_tv)
    TextView mCoreTemplateTv;
    @BindView(R.id.phase_plan_quality_template_tv)
    TextView mQualityTemplateTv;
    @BindView(R.id.phase_plan_ability_template_tv)
    TextView mAbilityTemplateTv;
    @BindView(R.id.phase_plan_profession_template_tv)
    TextView mProfessionTemplateTv;

    @BindView(R.id.phase_plan_item_name_et)
    AppCompatEditText mPhasePlanItemNameEt;
    @BindView(R.id.phase_plan_orientation_et)
    AppCompatEditText mPhasePlanOrientationEt;
    @BindView(R.id.phase_plan_content_et)
    AppCompatEditText mPhasePlanContentEt;
    @BindView(R.id.phase_plan_form_et)
    AppCompatEditText mPhasePlanFormEt;
    @BindView(R.id.phase_plan_core_et)
    AppCompatEditText mPhasePlanCoreEt;
    @BindView(R.id.phase_plan_quality_et)
    AppCompatEditText mPhasePlanQualityEt;

    @BindView(R.id.phase_plan_ability_et)
    AppCompatEditText mPhasePlanAbilityEt;
    @BindView(R.id.phase_plan_profession_et)
    AppCompatEditText mPhasePlanProfessionEt;
    @BindView(R.id.phase_plan_charge_et)
    AppCompatEditText mPhasePlanChargeEt;
    @BindView(R.id.phase_plan_subject_name_tv)
    TextView mPhasePlanSubjectNameTv;

    @BindView(R.id.child_recycleview)
    RecyclerView mCourseRecycleview;

    @BindView(R.id.phase_plan_takes_et)
    AppCompatEditText mPhasePlanTakesEt;

    @BindView(R.id.phase_plan_phase_spinner)
    AppCompatSpinner mPhasePlanPhaseSpinner;


    /**
     * Parent plan id taken from the intent; it is only sent when adding, because editing
     * identifies the item by its own plan item id instead.
     */
    private int mPlanId;

    /**
     * Overall period bounds in epoch millis. They drive the end-before-start check on submit,
     * while the formatted text of the two date views is what actually gets sent.
     */
    private long mStartTime;
    private long mEndTime;

    /**
     * The same list instance is handed to mAdapter, so every add, remove or field change made here
     * must be followed by a notify call before the rows redraw.
     */
    private ArrayList<PhasePlanItemEntity.CourseListBean> mCourseTimeList;
    private PhasePlanItemEntity.CourseListBean mCourseTime;
    /**
     * Non-null means edit mode. It decides both the prefilled values and whether the submitted
     * entity carries a plan item id or the parent plan id.
     */
    private PhasePlanItemDetialsEntity mPhasePlanItemDetialsEntity;

    private PhasePlanCourseTimeAdapter mAdapter;

    /**
     * Cached result of doGetTemplateList. It stays null until the request succeeds, and
     * showTemplateDialog does nothing while it is null or empty.
     */
    private ArrayList<TemplateEntity> mTemplateLists;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(SpecialClassPhasePlanAddEditActivity.this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_add_edit_phase_plan;
    }


    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "特训班阶段计划", mToobar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        mPlanId = getIntent().getIntExtra("extra_int", 0);
        String subjectName = getIntent().getStringExtra("extra_string");
        int phase = getIntent().getIntExtra("extra_phase_int", 0);
        mPhasePlanItemDetialsEntity = (PhasePlanItemDetialsEntity) getIntent().getSerializableExtra("extra_bundle2");
        // The spinner gets one label per phase, from 1 up to phase. For phase 3 the labels are
        // 第1期, 第2期 and 第3期 at positions 0 to 2. With phase 0 no adapter is set, so later reads of
        // the selection return AdapterView.INVALID_POSITION.
        if (phase > 0) {
            ArrayList<String> totalPhases = new ArrayList<>();
            for (int i = 1; i <= phase; i++) {
                StringBuilder sbd = new StringBuilder();
                sbd.append("第").append(i).append("期");
                totalPhases.add(sbd.toString());
            }
            // The dropdown item layout is used both for the closed spinner and for its open list.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContenxt, android.R.layout.simple_spinner_dropdown_item, totalPhases);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mPhasePlanPhaseSpinner.setAdapter(adapter);
        }

        // Both bounds default to now, so a new item starts with equal start and end. That passes
        // the submit check, which rejects only a negative difference.
        mStartTime = System.currentTimeMillis();
        mEndTime = System.currentTimeMillis();

        mCourseRecycleview.setLayoutManager(new LinearLayoutManager(this));

        if (mCourseTimeList == null) {
            mCourseTimeList = new ArrayList<>();
        }
        // The entity's begin and end replace the default now values, and its course rows replace
        // whatever the list held.
        if (mPhasePlanItemDetialsEntity != null) {
            mStartTime = mPhasePlanItemDetialsEntity.getBeginTime();
            mEndTime = mPhasePlanItemDetialsEntity.getEndTime();
            mCourseTimeList.clear();
            mCourseTimeList.addAll(mPhasePlanItemDetialsEntity.getCourseList());
            mPhasePlanItemNameEt.setText(mPhasePlanItemDetialsEntity.getItemName());
            // Phases are stored 1-based but spinner positions are 0-based, so phase 2 selects
            // position 1. A phase of 0 or less leaves the spinner's default selection.
            if (mPhasePlanItemDetialsEntity.getPhase() > 0) {
                mPhasePlanPhaseSpinner.setSelection(mPhasePlanItemDetialsEntity.getPhase() - 1);
            }
            mPhasePlanOrientationEt.setText(mPhasePlanItemDetialsEntity.getOrientation());
            // Takes and charge are joined to an empty string to turn them into text for the edit
            // fields.
            mPhasePlanTakesEt.setText("" + mPhasePlanItemDetialsEntity.getTakes());
            mPhasePlanContentEt.setText(mPhasePlanItemDetialsEntity.getContent());
            mPhasePlanFormEt.setText(mPhasePlanItemDetialsEntity.getForm());
            mPhasePlanQualityEt.setText(mPhasePlanItemDetialsEntity.getQuality());
            mPhasePlanAbilityEt.setText(mPhasePlanItemDetialsEntity.getAbility());
            mPhasePlanProfessionEt.setText(mPhasePlanItemDetialsEntity.getProfession());
            mPhasePlanCoreEt.setText(mPhasePlanItemDetialsEntity.getCore());
            mPhasePlanChargeEt.setText("" + mPhasePlanItemDetialsEntity.getCharge());
        } else {
            // Add mode starts with one row on today's date, running from now to 30 minutes later.
            // Opened at 09:00, that gives 09:00 to 09:30, with the weekday label taken from the
            // start millis.
            Calendar mStartCalendar = Calendar.getInstance();
            Calendar mEndCalendar = Calendar.getInstance();
            mEndCalendar.add(Calendar.MINUTE, 30);
            mCourseTime = new PhasePlanItemEntity.CourseListBean();
            mCourseTime.setDay(mStartCalendar.getTimeInMillis());
            mCourseTime.setBeginTimeL(mStartCalendar.getTimeInMillis());
            mCourseTime.setEndTimeL(mEndCalendar.getTimeInMillis());
            mCourseTime.setWeekday(TimeUtils.getChineseWeek(mStartCalendar.getTimeInMillis()));
            mCourseTimeList.add(mCourseTime);
        }
        mPhasePlanSubjectNameTv.setText(subjectName);
        mPhasePlanStartTimeTv.setText(DateUtils.getYmd(mStartTime));
        mPhasePlanEndTimeTv.setText(DateUtils.getYmd(mEndTime));


        mAdapter = new PhasePlanCourseTimeAdapter(mCourseTimeList);
        mCourseRecycleview.setAdapter(mAdapter);
        // Each child view of a row opens its own editor. The row index i is captured, so the
        // delete confirmation removes the row that was tapped when the dialog opened.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                switch (view.getId()) {
                    case R.id.phase_plan_item_day_tv:
                        showDayDialog(i);
                        break;
                    case R.id.phase_plan_item_delete_img:
                        DialogUtils.showConfirmDialog(mContenxt, "是否确认要删除？", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppDialog.INSTANCE.dismissDialog();
                                doDeleteCourseTime(i);
                            }
                        });
                        break;
                    case R.id.phase_plan_item_end_time_tv:
                        showCourseTimeEndTimeDialog(i);
                        break;
                    case R.id.phase_plan_item_start_time_tv:
                        showCourseTimeStartTimeDialog(i);
                        break;
                }
            }
        });

        // Templates are fetched last, after the form is filled. Their arrival only changes button
        // visibility and never overwrites field text.
        doGetTemplateList();
    }

    private void doGetTemplateList() {
        // Without a network connection no request is made, so mTemplateLists stays null and every
        // template button keeps the visibility it has from the layout.
        if (NetWorkUtils.isNetworkAvailable(SpecialClassPhasePlanAddEditActivity.this)) {
            // The first argument is an empty string and the second a fixed type id. The response
            // is a list of template groups, each with a secondTypeId that selects its field.
            mPresenter.getTemplateLists("", "23", new SubscriberCallBack<ArrayList<TemplateEntity>>() {
                @Override
                protected void onSuccess(ArrayList<TemplateEntity> response) {
                    mTemplateLists = response;
                    handlerTemplate(response);
                }

                @Override
                protected void onError() {
                }
            });
        }
    }

    // Shows the template button of each field that has templates available
    private void handlerTemplate(ArrayList<TemplateEntity> response) {
        if (response != null && response.size() > 0) {
            for (TemplateEntity template : response) {
                // Ids 24 to 31 pair each template button with one field, matching the ids
                // onViewClicked passes to showTemplateDialog. Groups with any other id are
                // ignored, and a repeated id just shows the same button again.
                switch (template.getSecondTypeId()) {
                    case 24:
                        mNameTemplateTv.setVisibility(View.VISIBLE);
                        break;
                    case 25:
                        mOrientationTemplateTv.setVisibility(View.VISIBLE);
                        break;
                    case 26:
                        mContentTemplateTv.setVisibility(View.VISIBLE);
                        break;
                    case 27:
                        mFormTemplateTv.setVisibility(View.VISIBLE);
                        break;
                    case 28:
                        mCoreTemplateTv.setVisibility(View.VISIBLE);
                        break;
                    case 29:
                        mQualityTemplateTv.setVisibility(View.VISIBLE);
                        break;
                    case 30:
                        mAbilityTemplateTv.setVisibility(View.VISIBLE);
                        break;
                    case 31:
                        mProfessionTemplateTv.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Finds the first cached group whose secondTypeId matches and lists its templates in a dialog
     * shown through the shared AppDialog instance.
     */
    private void showTemplateDialog(int secondTypeId, final AppCompatEditText editText) {
        List<TemplateEntity.TemplatesBean> lists = null;
        // If nothing has been cached yet, the method returns before inflating anything. If groups
        // are cached but none matches, lists stays null and is still handed to the adapter.
        if (mTemplateLists != null && mTemplateLists.size() > 0) {
            for (TemplateEntity templateEntity : mTemplateLists) {
                if (templateEntity.getSecondTypeId() == secondTypeId) {
                    lists = templateEntity.getTemplates();
                    break;
                }
            }
        } else {
            return;
        }
        View templateView = LayoutInflater.from(this).inflate(R.layout.dialog_publish_homework_template, null);
        final RecyclerView recyclerView = (RecyclerView) templateView.findViewById(R.id.child_recycleview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TemplateAdapter templateAdapter = new TemplateAdapter(lists);
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                TemplateEntity.TemplatesBean templatesBean = (TemplateEntity.TemplatesBean) baseQuickAdapter.getItem(i);
                // Appends rather than replaces, and the dialog stays open, so picking two
                // templates adds both after any text already typed. Only the close image dismisses
                // the dialog.
                editText.setText(editText.getText().toString() + templatesBean.getContent());
                ToastUtils.showLong("复制成功");
            }
        });

        templateView.findViewById(R.id.publish_homework_template_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showDialog(this, templateView, false);
    }

    /**
     * Opens an hour-minute picker seeded with the row's day and stores the picked millis as the
     * row's end. The size check ignores taps whose index lies past the end of the list, and only
     * that row is redrawn.
     */
    private void showCourseTimeEndTimeDialog(final int i) {
        if (mCourseTimeList != null && mCourseTimeList.size() > i) {
            final PhasePlanItemEntity.CourseListBean courseListBean = mCourseTimeList.get(i);
            DateTimeUtils.getInstance().showBottomTimeHMDialog(mContenxt, courseListBean.getDay(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    courseListBean.setEndTimeL(date.getTime());
                    mAdapter.notifyItemChanged(i);
                }
            });
        }
    }

    /**
     * Works like showCourseTimeEndTimeDialog but writes the row's begin time instead of its end.
     */
    private void showCourseTimeStartTimeDialog(final int i) {
        if (mCourseTimeList != null && mCourseTimeList.size() > i) {
            final PhasePlanItemEntity.CourseListBean courseListBean = mCourseTimeList.get(i);
            DateTimeUtils.getInstance().showBottomTimeHMDialog(mContenxt, courseListBean.getDay(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    courseListBean.setBeginTimeL(date.getTime());
                    mAdapter.notifyItemChanged(i);
                }
            });
        }
    }

    /**
     * Changing a row's day moves its begin and end onto the new date while keeping their hour and
     * minute. A row set to 14:30 to 15:00 stays 14:30 to 15:00 on the chosen day, while seconds
     * and milliseconds come from the picked date.
     */
    private void showDayDialog(final int position) {
        if (mCourseTimeList != null && mCourseTimeList.size() > position) {
            final PhasePlanItemEntity.CourseListBean courseListBean = mCourseTimeList.get(position);
            DateTimeUtils.getInstance().showBottomTimeDialog(mContenxt, courseListBean.getDay(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    calendar.set(Calendar.HOUR_OF_DAY, DateUtils.getHH(courseListBean.getBeginTimeL()));
                    calendar.set(Calendar.MINUTE, DateUtils.getMM(courseListBean.getBeginTimeL()));
                    courseListBean.setBeginTimeL(calendar.getTimeInMillis());

                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTime(date);
                    endCalendar.set(Calendar.HOUR_OF_DAY, DateUtils.getHH(courseListBean.getEndTimeL()));
                    endCalendar.set(Calendar.MINUTE, DateUtils.getMM(courseListBean.getEndTimeL()));
                    courseListBean.setEndTimeL(endCalendar.getTimeInMillis());

                    // The day and weekday label are updated only after both times have been
                    // rebuilt, since the rebuild reads the old begin and end values.
                    courseListBean.setDay(date.getTime());
                    courseListBean.setWeekday(TimeUtils.getChineseWeek(date.getTime()));
                    mAdapter.notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
    }

    /**
     * Runs on the main thread whenever a non-null HomeworkGuideDetialsEntity is posted.
     * onRetryData here only defers to the base class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeworkGuideDetialsEntity event) {
        if (event != null) {
            onRetryData();
        }
    }


    @OnClick({R.id.special_class_phase_plan_start_time_tv, R.id.special_class_phase_plan_end_time_tv, R.id.phase_plan_add_course_time_item_tv,
            R.id.phase_plan_item_name_template_tv, R.id.phase_plan_orientation_template_tv, R.id.phase_plan_core_template_tv, R.id.phase_plan_content_template_tv,
            R.id.phase_plan_quality_template_tv, R.id.phase_plan_profession_template_tv, R.id.phase_plan_ability_template_tv, R.id.phase_plan_form_template_tv,
            R.id.phase_plan_add_edit_sure_tv, R.id.phase_plan_add_edit_cance_tv})
    public void onViewClicked(View view) {
        // Each template button passes the same id that handlerTemplate used to reveal it, so its
        // dialog appends into the field beside that button.
        switch (view.getId()) {
            case R.id.phase_plan_profession_template_tv:
                showTemplateDialog(31, mPhasePlanProfessionEt);
                break;
            case R.id.phase_plan_ability_template_tv:
                showTemplateDialog(30, mPhasePlanAbilityEt);
                break;
            case R.id.phase_plan_quality_template_tv:
                showTemplateDialog(29, mPhasePlanQualityEt);
                break;
            case R.id.phase_plan_core_template_tv:
                showTemplateDialog(28, mPhasePlanCoreEt);
                break;
            case R.id.phase_plan_form_template_tv:
                showTemplateDialog(27, mPhasePlanFormEt);
                break;
            case R.id.phase_plan_content_template_tv:
                showTemplateDialog(26, mPhasePlanContentEt);
                break;
            case R.id.phase_plan_orientation_template_tv:
                showTemplateDialog(25, mPhasePlanOrientationEt);
                break;
            case R.id.phase_plan_item_name_template_tv:
                showTemplateDialog(24, mPhasePlanItemNameEt);
                break;
            case R.id.special_class_phase_plan_start_time_tv:
                showStartTimeDialog();
                break;
            case R.id.special_class_phase_plan_end_time_tv:
                showEndTimeDialog();
                break;
            case R.id.phase_plan_add_edit_sure_tv:
                doPostAddEditPhasePlan();
                break;
            case R.id.phase_plan_add_course_time_item_tv:
                doAddCourseTime();
                break;
            case R.id.phase_plan_add_edit_cance_tv:
                finish();
                break;
        }
    }



    /**
     * A new row copies begin and end from the first row but not its day, so it keeps whatever day
     * the bean starts with. The submit check rejects any row whose day is not positive until a day
     * is picked. When the list is empty, the row is built like the add-mode default: today, from
     * now to 30 minutes later.
     */
    private void doAddCourseTime() {
        if (mCourseTimeList != null) {
            mCourseTime = new PhasePlanItemEntity.CourseListBean();
            if (mCourseTimeList.size() > 0) {
                PhasePlanItemEntity.CourseListBean courseListBean = mCourseTimeList.get(0);
                mCourseTime.setBeginTimeL(courseListBean.getBeginTimeL());
                mCourseTime.setEndTimeL(courseListBean.getEndTimeL());
            } else {
                Calendar calendar = Calendar.getInstance();
                Calendar mEndCalendar = Calendar.getInstance();
                mEndCalendar.add(Calendar.MINUTE, 30);
                mCourseTime.setDay(calendar.getTimeInMillis());
                mCourseTime.setBeginTimeL(calendar.getTimeInMillis());
                mCourseTime.setEndTimeL(mEndCalendar.getTimeInMillis());
                mCourseTime.setWeekday(TimeUtils.getChineseWeek(calendar.getTimeInMillis()));
            }
            mCourseTimeList.add(mCourseTime);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes by position, using the index from the click that opened the confirmation. The whole
     * list is redrawn because the positions of all later rows shift down by one.
     */
    private void doDeleteCourseTime(int i) {
        if (mCourseTimeList != null) {
            mCourseTimeList.remove(i);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads every field first, then validates in two steps. The period must not end before it
     * starts (equal times pass), and every course row needs a positive day. Either failure shows a
     * toast and sends nothing.
     */
    private void doPostAddEditPhasePlan() {
        String itemName = mPhasePlanItemNameEt.getText().toString();
        // Spinner position 0 maps back to phase 1. With no adapter set, the position is -1 and
        // phase becomes 0.
        int phase = mPhasePlanPhaseSpinner.getSelectedItemPosition() + 1;
        String orientation = mPhasePlanOrientationEt.getText().toString();
        String takes = mPhasePlanTakesEt.getText().toString();
        String content = mPhasePlanContentEt.getText().toString();
        String form = mPhasePlanFormEt.getText().toString();
        String quality = mPhasePlanQualityEt.getText().toString();
        String ability = mPhasePlanAbilityEt.getText().toString();
        String profession = mPhasePlanProfessionEt.getText().toString();
        String core = mPhasePlanCoreEt.getText().toString();
        String charge = mPhasePlanChargeEt.getText().toString();
        // The submitted begin and end are the formatted date strings shown in the views, not
        // mStartTime and mEndTime.
        String beginTime = mPhasePlanStartTimeTv.getText().toString();
        String endTime = mPhasePlanEndTimeTv.getText().toString();
        if (mEndTime - mStartTime < 0) {
            ToastUtils.showLong("课程周期结束时间需大于开始时间");
        } else {
            PhasePlanItemEntity phasePlanItemEntity = new PhasePlanItemEntity();
            // Editing sends the existing item id with the edit flag set. Adding sends the parent
            // plan id with the flag cleared, so the same presenter call serves both cases.
            if (mPhasePlanItemDetialsEntity != null) {
                phasePlanItemEntity.setPlanItemId(mPhasePlanItemDetialsEntity.getPlanItemId());
                phasePlanItemEntity.setEditeFlag(true);
            } else {
                phasePlanItemEntity.setPlanId(mPlanId);
                phasePlanItemEntity.setEditeFlag(false);
            }
            // Every course time needs a day before submitting
            if (mCourseTimeList != null && mCourseTimeList.size() > 0) {
                for (PhasePlanItemEntity.CourseListBean courseListBean : mCourseTimeList) {
                    if (courseListBean.getDay() <= 0) {
                        ToastUtils.showLong("请补充完整课程时间");
                        return;
                    }
                }
            }

            phasePlanItemEntity.setItemName(itemName);
            phasePlanItemEntity.setPhase(phase);
            phasePlanItemEntity.setOrientation(orientation);
            phasePlanItemEntity.setBeginTime(beginTime);
            phasePlanItemEntity.setEndTime(endTime);
            phasePlanItemEntity.setTakes(takes);
            phasePlanItemEntity.setContent(content);
            phasePlanItemEntity.setForm(form);
            phasePlanItemEntity.setQuality(quality);
            phasePlanItemEntity.setAbility(ability);
            phasePlanItemEntity.setProfession(profession);
            phasePlanItemEntity.setCore(core);
            phasePlanItemEntity.setCharge(charge);
            // The live list is sent, including any rows changed through the pickers.
            phasePlanItemEntity.setCourseList(mCourseTimeList);

            // Loading is shown when the request starts and dismissed when it completes. On success
            // two empty entities are posted on EventBus before the screen finishes. An error
            // leaves the form as it is.
            mPresenter.postAddPhasePlanItem(phasePlanItemEntity, new SubscriberCallBack<String>() {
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
                    EventBus.getDefault().post(new HistoryCoursePlanEntity());
                    EventBus.getDefault().post(new PhasePlanItemDetialsEntity());
                    finish();
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * The picked date sets mEndTime and the label at once. Its order against the start is only
     * checked on submit.
     */
    private void showEndTimeDialog() {
        DateTimeUtils.getInstance().showBottomTimeDialog(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mEndTime = date.getTime();
                mPhasePlanEndTimeTv.setText(DateUtils.getYmd(mEndTime));
            }
        });
    }

    /**
     * Works like showEndTimeDialog but sets the start bound and its label.
     */
    private void showStartTimeDialog() {
        DateTimeUtils.getInstance().showBottomTimeDialog(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mStartTime = date.getTime();
                mPhasePlanStartTimeTv.setText(DateUtils.getYmd(mStartTime));
            }
        });
    }

}
