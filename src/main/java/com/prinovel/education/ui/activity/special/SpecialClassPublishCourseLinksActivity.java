/*
 * A screen for creating or editing one "link" of a course. The link has an orientation, a schedule
 * time, a form, a preparation, an expectation, content, a teaching time window, a self-learning
 * time window, and checked profession and norm items. initView decides between create and edit
 * mode from the intent extras and sets up the date state. initData fills the form, either from the
 * passed bean or from the course's previous data fetched through the presenter, and loads text
 * templates for teachers. The click handler drives the date pickers and template dialogs, and
 * submitting validates the fields and builds a new LinksBean. That bean is posted through the
 * presenter, and on success the screen broadcasts an event and closes.
 */
package com.prinovel.education.ui.activity.special;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.TemplateEntity;
import com.prinovel.education.data.homework.DirectSubjectEntity;
import com.prinovel.education.data.special.CourseLinksEntity;
import com.prinovel.education.data.special.OldCourseLinksEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.DirectSubjectAdapter;
import com.prinovel.education.ui.adapter.TemplateAdapter;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpecialClassPublishCourseLinksActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.child_recycleview)
    RecyclerView mMajorQuestionRecycleview;
    @BindView(R.id.normal_recycleview)
    RecyclerView mNormalRecycleview;
    @BindView(R.id.publish_course_links_orientation_spinner)
    AppCompatSpinner mOrientationSpinner;
    @BindView(R.id.publish_course_links_schedule_time_et)
    AppCompatEditText mScheduleTimeEt;
    @BindView(R.id.publish_course_links_form_et)
    AppCompatEditText mFormEt;
    @BindView(R.id.publish_course_links_preparation_et)
    AppCompatEditText mPreparationEt;
    @BindView(R.id.publish_course_links_expectation_spinner)
    AppCompatSpinner mExpectationSpinner;
    @BindView(R.id.publish_course_links_content_et)
    AppCompatEditText mContentEt;
    @BindView(R.id.profession_list_ll)
    View mProfessionListLl;
    @BindView(R.id.publish_course_links_teaching_time_tv)
    TextView mTeachingTimeTv;
    @BindView(R.id.publish_course_links_teaching_begin_time_tv)
    TextView mTeachingBeginTimeTv;
    @BindView(R.id.publish_course_links_teaching_end_time_tv)
    TextView mTeachingEndTimeTv;
    @BindView(R.id.publish_course_links_learning_time_tv)
    TextView mLearningTimeTv;
    @BindView(R.id.publish_course_links_learning_begin_time_tv)
    TextView mLearningBeginTimeTv;
    @BindView(R.id.publish_course_links_learning_end_time_tv)
    TextView mLearningEndTimeTv;
    @BindView(R.id.publish_course_links_form_template_tv)
    TextView mFormTemplateTv;
    @BindView(R.id.publish_course_links_content_template_tv)
    TextView mContentTemplateTv;
    @BindView(R.id.publish_course_links_preparation_template_tv)
    TextView mPreparationTemplateTv;
    /**
     * The bean handed in through the intent; null means create mode, non-null means edit mode, and
     * its link id is reused on submit.
     */
    private CourseLinksEntity.LinksBean mLinksBeans;
    /**
     * The course id from the intent, sent both when loading previous data and when publishing.
     */
    private String mCourseId;
    /**
     * The selected teaching day; only its year, month and day are copied into the begin and end
     * calendars when a new day is picked.
     */
    private Calendar mTeachingDate;
    /**
     * The full teaching begin and end instants that are validated and submitted; each starts from
     * the current time or from the edited bean.
     */
    private Calendar mTeachingBeginDate;
    private Calendar mTeachingEndDate;
    /**
     * The learning calendars follow the same three-part scheme as the teaching ones.
     */
    private Calendar mLearningDate;
    private Calendar mLearningBeginDate;
    private Calendar mLearningEndDate;
    /**
     * Templates cached from the last successful fetch; showTemplateDialog reads them, and it does
     * nothing while this is null or empty.
     */
    private ArrayList<TemplateEntity> mTemplateLists;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_course_links;
    }

    @Override
    public void initView() {
        super.initView();
        // Appending an empty string turns the extra into a non-null String before it reaches the
        // presenter calls.
        mCourseId = getIntent().getStringExtra("extra_string") + "";
        // Whether this cast yields a bean decides the mode used everywhere else: the title, the
        // source of the initial field values, and whether submit marks the link as an edit.
        mLinksBeans = (CourseLinksEntity.LinksBean)getIntent().getSerializableExtra("extra_bundle");
        String title = "发布环节";
        // The default title is for publishing a new link; an incoming bean switches it to the
        // title for modifying one.
        if (mLinksBeans != null) {
            title = "修改环节";
        }
        initToolbar(this, title, mToobar);

        mTeachingDate = Calendar.getInstance();
        mTeachingBeginDate = Calendar.getInstance();
        mTeachingEndDate = Calendar.getInstance();
        //设置到当日天
        if (mLinksBeans == null) {
            // In create mode all three calendars come from Calendar.getInstance, so they already
            // share today's date; the begin and end time labels stay blank, which the submit
            // checks use to force the user to pick times.
            mTeachingBeginDate.set(Calendar.DATE, mTeachingDate.get(Calendar.DATE));
            mTeachingEndDate.set(Calendar.DATE, mTeachingDate.get(Calendar.DATE));
        } else {
            // In edit mode the day calendar takes the stored begin instant, so the day label shows
            // the day the teaching started, and both time labels are filled as hours and minutes.
            mTeachingDate.setTimeInMillis(mLinksBeans.getTeachingTimeBegin());
            mTeachingBeginDate.setTimeInMillis(mLinksBeans.getTeachingTimeBegin());
            mTeachingEndDate.setTimeInMillis(mLinksBeans.getTeachingTimeEnd());
            mTeachingBeginTimeTv.setText(DateUtils.getHm(mLinksBeans.getTeachingTimeBegin()));
            mTeachingEndTimeTv.setText(DateUtils.getHm(mLinksBeans.getTeachingTimeEnd()));
        }

        // The learning window is set up the same way as the teaching window, from the bean's
        // learning begin and end values.
        mLearningDate = Calendar.getInstance();
        mLearningBeginDate = Calendar.getInstance();
        mLearningEndDate = Calendar.getInstance();
        if (mLinksBeans == null) {
            mLearningBeginDate.set(Calendar.DATE, mLearningDate.get(Calendar.DATE));
            mLearningEndDate.set(Calendar.DATE, mLearningDate.get(Calendar.DATE));
        } else {
            mLearningDate.setTimeInMillis(mLinksBeans.getLearningTimeBegin());
            mLearningBeginDate.setTimeInMillis(mLinksBeans.getLearningTimeBegin());
            mLearningEndDate.setTimeInMillis(mLinksBeans.getLearningTimeEnd());
            mLearningBeginTimeTv.setText(DateUtils.getHm(mLinksBeans.getLearningTimeBegin()));
            mLearningEndTimeTv.setText(DateUtils.getHm(mLinksBeans.getLearningTimeEnd()));
        }
        // The day labels are always filled, with today in create mode or the stored begin day in
        // edit mode.
        mTeachingTimeTv.setText(DateUtils.getYmd(mTeachingDate.getTimeInMillis()));
        mLearningTimeTv.setText(DateUtils.getYmd(mLearningDate.getTimeInMillis()));
    }


    @Override
    public void initData() {
        super.initData();
        // Create mode prefills from the course's previous data over the network; edit mode fills
        // synchronously from the bean.
        if (mLinksBeans == null) {
            doGetSpecialClassOldCourseLinkDatas();
        } else {
            // The stored orientation is used directly as a spinner position, and submit reads the
            // position back unchanged.
            mOrientationSpinner.setSelection(mLinksBeans.getOrientation());
            mScheduleTimeEt.setText(mLinksBeans.getScheduleTime() + "");
            mFormEt.setText(mLinksBeans.getForm());
            mPreparationEt.setText(mLinksBeans.getPreparation());
            mContentEt.setText(mLinksBeans.getContent());
            // Expectation is stored one-based: a stored 2 selects position 1. A value of 0 or less
            // leaves the spinner's default selection untouched, and submit always writes position
            // plus one.
            if (mLinksBeans.getExpectation() > 0) {
                mExpectationSpinner.setSelection(mLinksBeans.getExpectation()-1);
            }
            // Each grid is bound only when its list is present; otherwise the RecyclerView keeps
            // no adapter, which submit checks for the norm grid.
            if (mLinksBeans.getProfessionList() != null) {
                bindMajorDirectSubject(mLinksBeans.getProfessionList());
            }
            if (mLinksBeans.getNormList() != null) {
                bindNormalList(mLinksBeans.getNormList());
            }
        }

        //获取模板
        if (LoginUtils.isTeachers()) {
            // Templates are requested only for teacher logins, so the template labels are made
            // visible only for them.
            doGetTemplateList();
        }
    }

    private void doGetSpecialClassOldCourseLinkDatas() {
        // Loads the course's earlier link data to prefill a new link; errors are ignored and the
        // form then stays empty.
        mPresenter.getSpecialClassOldCourseLinkDatas(mCourseId, new SubscriberCallBack<OldCourseLinksEntity>() {
            @Override
            protected void onSuccess(OldCourseLinksEntity response) {
                bindDataToView(response);
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * Prefills the orientation, schedule time, form, preparation and content from the old data,
     * but not the times or the expectation. Both checkbox grids are bound whenever their lists are
     * present, even when old data is absent.
     */
    private void bindDataToView(OldCourseLinksEntity response) {
        if (response != null) {
            if (response.getOldData() != null) {
                mOrientationSpinner.setSelection(response.getOldData().getOrientation());
                mScheduleTimeEt.setText(response.getOldData().getScheduleTime() + "");
                mFormEt.setText(response.getOldData().getForm());
                mPreparationEt.setText(response.getOldData().getPreparation());
                mContentEt.setText(response.getOldData().getContent());
            }
        }
        if (response != null && response.getProfessionList() != null) {
            bindMajorDirectSubject(response.getProfessionList());
        }
        if (response != null && response.getNormList() != null) {
            bindNormalList(response.getNormList());
        }
    }

    /**
     * Skipped without a network connection; in that case no template label is revealed and the
     * template cache stays null.
     */
    private void doGetTemplateList() {
        if (NetWorkUtils.isNetworkAvailable(SpecialClassPublishCourseLinksActivity.this)) {
            // The first two arguments are passed as strings, the second built from the int 32.
            mPresenter.getTemplateLists("", 32 + "", new SubscriberCallBack<ArrayList<TemplateEntity>>() {
                @Override
                protected void onSuccess(ArrayList<TemplateEntity> response) {
                    // Caches the full list before revealing labels so a later label click can find
                    // the matching templates.
                    SpecialClassPublishCourseLinksActivity.this.mTemplateLists = response;
                    handlerTemplate(response);
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * Walks every returned group and makes the matching label visible: group type 33 is for form,
     * 34 for content and 35 for preparation. Other type ids are ignored, and duplicates just set
     * visibility again.
     */
    private void handlerTemplate(ArrayList<TemplateEntity> response) {
        if (response != null && response.size() > 0) {
            for (TemplateEntity template : response) {
                switch (template.getSecondTypeId()) {
                    case 33:
                        mFormTemplateTv.setVisibility(View.VISIBLE);
                        break;
                    case 34:
                        mContentTemplateTv.setVisibility(View.VISIBLE);
                        break;
                    case 35:
                        mPreparationTemplateTv.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Shows a dialog listing the templates of the first cached group whose second type id matches.
     * Tapping a template appends its content to the given field.
     */
    private void showTemplateDialog(int secondTypeId, final AppCompatEditText editText) {
        if (mTemplateLists == null || mTemplateLists.size() <= 0) {
            return;
        }
        // If no group matches, lists stays null and the adapter is built with null.
        List<TemplateEntity.TemplatesBean> lists = null;
        for (TemplateEntity templateEntity : mTemplateLists) {
            if (templateEntity.getSecondTypeId() == secondTypeId) {
                lists = templateEntity.getTemplates();
                break;
            }
        }
        View templateView = LayoutInflater.from(this).inflate(R.layout.dialog_publish_homework_template, null);
        RecyclerView recyclerView = (RecyclerView) templateView.findViewById(R.id.child_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final TemplateAdapter templateAdapter = new TemplateAdapter(lists);
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                TemplateEntity.TemplatesBean templatesBean = (TemplateEntity.TemplatesBean) baseQuickAdapter.getItem(i);
                // Appends instead of replacing, so choosing two templates in turn yields both
                // texts joined end to end. The dialog stays open after each pick.
                editText.setText(editText.getText().toString() + templatesBean.getContent());
                ToastUtils.showLong("复制成功");
            }
        });
        // The close icon dismisses through the same AppDialog singleton that shows the dialog.
        templateView.findViewById(R.id.publish_homework_template_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, templateView, false);
    }

    /**
     * Binds the profession items as a three-column grid of checkboxes; the adapter's data list is
     * what submit later scans for checked items.
     */
    private void bindMajorDirectSubject(List<DirectSubjectEntity> response) {
        mMajorQuestionRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        DirectSubjectAdapter adapter = new DirectSubjectAdapter(response);
        // The child click copies the checkbox's current state into the entity as 1 or 0, which
        // keeps the adapter data in step with what the user sees.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox)view;
                DirectSubjectEntity directSubjectEntity = (DirectSubjectEntity) baseQuickAdapter.getItem(i);
                directSubjectEntity.setChecked(checkBox.isChecked() ? 1 : 0);
            }
        });
        mMajorQuestionRecycleview.setAdapter(adapter);
    }

    /**
     * Same grid and checkbox mirroring as the profession grid, but for the norm items in the
     * second RecyclerView.
     */
    private void bindNormalList(List<DirectSubjectEntity> response) {
        mNormalRecycleview.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        DirectSubjectAdapter adapter = new DirectSubjectAdapter(response);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox)view;
                DirectSubjectEntity directSubjectEntity = (DirectSubjectEntity) baseQuickAdapter.getItem(i);
                directSubjectEntity.setChecked(checkBox.isChecked() ? 1 : 0);
            }
        });
        mNormalRecycleview.setAdapter(adapter);
    }

    /**
     * One handler for every clickable view; the switch picks the action by view id.
     */
    @OnClick({R.id.publish_course_links_teaching_time_tv, R.id.publish_course_links_cancel_tv, R.id.publish_course_links_sure_tv, R.id.publish_course_links_learning_time_tv, R.id.publish_course_links_teaching_begin_time_tv, R.id.publish_course_links_teaching_end_time_tv, R.id.publish_course_links_learning_begin_time_tv, R.id.publish_course_links_learning_end_time_tv, R.id.publish_course_links_form_template_tv, R.id.publish_course_links_content_template_tv, R.id.publish_course_links_preparation_template_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_course_links_teaching_time_tv:
                // Picks the teaching day. The picker opens on the current day, and the chosen day
                // is written into the day calendar and its label.
                DateTimeUtils.getInstance().showBottomTimeDialog(mContenxt, mTeachingDate.getTimeInMillis(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTeachingDate.setTimeInMillis(date.getTime());
                        mTeachingTimeTv.setText(DateUtils.getYmd(mTeachingDate.getTimeInMillis()));
                        // Only the date part of begin and end changes. If begin was 09:30 and end
                        // 10:15, picking another day gives 09:30 and 10:15 on that day, so chosen
                        // times survive a day change.
                        mTeachingBeginDate.set(mTeachingDate.get(Calendar.YEAR), mTeachingDate.get(Calendar.MONTH), mTeachingDate.get(Calendar.DATE));
                        mTeachingEndDate.set(mTeachingDate.get(Calendar.YEAR), mTeachingDate.get(Calendar.MONTH), mTeachingDate.get(Calendar.DATE));
                    }
                });
                break;
            case R.id.publish_course_links_cancel_tv:
                finish();
                break;
            case R.id.publish_course_links_sure_tv:
                doPublishCourseLinks();
                break;
            case R.id.publish_course_links_learning_time_tv:
                DateTimeUtils.getInstance().showBottomTimeDialog(mContenxt, mLearningDate.getTimeInMillis(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mLearningDate.setTimeInMillis(date.getTime());
                        mLearningTimeTv.setText(DateUtils.getYmd(mLearningDate.getTimeInMillis()));
                        mLearningBeginDate.set(mLearningDate.get(Calendar.YEAR), mLearningDate.get(Calendar.MONTH), mLearningDate.get(Calendar.DATE));
                        mLearningEndDate.set(mLearningDate.get(Calendar.YEAR), mLearningDate.get(Calendar.MONTH), mLearningDate.get(Calendar.DATE));
                    }
                });
                break;
            case R.id.publish_course_links_teaching_begin_time_tv:
                // The hour-minute picker is seeded with the teaching day's time, not with the
                // current begin value.
                DateTimeUtils.getInstance().showBottomTimeHMDialog(mContenxt, mTeachingDate.getTimeInMillis(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Replaces the whole begin calendar with the picked instant, and the label
                        // shows only hours and minutes.
                        mTeachingBeginDate.setTimeInMillis(date.getTime());
                        mTeachingBeginTimeTv.setText(DateUtils.getHm(mTeachingBeginDate.getTimeInMillis()));
                    }
                });
                break;
            case R.id.publish_course_links_teaching_end_time_tv:
                DateTimeUtils.getInstance().showBottomTimeHMDialog(mContenxt, mTeachingDate.getTimeInMillis(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTeachingEndDate.setTimeInMillis(date.getTime());
                        mTeachingEndTimeTv.setText(DateUtils.getHm(mTeachingEndDate.getTimeInMillis()));
                    }
                });
                break;
            case R.id.publish_course_links_learning_begin_time_tv:
                // Learning begin and end are picked the same way, seeded with the learning day.
                DateTimeUtils.getInstance().showBottomTimeHMDialog(mContenxt, mLearningDate.getTimeInMillis(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mLearningBeginDate.setTimeInMillis(date.getTime());
                        mLearningBeginTimeTv.setText(DateUtils.getHm(mLearningBeginDate.getTimeInMillis()));
                    }
                });
                break;
            case R.id.publish_course_links_learning_end_time_tv:
                DateTimeUtils.getInstance().showBottomTimeHMDialog(mContenxt, mLearningDate.getTimeInMillis(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mLearningEndDate.setTimeInMillis(date.getTime());
                        mLearningEndTimeTv.setText(DateUtils.getHm(mLearningEndDate.getTimeInMillis()));
                    }
                });
                break;
            case R.id.publish_course_links_form_template_tv:
                // The template type id passed here must match the one handlerTemplate uses to
                // reveal this label, or the dialog would open with no matching group.
                showTemplateDialog(33, mFormEt);
                break;
            case R.id.publish_course_links_content_template_tv:
                showTemplateDialog(34, mContentEt);
                break;
            case R.id.publish_course_links_preparation_template_tv:
                showTemplateDialog(35, mPreparationEt);
                break;
        }
    }

    /**
     * Validates the form and builds a fresh bean, then posts it. Each failed check shows a toast
     * and returns before any request is sent.
     */
    private void doPublishCourseLinks() {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }

        // A new bean is always built. In edit mode it carries the original link id and the edit
        // flag, and in create mode it carries only the flag set to false.
        CourseLinksEntity.LinksBean linksBeans = new CourseLinksEntity.LinksBean();
        if (mLinksBeans != null) {
            linksBeans.setLinkId(mLinksBeans.getLinkId());
            linksBeans.setEditeFlag(true);
        } else {
            linksBeans.setEditeFlag(false);
        }
        linksBeans.setOrientation(mOrientationSpinner.getSelectedItemPosition());
        // An empty schedule time field leaves the bean's schedule time at its default instead of
        // parsing it.
        String scheduleTime = mScheduleTimeEt.getText().toString();
        if (!TextUtils.isEmpty(scheduleTime)) {
            linksBeans.setScheduleTime(Integer.parseInt(scheduleTime));
        }
        linksBeans.setForm(mFormEt.getText().toString());
        linksBeans.setPreparation(mPreparationEt.getText().toString());
        // Converts the zero-based spinner position back to the one-based expectation that initData
        // subtracts one from.
        linksBeans.setExpectation(mExpectationSpinner.getSelectedItemPosition()+1);
        linksBeans.setContent(mContentEt.getText().toString());
        // The labels are checked rather than the calendars because the calendars always hold a
        // time. In create mode, only a blank label shows that the user never picked a begin or end
        // time.
        String teachingBeginTime = mTeachingBeginTimeTv.getText().toString();
        if (TextUtils.isEmpty(teachingBeginTime)) {
            ToastUtils.showLong("请选择教学开始时间");
            return;
        }
        String teachingEndTime = mTeachingEndTimeTv.getText().toString();
        if (TextUtils.isEmpty(teachingEndTime)) {
            ToastUtils.showLong("请选择教学结束时间");
            return;
        }
        // End must be strictly after begin: equal instants give a difference of 0 and are
        // rejected, as is any end earlier than begin.
        if (mTeachingEndDate.getTimeInMillis() - mTeachingBeginDate.getTimeInMillis() <= 0) {
            ToastUtils.showLong("教学开始时间要小于结束时间");
            return;
        }
        linksBeans.setTeachingTimeBegin(mTeachingBeginDate.getTimeInMillis());
        linksBeans.setTeachingTimeEnd(mTeachingEndDate.getTimeInMillis());

        // The learning window goes through the same three checks as the teaching window, and it is
        // checked only after the teaching window passes.
        String learningBeginTime = mLearningBeginTimeTv.getText().toString();
        if (TextUtils.isEmpty(learningBeginTime)) {
            ToastUtils.showLong("请选择自我学习开始时间");
            return;
        }
        String learningEndTime = mLearningEndTimeTv.getText().toString();
        if (TextUtils.isEmpty(learningEndTime)) {
            ToastUtils.showLong("请选择自我学习结束时间");
            return;
        }
        if (mLearningEndDate.getTimeInMillis() - mLearningBeginDate.getTimeInMillis() <= 0) {
            ToastUtils.showLong("自我学习开始时间要小于结束时间");
            return;
        }
        linksBeans.setLearningTimeBegin(mLearningBeginDate.getTimeInMillis());
        linksBeans.setLearningTimeEnd(mLearningEndDate.getTimeInMillis());

        // Profession ids are collected only while their container is visible. Otherwise the bean's
        // profession ids are never set.
        if (mProfessionListLl.getVisibility() == View.VISIBLE) {
            List<DirectSubjectEntity> choiceDefectIds = ((DirectSubjectAdapter)mMajorQuestionRecycleview.getAdapter()).getData();
            StringBuilder ids = new StringBuilder();
            for (DirectSubjectEntity directSubjectEntity : choiceDefectIds) {
                if (directSubjectEntity.isChecked()) {
                    ids.append(directSubjectEntity.getDictId()).append(",");
                }
            }
            // Checked ids are joined with a trailing comma that is then cut off. Checked dict ids
            // 4 and 7 give "4,7," and then "4,7"; with nothing checked the result is "".
            String professionIds = TextUtils.isEmpty(ids) ? "" : ids.substring(0, ids.length() - 1);
            linksBeans.setProfessionIds(professionIds);
        }
        // Norm ids are sent only when the grid was bound with a non-empty list, and they are
        // joined the same way as the profession ids.
        if (mNormalRecycleview != null && mNormalRecycleview.getAdapter() != null) {
            List<DirectSubjectEntity> normalList = ((DirectSubjectAdapter)mNormalRecycleview.getAdapter()).getData();
            if (normalList != null && normalList.size() > 0) {
                StringBuilder normIds = new StringBuilder();
                for (DirectSubjectEntity directSubjectEntity : normalList) {
                    if (directSubjectEntity.isChecked()) {
                        normIds.append(directSubjectEntity.getDictId()).append(",");
                    }
                }
                String normIdsStr = TextUtils.isEmpty(normIds) ? "" : normIds.substring(0, normIds.length() - 1);
                linksBeans.setNormIds(normIdsStr);
            }
        }
        // Posts the built bean under the course id. Failures are swallowed, so the screen stays
        // open with the user's input intact.
        mPresenter.postPublishCourseLinks(mCourseId, linksBeans, new SubscriberCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog covers the request from start to completion, so it closes on
                // both success and error.
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {
                // Posts a new empty CourseLinksEntity on the default bus so that any subscriber
                // can react to the change, then closes the screen.
                EventBus.getDefault().post(new CourseLinksEntity());
                finish();
            }

            @Override
            protected void onError() {

            }
        });
    }

}
