/*
 * Binds the views of a homework-guide application screen to fields of the given activity and
 * routes clicks on three of them to its onViewClicked method. The constructor looks up every view
 * in the source layout by resource id, casts it to its widget type and stores it on the target.
 * unbind reverses this by clearing the fields and detaching the listeners. The constructor must
 * run before unbind, and unbind may run only once.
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

/**
 * Generic over T so that a subclass of the activity can reuse the same bindings; target is kept
 * until unbind clears it.
 */
public class HomeworkGuideApplyActivity_ViewBinding<T extends HomeworkGuideApplyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View startTimeView;

  private View endTimeView;

  private View publishView;

  @UiThread
  public HomeworkGuideApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has the wrong
    // type; the quoted string names the field in that error.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
    target.mGradeSpinner = Utils.findRequiredViewAsType(source, R.id.edit_grade_spinner, "field 'mGradeSpinner'", AppCompatSpinner.class);
    // The start-time view is looked up once and serves two uses: castView makes it the typed
    // field, and the same View instance receives the click listener.
    View view = Utils.findRequiredView(source, R.id.edite_start_time_tv, "field 'mStartTimeTv' and method 'onViewClicked'");
    target.mStartTimeTv = Utils.castView(view, R.id.edite_start_time_tv, "field 'mStartTimeTv'", TextView.class);
    startTimeView = view;
    // The debouncing listener drops rapid repeat taps; the clicked view is passed along, so
    // onViewClicked must tell the three views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The same local variable is reused for each clickable view, so each reference is copied into
    // its own field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.edite_end_time_tv, "field 'mEndTimeTv' and method 'onViewClicked'");
    target.mEndTimeTv = Utils.castView(view, R.id.edite_end_time_tv, "field 'mEndTimeTv'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mCommonRecycleview = Utils.findRequiredViewAsType(source, R.id.common_recycleview, "field 'mCommonRecycleview'", RecyclerView.class);
    target.mAbilityRecycleview = Utils.findRequiredViewAsType(source, R.id.ability_recycleview, "field 'mAbilityRecycleview'", RecyclerView.class);
    target.mFeeRecycleview = Utils.findRequiredViewAsType(source, R.id.fee_recycleview, "field 'mFeeRecycleview'", RecyclerView.class);
    target.mRemarksEt = Utils.findRequiredViewAsType(source, R.id.edit_remarks_et, "field 'mRemarksEt'", AppCompatEditText.class);
    target.mHabitRecycleview = Utils.findRequiredViewAsType(source, R.id.habit_recycleview, "field 'mHabitRecycleview'", RecyclerView.class);
    target.mAttitudeRecycleview = Utils.findRequiredViewAsType(source, R.id.attitude_recycleview, "field 'mAttitudeRecycleview'", RecyclerView.class);
    target.mQualityRecycleview = Utils.findRequiredViewAsType(source, R.id.quality_recycleview, "field 'mQualityRecycleview'", RecyclerView.class);
    // The publish view is wired the same way as the time views and also calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.edite_publish_tv, "field 'mEditePublishTv' and method 'onViewClicked'");
    target.mEditePublishTv = Utils.castView(view, R.id.edite_publish_tv, "field 'mEditePublishTv'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mChargeNotesTv = Utils.findRequiredViewAsType(source, R.id.charge_notes_tv, "field 'mChargeNotesTv'", TextView.class);
    target.mProfessionInfoTv = Utils.findRequiredViewAsType(source, R.id.professionInfo_tv, "field 'mProfessionInfoTv'", TextView.class);
    target.mGuideInfoTv = Utils.findRequiredViewAsType(source, R.id.guideInfo_tv, "field 'mGuideInfoTv'", TextView.class);
  }

  /**
   * Clears the target's fields and the stored click views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here rather than
    // dereferencing the nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.contentFl = null;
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
    target.mChargeNotesTv = null;
    target.mProfessionInfoTv = null;
    target.mGuideInfoTv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the target.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    publishView.setOnClickListener(null);
    publishView = null;

    // Clearing target last is what makes a second call to unbind throw.
    this.target = null;
  }
}
