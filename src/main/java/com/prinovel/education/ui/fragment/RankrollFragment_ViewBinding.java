/*
 * Binds the fragment's view fields to views found by id in source, and routes clicks on the plus
 * icon and the left title to OnViewClicker. The two clickable views are kept so unbind can detach
 * their listeners. unbind nulls every field and listener, and it may run only once.
 */
package com.prinovel.education.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

public class RankrollFragment_ViewBinding implements Unbinder {
  private RankrollFragment target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View rankrollPlusIconView;

  private View leftTvView;

  public RankrollFragment_ViewBinding(final RankrollFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted field
    // name goes into that error.
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mContainerLl = Utils.findRequiredView(source, R.id.container_ll, "field 'mContainerLl'");
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    // A single lookup serves both the field and the click binding.
    View view = Utils.findRequiredView(source, R.id.rankroll_plus_icon, "field 'mImageView' and method 'OnViewClicker'");
    target.mImageView = Utils.castView(view, R.id.rankroll_plus_icon, "field 'mImageView'", ImageView.class);
    rankrollPlusIconView = view;
    // DebouncingOnClickListener drops quick repeat taps, so a double tap does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_tv, "field 'mLeftTitleTv' and method 'OnViewClicker'");
    target.mLeftTitleTv = Utils.castView(view, R.id.left_tv, "field 'mLeftTitleTv'", TextView.class);
    leftTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicker(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankrollFragment target = this.target;
    // A second unbind call throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleview = null;
    target.mRefreshLayout = null;
    target.mContainerLl = null;
    target.mToobar = null;
    target.mTitleTv = null;
    target.mImageView = null;
    target.mLeftTitleTv = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after
    // unbind.
    rankrollPlusIconView.setOnClickListener(null);
    rankrollPlusIconView = null;
    leftTvView.setOnClickListener(null);
    leftTvView = null;
  }
}
