/*
 * Assigns WebViewActivity2's toolbar, title and container fields from a view tree, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup fails with an error naming the field if the id is missing or the view has the wrong type.
 */
package com.prinovel.education.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class WebViewActivity2_ViewBinding implements Unbinder {
  private WebViewActivity2 target;

  public WebViewActivity2_ViewBinding(WebViewActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity2_ViewBinding(WebViewActivity2 target, View source) {
    this.target = target;

    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity2 target = this.target;
    // unbind may run only once; the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mContainer = null;
  }
}
