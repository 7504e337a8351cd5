/*
 * Connects the activity's annotated fields to views found by id under a source view and wires the
 * record link's click to onViewClicked. The constructor resolves each view and casts it to the
 * field's type, and it stops with an error naming the field if an id is missing or the view has
 * the wrong type. unbind reverses all of this: it nulls every bound field, detaches the click
 * listener and clears target, so it can run only once.
 */
package com.prinovel.education.ui.activity.special;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

/**
 * The type parameter lets the same binding fill any subclass of the activity.
 */
public class SpecialClassPhasePlanActivity_ViewBinding<T extends SpecialClassPhasePlanActivity> implements Unbinder {
  /**
   * Held until unbind, and a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View phasePlanRecordView;

  /**
   * source is the root that every id is searched under, and every view here is required.
   */
  @UiThread
  public SpecialClassPhasePlanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the error raised when the view cannot be found or
    // cast.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.home_right_icon, "field 'mRightIcon'", ImageView.class);
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
    target.mCheckStatusTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_check_status_tv, "field 'mCheckStatusTv'", TextView.class);
    target.mCheckStatusFl = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_check_status_fl, "field 'mCheckStatusFl'", LinearLayout.class);
    target.mSubjectNameTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_subject_name_tv, "field 'mSubjectNameTv'", TextView.class);
    target.mItemNameTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_item_name_tv, "field 'mItemNameTv'", TextView.class);
    target.mPhaseTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_phase_tv, "field 'mPhaseTv'", TextView.class);
    target.mOrientationTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_orientation_tv, "field 'mOrientationTv'", TextView.class);
    target.mBeginEndTimeTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_begin_end_time_tv, "field 'mBeginEndTimeTv'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.child_recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mTakesTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_takes_tv, "field 'mTakesTv'", TextView.class);
    target.mCotentTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_cotent_tv, "field 'mCotentTv'", TextView.class);
    target.mFormTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_form_tv, "field 'mFormTv'", TextView.class);
    target.mQualityTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_quality_tv, "field 'mQualityTv'", TextView.class);
    target.mAbilityTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_ability_tv, "field 'mAbilityTv'", TextView.class);
    target.mProfessionTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_profession_tv, "field 'mProfessionTv'", TextView.class);
    target.mCoreTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_core_tv, "field 'mCoreTv'", TextView.class);
    target.mChargeTv = Utils.findRequiredViewAsType(source, R.id.special_class_pase_plan_charge_tv, "field 'mChargeTv'", TextView.class);
    target.mChargeUnPassTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_charge_un_pass_tv, "field 'mChargeUnPassTv'", TextView.class);
    target.mWaiteCheckTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_waite_check_tv, "field 'mWaiteCheckTv'", TextView.class);
    target.mCheckNameTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_name_tv, "field 'mCheckNameTv'", TextView.class);
    target.mCheckTimeTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_time_tv, "field 'mCheckTimeTv'", TextView.class);
    target.mCheckContentTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_content_tv, "field 'mCheckContentTv'", TextView.class);
    target.mCheckLl = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_ll, "field 'mCheckLl'", LinearLayout.class);
    target.mParentNameTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_parent_name_tv, "field 'mParentNameTv'", TextView.class);
    target.mConfirmTimeTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_confirm_time_tv, "field 'mConfirmTimeTv'", TextView.class);
    target.mConfirmRemarksTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_confirm_remarks_tv, "field 'mConfirmRemarksTv'", TextView.class);
    target.mConfirmLevelLl = Utils.findRequiredViewAsType(source, R.id.confirm_level_ll, "field 'mConfirmLevelLl'", LinearLayout.class);
    target.mConfirmLevelTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_confirm_level_tv, "field 'mConfirmLevelTv'", TextView.class);
    // These two fields are declared as plain View, so they are looked up without a type cast.
    target.mConfirmNoLl = Utils.findRequiredView(source, R.id.confirm_no_ll, "field 'mConfirmNoLl'");
    target.mClickSureView = Utils.findRequiredView(source, R.id.plan_detials_sure_tv, "field 'mClickSureView'");
    // A single lookup serves both the field and the click binding, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.phase_plan_record_tv, "field 'phasePlanRecordTv' and method 'onViewClicked'");
    target.phasePlanRecordTv = Utils.castView(view, R.id.phase_plan_record_tv, "field 'phasePlanRecordTv'", TextView.class);
    phasePlanRecordView = view;
    // The debouncing listener drops a click that arrives while a previous click is still pending,
    // so a quick double tap opens the record screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mPlanDetialsSatisfyRg = Utils.findRequiredViewAsType(source, R.id.plan_detials_satisfy_rg, "field 'mPlanDetialsSatisfyRg'", RadioGroup.class);
    target.mConfirmRemarksEt = Utils.findRequiredViewAsType(source, R.id.plan_detials_confirm_remarks_et, "field 'mConfirmRemarksEt'", AppCompatEditText.class);
    target.mCheckStatusBottomTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_status_tv, "field 'mCheckStatusBottomTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity's view fields are null, so activity code that runs
    // after unbind sees no views.
    target.mToobar = null;
    target.mRightIcon = null;
    target.contentFl = null;
    target.mCheckStatusTv = null;
    target.mCheckStatusFl = null;
    target.mSubjectNameTv = null;
    target.mItemNameTv = null;
    target.mPhaseTv = null;
    target.mOrientationTv = null;
    target.mBeginEndTimeTv = null;
    target.mRecycleview = null;
    target.mTakesTv = null;
    target.mCotentTv = null;
    target.mFormTv = null;
    target.mQualityTv = null;
    target.mAbilityTv = null;
    target.mProfessionTv = null;
    target.mCoreTv = null;
    target.mChargeTv = null;
    target.mChargeUnPassTv = null;
    target.mWaiteCheckTv = null;
    target.mCheckNameTv = null;
    target.mCheckTimeTv = null;
    target.mCheckContentTv = null;
    target.mCheckLl = null;
    target.mParentNameTv = null;
    target.mConfirmTimeTv = null;
    target.mConfirmRemarksTv = null;
    target.mConfirmLevelLl = null;
    target.mConfirmLevelTv = null;
    target.mConfirmNoLl = null;
    target.mClickSureView = null;
    target.phasePlanRecordTv = null;
    target.mPlanDetialsSatisfyRg = null;
    target.mConfirmRemarksEt = null;
    target.mCheckStatusBottomTv = null;

    // The listener captured target, so detaching it drops that reference along with the view.
    phasePlanRecordView.setOnClickListener(null);
    phasePlanRecordView = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
