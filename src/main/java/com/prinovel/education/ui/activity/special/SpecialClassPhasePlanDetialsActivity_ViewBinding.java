/*
 * Connects SpecialClassPhasePlanDetialsActivity to its layout. The constructor looks up each view
 * id in source and stores the view in the matching activity field. It also attaches click
 * listeners to the edit icon, the delete icon and the confirm button, all forwarding to
 * onViewClicked. unbind undoes this by nulling the fields and removing the listeners, and it may
 * run only once per binding.
 */
package com.prinovel.education.ui.activity.special;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

/**
 * The type parameter lets the binding fill the fields of this activity or of any subclass of it.
 */
public class SpecialClassPhasePlanDetialsActivity_ViewBinding<T extends SpecialClassPhasePlanDetialsActivity> implements Unbinder {
  protected T target;

  /**
   * The three view fields keep the clickable views so unbind can detach their listeners. The
   * confirm button has no activity field, so this saved reference is the only way back to it.
   */
  private View view2131297021;

  private View view2131297020;

  private View view2131297040;

  /**
   * Must run on the UI thread. Each required lookup throws an exception naming the quoted field or
   * method if the id is missing from source or, for typed lookups, if the view has a different
   * class.
   */
  @UiThread
  public SpecialClassPhasePlanDetialsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mPlanDetialsTitleTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_title_tv, "field 'mPlanDetialsTitleTv'", TextView.class);
    target.mPlanDetialsPhasesTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_phases_tv, "field 'mPlanDetialsPhasesTv'", TextView.class);
    target.mPlanDetialsFeeTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_fee_tv, "field 'mPlanDetialsFeeTv'", TextView.class);
    target.mPlanDetialsMintimeMaxtimeTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_mintime_maxtime_tv, "field 'mPlanDetialsMintimeMaxtimeTv'", TextView.class);
    target.mPlanDetialsAmountTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_amount_tv, "field 'mPlanDetialsAmountTv'", TextView.class);
    target.mPlanDetialsQualityTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_quality_tv, "field 'mPlanDetialsQualityTv'", TextView.class);
    target.mPlanDetialsAbilityTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_ability_tv, "field 'mPlanDetialsAbilityTv'", TextView.class);
    target.mPlanSpecialtyTv = Utils.findRequiredViewAsType(source, R.id.plan_specialty_tv, "field 'mPlanSpecialtyTv'", TextView.class);
    target.mPlanDetialsCheckNameTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_check_name_tv, "field 'mPlanDetialsCheckNameTv'", TextView.class);
    target.mPlanDetialsCheckTimeTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_check_time_tv, "field 'mPlanDetialsCheckTimeTv'", TextView.class);
    target.mPlanDetialsCheckRemarksTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_check_remarks_tv, "field 'mPlanDetialsCheckRemarksTv'", TextView.class);
    target.mPlanDetialsParentNameTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_parent_name_tv, "field 'mPlanDetialsParentNameTv'", TextView.class);
    target.mPlanDetialsConfirmLevelTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_confirm_level_tv, "field 'mPlanDetialsConfirmLevelTv'", TextView.class);
    target.mPlanDetialsConfirmTimeTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_confirm_time_tv, "field 'mPlanDetialsConfirmTimeTv'", TextView.class);
    target.mPlanDetialsConfirmRemarksTv = Utils.findRequiredViewAsType(source, R.id.plan_detials_confirm_remarks_tv, "field 'mPlanDetialsConfirmRemarksTv'", TextView.class);
    target.mPlanDetialsSatisfyRb = Utils.findRequiredViewAsType(source, R.id.plan_detials_satisfy_rb, "field 'mPlanDetialsSatisfyRb'", AppCompatRadioButton.class);
    target.mPlanDetialsGeneralRb = Utils.findRequiredViewAsType(source, R.id.plan_detials_general_rb, "field 'mPlanDetialsGeneralRb'", AppCompatRadioButton.class);
    target.mPlanDetialsUnsatisfiedRb = Utils.findRequiredViewAsType(source, R.id.plan_detials_unsatisfied_rb, "field 'mPlanDetialsUnsatisfiedRb'", AppCompatRadioButton.class);
    target.mPlanDetialsConfirmRemarksEt = Utils.findRequiredViewAsType(source, R.id.plan_detials_confirm_remarks_et, "field 'mPlanDetialsConfirmRemarksEt'", AppCompatEditText.class);
    target.mPlanDetialsCheckLl = Utils.findRequiredViewAsType(source, R.id.plan_detials_check_ll, "field 'mPlanDetialsCheckLl'", LinearLayout.class);
    target.mConfirmLevelLl = Utils.findRequiredViewAsType(source, R.id.confirm_level_ll, "field 'mConfirmLevelLl'", LinearLayout.class);
    target.mConfirmLevelNoLl = Utils.findRequiredViewAsType(source, R.id.confirm_level_no_ll, "field 'mConfirmLevelNoLl'", LinearLayout.class);
    target.mPlanDetialsSatisfyRg = Utils.findRequiredViewAsType(source, R.id.plan_detials_satisfy_rg, "field 'mPlanDetialsSatisfyRg'", RadioGroup.class);
    // The edit icon is both a field and a click target, so it is found once, cast for the field,
    // then saved and given a listener.
    view = Utils.findRequiredView(source, R.id.plan_Detials_edit_img, "field 'mPlanDetialsEditImg' and method 'onViewClicked'");
    target.mPlanDetialsEditImg = Utils.castView(view, R.id.plan_Detials_edit_img, "field 'mPlanDetialsEditImg'", ImageView.class);
    view2131297021 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run after the
    // first one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plan_Detials_delete_img, "field 'mPlanDetialsDeleteImg' and method 'onViewClicked'");
    target.mPlanDetialsDeleteImg = Utils.castView(view, R.id.plan_Detials_delete_img, "field 'mPlanDetialsDeleteImg'", ImageView.class);
    view2131297020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContainerLl = Utils.findRequiredView(source, R.id.container_ll, "field 'mContainerLl'");
    // The confirm button is only a click target: no field is assigned, just the saved reference
    // and the listener.
    view = Utils.findRequiredView(source, R.id.plan_detials_sure_tv, "method 'onViewClicked'");
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran; a second call throws instead of touching cleared
    // views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mPlanDetialsTitleTv = null;
    target.mPlanDetialsPhasesTv = null;
    target.mPlanDetialsFeeTv = null;
    target.mPlanDetialsMintimeMaxtimeTv = null;
    target.mPlanDetialsAmountTv = null;
    target.mPlanDetialsQualityTv = null;
    target.mPlanDetialsAbilityTv = null;
    target.mPlanSpecialtyTv = null;
    target.mPlanDetialsCheckNameTv = null;
    target.mPlanDetialsCheckTimeTv = null;
    target.mPlanDetialsCheckRemarksTv = null;
    target.mPlanDetialsParentNameTv = null;
    target.mPlanDetialsConfirmLevelTv = null;
    target.mPlanDetialsConfirmTimeTv = null;
    target.mPlanDetialsConfirmRemarksTv = null;
    target.mPlanDetialsSatisfyRb = null;
    target.mPlanDetialsGeneralRb = null;
    target.mPlanDetialsUnsatisfiedRb = null;
    target.mPlanDetialsConfirmRemarksEt = null;
    target.mPlanDetialsCheckLl = null;
    target.mConfirmLevelLl = null;
    target.mConfirmLevelNoLl = null;
    target.mPlanDetialsSatisfyRg = null;
    target.mPlanDetialsEditImg = null;
    target.mPlanDetialsDeleteImg = null;
    target.mContainerLl = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // holds through target.
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131297020.setOnClickListener(null);
    view2131297020 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;

    // Nulling target last marks the binding as cleared for the check at the top of this method.
    this.target = null;
  }
}
