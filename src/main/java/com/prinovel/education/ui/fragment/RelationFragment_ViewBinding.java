/*
 * Binds RelationFragment's annotated fields to views in the bound layout and routes clicks on four
 * views to OnViewClicker. The constructor fills the fields and attaches the listeners; unbind
 * nulls both and may run only once.
 */
package com.prinovel.education.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

public class RelationFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null target is how unbind detects a second call.
   */
  private RelationFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, even though only
   * worker_number also has a field on the target.
   */
  private View viewWorkerNumber;

  private View viewRelationDealLl;

  private View viewTvSearch;

  private View viewWorkerAll;

  public RelationFragment_ViewBinding(final RelationFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws, naming the field, when the id is missing, so each
    // view listed here must exist in the bound layout.
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mContainerLl = Utils.findRequiredView(source, R.id.container_ll, "field 'mContainerLl'");
    target.mRelationSpinner = Utils.findRequiredViewAsType(source, R.id.relation_spinner, "field 'mRelationSpinner'", AppCompatSpinner.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.relation_phone_et, "field 'mPhoneEt'", AppCompatEditText.class);
    target.mRelationTipsTv = Utils.findRequiredViewAsType(source, R.id.relation_tips_tv, "field 'mRelationTipsTv'", TextView.class);
    // worker_number is both a field and a click target, so one lookup serves both: castView checks
    // its type and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.worker_number, "field 'mWorkerNumber' and method 'OnViewClicker'");
    target.mWorkerNumber = Utils.castView(view, R.id.worker_number, "field 'mWorkerNumber'", TextView.class);
    viewWorkerNumber = view;
    // DebouncingOnClickListener shares one enabled flag across all these listeners, so a quick
    // second tap on any of them is dropped until the flag resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicker(p0);
      }
    });
    target.mWorkerLl = Utils.findRequiredView(source, R.id.worker_ll, "field 'mWorkerLl'");
    view = Utils.findRequiredView(source, R.id.relation_deal_ll, "method 'OnViewClicker'");
    viewRelationDealLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'OnViewClicker'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.worker_all, "method 'OnViewClicker'");
    viewWorkerAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicker(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RelationFragment target = this.target;
    // Because target is cleared first, a second call throws here instead of touching the listeners
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleview = null;
    target.mRefreshLayout = null;
    target.mContainerLl = null;
    target.mRelationSpinner = null;
    target.mPhoneEt = null;
    target.mRelationTipsTv = null;
    target.mWorkerNumber = null;
    target.mWorkerLl = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // fragment.
    viewWorkerNumber.setOnClickListener(null);
    viewWorkerNumber = null;
    viewRelationDealLl.setOnClickListener(null);
    viewRelationDealLl = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewWorkerAll.setOnClickListener(null);
    viewWorkerAll = null;
  }
}
