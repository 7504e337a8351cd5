/*
 * Connects PublishMessageActivity's annotated fields to views in its layout by id, and sends
 * clicks on the add-picture row and the publish button to onViewClicked. Each lookup is required
 * and fails with a message naming the field or method when the view is missing or has the wrong
 * type. The two clickable views are remembered so that unbind can detach their listeners. unbind
 * clears every bound field and listener and may run only once.
 */
package com.prinovel.education.ui.activity.message;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class PublishMessageActivity_ViewBinding<T extends PublishMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View addLlView;

  private View sureBtnView;

  @UiThread
  public PublishMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mPublishTitleEt = Utils.findRequiredViewAsType(source, R.id.message_publish_title_tv, "field 'mPublishTitleEt'", AppCompatEditText.class);
    target.mPublishImg = Utils.findRequiredViewAsType(source, R.id.message_publish_img, "field 'mPublishImg'", ImageView.class);
    // The add-picture row is both a field and a click target, so it is looked up once and then
    // cast to LinearLayout.
    View view = Utils.findRequiredView(source, R.id.message_publish_add_ll, "field 'mPublishAddLl' and method 'onViewClicked'");
    target.mPublishAddLl = Utils.castView(view, R.id.message_publish_add_ll, "field 'mPublishAddLl'", LinearLayout.class);
    addLlView = view;
    // The debouncing listener filters out rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPublishContentEt = Utils.findRequiredViewAsType(source, R.id.message_publish_content_et, "field 'mPublishContentEt'", AppCompatEditText.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    // The publish button has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.message_sure_publish_btn, "method 'onViewClicked'");
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToobar = null;
    target.mPublishTitleEt = null;
    target.mPublishImg = null;
    target.mPublishAddLl = null;
    target.mPublishContentEt = null;
    target.mRecycleview = null;

    addLlView.setOnClickListener(null);
    addLlView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;

    this.target = null;
  }
}
