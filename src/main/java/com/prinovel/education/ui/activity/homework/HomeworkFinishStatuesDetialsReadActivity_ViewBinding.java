/*
 * Binds fourteen views of the read-only homework completion screen to fields of a
 * HomeworkFinishStatuesDetialsReadActivity, and clears them again on unbind. The constructor
 * resolves each id in the source hierarchy and assigns the typed view, failing if a view is
 * missing or of the wrong class. No click listeners are attached here, so unbind only has to null
 * the fields and release the target.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class HomeworkFinishStatuesDetialsReadActivity_ViewBinding<T extends HomeworkFinishStatuesDetialsReadActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it so that a repeated unbind can be
   * detected.
   */
  protected T target;

  /**
   * Runs on the UI thread once the layout is in source. Each lookup throws IllegalStateException
   * naming the field when the layout lacks the id, so a layout that drops a bound view fails at
   * bind time.
   */
  @UiThread
  public HomeworkFinishStatuesDetialsReadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mCurrentAuthorTv = Utils.findRequiredViewAsType(source, R.id.dialog_current_author_tv, "field 'mCurrentAuthorTv'", TextView.class);
    target.mPreAuthorTv = Utils.findRequiredViewAsType(source, R.id.dialog_pre_author_tv, "field 'mPreAuthorTv'", TextView.class);
    // Bound as a plain View, because the activity only returns it from getStateView as the state
    // container.
    target.mContentView = Utils.findRequiredView(source, R.id.content_fl, "field 'mContentView'");
    target.mMajorQuestionRecycleview = Utils.findRequiredViewAsType(source, R.id.child_recycleview, "field 'mMajorQuestionRecycleview'", RecyclerView.class);
    target.mProcessRateTv = Utils.findRequiredViewAsType(source, R.id.process_rate_tv, "field 'mProcessRateTv'", TextView.class);
    target.mPassRateTv = Utils.findRequiredViewAsType(source, R.id.pass_rate_tv, "field 'mPassRateTv'", TextView.class);
    target.mLackTv = Utils.findRequiredViewAsType(source, R.id.lack_tv, "field 'mLackTv'", TextView.class);
    target.mHabitContentEt = Utils.findRequiredViewAsType(source, R.id.home_work_detials_habit_content_et, "field 'mHabitContentEt'", AppCompatEditText.class);
    target.mCompletionStatusTv = Utils.findRequiredViewAsType(source, R.id.completion_status_tv, "field 'mCompletionStatusTv'", TextView.class);
    target.mFilesRecyclerView = Utils.findRequiredViewAsType(source, R.id.files_recyclerview, "field 'mFilesRecyclerView'", RecyclerView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.home_right_icon, "field 'mRightIcon'", ImageView.class);
    target.mToolBarView = Utils.findRequiredViewAsType(source, R.id.head_tool_bar_view, "field 'mToolBarView'", LinearLayout.class);
    target.mUpdateTimeOperatorIdTv = Utils.findRequiredViewAsType(source, R.id.update_time_operatorid_tv, "field 'mUpdateTimeOperatorIdTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, because the last step of a successful unbind nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set in the constructor, so the activity holds no references to its views
    // after unbinding.
    target.mToobar = null;
    target.mCurrentAuthorTv = null;
    target.mPreAuthorTv = null;
    target.mContentView = null;
    target.mMajorQuestionRecycleview = null;
    target.mProcessRateTv = null;
    target.mPassRateTv = null;
    target.mLackTv = null;
    target.mHabitContentEt = null;
    target.mCompletionStatusTv = null;
    target.mFilesRecyclerView = null;
    target.mRightIcon = null;
    target.mToolBarView = null;
    target.mUpdateTimeOperatorIdTv = null;

    this.target = null;
  }
}
