/*
 * Wires UpdateNameActivity's views to its fields and routes the confirm button's clicks to its
 * no-argument onViewClicked(), in the Butter Knife style. unbind() reverses all of it. The
 * one-argument constructor binds against the window's decor view, so it must run after the
 * activity's content view is set, or the required lookups fail.
 */
package com.prinovel.education.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class UpdateNameActivity_ViewBinding implements Unbinder {
  private UpdateNameActivity target;

  /**
   * Kept only so unbind() can detach the click listener from the confirm button.
   */
  private View sureBtnView;

  public UpdateNameActivity_ViewBinding(UpdateNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateNameActivity_ViewBinding(final UpdateNameActivity target, View source) {
    this.target = target;

    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mUserInfoNameEt = Utils.findRequiredViewAsType(source, R.id.me_user_info_name_et, "field 'mUserInfoNameEt'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.me_user_info_sure_btn, "method 'onViewClicked'");
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateNameActivity target = this.target;
    // A second unbind() call fails here rather than silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mUserInfoNameEt = null;

    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
