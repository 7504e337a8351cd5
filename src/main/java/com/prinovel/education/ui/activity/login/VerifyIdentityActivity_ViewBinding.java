/*
 * Binds VerifyIdentityActivity's annotated fields to views found under a root view, and routes
 * clicks on the confirm button to onViewClicked through a DebouncingOnClickListener. unbind clears
 * those fields and the listener, and it may run only once.
 */
package com.prinovel.education.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class VerifyIdentityActivity_ViewBinding implements Unbinder {
  private VerifyIdentityActivity target;

  /**
   * Kept so unbind can remove the confirm button's click listener.
   */
  private View view7f0a06d0;

  public VerifyIdentityActivity_ViewBinding(VerifyIdentityActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyIdentityActivity_ViewBinding(final VerifyIdentityActivity target, View source) {
    this.target = target;

    View view;
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    // A missing id fails with the quoted description, which names both the field and the click
    // method that need the view.
    view = Utils.findRequiredView(source, R.id.verify_identity_account_btn, "field 'mVerifyIdentityAccountBtn' and method 'onViewClicked'");
    target.mVerifyIdentityAccountBtn = Utils.castView(view, R.id.verify_identity_account_btn, "field 'mVerifyIdentityAccountBtn'", AppCompatButton.class);
    view7f0a06d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVerifyIdentityPwdEt = Utils.findRequiredViewAsType(source, R.id.verify_identity_pwd_et, "field 'mVerifyIdentityPwdEt'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    VerifyIdentityActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mVerifyIdentityAccountBtn = null;
    target.mVerifyIdentityPwdEt = null;

    // Removes the debounced listener so the button no longer calls into the cleared activity.
    view7f0a06d0.setOnClickListener(null);
    view7f0a06d0 = null;
  }
}
