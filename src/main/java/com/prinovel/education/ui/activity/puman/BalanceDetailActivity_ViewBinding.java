/*
 * Binds BalanceDetailActivity's layout views into its fields and routes clicks on four of them to
 * onViewClicked. unbind reverses both: it clears the fields and removes the listeners.
 */
package com.prinovel.education.ui.activity.puman;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

public class BalanceDetailActivity_ViewBinding implements Unbinder {
  private BalanceDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View view7f0a0082;

  private View view7f0a01f8;

  private View view7f0a06c6;

  private View view7f0a06c5;

  /**
   * Uses the activity window's decor view as the root that every view is searched under.
   */
  public BalanceDetailActivity_ViewBinding(BalanceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BalanceDetailActivity_ViewBinding(final BalanceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing from the layout or the view has
    // another type, so the layout and the field types must match.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mContentView = Utils.findRequiredView(source, R.id.container_ll, "field 'mContentView'");
    // For the clickable views the view is found once, cast into the field, stored for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.begin_time, "field 'mBeginTime' and method 'onViewClicked'");
    target.mBeginTime = Utils.castView(view, R.id.begin_time, "field 'mBeginTime'", TextView.class);
    view7f0a0082 = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap opens a picker or
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'mEndTime' and method 'onViewClicked'");
    target.mEndTime = Utils.castView(view, R.id.end_time, "field 'mEndTime'", TextView.class);
    view7f0a01f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv' and method 'onViewClicked'");
    target.mUserNameTv = Utils.castView(view, R.id.user_name_tv, "field 'mUserNameTv'", EditText.class);
    view7f0a06c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name_clear_iv, "field 'mUserNameClearIv' and method 'onViewClicked'");
    target.mUserNameClearIv = Utils.castView(view, R.id.user_name_clear_iv, "field 'mUserNameClearIv'", ImageView.class);
    view7f0a06c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemTypeSpinner = Utils.findRequiredViewAsType(source, R.id.item_type_spinner, "field 'mItemTypeSpinner'", AppCompatSpinner.class);
    target.mStatisticsTv = Utils.findRequiredViewAsType(source, R.id.statistics_tv, "field 'mStatisticsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mRecycleview = null;
    target.mRefreshLayout = null;
    target.mContentView = null;
    target.mBeginTime = null;
    target.mEndTime = null;
    target.mUserNameTv = null;
    target.mUserNameClearIv = null;
    target.mItemTypeSpinner = null;
    target.mStatisticsTv = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view7f0a0082.setOnClickListener(null);
    view7f0a0082 = null;
    view7f0a01f8.setOnClickListener(null);
    view7f0a01f8 = null;
    view7f0a06c6.setOnClickListener(null);
    view7f0a06c6 = null;
    view7f0a06c5.setOnClickListener(null);
    view7f0a06c5 = null;
  }
}
