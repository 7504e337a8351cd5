/*
 * Connects HomeworkCheckActivity's annotated fields and click handler to its layout. The
 * constructor finds each view by id, casts it into the matching activity field, and sends clicks
 * on the sure and cancel views to onViewClicked. unbind nulls those fields, detaches both
 * listeners and can run only once.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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

public class HomeworkCheckActivity_ViewBinding<T extends HomeworkCheckActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the sure view.
   */
  private View checkSureView;

  /**
   * The cancel view has no activity field; this reference exists only to detach its listener.
   */
  private View checkCancelView;

  @UiThread
  public HomeworkCheckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The ButterKnife required lookup throws if the id is missing from the layout or the view has
    // another type.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.headToolBarView = Utils.findRequiredViewAsType(source, R.id.head_tool_bar_view, "field 'headToolBarView'", LinearLayout.class);
    target.mCheckCurrentAuthorTv = Utils.findRequiredViewAsType(source, R.id.check_current_author_tv, "field 'mCheckCurrentAuthorTv'", TextView.class);
    target.mCheckPreAuthorTv = Utils.findRequiredViewAsType(source, R.id.check_pre_author_tv, "field 'mCheckPreAuthorTv'", TextView.class);
    target.mCheckStarLevelSpinner = Utils.findRequiredViewAsType(source, R.id.check_star_level_spinner, "field 'mCheckStarLevelSpinner'", AppCompatSpinner.class);
    target.mCorrectionSpinner = Utils.findRequiredViewAsType(source, R.id.correction_spinner, "field 'mCorrectionSpinner'", AppCompatSpinner.class);
    target.mSubjectRecycleview = Utils.findRequiredViewAsType(source, R.id.child_recycleview, "field 'mSubjectRecycleview'", RecyclerView.class);
    target.mCheckLackSpinner = Utils.findRequiredViewAsType(source, R.id.check_lack_spinner, "field 'mCheckLackSpinner'", AppCompatSpinner.class);
    target.mCheckAddTv = Utils.findRequiredViewAsType(source, R.id.check_add_tv, "field 'mCheckAddTv'", TextView.class);
    target.mFilesRecyclerview = Utils.findRequiredViewAsType(source, R.id.files_recyclerview, "field 'mFilesRecyclerview'", RecyclerView.class);
    // One lookup serves both the mCheckSureTv field and the click wiring, so the view is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.check_sure_tv, "field 'mCheckSureTv' and method 'onViewClicked'");
    target.mCheckSureTv = Utils.castView(view, R.id.check_sure_tv, "field 'mCheckSureTv'", TextView.class);
    checkSureView = view;
    // The debouncing listener ignores a second click that arrives within the same frame, so a
    // quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", FrameLayout.class);
    target.mMajorQuestionView = Utils.findRequiredView(source, R.id.major_lack_question_ll, "field 'mMajorQuestionView'");
    // Cancel is bound for its click only, and the same onViewClicked tells the two views apart by
    // id.
    view = Utils.findRequiredView(source, R.id.check_cancel_tv, "method 'onViewClicked'");
    checkCancelView = view;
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
    // A second unbind throws instead of failing later on the nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.headToolBarView = null;
    target.mCheckCurrentAuthorTv = null;
    target.mCheckPreAuthorTv = null;
    target.mCheckStarLevelSpinner = null;
    target.mCorrectionSpinner = null;
    target.mSubjectRecycleview = null;
    target.mCheckLackSpinner = null;
    target.mCheckAddTv = null;
    target.mFilesRecyclerview = null;
    target.mCheckSureTv = null;
    target.mContentLl = null;
    target.mMajorQuestionView = null;

    // Detaching the listeners drops their references to the activity before the view references
    // are cleared.
    checkSureView.setOnClickListener(null);
    checkSureView = null;
    checkCancelView.setOnClickListener(null);
    checkCancelView = null;

    this.target = null;
  }
}
