/*
 * Fills the eight view fields of TeacherIntroduceReadActivity by looking up each id in a source
 * view, and clears them again on unbind. The constructor must run before the activity touches
 * those fields, and unbind may be called only once, since it nulls the stored target.
 */
package com.prinovel.education.ui.activity.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class TeacherIntroduceReadActivity_ViewBinding<T extends TeacherIntroduceReadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherIntroduceReadActivity_ViewBinding(T target, View source) {
    // The target is stored so unbind can later null the same fields.
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
    // name appears in that error.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mTeacherAvatarImg = Utils.findRequiredViewAsType(source, R.id.teacher_avatar_img, "field 'mTeacherAvatarImg'", ImageView.class);
    target.mTeacherAndSubjectTv = Utils.findRequiredViewAsType(source, R.id.teacher_and_subject_tv, "field 'mTeacherAndSubjectTv'", TextView.class);
    target.mTeacherRankRb = Utils.findRequiredViewAsType(source, R.id.teacher_rank_rb, "field 'mTeacherRankRb'", AppCompatRatingBar.class);
    target.mTeacherRankTv = Utils.findRequiredViewAsType(source, R.id.teacher_rank_tv, "field 'mTeacherRankTv'", TextView.class);
    target.mTeacherIntroduceTv = Utils.findRequiredViewAsType(source, R.id.teacher_introduce_tv, "field 'mTeacherIntroduceTv'", TextView.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mRecycleview = null;
    target.mTeacherAvatarImg = null;
    target.mTeacherAndSubjectTv = null;
    target.mTeacherRankRb = null;
    target.mTeacherRankTv = null;
    target.mTeacherIntroduceTv = null;
    target.mContentLl = null;

    // Clearing the reference marks the binding as used up, which is what the check above relies
    // on.
    this.target = null;
  }
}
