/*
 * Finds, under a root view, the six views RankrollManageActivity declares as bound fields and
 * assigns them to it; unbind clears them again. No click handlers are attached here, so unbinding
 * only drops references.
 */
package com.prinovel.education.ui.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

public class RankrollManageActivity_ViewBinding implements Unbinder {
  private RankrollManageActivity target;

  public RankrollManageActivity_ViewBinding(RankrollManageActivity target) {
    // Looks up views under the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RankrollManageActivity_ViewBinding(RankrollManageActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mContainerLl = Utils.findRequiredView(source, R.id.container_ll, "field 'mContainerLl'");
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RankrollManageActivity target = this.target;
    // Only one unbind is allowed: target serves as the already-cleared flag, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitleTv = null;
    target.mRecycleview = null;
    target.mRefreshLayout = null;
    target.mContainerLl = null;
    target.mRightTv = null;
  }
}
