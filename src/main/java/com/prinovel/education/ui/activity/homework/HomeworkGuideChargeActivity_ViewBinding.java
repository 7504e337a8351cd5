/*
 * Binds ten views of the settlement list layout, found by id in the source view, to fields of the
 * target activity, and nulls them all in unbind. No click listeners are attached here, so unbind
 * only has to clear the fields and the target. The activity wires its own listeners after binding.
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

public class HomeworkGuideChargeActivity_ViewBinding<T extends HomeworkGuideChargeActivity> implements Unbinder {
  /**
   * The bound activity. unbind nulls it, which makes any later unbind call throw.
   */
  protected T target;

  @UiThread
  public HomeworkGuideChargeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description, if the id is missing from source or
    // the view has a different type. Binding therefore fails at once rather than leaving a null
    // field.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mShaixuanIcon = Utils.findRequiredViewAsType(source, R.id.home_class_shaixuan_icon, "field 'mShaixuanIcon'", ImageView.class);
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'mAvatarImg'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mCommonGreenHeadView = Utils.findRequiredViewAsType(source, R.id.common_green_head_view, "field 'mCommonGreenHeadView'", LinearLayout.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainerLl'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLookDetialsTv = Utils.findRequiredViewAsType(source, R.id.look_detials_tv, "field 'mLookDetialsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mShaixuanIcon = null;
    target.mAvatarImg = null;
    target.mNameTv = null;
    target.mContentTv = null;
    target.mCommonGreenHeadView = null;
    target.mRecycleview = null;
    target.mContainerLl = null;
    target.mRefreshLayout = null;
    target.mLookDetialsTv = null;

    // Cleared after the fields so that the guard reflects a completed unbind.
    this.target = null;
  }
}
