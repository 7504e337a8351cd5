/*
 * Binds the views of an activity layout to fields of its target activity, and clears them again
 * when the activity is done with them. The constructor looks up each view by id inside the given
 * source view and assigns it to the matching target field. One of those views also gets a click
 * listener that forwards to the target's onViewClicked. unbind must run once, after construction:
 * it nulls every field, detaches that listener and drops the target, so a second call fails.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class HomeworkGuideApplyReadActivity_ViewBinding<T extends HomeworkGuideApplyReadActivity> implements Unbinder {
  /**
   * The activity that receives the views. unbind nulls it, and that null is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept apart from the target's field because unbind nulls mAccountRecordTv before it removes the
   * listener, so this reference is the only way left to reach the view.
   */
  private View accountRecordView;

  @UiThread
  public HomeworkGuideApplyReadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and checks the view's type. If the view is absent or
    // of another type it throws, and the quoted description names the field in that error.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.guide_states_tv, "field 'mStatusTv'", TextView.class);
    target.mGradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'mGradeTv'", TextView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.mCommonRecycleview = Utils.findRequiredViewAsType(source, R.id.common_recycleview, "field 'mCommonRecycleview'", RecyclerView.class);
    target.mAbilityRecycleview = Utils.findRequiredViewAsType(source, R.id.ability_recycleview, "field 'mAbilityRecycleview'", RecyclerView.class);
    target.mFeeTv = Utils.findRequiredViewAsType(source, R.id.fee_tv, "field 'mFeeTv'", TextView.class);
    target.mHabitRecycleview = Utils.findRequiredViewAsType(source, R.id.habit_recycleview, "field 'mHabitRecycleview'", RecyclerView.class);
    target.mAttitudeRecycleview = Utils.findRequiredViewAsType(source, R.id.attitude_recycleview, "field 'mAttitudeRecycleview'", RecyclerView.class);
    target.mQualityRecycleview = Utils.findRequiredViewAsType(source, R.id.quality_recycleview, "field 'mQualityRecycleview'", RecyclerView.class);
    target.mChargeNotesTv = Utils.findRequiredViewAsType(source, R.id.charge_notes_tv, "field 'mChargeNotesTv'", TextView.class);
    target.mRemarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'mRemarksTv'", TextView.class);
    // Found untyped first because this one view is used both as a field and as a click source. The
    // description names both uses so a failure says which binding needed it.
    View view = Utils.findRequiredView(source, R.id.home_work_detials_account_record_tv, "field 'mAccountRecordTv' and method 'onViewClicked'");
    target.mAccountRecordTv = Utils.castView(view, R.id.home_work_detials_account_record_tv, "field 'mAccountRecordTv'", TextView.class);
    accountRecordView = view;
    // The debouncing listener drops rapid repeated taps and passes the tapped view to
    // target.onViewClicked. target is declared final so this anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDetialsChargeUnPassTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_charge_un_pass_tv, "field 'mDetialsChargeUnPassTv'", TextView.class);
    target.mWaiteCheckTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_waite_check_tv, "field 'mWaiteCheckTv'", TextView.class);
    target.mCheckNameTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_name_tv, "field 'mCheckNameTv'", TextView.class);
    target.mCheckTimeTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_time_tv, "field 'mCheckTimeTv'", TextView.class);
    target.mCheckContentTv = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_content_tv, "field 'mCheckContentTv'", TextView.class);
    target.mCheckLl = Utils.findRequiredViewAsType(source, R.id.guide_detials_check_ll, "field 'mCheckLl'", LinearLayout.class);
    target.mProfessionInfoTv = Utils.findRequiredViewAsType(source, R.id.professionInfo_tv, "field 'mProfessionInfoTv'", TextView.class);
    target.mGuideInfoTv = Utils.findRequiredViewAsType(source, R.id.guideInfo_tv, "field 'mGuideInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second call instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.contentFl = null;
    target.mStatusTv = null;
    target.mGradeTv = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mCommonRecycleview = null;
    target.mAbilityRecycleview = null;
    target.mFeeTv = null;
    target.mHabitRecycleview = null;
    target.mAttitudeRecycleview = null;
    target.mQualityRecycleview = null;
    target.mChargeNotesTv = null;
    target.mRemarksTv = null;
    target.mAccountRecordTv = null;
    target.mDetialsChargeUnPassTv = null;
    target.mWaiteCheckTv = null;
    target.mCheckNameTv = null;
    target.mCheckTimeTv = null;
    target.mCheckContentTv = null;
    target.mCheckLl = null;
    target.mProfessionInfoTv = null;
    target.mGuideInfoTv = null;

    // Removing the listener releases the anonymous class, which holds a reference to the activity,
    // so the view no longer keeps the activity reachable.
    accountRecordView.setOnClickListener(null);
    accountRecordView = null;

    // Cleared last, so the guard at the top only trips once every other step has finished.
    this.target = null;
  }
}
