/*
 * Binds views found under a layout root into fields of IntegralPuncherFragment, and routes taps on
 * the begin-time and end-time views to the fragment's onViewClicked. The constructor needs a
 * source view that already holds every listed id. unbind reverses the binding by nulling each
 * bound field and detaching both click listeners. The target reference doubles as the bound flag,
 * so unbinding twice throws.
 */
package com.prinovel.education.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

public class IntegralPuncherFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private IntegralPuncherFragment target;

  /**
   * Kept here so unbind can detach the listener even if the fragment's own field has since been
   * changed.
   */
  private View mBeginTimeView;

  private View mEndTimeView;

  public IntegralPuncherFragment_ViewBinding(final IntegralPuncherFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainerLl'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mKeyWorkEt = Utils.findRequiredViewAsType(source, R.id.find_user_phone_et, "field 'mKeyWorkEt'", AppCompatEditText.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvSendComment = Utils.findRequiredViewAsType(source, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    target.mCategorySpinner = Utils.findRequiredViewAsType(source, R.id.subject_category_spinner, "field 'mCategorySpinner'", AppCompatSpinner.class);
    target.mCategoryItemSpinner = Utils.findRequiredViewAsType(source, R.id.subject_category_item_spinner, "field 'mCategoryItemSpinner'", AppCompatSpinner.class);
    target.mSourcesItemSpinner = Utils.findRequiredViewAsType(source, R.id.subject_source_item_spinner, "field 'mSourcesItemSpinner'", AppCompatSpinner.class);
    target.mImproveSpinner = Utils.findRequiredViewAsType(source, R.id.improve_spinner, "field 'mImproveSpinner'", AppCompatSpinner.class);
    // Found as a plain View first so one reference can be cast into the field and also given the
    // listener.
    view = Utils.findRequiredView(source, R.id.points_begin_time, "field 'mBeginTime' and method 'onViewClicked'");
    target.mBeginTime = Utils.castView(view, R.id.points_begin_time, "field 'mBeginTime'", TextView.class);
    mBeginTimeView = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both time views call this same handler, so it has to tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.points_end_time, "field 'mEndTime' and method 'onViewClicked'");
    target.mEndTime = Utils.castView(view, R.id.points_end_time, "field 'mEndTime'", TextView.class);
    mEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.points_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // Bound as a plain View with no type check, unlike the spinner it holds.
    target.mImproveSpinnerLl = Utils.findRequiredView(source, R.id.improve_spinner_ll, "field 'mImproveSpinnerLl'");
  }

  @Override
  public void unbind() {
    IntegralPuncherFragment target = this.target;
    // A second unbind throws here rather than failing later on the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleview = null;
    target.mContainerLl = null;
    target.mRefreshLayout = null;
    target.mKeyWorkEt = null;
    target.llComment = null;
    target.etComment = null;
    target.tvSendComment = null;
    target.mCategorySpinner = null;
    target.mCategoryItemSpinner = null;
    target.mSourcesItemSpinner = null;
    target.mImproveSpinner = null;
    target.mBeginTime = null;
    target.mEndTime = null;
    target.mAppBarLayout = null;
    target.mImproveSpinnerLl = null;

    // Removing the listeners drops the inner classes' captured reference to the fragment, so the
    // views no longer keep it reachable.
    mBeginTimeView.setOnClickListener(null);
    mBeginTimeView = null;
    mEndTimeView.setOnClickListener(null);
    mEndTimeView = null;
  }
}
