/*
 * Binds CheckInStaActivityB's recycler view, toolbar and title text from their layout ids. If a
 * view is missing or of the wrong type, binding fails at once with the field name. unbind sets
 * those fields back to null.
 */
package com.prinovel.education.ui.activity.puman;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class CheckInStaActivityB_ViewBinding implements Unbinder {
  private CheckInStaActivityB target;

  public CheckInStaActivityB_ViewBinding(CheckInStaActivityB target) {
    // Without a source view, the lookups start from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CheckInStaActivityB_ViewBinding(CheckInStaActivityB target, View source) {
    this.target = target;

    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.child_recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckInStaActivityB target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleview = null;
    target.mToolbar = null;
    target.mTitleTv = null;
  }
}
