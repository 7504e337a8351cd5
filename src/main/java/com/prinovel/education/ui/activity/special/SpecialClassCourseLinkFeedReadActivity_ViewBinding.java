/*
 * Connects each view field of SpecialClassCourseLinkFeedReadActivity to its view in the layout,
 * looked up by resource id in the source view. unbind clears the same twelve fields and drops the
 * target, so the activity no longer holds the views. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which fails with an exception naming the field when the id is missing or
 * the view has a different type.
 */
package com.prinovel.education.ui.activity.special;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class SpecialClassCourseLinkFeedReadActivity_ViewBinding<T extends SpecialClassCourseLinkFeedReadActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread. The source is the view tree that holds every id listed below.
   */
  @UiThread
  public SpecialClassCourseLinkFeedReadActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument only describes the field in the error message if the lookup fails.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.home_right_icon, "field 'mRightIcon'", ImageView.class);
    target.mCurrentAutherTv = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_current_auther_tv, "field 'mCurrentAutherTv'", TextView.class);
    target.mLastTv = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_current_last_tv, "field 'mLastTv'", TextView.class);
    target.mPassRateTv = Utils.findRequiredViewAsType(source, R.id.pass_rate_tv, "field 'mPassRateTv'", TextView.class);
    target.mPreparationTv = Utils.findRequiredViewAsType(source, R.id.preparation_tv, "field 'mPreparationTv'", TextView.class);
    target.mScheduleTimeTv = Utils.findRequiredViewAsType(source, R.id.schedule_time_tv, "field 'mScheduleTimeTv'", TextView.class);
    target.mCompleteTimeTv = Utils.findRequiredViewAsType(source, R.id.complete_time_tv, "field 'mCompleteTimeTv'", TextView.class);
    target.mEfficiencyTv = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_efficiency_tv, "field 'mEfficiencyTv'", TextView.class);
    target.mFileRecyclerview = Utils.findRequiredViewAsType(source, R.id.file_recyclerview, "field 'mFileRecyclerview'", RecyclerView.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainerLl'", LinearLayout.class);
    target.mLastFeedTimeTv = Utils.findRequiredViewAsType(source, R.id.course_links_feedback_time_tv, "field 'mLastFeedTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mRightIcon = null;
    target.mCurrentAutherTv = null;
    target.mLastTv = null;
    target.mPassRateTv = null;
    target.mPreparationTv = null;
    target.mScheduleTimeTv = null;
    target.mCompleteTimeTv = null;
    target.mEfficiencyTv = null;
    target.mFileRecyclerview = null;
    target.mContainerLl = null;
    target.mLastFeedTimeTv = null;

    // Clearing the target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
