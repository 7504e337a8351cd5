/*
 * Connects the check-read activity's view fields to views in its inflated layout and clears them
 * again. The constructor looks up each id under source and assigns it to the matching field of
 * target, failing if a required view is missing or has the wrong type. unbind nulls every one of
 * those fields and then the stored target. Each binding can be unbound once.
 */
package com.prinovel.education.ui.activity.homework;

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

public class HomeworkCheckReadActivity_ViewBinding<T extends HomeworkCheckReadActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public HomeworkCheckReadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mCheckCurrentAuthorTv = Utils.findRequiredViewAsType(source, R.id.check_current_author_tv, "field 'mCheckCurrentAuthorTv'", TextView.class);
    target.mCheckPreAuthorTv = Utils.findRequiredViewAsType(source, R.id.check_pre_author_tv, "field 'mCheckPreAuthorTv'", TextView.class);
    target.mCheckReadPassRateTv = Utils.findRequiredViewAsType(source, R.id.check_read_pass_rate_tv, "field 'mCheckReadPassRateTv'", TextView.class);
    target.mRevisionsTv = Utils.findRequiredViewAsType(source, R.id.revisions_tv, "field 'mRevisionsTv'", TextView.class);
    target.mSubjectRecycleview = Utils.findRequiredViewAsType(source, R.id.subject_recycleview, "field 'mSubjectRecycleview'", RecyclerView.class);
    target.mCheckReadLackTv = Utils.findRequiredViewAsType(source, R.id.check_read_lack_tv, "field 'mCheckReadLackTv'", TextView.class);
    target.mUpdateTimeOperatorIdTv = Utils.findRequiredViewAsType(source, R.id.update_time_operatorid_tv, "field 'mUpdateTimeOperatorIdTv'", TextView.class);
    target.mFilesRecycleview = Utils.findRequiredViewAsType(source, R.id.files_recycleview, "field 'mFilesRecycleview'", RecyclerView.class);
    // content_fl is looked up without a type check because the field is a plain View.
    target.mContentView = Utils.findRequiredView(source, R.id.content_fl, "field 'mContentView'");
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.home_right_icon, "field 'mRightIcon'", ImageView.class);
    target.mToolBarView = Utils.findRequiredViewAsType(source, R.id.head_tool_bar_view, "field 'mToolBarView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mCheckCurrentAuthorTv = null;
    target.mCheckPreAuthorTv = null;
    target.mCheckReadPassRateTv = null;
    target.mRevisionsTv = null;
    target.mSubjectRecycleview = null;
    target.mCheckReadLackTv = null;
    target.mUpdateTimeOperatorIdTv = null;
    target.mFilesRecycleview = null;
    target.mContentView = null;
    target.mRightIcon = null;
    target.mToolBarView = null;

    // Dropping the target last lets the check above detect a repeated unbind.
    this.target = null;
  }
}
