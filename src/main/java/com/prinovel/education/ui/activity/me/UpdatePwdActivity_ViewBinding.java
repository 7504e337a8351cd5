/*
 * Binds UpdatePwdActivity's toolbar, title and two password fields, and hooks the save button to
 * the no-argument onViewClicked(). unbind() nulls the fields and removes the listener so the
 * binding no longer references the activity's views; calling it twice throws. The one-argument
 * constructor reads the window's decor view, so the content view must be set first.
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

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  private View saveBtnView;

  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // string names the field in that error.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSettingUpdatePwdOldPwdEt = Utils.findRequiredViewAsType(source, R.id.me_setting_update_pwd_old_pwd_et, "field 'mSettingUpdatePwdOldPwdEt'", AppCompatEditText.class);
    target.mSettingUpdatePwdNewPwdEt = Utils.findRequiredViewAsType(source, R.id.me_setting_update_pwd_new_pwd_et, "field 'mSettingUpdatePwdNewPwdEt'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.me_setting_update_pwd_save_btn, "method 'onViewClicked'");
    saveBtnView = view;
    // Rapid repeated taps are collapsed into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mSettingUpdatePwdOldPwdEt = null;
    target.mSettingUpdatePwdNewPwdEt = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
