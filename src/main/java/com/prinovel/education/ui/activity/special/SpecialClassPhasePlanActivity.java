/*
 * Shows one phase plan item of a special training class and, depending on the logged-in user type,
 * lets the user confirm it or open it for editing. initView reads the item id, subject name and
 * phase from the launching Intent, and initData and onRetryData fetch the item through the
 * presenter. A successful fetch caches the entity and passes it to bindDataView, which fills the
 * texts and uses the user type plus the item's check and confirm statuses to decide which sections
 * and actions appear. Confirming posts a level and remarks and then fetches again, and the edit
 * path refetches when an entity event arrives.
 */
package com.prinovel.education.ui.activity.special;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.special.PhasePlanItemDetialsEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.special.SpecialCourseTimeListAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 特训班阶段计划
 */
public class SpecialClassPhasePlanActivity extends HBaseActivity<CommonPresenter> {

    /**
     * Item id taken from the "extra_string" extra. It is null if the extra is absent and is passed
     * on unchanged to the fetch, the confirmation post and the record screen.
     */
    private String mPlanItemId;
    /**
     * Only forwarded to the edit screen and never displayed here, because the shown subject name
     * comes from the fetched entity.
     */
    private String mSubjectName;
    /**
     * Defaults to 0 when "extra_int" is missing, and is only forwarded to the edit screen.
     */
    private int mPhase;
    /**
     * Last successfully fetched entity. It is null until the first success, and the edit click
     * reads it so that it uses the newest fetch rather than the one captured when the listener was
     * set.
     */
    private PhasePlanItemDetialsEntity mPhasePlanItemDetialsEntity;

