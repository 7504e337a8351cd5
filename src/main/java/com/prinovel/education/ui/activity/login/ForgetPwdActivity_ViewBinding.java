/*
 * Connects ForgetPwdActivity's annotated fields to the views in its layout, wires both buttons'
 * clicks to its onViewClicked, and undoes all of it in unbind. The constructor looks up each view
 * by id and fails if one is missing or of the wrong type. It keeps its own references to the two
 * clickable views so their listeners can be removed later. unbind may be called only once per
 * binding.
 */
package com.prinovel.education.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View viewSendCodeBtn;

  private View viewResetBtn;

  /**
   * Uses the window's decor view as the root for every lookup, so the activity's content view must
   * already be set.
   */
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.toobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'toobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mForgetPwdPhoneEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_phone_et, "field 'mForgetPwdPhoneEt'", AppCompatEditText.class);
    // The send button is both a field and a click target, so it is found once, cast for the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.forget_pwd_send_code_btn, "field 'mForgetPwdSendCodeBtn' and method 'onViewClicked'");
    target.mForgetPwdSendCodeBtn = Utils.castView(view, R.id.forget_pwd_send_code_btn, "field 'mForgetPwdSendCodeBtn'", Button.class);
    viewSendCodeBtn = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which keeps a
    // quick double tap from firing two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mForgetPwdCodeEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_code_et, "field 'mForgetPwdCodeEt'", AppCompatEditText.class);
    target.mForgetPwdEt = Utils.findRequiredViewAsType(source, R.id.forget_pwd_et, "field 'mForgetPwdEt'", AppCompatEditText.class);
    target.mForgetAgainPwdEt = Utils.findRequiredViewAsType(source, R.id.forget_again_pwd_et, "field 'mForgetAgainPwdEt'", AppCompatEditText.class);
    // The reset button has no field in the activity, so viewResetBtn is the only reference kept to
    // it.
    view = Utils.findRequiredView(source, R.id.forge_pwd_reset_btn, "method 'onViewClicked'");
    viewResetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second call finds target null and throws, so unbind must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toobar = null;
    target.mTitleTv = null;
    target.mForgetPwdPhoneEt = null;
    target.mForgetPwdSendCodeBtn = null;
    target.mForgetPwdCodeEt = null;
    target.mForgetPwdEt = null;
    target.mForgetAgainPwdEt = null;

    // Listeners are detached so the views no longer hold the anonymous classes that reference the
    // activity.
    viewSendCodeBtn.setOnClickListener(null);
    viewSendCodeBtn = null;
    viewResetBtn.setOnClickListener(null);
    viewResetBtn = null;
  }
}
