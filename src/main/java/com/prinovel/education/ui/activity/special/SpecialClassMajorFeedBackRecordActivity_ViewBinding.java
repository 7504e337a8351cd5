/*
 * Binds the views of SpecialClassMajorFeedBackRecordActivity. The constructor looks up each view
 * by id in source and assigns it to the matching field, and unbind sets those fields back to null.
 * ButterKnife's findRequiredViewAsType throws when an id is missing or has the wrong type, naming
 * the field in its message.
 */
package com.prinovel.education.ui.activity.special;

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

public class SpecialClassMajorFeedBackRecordActivity_ViewBinding<T extends SpecialClassMajorFeedBackRecordActivity> implements Unbinder {
  /**
   * The bound activity; non-null from construction until unbind runs.
   */
  protected T target;

  @UiThread
  public SpecialClassMajorFeedBackRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainerLl'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbind may run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mAvatarImg = null;
    target.mNameTv = null;
    target.mContentTv = null;
    target.mRecycleview = null;
    target.mContainerLl = null;
    target.mRefreshLayout = null;

    // Clearing target releases the activity and lets the check above detect a repeated unbind.
    this.target = null;
  }
}
