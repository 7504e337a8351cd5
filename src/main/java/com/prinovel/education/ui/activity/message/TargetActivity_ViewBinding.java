/*
 * Binds the views of a target-editing activity's layout into that activity's fields and sends
 * clicks on eight of those views to the activity's single onViewClicked handler, then undoes all
 * of it in unbind. The constructor looks up each view by id under the given root and casts it to
 * the field's type. For clickable views it also keeps its own reference, so the listener can be
 * detached later. Every lookup is required, so a layout that lacks any of these ids fails at
 * construction instead of leaving a null field. unbind may be called once; afterwards the
 * activity's view fields are null.
 */
package com.prinovel.education.ui.activity.message;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class TargetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a second unbind call is detected.
   */
  private TargetActivity target;

  /**
   * Clickable views are held here as well as in the activity's fields, so unbind can still detach
   * their listeners after it has cleared the activity fields.
   */
  private View endTimeView;

  private View checkInTvView;

  private View targetSaveBtnView;

  private View targetSavePayBtnView;

  private View targetUpdateBtnView;

  private View targetSubjectAddView;

  private View relationDetailRemoveView;

  /**
   * The day-list view has no matching activity field, so this reference is the only handle on it
   * and is kept so its listener can be removed.
   */
  private View checkInDaylistTvView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's whole view tree.
   */
  public TargetActivity_ViewBinding(TargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id, and each description string goes into the error
   * message when a required view is missing or has the wrong type.
   */
  public TargetActivity_ViewBinding(final TargetActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mPunchCycleEt = Utils.findRequiredViewAsType(source, R.id.punch_cycle_ev, "field 'mPunchCycleEt'", AppCompatEditText.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", AppCompatEditText.class);
    // A clickable view is found once as a plain View and then cast for the field; the same object
    // is stored in endTimeView and given the listener.
    view = Utils.findRequiredView(source, R.id.end_time, "field 'mEndTime' and method 'onViewClicked'");
    target.mEndTime = Utils.castView(view, R.id.end_time, "field 'mEndTime'", AppCompatEditText.class);
    endTimeView = view;
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method, so onViewClicked has to tell the
        // views apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_in_tv, "field 'mCheckInTv' and method 'onViewClicked'");
    target.mCheckInTv = Utils.castView(view, R.id.check_in_tv, "field 'mCheckInTv'", TextView.class);
    checkInTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seven weekday check boxes get no click binding here; reading their checked state is left
    // to the activity.
    target.mMondayBtn = Utils.findRequiredViewAsType(source, R.id.monday_btn, "field 'mMondayBtn'", CheckBox.class);
    target.mTuesdayBtn = Utils.findRequiredViewAsType(source, R.id.tuesday_btn, "field 'mTuesdayBtn'", CheckBox.class);
    target.mWendnesdayBtn = Utils.findRequiredViewAsType(source, R.id.wednesday_btn, "field 'mWendnesdayBtn'", CheckBox.class);
    target.mThursdayBtn = Utils.findRequiredViewAsType(source, R.id.thursday_btn, "field 'mThursdayBtn'", CheckBox.class);
    target.mFridayBtn = Utils.findRequiredViewAsType(source, R.id.friday_btn, "field 'mFridayBtn'", CheckBox.class);
    target.mSaturdayBtn = Utils.findRequiredViewAsType(source, R.id.saturday_btn, "field 'mSaturdayBtn'", CheckBox.class);
    target.mSundayBtn = Utils.findRequiredViewAsType(source, R.id.sunday_btn, "field 'mSundayBtn'", CheckBox.class);
    target.mTargetChallengeIntegral = Utils.findRequiredViewAsType(source, R.id.target_challenge_integral, "field 'mTargetChallengeIntegral'", AppCompatEditText.class);
    target.mTarget = Utils.findRequiredViewAsType(source, R.id.target, "field 'mTarget'", AppCompatEditText.class);
    target.mTargetSwitch = Utils.findRequiredViewAsType(source, R.id.target_switch, "field 'mTargetSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.target_save_btn, "field 'mTargetSaveBtn' and method 'onViewClicked'");
    target.mTargetSaveBtn = Utils.castView(view, R.id.target_save_btn, "field 'mTargetSaveBtn'", Button.class);
    targetSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.target_save_pay_btn, "field 'mTargetSavePayBtn' and method 'onViewClicked'");
    target.mTargetSavePayBtn = Utils.castView(view, R.id.target_save_pay_btn, "field 'mTargetSavePayBtn'", Button.class);
    targetSavePayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.target_update_btn, "field 'mTargetUpdateBtn' and method 'onViewClicked'");
    target.mTargetUpdateBtn = Utils.castView(view, R.id.target_update_btn, "field 'mTargetUpdateBtn'", Button.class);
    targetUpdateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are bound as plain View with no cast, so any widget type under those ids is
    // accepted.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mChallengeAmount = Utils.findRequiredView(source, R.id.challenge_amount_view, "field 'mChallengeAmount'");
    target.mTopTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'mTopTv'", TextView.class);
    target.mGoalFinishTv = Utils.findRequiredViewAsType(source, R.id.goal_finish_tv, "field 'mGoalFinishTv'", TextView.class);
    target.mGoalCount = Utils.findRequiredViewAsType(source, R.id.target_goal_count, "field 'mGoalCount'", TextView.class);
    target.mSubjectRecycleview = Utils.findRequiredViewAsType(source, R.id.subject_recycleview, "field 'mSubjectRecycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.target_subject_add, "field 'mTargetSubjectAdd' and method 'onViewClicked'");
    target.mTargetSubjectAdd = Utils.castView(view, R.id.target_subject_add, "field 'mTargetSubjectAdd'", TextView.class);
    targetSubjectAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id relation_detail_remove fills the field mRightText, so search by this id when tracing
    // where that field's view comes from.
    view = Utils.findRequiredView(source, R.id.relation_detail_remove, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = Utils.castView(view, R.id.relation_detail_remove, "field 'mRightText'", TextView.class);
    relationDetailRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only: no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.check_in_daylist_tv, "method 'onViewClicked'");
    checkInDaylistTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TargetActivity target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the layout's views.
    target.mToolbar = null;
    target.mTitleTv = null;
    target.mPunchCycleEt = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mCheckInTv = null;
    target.mMondayBtn = null;
    target.mTuesdayBtn = null;
    target.mWendnesdayBtn = null;
    target.mThursdayBtn = null;
    target.mFridayBtn = null;
    target.mSaturdayBtn = null;
    target.mSundayBtn = null;
    target.mTargetChallengeIntegral = null;
    target.mTarget = null;
    target.mTargetSwitch = null;
    target.mTargetSaveBtn = null;
    target.mTargetSavePayBtn = null;
    target.mTargetUpdateBtn = null;
    target.mTopView = null;
    target.mChallengeAmount = null;
    target.mTopTv = null;
    target.mGoalFinishTv = null;
    target.mGoalCount = null;
    target.mSubjectRecycleview = null;
    target.mTargetSubjectAdd = null;
    target.mRightText = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity;
    // the day-list view is handled here too, although it never had an activity field.
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    checkInTvView.setOnClickListener(null);
    checkInTvView = null;
    targetSaveBtnView.setOnClickListener(null);
    targetSaveBtnView = null;
    targetSavePayBtnView.setOnClickListener(null);
    targetSavePayBtnView = null;
    targetUpdateBtnView.setOnClickListener(null);
    targetUpdateBtnView = null;
    targetSubjectAddView.setOnClickListener(null);
    targetSubjectAddView = null;
    relationDetailRemoveView.setOnClickListener(null);
    relationDetailRemoveView = null;
    checkInDaylistTvView.setOnClickListener(null);
    checkInDaylistTvView = null;
  }
}