    @BindView(R.id.special_class_pase_plan_subject_name_tv)
    TextView mSubjectNameTv;
    @BindView(R.id.special_class_pase_plan_item_name_tv)
    TextView mItemNameTv;
    @BindView(R.id.special_class_pase_plan_phase_tv)
    TextView mPhaseTv;
    @BindView(R.id.special_class_pase_plan_orientation_tv)
    TextView mOrientationTv;
    @BindView(R.id.special_class_pase_plan_begin_end_time_tv)
    TextView mBeginEndTimeTv;
    @BindView(R.id.child_recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.special_class_pase_plan_takes_tv)
    TextView mTakesTv;
    @BindView(R.id.special_class_pase_plan_cotent_tv)
    TextView mCotentTv;
    @BindView(R.id.special_class_pase_plan_form_tv)
    TextView mFormTv;
    @BindView(R.id.special_class_pase_plan_quality_tv)
    TextView mQualityTv;
    @BindView(R.id.special_class_pase_plan_ability_tv)
    TextView mAbilityTv;
    @BindView(R.id.special_class_pase_plan_profession_tv)
    TextView mProfessionTv;
    @BindView(R.id.special_class_pase_plan_core_tv)
    TextView mCoreTv;
    @BindView(R.id.special_class_pase_plan_check_status_tv)
    TextView mCheckStatusTv;
    @BindView(R.id.special_class_pase_plan_charge_tv)
    TextView mChargeTv;
    @BindView(R.id.home_work_detials_charge_un_pass_tv)
    TextView mChargeUnPassTv;
    @BindView(R.id.home_work_detials_waite_check_tv)
    TextView mWaiteCheckTv;
    @BindView(R.id.special_class_pase_plan_check_status_fl)
    LinearLayout mCheckStatusFl;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.home_right_icon)
    ImageView mRightIcon;
    @BindView(R.id.guide_detials_check_status_tv)
    TextView mCheckStatusBottomTv;
    @BindView(R.id.guide_detials_check_name_tv)
    TextView mCheckNameTv;
    @BindView(R.id.guide_detials_check_time_tv)
    TextView mCheckTimeTv;
    @BindView(R.id.guide_detials_check_content_tv)
    TextView mCheckContentTv;
    @BindView(R.id.guide_detials_check_ll)
    LinearLayout mCheckLl;
    @BindView(R.id.guide_detials_parent_name_tv)
    TextView mParentNameTv;
    @BindView(R.id.guide_detials_confirm_time_tv)
    TextView mConfirmTimeTv;
    @BindView(R.id.guide_detials_confirm_remarks_tv)
    TextView mConfirmRemarksTv;
    @BindView(R.id.confirm_level_ll)
    LinearLayout mConfirmLevelLl;
    @BindView(R.id.guide_detials_confirm_level_tv)
    TextView mConfirmLevelTv;
    /**
     * Confirmation input area, made visible only for user type 1 while the item's confirm level is
     * 0.
     */
    @BindView(R.id.confirm_no_ll)
    View mConfirmNoLl;
    /**
     * Its click listener is attached in bindDataView, and only in the case where the input area is
     * shown.
     */
    @BindView(R.id.plan_detials_sure_tv)
    View mClickSureView;
    @BindView(R.id.phase_plan_record_tv)
    TextView phasePlanRecordTv;
    /**
     * Container returned by getStateView, so the loading, retry and content states switch inside
     * this frame.
     */
    @BindView(R.id.content_fl)
    FrameLayout contentFl;
    /**
     * The checked button decides the confirm level sent in doPostPlanDetialsConfirmItem.
     */
    @BindView(R.id.plan_detials_satisfy_rg)
    RadioGroup mPlanDetialsSatisfyRg;
    @BindView(R.id.plan_detials_confirm_remarks_et)
    AppCompatEditText mConfirmRemarksEt;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_pase_plan;
    }

    @Override
    protected View getStateView() {
        return contentFl;
    }

    /**
     * initData fetches with mPlanItemId, so the extras must be read here before that call.
     */
    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "特训班阶段计划", mToobar);
        mPlanItemId = getIntent().getStringExtra("extra_string");
        mSubjectName = getIntent().getStringExtra("user_subject_name");
        mPhase = getIntent().getIntExtra("extra_int", 0);

    }

    @Override
    public void initData() {
        super.initData();
        doGetPhasePlanItems(mPlanItemId);
    }

    /**
     * 阶段计划详情
     */
    private void doGetPhasePlanItems(String planItemId) {
        // With no network the presenter is not called and only the retry state is shown, and
        // onRetryData re-enters this method.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mStateView.showRetry();
            return;
        }
        // onStart shows the loading state, onSuccess caches the entity and then binds it, and
        // onError falls back to the retry state.
        mPresenter.getPlanItemLists(planItemId, new SubscriberCallBack<PhasePlanItemDetialsEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                mStateView.showLoading();
            }

            @Override
            protected void onSuccess(PhasePlanItemDetialsEntity response) {
                mStateView.showContent();
                // The entity is stored before binding so that the edit listener created inside
                // bindDataView already finds a non-null entity.
                mPhasePlanItemDetialsEntity = response;
                bindDataView(response);
            }

            @Override
            protected void onError() {
                mStateView.showRetry();
            }
        });
    }

    /**
     * 绑定数据
     */
    private void bindDataView(PhasePlanItemDetialsEntity response) {
        mSubjectNameTv.setText(response.getSubjectName());
        mItemNameTv.setText(response.getItemName());
        mPhaseTv.setText(getString(R.string.phase, response.getPhase()));
        mOrientationTv.setText(response.getOrientation());
        mBeginEndTimeTv.setText(getString(R.string.begin_end_time
                , DateUtils.getYmdCh(response.getBeginTime())
                , DateUtils.getYmdCh(response.getEndTime())));
        // The raw takes value is shown followed by a fixed minutes suffix, for example 45 becomes
        // "45分钟".
        mTakesTv.setText(response.getTakes() + "分钟");
        mCotentTv.setText(response.getContent());
        mFormTv.setText(response.getForm());
        mQualityTv.setText(response.getQuality());
        mAbilityTv.setText(response.getAbility());
        mProfessionTv.setText(response.getProfession());
        mCoreTv.setText(response.getCore());
        mChargeTv.setText(response.getChargeStr());
        //教师和用户类型1显示审核状态
        if (LoginUtils.isTeachers() || LoginUtils.getUserType() == 1) {
            mCheckStatusFl.setVisibility(View.VISIBLE);
            mCheckStatusTv.setText(response.getCheckStatusStr());
        } else {
            mCheckStatusFl.setVisibility(View.GONE);
        }
        //绑定课程安排数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleview.setLayoutManager(linearLayoutManager);
        SpecialCourseTimeListAdapter adapter = new SpecialCourseTimeListAdapter(response.getCourseList());
        mRecycleview.setAdapter(adapter);

        //绑定审核结果
        if (response.getCheckStatus() == 2 || response.getCheckStatus() == 3) {
            mCheckLl.setVisibility(View.VISIBLE);
            mCheckNameTv.setText(response.getChecker());
            mCheckTimeTv.setText(DateUtils.getYmdhm(response.getCheckTime()));
            String s = response.getCheckStatus() == 2 ? "通过 " : "不通过";
            mCheckStatusBottomTv.setText(s);
            if (response.getCheckStatus() == 2) {
                mCheckContentTv.setText(response.getCheckRemarks());
            } else {
                mCheckContentTv.setText(response.getCheckReason());
            }
        } else {
            mCheckLl.setVisibility(View.GONE);
        }

        //绑定家长结果
        mParentNameTv.setText(response.getParentName());
        mConfirmLevelTv.setText(response.getConfirmLevelStr());
        mConfirmTimeTv.setText(DateUtils.getYmdhm(response.getConfirmTime()));
        mConfirmRemarksTv.setText(response.getConfirmRemarks());

        //绑定家长确认
        if (LoginUtils.getUserType() == 1 || LoginUtils.getUserType() == 3) {
            if (response.getConfirmLevel() == 0) {
                {
                    if (LoginUtils.getUserType() == 1) {
                        mConfirmNoLl.setVisibility(View.VISIBLE);
                        mConfirmLevelLl.setVisibility(View.GONE);
                        // setOnClickListener replaces any earlier listener, so rebinding after a
                        // refetch does not stack clicks.
                        mClickSureView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                doPostPlanDetialsConfirmItem();
                            }
                        });
                    } else {
                        mConfirmLevelLl.setVisibility(View.GONE);
                        mConfirmNoLl.setVisibility(View.GONE);
                    }
                }
            } else {
                mConfirmNoLl.setVisibility(View.GONE);
                mConfirmLevelLl.setVisibility(View.VISIBLE);
            }
        } else {

            mConfirmLevelLl.setVisibility(View.GONE);
            mConfirmNoLl.setVisibility(View.GONE);
        }

        //用户类型3在待审核或不通过时可以编辑
        if (LoginUtils.getUserType() == 3) {
            if (response.getCheckStatus() == 1 || response.getCheckStatus() == 3) {
                registerEventBus(this);
                mRightIcon.setVisibility(View.VISIBLE);
                mRightIcon.setImageResource(R.mipmap.btn_bianji);
                mRightIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click reads the field rather than the captured response so that it
                        // uses the latest fetched entity.
                        if (mPhasePlanItemDetialsEntity != null) {
                            IntentUtils.toSpecialClassPhasePlanEdit(mContenxt,
                                    mPhasePlanItemDetialsEntity.getPlanId(),
                                    mSubjectName
                                    , mPhase, mPhasePlanItemDetialsEntity);
                        }
                    }
                });
            }
        }
    }

    /**
     * 家长确认阶段计划
     */
    private void doPostPlanDetialsConfirmItem() {
        // The radio selection maps to a level string: satisfy gives "2", general gives "1", and
        // any other id, including no selection (-1), gives "3".
        String confirmLevel;
        if (mPlanDetialsSatisfyRg.getCheckedRadioButtonId() == R.id.plan_detials_satisfy_rb) {
            confirmLevel = 2 + "";
        } else if (mPlanDetialsSatisfyRg.getCheckedRadioButtonId() == R.id.plan_detials_general_rb) {
            confirmLevel = 1 + "";
        } else {
            confirmLevel = 3 + "";
        }
        // The remarks may be empty, in which case they are sent as an empty string.
        String confirmRemarks = mConfirmRemarksEt.getText().toString();
        // onStart shows a loading dialog and onCompleted dismisses it. On success the item is
        // fetched again, so a level that is now non-zero hides the input and shows the result
        // section.
        mPresenter.postPlanDetialsConfirmItem(mPlanItemId, confirmLevel, confirmRemarks, new SubscriberCallBack<String>() {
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
                doGetPhasePlanItems(mPlanItemId);
            }

            @Override
            protected void onError() {
            }
        });
    }

    /**
     * Opens the settlement record screen for the same item id.
     */
    @OnClick(R.id.phase_plan_record_tv)
    public void onViewClicked() {
        IntentUtils.toSpecialClassSettleMent(mContenxt, mPlanItemId);
    }

    /**
     * Fetches the item again with the stored id. Besides retries, onEvent uses it for the refresh
     * after an edit.
     */
    @Override
    protected void onRetryData() {
        super.onRetryData();
        doGetPhasePlanItems(mPlanItemId);
    }

    /**
     * 编辑阶段计划后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhasePlanItemDetialsEntity event) {
        if (event != null) {
            onRetryData();
        }
    }
}
