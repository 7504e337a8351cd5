/*
 * Binds TeacherIntroduceActivity's toolbar, text field and grid to its fields and routes the
 * submit button's click to onViewClicked; unbind clears those fields and the listener.
 */
package com.prinovel.education.ui.activity.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class TeacherIntroduceActivity_ViewBinding<T extends TeacherIntroduceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the submit button's listener.
   */
  private View view2131296899;

  @UiThread
  public TeacherIntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mUserInfoTeacherIntroduceEt = Utils.findRequiredViewAsType(source, R.id.me_user_info_teacher_introduce_et, "field 'mUserInfoTeacherIntroduceEt'", AppCompatEditText.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.me_user_info_teacher_introduce_sure_btn, "method 'onViewClicked'");
    view2131296899 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mUserInfoTeacherIntroduceEt = null;
    target.mRecycleview = null;

    // Removing the listener stops the button from reaching the activity after unbinding.
    view2131296899.setOnClickListener(null);
    view2131296899 = null;

    this.target = null;
  }
}
