/*
 * Connects the layout of GradeFeedAddEditActivity to its fields. The constructor looks up each
 * view by id in the given root, casts it to the field's type and stores it on the target. It also
 * routes clicks from three of those views to the target's single onViewClicked handler. unbind
 * reverses this by clearing every stored field and listener, so it belongs after construction and
 * can succeed only once per instance.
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

/**
 * Holds the activity while bound; the type parameter lets the same binding fill a subclass of the
 * activity.
 */
public class GradeFeedAddEditActivity_ViewBinding<T extends GradeFeedAddEditActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here, apart from the typed target fields, so unbind can detach
   * their listeners; the cancel view gets no target field at all, so its stored view here is its
   * only reference.
   */
  private View mExamTimeTvView;

  private View mCheckSureTvView;

  private View mCheckCancelTvView;

  @UiThread
  public GradeFeedAddEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from the layout or the view has a different type,
    // and the quoted text names the field in that message, so a layout change fails here at
    // construction rather than as a later null field.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mGradeEt = Utils.findRequiredViewAsType(source, R.id.check_grade_et, "field 'mGradeEt'", AppCompatEditText.class);
    target.mMajorRecycleview = Utils.findRequiredViewAsType(source, R.id.child_recycleview, "field 'mMajorRecycleview'", RecyclerView.class);
    target.mMajorLackQuestionLl = Utils.findRequiredViewAsType(source, R.id.major_lack_question_ll, "field 'mMajorLackQuestionLl'", LinearLayout.class);
    target.mLackSpinner = Utils.findRequiredViewAsType(source, R.id.check_lack_spinner, "field 'mLackSpinner'", AppCompatSpinner.class);
    target.mAddTv = Utils.findRequiredViewAsType(source, R.id.check_add_tv, "field 'mAddTv'", TextView.class);
    target.mFilesRecyclerview = Utils.findRequiredViewAsType(source, R.id.files_recyclerview, "field 'mFilesRecyclerview'", RecyclerView.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", FrameLayout.class);
    // Views that also take a click handler are found untyped first and then cast, so the same view
    // object can be stored on the target, kept for unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.exam_time_tv, "field 'mExamTimeTv' and method 'onViewClicked'");
    target.mExamTimeTv = Utils.castView(view, R.id.exam_time_tv, "field 'mExamTimeTv'", TextView.class);
    mExamTimeTvView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable step has run on the
    // main thread, then passes the clicked view on so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSubjectSpinner = Utils.findRequiredViewAsType(source, R.id.subject_spinner, "field 'mSubjectSpinner'", AppCompatSpinner.class);
    target.mNormalRecycleview = Utils.findRequiredViewAsType(source, R.id.normal_recycleview, "field 'mNormalRecycleview'", RecyclerView.class);
    target.mCategorySpinner = Utils.findRequiredViewAsType(source, R.id.category_spinner, "field 'mCategorySpinner'", AppCompatSpinner.class);
    target.mContrastSpinner = Utils.findRequiredViewAsType(source, R.id.contrast_spinner, "field 'mContrastSpinner'", AppCompatSpinner.class);
    target.mExamNameEt = Utils.findRequiredViewAsType(source, R.id.check_exam_name_et, "field 'mExamNameEt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.check_sure_tv, "field 'mCheckSureTv' and method 'onViewClicked'");
    target.mCheckSureTv = Utils.castView(view, R.id.check_sure_tv, "field 'mCheckSureTv'", TextView.class);
    mCheckSureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound only for its click, so nothing is assigned on the target.
    view = Utils.findRequiredView(source, R.id.check_cancel_tv, "method 'onViewClicked'");
    mCheckCancelTvView = view;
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
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mGradeEt = null;
    target.mMajorRecycleview = null;
    target.mMajorLackQuestionLl = null;
    target.mLackSpinner = null;
    target.mAddTv = null;
    target.mFilesRecyclerview = null;
    target.mContentLl = null;
    target.mExamTimeTv = null;
    target.mSubjectSpinner = null;
    target.mNormalRecycleview = null;
    target.mCategorySpinner = null;
    target.mContrastSpinner = null;
    target.mExamNameEt = null;
    target.mCheckSureTv = null;

    // Removing the listeners keeps the kept views from calling back into the activity after
    // unbinding.
    mExamTimeTvView.setOnClickListener(null);
    mExamTimeTvView = null;
    mCheckSureTvView.setOnClickListener(null);
    mCheckSureTvView = null;
    mCheckCancelTvView.setOnClickListener(null);
    mCheckCancelTvView = null;

    // Clearing target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
