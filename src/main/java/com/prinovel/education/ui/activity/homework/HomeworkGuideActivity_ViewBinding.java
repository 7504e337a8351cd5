/*
 * Fills the nine view fields of HomeworkGuideActivity from a root view and clears them again
 * later. The constructor looks up each id with Utils.findRequiredViewAsType, which throws if a
 * view is missing or of the wrong type and names the field in the message. unbind sets every field
 * back to null and then drops the target reference, so the object can be unbound only once.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

public class HomeworkGuideActivity_ViewBinding<T extends HomeworkGuideActivity> implements Unbinder {
  /**
   * Stays non-null until unbind runs; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public HomeworkGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainerLl'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
    target.mCommonGreenHeadView = Utils.findRequiredViewAsType(source, R.id.common_green_head_view, "field 'mCommonGreenHeadView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mAvatarImg = null;
    target.mNameTv = null;
    target.mContentTv = null;
    target.mRecycleview = null;
    target.mContainerLl = null;
    target.mRefreshLayout = null;
    target.mRightTv = null;
    target.mCommonGreenHeadView = null;

    this.target = null;
  }
}
