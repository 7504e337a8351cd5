/*
 * Binds the views of the editable homework completion-status screen to fields of a
 * HomeworkFinishStatuesDetialsActivity, and sends clicks on five views to its onViewClicked
 * method. The constructor looks up each view in the source hierarchy and fails if one is missing
 * or has the wrong type. It assigns the typed results to the activity's fields and attaches a
 * debouncing click listener to each clickable view. It keeps references to those clickable views
 * so that unbind can detach their listeners. Unbind may run only once; after it, the activity's
 * bound fields are all null.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class HomeworkFinishStatuesDetialsActivity_ViewBinding<T extends HomeworkFinishStatuesDetialsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind, so null marks a binding that has
   * already been released.
   */
  protected T target;

  /**
   * Each of these five fields keeps one clickable view so that unbind can remove the listener set
   * on it.
   */
  private View view2131296728;

  private View view2131296770;

  private View view2131297100;

  private View view2131296720;

  private View view2131297078;

  /**
   * Must run on the UI thread after the activity's layout has been inflated into source. Each
   * required lookup throws IllegalStateException naming the field when the id is missing, and the
   * typed variant also throws when the view is not of the expected class.
   */
  @UiThread
  public HomeworkFinishStatuesDetialsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mCurrentAuthorTv = Utils.findRequiredViewAsType(source, R.id.dialog_current_author_tv, "field 'mCurrentAuthorTv'", TextView.class);
    target.mPreAuthorTv = Utils.findRequiredViewAsType(source, R.id.dialog_pre_author_tv, "field 'mPreAuthorTv'", TextView.class);
    target.mProcessRateSpinner = Utils.findRequiredViewAsType(source, R.id.home_work_detials_process_rate_spinner, "field 'mProcessRateSpinner'", AppCompatSpinner.class);
    target.mPassRateSpinner = Utils.findRequiredViewAsType(source, R.id.home_work_detials_pass_rate_spinner, "field 'mPassRateSpinner'", AppCompatSpinner.class);
    target.mMajorQuestionRecycleview = Utils.findRequiredViewAsType(source, R.id.child_recycleview, "field 'mMajorQuestionRecycleview'", RecyclerView.class);
    target.mMajorQuestionLl = Utils.findRequiredView(source, R.id.major_question_ll, "field 'mMajorQuestionLl'");
    target.mQuestionLackSpinner = Utils.findRequiredViewAsType(source, R.id.home_work_detials_question_lack_spinner, "field 'mQuestionLackSpinner'", AppCompatSpinner.class);
    target.mHabitContentEt = Utils.findRequiredViewAsType(source, R.id.home_work_detials_habit_content_et, "field 'mHabitContentEt'", AppCompatEditText.class);
    target.mDefaultHideLl = Utils.findRequiredViewAsType(source, R.id.home_work_detials_default_hide_ll, "field 'mDefaultHideLl'", LinearLayout.class);
    target.mMoreTv = Utils.findRequiredViewAsType(source, R.id.homework_finish_statues_more_tv, "field 'mMoreTv'", TextView.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", FrameLayout.class);
    // This view is both a field and a click source, so it is found once untyped and then cast, and
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.home_work_detials_habit_template_tv, "field 'mHabitTemplateTv' and method 'onViewClicked'");
    target.mHabitTemplateTv = Utils.castView(view, R.id.home_work_detials_habit_template_tv, "field 'mHabitTemplateTv'", TextView.class);
    view2131296728 = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // pending, so rapid taps reach onViewClicked once; the activity tells the five views apart by
    // their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFilesRecyclerView = Utils.findRequiredViewAsType(source, R.id.file_recyclerview, "field 'mFilesRecyclerView'", RecyclerView.class);
    target.mCompletionSpinner = Utils.findRequiredViewAsType(source, R.id.home_work_detials_process_completion_spinner, "field 'mCompletionSpinner'", AppCompatSpinner.class);
    // This view and the three after it are click targets only, with no activity field, so they are
    // held only here and in their holder fields.
    view = Utils.findRequiredView(source, R.id.homework_finish_statues_more_ll, "method 'onViewClicked'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_homework_sure_tv, "method 'onViewClicked'");
    view2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_work_detials_efficiency_help_img, "method 'onViewClicked'");
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_homework_cancel_tv, "method 'onViewClicked'");
    view2131297078 = view;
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
    // Copied to a local so that the null check and the clearing below use one reference.
    T target = this.target;
    // A second unbind fails here, because the last step of a successful unbind nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mCurrentAuthorTv = null;
    target.mPreAuthorTv = null;
    target.mProcessRateSpinner = null;
    target.mPassRateSpinner = null;
    target.mMajorQuestionRecycleview = null;
    target.mMajorQuestionLl = null;
    target.mQuestionLackSpinner = null;
    target.mHabitContentEt = null;
    target.mDefaultHideLl = null;
    target.mMoreTv = null;
    target.mContentLl = null;
    target.mHabitTemplateTv = null;
    target.mFilesRecyclerView = null;
    target.mCompletionSpinner = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable through their click handlers.
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;

    this.target = null;
  }
}
