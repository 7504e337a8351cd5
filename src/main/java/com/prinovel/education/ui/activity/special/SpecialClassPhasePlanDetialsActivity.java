/*
 * Shows one plan's details, fetched by the plan id passed in the launching intent, and lets the
 * viewer rate, edit or delete it. initData reads the id into mPlanId and calls
 * doGetPhasePlanDetialsByPlanId, whose success path hands the entity to bindDataToView. That
 * method fills the text fields and decides which sections and icons show from checkStatus,
 * confirmLevel and the logged-in user. Clicks land in onViewClicked, which opens the edit screen,
 * asks before deleting, or posts the rating. The same loader runs again on retry and after a
 * successful rating, so mPlanId must be set before any of them.
 */
package com.prinovel.education.ui.activity.special;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.special.HistoryCoursePlanEntity;
import com.prinovel.education.data.special.PlanDetialsEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 度身定计划-方案的详情
 **/
public class SpecialClassPhasePlanDetialsActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.plan_detials_title_tv)
    TextView mPlanDetialsTitleTv;
    @BindView(R.id.plan_detials_phases_tv)
    TextView mPlanDetialsPhasesTv;
    @BindView(R.id.plan_detials_fee_tv)
    TextView mPlanDetialsFeeTv;
    @BindView(R.id.plan_detials_mintime_maxtime_tv)
    TextView mPlanDetialsMintimeMaxtimeTv;
    @BindView(R.id.plan_detials_amount_tv)
    TextView mPlanDetialsAmountTv;
    @BindView(R.id.plan_detials_quality_tv)
    TextView mPlanDetialsQualityTv;
    @BindView(R.id.plan_detials_ability_tv)
    TextView mPlanDetialsAbilityTv;
    @BindView(R.id.plan_specialty_tv)
    TextView mPlanSpecialtyTv;
    @BindView(R.id.plan_detials_check_name_tv)
    TextView mPlanDetialsCheckNameTv;
    @BindView(R.id.plan_detials_check_time_tv)
    TextView mPlanDetialsCheckTimeTv;
    @BindView(R.id.plan_detials_check_remarks_tv)
    TextView mPlanDetialsCheckRemarksTv;
    @BindView(R.id.plan_detials_parent_name_tv)
    TextView mPlanDetialsParentNameTv;
    @BindView(R.id.plan_detials_confirm_level_tv)
    TextView mPlanDetialsConfirmLevelTv;
    @BindView(R.id.plan_detials_confirm_time_tv)
    TextView mPlanDetialsConfirmTimeTv;
    @BindView(R.id.plan_detials_confirm_remarks_tv)
    TextView mPlanDetialsConfirmRemarksTv;
    /**
     * The three radio buttons' labels are reused as the displayed confirm level, so the shown
     * wording always matches the choices in the rating form.
     */
    @BindView(R.id.plan_detials_satisfy_rb)
    AppCompatRadioButton mPlanDetialsSatisfyRb;
    @BindView(R.id.plan_detials_general_rb)
    AppCompatRadioButton mPlanDetialsGeneralRb;
    @BindView(R.id.plan_detials_unsatisfied_rb)
    AppCompatRadioButton mPlanDetialsUnsatisfiedRb;
    @BindView(R.id.plan_detials_confirm_remarks_et)
    AppCompatEditText mPlanDetialsConfirmRemarksEt;
    @BindView(R.id.plan_detials_check_ll)
    LinearLayout mPlanDetialsCheckLl;
    @BindView(R.id.confirm_level_ll)
    LinearLayout mConfirmLevelLl;
    @BindView(R.id.confirm_level_no_ll)
    LinearLayout mConfirmLevelNoLl;
    @BindView(R.id.plan_detials_satisfy_rg)
    RadioGroup mPlanDetialsSatisfyRg;
    @BindView(R.id.plan_Detials_edit_img)
    ImageView mPlanDetialsEditImg;
    @BindView(R.id.plan_Detials_delete_img)
    ImageView mPlanDetialsDeleteImg;
    @BindView(R.id.container_ll)
    View mContainerLl;
    /**
     * Plan id from the "extra_string" intent extra; every request on this screen (load, edit,
     * delete and confirm) uses it.
     */
    private String mPlanId;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_phase_plan_detials;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "总规划详情", mToobar);
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        mPlanId = getIntent().getStringExtra("extra_string");
        // The load runs once here; later reloads come from onRetryData and from a successful
        // confirm.
        doGetPhasePlanDetialsByPlanId(mPlanId);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * Fetches the plan and drives the state view. With no network it shows retry at once and sends
     * no request; otherwise it shows loading on start, then content plus the bound data on
     * success, or retry on error. The parameter shadows the field but carries the same id at every
     * call site.
     */
    private void doGetPhasePlanDetialsByPlanId(String mPlanId) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mStateView.showRetry();
            return;
        }
        mPresenter.getSpecialClassPlanDetails(mPlanId, new SubscriberCallBack<PlanDetialsEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                mStateView.showLoading();
            }

            @Override
            protected void onSuccess(PlanDetialsEntity response) {
                mStateView.showContent();
                bindDataToView(response);
            }

            @Override
            protected void onError() {
                mStateView.showRetry();
            }
        });
    }

    /**
     * Fills the screen from one response, adding unit suffixes to the numbers: for example, phases
     * 4, minTime 3, maxTime 6 and amount 20 read "4期", "3个月-6个月" and "20次课".
     */
    private void bindDataToView(PlanDetialsEntity response) {
        mPlanDetialsTitleTv.setText(response.getPlanTitle());
        mPlanDetialsPhasesTv.setText(response.getPhases() + "期");
        // Appending "" turns the fee into text before setText.
        mPlanDetialsFeeTv.setText(response.getFee() + "");
        mPlanDetialsMintimeMaxtimeTv.setText(response.getMinTime()+"个月-" + response.getMaxTime()+"个月");
        mPlanDetialsAmountTv.setText(response.getAmount() + "次课");
        mPlanDetialsQualityTv.setText(response.getQuality());
        mPlanDetialsAbilityTv.setText(response.getAbility());
        mPlanSpecialtyTv.setText(response.getSpecialty());
        // The check section appears only for status 2 or 3. Status 2 shows the check remarks and
        // status 3 the check reason, both in the same text view.
        if (response.getCheckStatus() == 2 || response.getCheckStatus() == 3) {
            mPlanDetialsCheckLl.setVisibility(View.VISIBLE);
            mPlanDetialsCheckNameTv.setText(response.getChecker());
            mPlanDetialsCheckTimeTv.setText(DateUtils.getYmdhm(response.getCheckTime()));
            if (response.getCheckStatus() == 2) {//通过后才会有检查批注
                mPlanDetialsCheckRemarksTv.setText(response.getCheckRemarks());
            }else {//不通过清况下显示不通过理由
                mPlanDetialsCheckRemarksTv.setText(response.getCheckReason());
            }

        }
        // A nonzero confirmLevel means the plan is already rated, so the result panel replaces the
        // rating form. The level is shown with the matching radio button's label: 2 as satisfied,
        // 1 as general, and any other nonzero value as unsatisfied. These are the same codes
        // doPostPlanDetialsConfirm sends.
        if (response.getConfirmLevel() != 0) {
            mConfirmLevelLl.setVisibility(View.VISIBLE);
            mConfirmLevelNoLl.setVisibility(View.GONE);
            mPlanDetialsParentNameTv.setText(response.getParentName());
            if (response.getConfirmLevel() == 2) {
                mPlanDetialsConfirmLevelTv.setText(mPlanDetialsSatisfyRb.getText());
            } else if (response.getConfirmLevel() == 1) {
                mPlanDetialsConfirmLevelTv.setText(mPlanDetialsGeneralRb.getText());
            } else {
                mPlanDetialsConfirmLevelTv.setText(mPlanDetialsUnsatisfiedRb.getText());
            }
            mPlanDetialsConfirmTimeTv.setText(DateUtils.getYmd(response.getConfirmTime()));
            mPlanDetialsConfirmRemarksTv.setText(response.getConfirmRemarks());
        } else {//未评级
            mConfirmLevelLl.setVisibility(View.GONE);
            // With no rating yet, the rating form shows only when LoginUtils.getUserType() returns
            // 1; other users see neither panel.
            if (LoginUtils.getUserType() == 1) {
                mConfirmLevelNoLl.setVisibility(View.VISIBLE);
            }else {
                mConfirmLevelNoLl.setVisibility(View.GONE);
            }
        }
        // The edit and delete icons share one visibility: shown only to teachers and only while
        // checkStatus is not 2. A teacher viewing a plan with status 3 sees both icons; one
        // viewing status 2 sees neither.
        int visble;
        if (LoginUtils.isTeachers()) {
            if(response.getCheckStatus() == 2){//审核过的编辑和删除隐藏
                visble = View.GONE;
            }else {
                visble = View.VISIBLE;
            }

        }else {
            visble = View.GONE;
        }

        mPlanDetialsDeleteImg.setVisibility(visble);
        mPlanDetialsEditImg.setVisibility(visble);
    }

    /**
     * A retry from the state view repeats the load with the stored id.
     */
    @Override
    protected void onRetryData() {
        super.onRetryData();
        doGetPhasePlanDetialsByPlanId(mPlanId);
    }

    /**
     * One handler serves the three clickable views wired by the binding class. The edit icon opens
     * the create-course screen with this plan id, while delete and confirm go through their own
     * methods.
     */
    @OnClick({R.id.plan_Detials_edit_img, R.id.plan_Detials_delete_img, R.id.plan_detials_sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.plan_Detials_edit_img:
                IntentUtils.toSpecialClassCreateCourse(mContenxt, "", 0, mPlanId);
                break;
            case R.id.plan_Detials_delete_img:
                showDeleteDialog(mPlanId);
                break;
            case R.id.plan_detials_sure_tv:
                doPostPlanDetialsConfirm();
                break;
        }
    }

    /**
     * 删除数据弹框
     * @param planId
     */
    private void showDeleteDialog(final String planId) {
        // The dialog's confirm button closes AppDialog.INSTANCE's dialog before the delete request
        // starts.
        DialogUtils.showConfirmDialog(mContenxt, "是否确认要删除？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
                doDeleteHistoryCourse(planId);
            }
        });
    }

    /**
     * 删除分期计划接口
     *
     * @param planId
     */
    private void doDeleteHistoryCourse(String planId) {
        // Unlike the load, a missing network here only shows a toast and leaves the screen as it
        // is.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        mPresenter.postDeletePlanById(planId, new SubscriberCallBack<String>() {
            // showLoading on start and dismisDialog on completion bracket the request.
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
                // Posting an empty HistoryCoursePlanEntity on EventBus lets subscribers to that
                // event type react to the deletion. The screen then closes, since its plan no
                // longer exists.
                EventBus.getDefault().post(new HistoryCoursePlanEntity());
                finish();
            }


            @Override
            protected void onError() {

            }
        });

    }

    /**
     * Maps the checked radio button to a level string: satisfied sends "2", general sends "1", and
     * any other state, including no selection, sends "3". The remarks are sent as typed, possibly
     * empty.
     */
    private void doPostPlanDetialsConfirm() {
        String confirmLevel;
        if (mPlanDetialsSatisfyRg.getCheckedRadioButtonId() == R.id.plan_detials_satisfy_rb) {
            confirmLevel = "2";
        } else if (mPlanDetialsSatisfyRg.getCheckedRadioButtonId() == R.id.plan_detials_general_rb) {
            confirmLevel = "1";
        }else {
            confirmLevel = "3";
        }
        String confirmRemarks = mPlanDetialsConfirmRemarksEt.getText().toString();
        mPresenter.postPlanDetialsConfirm(mPlanId, confirmLevel, confirmRemarks, new SubscriberCallBack<String>() {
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
                // Reloading after a successful post lets bindDataToView see the nonzero level and
                // swap the form for the result panel.
                doGetPhasePlanDetialsByPlanId(mPlanId);
            }

            @Override
            protected void onError() {
            }
        });
    }
}
