/*
 * Connects the activity's fields and click handling to a view tree, and releases them later. The
 * constructor looks up each required view by id and stores it in the matching field of the target.
 * It also attaches debouncing click listeners to the submit, help and cancel views, all forwarding
 * to onViewClicked. unbind undoes this by clearing the fields, detaching the listeners and
 * dropping the target. Because every lookup is required, a missing id fails at construction.
 */
package com.prinovel.education.ui.activity.special;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class SpecialClassCourseLinkFeedActivity_ViewBinding<T extends SpecialClassCourseLinkFeedActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * The submit view is kept so unbind can detach its listener; the next two fields do the same for
   * the help and cancel views.
   */
  private View view2131296491;

  private View view2131296701;

  private View view2131296480;

  @UiThread
  public SpecialClassCourseLinkFeedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or of another type, and the message
    // string names the field in that error.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mCurrentAutherTv = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_current_auther_tv, "field 'mCurrentAutherTv'", TextView.class);
    target.mLastAutherTv = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_current_last_tv, "field 'mLastAutherTv'", TextView.class);
    target.mTimesTv = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_current_times_tv, "field 'mTimesTv'", TextView.class);
    target.mPassRateSpinner = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_pass_rate_spinner, "field 'mPassRateSpinner'", AppCompatSpinner.class);
    target.mPreparationRg = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_preparation_rg, "field 'mPreparationRg'", RadioGroup.class);
    target.mCompleteTimeEt = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_complete_time_et, "field 'mCompleteTimeEt'", AppCompatEditText.class);
    target.mEfficiencyTv = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_efficiency_tv, "field 'mEfficiencyTv'", TextView.class);
    target.mFileRecyclerview = Utils.findRequiredViewAsType(source, R.id.file_recyclerview, "field 'mFileRecyclerview'", RecyclerView.class);
    target.mScheduleTimeTv = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_schedule_time_tv, "field 'mScheduleTimeTv'", TextView.class);
    target.mLastFeedTimeTv = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_time_tv, "field 'mLastFeedTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_links_feedback_sure_tv, "method 'onViewClicked'");
    view2131296491 = view;
    // The debouncing listener suppresses a click that follows another too closely, so a quick
    // double tap doesn't reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_img, "method 'onViewClicked'");
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_links_feedback_cancel_tv, "method 'onViewClicked'");
    view2131296480 = view;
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
    T target = this.target;
    // A second unbind fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mCurrentAutherTv = null;
    target.mLastAutherTv = null;
    target.mTimesTv = null;
    target.mPassRateSpinner = null;
    target.mPreparationRg = null;
    target.mCompleteTimeEt = null;
    target.mEfficiencyTv = null;
    target.mFileRecyclerview = null;
    target.mScheduleTimeTv = null;
    target.mLastFeedTimeTv = null;

    // Listeners are removed so the views no longer reference the target through them.
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;

    // The target is cleared last, so a further unbind hits the guard above.
    this.target = null;
  }
}
