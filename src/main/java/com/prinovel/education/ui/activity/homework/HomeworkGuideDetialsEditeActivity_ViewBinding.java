/*
 * Binds the homework guide edit screen's views by resource ID onto the activity's fields, and
 * sends clicks on the start time, end time, publish and cancel text views to the activity's single
 * onViewClicked handler. The constructor must run after the activity's layout is in place. Every
 * lookup is required, so a missing ID or a view of the wrong type fails at bind time, and the
 * quoted field text goes into the error message. unbind undoes the binding. It nulls the fields,
 * detaches the four listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class HomeworkGuideDetialsEditeActivity_ViewBinding<T extends HomeworkGuideDetialsEditeActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove its listener later,
   * after the activity's fields have been nulled.
   */
  private View startTimeClickView;

  private View endTimeClickView;

  private View publishClickView;

  private View cancelClickView;

  @UiThread
  public HomeworkGuideDetialsEditeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one call, and it fails if the ID is
    // absent or the view is not a Toolbar.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
    target.mSubjectNameTv = Utils.findRequiredViewAsType(source, R.id.edite_subject_name_tv, "field 'mSubjectNameTv'", TextView.class);
    target.homeWorkGuideDetialsStatusFl = Utils.findRequiredViewAsType(source, R.id.home_work_guide_detials_status_fl, "field 'homeWorkGuideDetialsStatusFl'", FrameLayout.class);
    target.mGradeSpinner = Utils.findRequiredViewAsType(source, R.id.edit_grade_spinner, "field 'mGradeSpinner'", AppCompatSpinner.class);
    View view;
    // The lookup and the cast are split here because the same view object is also stored for
    // unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.edite_start_time_tv, "field 'mStartTimeTv' and method 'onViewClicked'");
    target.mStartTimeTv = Utils.castView(view, R.id.edite_start_time_tv, "field 'mStartTimeTv'", TextView.class);
    startTimeClickView = view;
    // A debouncing listener suppresses rapid repeat clicks, so a double tap on a time field
    // triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so one handler serves all four views and
        // can tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edite_end_time_tv, "field 'mEndTimeTv' and method 'onViewClicked'");
    target.mEndTimeTv = Utils.castView(view, R.id.edite_end_time_tv, "field 'mEndTimeTv'", TextView.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommonRecycleview = Utils.findRequiredViewAsType(source, R.id.common_recycleview, "field 'mCommonRecycleview'", RecyclerView.class);
    target.mAbilityRecycleview = Utils.findRequiredViewAsType(source, R.id.ability_recycleview, "field 'mAbilityRecycleview'", RecyclerView.class);
    target.mFeeRecycleview = Utils.findRequiredViewAsType(source, R.id.fee_recycleview, "field 'mFeeRecycleview'", RecyclerView.class);
    target.mRemarksEt = Utils.findRequiredViewAsType(source, R.id.edit_remarks_et, "field 'mRemarksEt'", AppCompatEditText.class);
    target.mHabitRecycleview = Utils.findRequiredViewAsType(source, R.id.habit_recycleview, "field 'mHabitRecycleview'", RecyclerView.class);
    target.mAttitudeRecycleview = Utils.findRequiredViewAsType(source, R.id.attitude_recycleview, "field 'mAttitudeRecycleview'", RecyclerView.class);
    target.mQualityRecycleview = Utils.findRequiredViewAsType(source, R.id.quality_recycleview, "field 'mQualityRecycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edite_publish_tv, "field 'mEditePublishTv' and method 'onViewClicked'");
    target.mEditePublishTv = Utils.castView(view, R.id.edite_publish_tv, "field 'mEditePublishTv'", TextView.class);
    publishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edite_cancel_tv, "field 'mEditeCancelTv' and method 'onViewClicked'");
    target.mEditeCancelTv = Utils.castView(view, R.id.edite_cancel_tv, "field 'mEditeCancelTv'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mChargeNotesTv = Utils.findRequiredViewAsType(source, R.id.charge_notes_tv, "field 'mChargeNotesTv'", TextView.class);
    target.mChargeIntervalEt = Utils.findRequiredViewAsType(source, R.id.edite_charge_interval_et, "field 'mChargeIntervalEt'", AppCompatEditText.class);
    target.mChargeDaySpinner = Utils.findRequiredViewAsType(source, R.id.edite_charge_day_et, "field 'mChargeDaySpinner'", AppCompatSpinner.class);
    target.mProfessionInfoTv = Utils.findRequiredViewAsType(source, R.id.professionInfo_tv, "field 'mProfessionInfoTv'", TextView.class);
    target.mGuideInfoTv = Utils.findRequiredViewAsType(source, R.id.guideInfo_tv, "field 'mGuideInfoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, because the last step of unbind clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.contentFl = null;
    target.mSubjectNameTv = null;
    target.homeWorkGuideDetialsStatusFl = null;
    target.mGradeSpinner = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mCommonRecycleview = null;
    target.mAbilityRecycleview = null;
    target.mFeeRecycleview = null;
    target.mRemarksEt = null;
    target.mHabitRecycleview = null;
    target.mAttitudeRecycleview = null;
    target.mQualityRecycleview = null;
    target.mEditePublishTv = null;
    target.mEditeCancelTv = null;
    target.mChargeNotesTv = null;
    target.mChargeIntervalEt = null;
    target.mChargeDaySpinner = null;
    target.mProfessionInfoTv = null;
    target.mGuideInfoTv = null;

    // The anonymous listeners capture the final target parameter, so clearing them releases their
    // reference to the activity along with the view's reference to the listener.
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    publishClickView.setOnClickListener(null);
    publishClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;

    // Clearing the target last makes any later unbind call hit the guard above instead of
    // repeating the teardown.
    this.target = null;
  }
}
