/*
 * A form for creating or editing a course plan, filled in from the launch intent and sent through
 * the presenter. initData decides the mode: with a plan id it loads that plan and copies its
 * fields into the inputs, and without one it keeps a class id and a student id for a new plan. In
 * both modes it fetches the template list, which shows the template button for each category the
 * list contains. A template button opens a dialog whose items append text to the matching input.
 * The confirm button checks the required fields, posts a CourseEntity and, on success, broadcasts
 * a HistoryCoursePlanEntity over EventBus before closing.
 */
package com.prinovel.education.ui.activity.special;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.TemplateEntity;
import com.prinovel.education.data.homework.HomeworkGuideDetialsEntity;
import com.prinovel.education.data.special.CourseEntity;
import com.prinovel.education.data.special.HistoryCoursePlanEntity;
import com.prinovel.education.data.special.PlanDetialsEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.TemplateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every network call goes through mPresenter with a SubscriberCallBack, whose onSuccess runs the
 * next step on the screen.
 */
public class SpecialClassCreateCourseActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.create_course_name_et)
    AppCompatEditText mCreateCourseNameEt;
    @BindView(R.id.create_course_total_phases_spinner)
    AppCompatSpinner mCreateCourseTotalPhasesSpinner;
    @BindView(R.id.create_course_fee_et)
    AppCompatEditText mCreateCourseFeeEt;
    @BindView(R.id.create_course_attention_tv)
    TextView mCreateCourseAttentionTv;
    @BindView(R.id.create_course_mintime_et)
    AppCompatEditText mCreateCourseMintimeEt;
    @BindView(R.id.create_course_maxtime_et)
    AppCompatEditText mCreateCourseMaxtimeEt;
    @BindView(R.id.create_course_amount_et)
    AppCompatEditText mCreateCourseAmountEt;
    @BindView(R.id.create_course_quality_et)
    AppCompatEditText mCreateCourseQualityEt;
    @BindView(R.id.create_course_ability_et)
    AppCompatEditText mCreateCourseAbilityEt;
    @BindView(R.id.create_course_profession_et)
    AppCompatEditText mCreateCourseProfessionEt;
    /**
     * getStateView also hands this layout to the state view, so the loading and retry states shown
     * while plan details load cover it.
     */
    @BindView(R.id.container_ll)
    LinearLayout mContainerLl;
    /**
     * handlerTemplate makes these three buttons visible, each only when the fetched template list
     * has an entry for its category.
     */
    @BindView(R.id.create_course_template_quality_tv)
    TextView mQualityTemplateTv;
    @BindView(R.id.create_course_ability_template_tv)
    TextView mAbilityTemplateTv;
    @BindView(R.id.create_course_profession_template_tv)
    TextView mProfessionTemplateTv;
    /**
     * A non-empty plan id means an existing plan is edited: initData then loads its details, and
     * doCreateCourse sends the plan id instead of the class and student ids.
     */
    private String mPlanId;
    /**
     * Cached result of doGetTemplateList; it stays null until that call succeeds, and while it is
     * null or empty showTemplateDialog returns without showing anything.
     */
    private ArrayList<TemplateEntity> mTemplateLists;
    /**
     * Set only when no plan id was passed.
     */
    private String classId;
    /**
     * Defaults to 0 when the extra is absent, and that 0 is then sent as is.
     */
    private int mStudentId;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_create_course;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "创建课程", mToobar);
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }


    @Override
    public void initData() {
        super.initData();
        mPlanId = getIntent().getStringExtra(Constant.EXTRA_SPECIAL_PLAN_ID);
        if (TextUtils.isEmpty(mPlanId)) {
            classId = getIntent().getStringExtra("extra_string");
            mStudentId = getIntent().getIntExtra("extra_int", 0);
        } else {
            // The details arrive asynchronously and overwrite the form in bindDataToView.
            doGetPhasePlanDetialsByPlanId(mPlanId);
        }
        // Runs in both modes alongside the details request; the two replies may arrive in either
        // order because they touch different views.
        doGetTemplateList();
    }

    private void doGetTemplateList() {
        // Without network the fetch is skipped with no message, so handlerTemplate never runs and
        // mTemplateLists stays null.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            mPresenter.getTemplateLists("", "19", new SubscriberCallBack<ArrayList<TemplateEntity>>() {
                @Override
                protected void onSuccess(ArrayList<TemplateEntity> response) {
                    // Cached before handlerTemplate runs so that dialogs opened later can look up
                    // templates by category.
                    mTemplateLists = response;

                    handlerTemplate(response);
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * A null or empty list changes nothing; each entry shows the one button for its second type
     * id, ids other than 20, 21 and 22 are ignored, and a repeated id just sets the same
     * visibility again.
     */
    private void handlerTemplate(ArrayList<TemplateEntity> response) {

        if (response != null && response.size() > 0) {

            for (TemplateEntity template : response) {


                switch (template.getSecondTypeId()) {

                    case 20://素质
                        mQualityTemplateTv.setVisibility(View.VISIBLE);
                        break;
                    case 21://能力
                        mAbilityTemplateTv.setVisibility(View.VISIBLE);
                        break;
                    case 22://专业
                        mProfessionTemplateTv.setVisibility(View.VISIBLE);
                        break;


                }


            }
        }

    }

    private void doGetPhasePlanDetialsByPlanId(String mPlanId) {
        // Unlike the template fetch, a missing network here shows the retry state instead of
        // leaving the form blank without notice.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mStateView.showRetry();
        } else {
            mPresenter.getSpecialClassPlanDetails(mPlanId, new SubscriberCallBack<PlanDetialsEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Loading covers the container from subscription until completion, when the
                    // content is shown again.
                    mStateView.showLoading();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    mStateView.showContent();
                }

                @Override
                protected void onSuccess(PlanDetialsEntity response) {
                    bindDataToView(response);
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * Spinner positions start at zero while phases start at one, so 3 phases selects position 2; a
     * count of 0 or less keeps the current selection. Numeric fields become text by concatenation
     * with an empty string.
     */
    private void bindDataToView(PlanDetialsEntity response) {

        mCreateCourseNameEt.setText(response.getPlanTitle());
        if (response.getPhases() > 0) {
            mCreateCourseTotalPhasesSpinner.setSelection(response.getPhases() - 1);
        }

        mCreateCourseFeeEt.setText("" + response.getFee());
        mCreateCourseMintimeEt.setText("" + response.getMinTime());
        mCreateCourseMaxtimeEt.setText("" + response.getMaxTime());
        mCreateCourseAmountEt.setText("" + response.getAmount());
        mCreateCourseQualityEt.setText(response.getQuality());
        mCreateCourseAbilityEt.setText(response.getAbility());
        mCreateCourseProfessionEt.setText(response.getSpecialty());
    }


    @Override
    protected void onRetryData() {
        super.onRetryData();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeworkGuideDetialsEntity event) {
        if (event != null) {
            onRetryData();
        }
    }

    /**
     * One handler for all five clickable views; each template button passes the category id that
     * handlerTemplate matched when showing it, together with the input that receives the chosen
     * text.
     */
    @OnClick({R.id.create_course_template_quality_tv, R.id.create_course_ability_template_tv,
            R.id.create_course_profession_template_tv, R.id.create_course_add_sure_tv, R.id.create_course_cance_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_course_template_quality_tv:
                showTemplateDialog(20, mCreateCourseQualityEt);
                break;
            case R.id.create_course_ability_template_tv:
                showTemplateDialog(21, mCreateCourseAbilityEt);
                break;
            case R.id.create_course_profession_template_tv:
                showTemplateDialog(22, mCreateCourseProfessionEt);
                break;
            case R.id.create_course_add_sure_tv:
                doCreateCourse();
                break;
            case R.id.create_course_cance_tv:
                finish();
                break;
        }
    }


    /**
     * Uses the templates of the first cached entry whose second type id equals secondTypeId; when
     * nothing is cached it returns before building a dialog.
     */
    private void showTemplateDialog(int secondTypeId, AppCompatEditText editText) {

        List<TemplateEntity.TemplatesBean> lists = null;
        if (mTemplateLists == null || mTemplateLists.size() <= 0) return;

        for (TemplateEntity templateEntity : mTemplateLists) {

            if (templateEntity.getSecondTypeId() == secondTypeId) {
                lists = templateEntity.getTemplates();
                break;
            }
        }

        // Inflated without a parent, this view becomes the content of the dialog shown through the
        // shared AppDialog instance.
        View templateView = LayoutInflater.from(this).inflate(R.layout.dialog_publish_homework_template, null);


        RecyclerView recyclerView = templateView.findViewById(R.id.child_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TemplateAdapter templateAdapter = new TemplateAdapter(lists);
        recyclerView.setAdapter(templateAdapter);


        templateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                TemplateEntity.TemplatesBean templatesBean = (TemplateEntity.TemplatesBean) baseQuickAdapter.getItem(position);
                // The text is appended, not replaced, so picking two items in a row adds both
                // after anything already typed; the dialog stays open for more picks.
                editText.setText(editText.getText().toString() + templatesBean.getContent());
                ToastUtils.showLong("复制成功");

            }
        });

        templateView.findViewById(R.id.publish_homework_template_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the same AppDialog.INSTANCE that showed the dialog.
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showDialog(this, templateView, false);

    }

    /**
     * Checks title, phase count, fee, minimum time, maximum time and amount in that order and
     * stops with a toast at the first empty one; quality, ability and profession may be left
     * empty. All values are sent as unparsed strings.
     */
    private void doCreateCourse() {

        final String planTitle = mCreateCourseNameEt.getText().toString();
        if (TextUtils.isEmpty(planTitle)) {

            ToastUtils.showLong("请输入标题");
            return;
        }
        // getSelectedItemPosition returns AdapterView.INVALID_POSITION (-1) when nothing is
        // selected, which makes phases 0 and triggers the message; position 2 gives 3 phases.
        final int phases = mCreateCourseTotalPhasesSpinner.getSelectedItemPosition() + 1;
        if (phases == 0) {
            ToastUtils.showLong("请选择课程总期数");
            return;
        }
        final String fee = mCreateCourseFeeEt.getText().toString();
        if (TextUtils.isEmpty(fee)) {
            ToastUtils.showLong("请输入预缴总费用");
            return;
        }
        final String minTime = mCreateCourseMintimeEt.getText().toString();
        if (TextUtils.isEmpty(minTime)) {
            ToastUtils.showLong("请输入每期最小时间段");
            return;
        }

        final String maxTime = mCreateCourseMaxtimeEt.getText().toString();
        if (TextUtils.isEmpty(maxTime)) {
            ToastUtils.showLong("请输入每期最大时间段");
            return;
        }
        final String account = mCreateCourseAmountEt.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showLong("请输入每期多少次课");
            return;
        }

        final String quanlity = mCreateCourseQualityEt.getText().toString();
        final String ability = mCreateCourseAbilityEt.getText().toString();
        final String profession = mCreateCourseProfessionEt.getText().toString();

        CourseEntity courseEntity = new CourseEntity();

        // When editing, only the plan id identifies the target; otherwise the class and student
        // ids read in initData are sent.
        if (!TextUtils.isEmpty(mPlanId)) {
            courseEntity.setPlanId(mPlanId);
        } else {
            courseEntity.setClassId(classId);
            courseEntity.setStudentId(mStudentId);
        }
        courseEntity.setPlanTitle(planTitle);
        courseEntity.setPhases("" + phases);
        courseEntity.setFee(fee);
        courseEntity.setMinTime(minTime);
        courseEntity.setMaxTime(maxTime);
        courseEntity.setAmount(account);
        courseEntity.setQuality(quanlity);
        courseEntity.setAbility(ability);
        courseEntity.setSpecialty(profession);


        mPresenter.postCreateCourse(courseEntity, new SubscriberCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // A loading dialog stays up from subscription until completion.
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {
                // Posts a new HistoryCoursePlanEntity as a signal for EventBus subscribers before
                // finishing; onError does nothing, so after a failure the form stays filled.
                EventBus.getDefault().post(new HistoryCoursePlanEntity());
                finish();
            }

            @Override
            protected void onError() {

            }
        });

    }



}
