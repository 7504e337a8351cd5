/*
 * Connects FeedBackActivity's annotated fields and click handler to views found under a root view,
 * and undoes that on unbind. The constructor looks up each required view by id and casts it to its
 * field's type. It attaches debouncing click listeners that forward to onViewClicked. The two
 * clicked views are kept in fields so that unbind can detach their listeners and drop every
 * reference.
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

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View view7f0a057d;

  private View view7f0a0385;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this binding is created.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    // right_tv backs both a field and the click method, so it is looked up once, cast for the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mFeedBackRecordTv' and method 'onViewClicked'");
    target.mFeedBackRecordTv = Utils.castView(view, R.id.right_tv, "field 'mFeedBackRecordTv'", TextView.class);
    view7f0a057d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFeedBackEt = Utils.findRequiredViewAsType(source, R.id.me_feed_back_et, "field 'mFeedBackEt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.me_feed_back_btn, "method 'onViewClicked'");
    view7f0a0385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mFeedBackRecordTv = null;
    target.mFeedBackEt = null;

    // Listeners are detached from the kept views so that the views no longer point back to the
    // activity through them.
    view7f0a057d.setOnClickListener(null);
    view7f0a057d = null;
    view7f0a0385.setOnClickListener(null);
    view7f0a0385 = null;
  }
}
