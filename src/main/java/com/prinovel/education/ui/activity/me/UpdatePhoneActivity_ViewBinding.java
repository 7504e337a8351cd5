/*
 * Binds UpdatePhoneActivity's views to its fields. Clicks on the send-code text and on the save
 * button both go to the same onViewClicked(View), which receives the clicked view so the activity
 * can branch on its id. unbind() nulls every field and detaches both listeners. The one-argument
 * constructor uses the window's decor view, so the content view must already be set.
 */
package com.prinovel.education.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  /**
   * Held only so unbind() can remove the listeners from these views.
   */
  private View sendCodeView;

  private View saveBtnView;

  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mUpdatePhoneEt = Utils.findRequiredViewAsType(source, R.id.me_update_phone_et, "field 'mUpdatePhoneEt'", AppCompatEditText.class);
    View view;
    // The send-code view is both a field and a click target. It is looked up once as a plain View
    // and then cast to TextView, which fails with a message naming the field if the layout holds
    // another type.
    view = Utils.findRequiredView(source, R.id.me_update_send_code_tv, "field 'mUpdateSendCodeTv' and method 'onViewClicked'");
    target.mUpdateSendCodeTv = Utils.castView(view, R.id.me_update_send_code_tv, "field 'mUpdateSendCodeTv'", TextView.class);
    sendCodeView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a quick double tap
    // does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUpdateCodeEt = Utils.findRequiredViewAsType(source, R.id.me_update_code_et, "field 'mUpdateCodeEt'", AppCompatEditText.class);
    target.mUpdateWarmPromptView = Utils.findRequiredViewAsType(source, R.id.me_update_warm_prompt_view, "field 'mUpdateWarmPromptView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.me_update_save_btn, "method 'onViewClicked'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // Calling unbind() a second time fails here, because target was already nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mUpdatePhoneEt = null;
    target.mUpdateSendCodeTv = null;
    target.mUpdateCodeEt = null;
    target.mUpdateWarmPromptView = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
