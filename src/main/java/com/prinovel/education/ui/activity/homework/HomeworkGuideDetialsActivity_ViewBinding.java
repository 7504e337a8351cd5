/*
 * Binds the views of a guide detail layout to fields of its target activity and releases them in
 * unbind. The constructor resolves each id inside the source view, casts it to the field's type
 * and stores it on the target. It also attaches one debounced click listener that calls the
 * target's onViewClicked. unbind must follow construction exactly once: it nulls the fields,
 * removes that listener through a separately held view reference and then drops the target.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class HomeworkGuideDetialsActivity_ViewBinding<T extends HomeworkGuideDetialsActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind is rejected.
   */
  protected T target;

  /**
   * Kept separately because the target's mAccountRecordTv is nulled before the listener is
   * detached, so unbind needs this reference to reach the view.
   */
  private View accountRecordView;

  @UiThread
  public HomeworkGuideDetialsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the quoted description
    // names the field in the error.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    // The type is checked when binding runs, so the view with this id must be a TextView or
    // construction fails.
    target.mDetialsStatusTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_status_ll, "field 'mDetialsStatusTv'", TextView.class);
    target.mDetialsSubjectNameTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_subject_name_tv, "field 'mDetialsSubjectNameTv'", TextView.class);
    target.mDetialsGradeTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_grade_tv, "field 'mDetialsGradeTv'", TextView.class);
    target.mDetialsPeriodTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_period_tv, "field 'mDetialsPeriodTv'", TextView.class);
    target.mDetialsGuideCommonTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_guide_common_tv, "field 'mDetialsGuideCommonTv'", TextView.class);
    target.mDetialsAbilityTv = Utils.findRequiredViewAsType(source, R.id.home_work_guide_detials_ability_tv, "field 'mDetialsAbilityTv'", TextView.class);
    target.mDetialsFeeTv = Utils.findRequiredViewAsType(source, R.id.home_work_guide_detials_fee_tv, "field 'mDetialsFeeTv'", TextView.class);
    target.mDetialsRemarksTv = Utils.findRequiredViewAsType(source, R.id.home_work_guide_detials_remarks_tv, "field 'mDetialsRemarksTv'", TextView.class);
    target.mDetialsHabitTv = Utils.findRequiredViewAsType(source, R.id.home_work_guide_detials_habit_tv, "field 'mDetialsHabitTv'", TextView.class);
    target.mDetialsAttitudeTv = Utils.findRequiredViewAsType(source, R.id.home_work_guide_detials_attitude_tv, "field 'mDetialsAttitudeTv'", TextView.class);
    target.mDetialsQuanlityTv = Utils.findRequiredViewAsType(source, R.id.home_work_guide_detials_quanlity_tv, "field 'mDetialsQuanlityTv'", TextView.class);
    target.mAccountPeriodTv = Utils.findRequiredViewAsType(source, R.id.home_work_guide_detials_account_period_tv, "field 'mAccountPeriodTv'", TextView.class);
    target.mAccountTimeTv = Utils.findRequiredViewAsType(source, R.id.home_work_guide_detials_account_time_tv, "field 'mAccountTimeTv'", TextView.class);
    // Looked up untyped because the view serves both as the mAccountRecordTv field and as the
    // click source; the description mentions both.
    View view = Utils.findRequiredView(source, R.id.home_work_detials_account_record_tv, "field 'mAccountRecordTv' and method 'onViewClicked'");
    target.mAccountRecordTv = Utils.castView(view, R.id.home_work_detials_account_record_tv, "field 'mAccountRecordTv'", TextView.class);
    accountRecordView = view;
    // Rapid repeated taps are dropped, and only the tapped view is passed on to
    // target.onViewClicked. target is final so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWaiteCheckTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_waite_check_tv, "field 'mWaiteCheckTv'", TextView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.home_right_icon, "field 'mRightIcon'", ImageView.class);
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
    target.mClickSureTv = Utils.findRequiredViewAsType(source, R.id.home_work_guide_detials_click_sure_tv, "field 'mClickSureTv'", TextView.class);
    target.mDetialsChargeUnPassTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_charge_un_pass_tv, "field 'mDetialsChargeUnPassTv'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mGuideStatusView = Utils.findRequiredView(source, R.id.home_work_guide_detials_status_fl, "field 'mGuideStatusView'");
    target.mCheckNameTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_name_tv, "field 'mCheckNameTv'", TextView.class);
    target.mCheckTimeTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_time_tv, "field 'mCheckTimeTv'", TextView.class);
    target.mCheckContentTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_content_tv, "field 'mCheckContentTv'", TextView.class);
    target.mCheckLl = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_ll, "field 'mCheckLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mDetialsStatusTv = null;
    target.mDetialsSubjectNameTv = null;
    target.mDetialsGradeTv = null;
    target.mDetialsPeriodTv = null;
    target.mDetialsGuideCommonTv = null;
    target.mDetialsAbilityTv = null;
    target.mDetialsFeeTv = null;
    target.mDetialsRemarksTv = null;
    target.mDetialsHabitTv = null;
    target.mDetialsAttitudeTv = null;
    target.mDetialsQuanlityTv = null;
    target.mAccountPeriodTv = null;
    target.mAccountTimeTv = null;
    target.mAccountRecordTv = null;
    target.mWaiteCheckTv = null;
    target.mRightIcon = null;
    target.contentFl = null;
    target.mClickSureTv = null;
    target.mDetialsChargeUnPassTv = null;
    target.mGuideStatusView = null;
    target.mCheckNameTv = null;
    target.mCheckTimeTv = null;
    target.mCheckContentTv = null;
    target.mCheckLl = null;

    // Detaching drops the listener, which holds the activity, so the view no longer keeps the
    // activity reachable.
    accountRecordView.setOnClickListener(null);
    accountRecordView = null;

    // Cleared last, after fields and listener, so the guard trips only after a full unbind.
    this.target = null;
  }
}
