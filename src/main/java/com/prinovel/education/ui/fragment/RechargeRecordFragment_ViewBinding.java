/*
 * Fills the view fields of RechargeRecordFragment by id in the constructor and clears them again
 * in unbind. Each lookup is required, so a missing id or a view of another type fails with an
 * exception that names the field. Unbind may run once only, and a second call throws
 * IllegalStateException.
 */
package com.prinovel.education.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

public class RechargeRecordFragment_ViewBinding<T extends RechargeRecordFragment> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public RechargeRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each line writes straight into the fragment's package-visible field, and the quoted text is
    // the field description used in the error message if the lookup fails.
    target.mRechargeAllRb = Utils.findRequiredViewAsType(source, R.id.recharge_all_rb, "field 'mRechargeAllRb'", RadioButton.class);
    target.mRechargeWxRb = Utils.findRequiredViewAsType(source, R.id.recharge_wx_rb, "field 'mRechargeWxRb'", RadioButton.class);
    target.mRechargeAlipayRb = Utils.findRequiredViewAsType(source, R.id.recharge_alipay_rb, "field 'mRechargeAlipayRb'", RadioButton.class);
    target.mRechargeBackgroundRb = Utils.findRequiredViewAsType(source, R.id.recharge_background_rb, "field 'mRechargeBackgroundRb'", RadioButton.class);
    target.mRechargeRg = Utils.findRequiredViewAsType(source, R.id.recharge_rg, "field 'mRechargeRg'", RadioGroup.class);
    target.mRechargeRecordTv = Utils.findRequiredViewAsType(source, R.id.recharge_record_tv, "field 'mRechargeRecordTv'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainerLl'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the released view tree.
    target.mRechargeAllRb = null;
    target.mRechargeWxRb = null;
    target.mRechargeAlipayRb = null;
    target.mRechargeBackgroundRb = null;
    target.mRechargeRg = null;
    target.mRechargeRecordTv = null;
    target.mRecycleview = null;
    target.mContainerLl = null;
    target.mRefreshLayout = null;

    // Clearing target sends any later unbind call into the guard above.
    this.target = null;
  }
}
