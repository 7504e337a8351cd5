/*
 * Connects eight view fields of HomeworkFinishStatuesActivity to views in its inflated layout and
 * clears them again. The constructor finds each id under source and assigns it to the matching
 * field of target, failing when a required view is missing or has the wrong type. unbind nulls all
 * eight fields and then the stored target, so the activity no longer reaches those views.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

public class HomeworkFinishStatuesActivity_ViewBinding<T extends HomeworkFinishStatuesActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public HomeworkFinishStatuesActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainerLl'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mfinishStatuesSubjectNameTv = Utils.findRequiredViewAsType(source, R.id.finish_statues_subject_name_tv, "field 'mfinishStatuesSubjectNameTv'", TextView.class);
    target.mfinishStatuesUserNameTv = Utils.findRequiredViewAsType(source, R.id.finish_statues_user_name_tv, "field 'mfinishStatuesUserNameTv'", TextView.class);
    target.mfinishStatuesDayAndWeekTv = Utils.findRequiredViewAsType(source, R.id.finish_statues_day_and_week_tv, "field 'mfinishStatuesDayAndWeekTv'", TextView.class);
    target.mAvatrImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatrImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise pass over a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mRecycleview = null;
    target.mContainerLl = null;
    target.mRefreshLayout = null;
    target.mfinishStatuesSubjectNameTv = null;
    target.mfinishStatuesUserNameTv = null;
    target.mfinishStatuesDayAndWeekTv = null;
    target.mAvatrImg = null;

    // The target is cleared last so that a repeated unbind hits the check above.
    this.target = null;
  }
}
