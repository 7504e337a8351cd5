/*
 * Looks up the views of the online study detail layout, stores them in the activity's fields, and
 * routes clicks on the cache button and the play icon to the activity's onViewClick. The two
 * clickable views are also kept here so unbind can detach their listeners. Unbind may be called
 * only once, and after it the activity's view fields are null.
 */
package com.prinovel.education.ui.activity.study;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.photoview.PhotoView;
import com.prinovel.education.R;

public class OnlineStudyDetailActivity_ViewBinding implements Unbinder {
  private OnlineStudyDetailActivity target;

  private View view7f0a0094;

  private View view7f0a0334;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs or the required lookups fail.
   */
  public OnlineStudyDetailActivity_ViewBinding(OnlineStudyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineStudyDetailActivity_ViewBinding(final OnlineStudyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mUploadTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_upload_time, "field 'mUploadTimeTv'", TextView.class);
    target.mCourseNameTv = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mCourseNameTv'", TextView.class);
    target.mCourseIntroTv = Utils.findRequiredViewAsType(source, R.id.tv_course_intro, "field 'mCourseIntroTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cache, "field 'mCacheBtn' and method 'onViewClick'");
    target.mCacheBtn = Utils.castView(view, R.id.btn_cache, "field 'mCacheBtn'", Button.class);
    view7f0a0094 = view;
    // The debouncing listener drops a tap that arrives while an earlier click is still being
    // handled, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mPreviewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'mPreviewImage'", PhotoView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_play_video, "field 'mPlayVideoImg' and method 'onViewClick'");
    target.mPlayVideoImg = Utils.castView(view, R.id.iv_play_video, "field 'mPlayVideoImg'", ImageView.class);
    view7f0a0334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineStudyDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTitleTv = null;
    target.mUploadTimeTv = null;
    target.mCourseNameTv = null;
    target.mCourseIntroTv = null;
    target.mCacheBtn = null;
    target.mPreviewImage = null;
    target.mProgress = null;
    target.mPlayVideoImg = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
    view7f0a0334.setOnClickListener(null);
    view7f0a0334 = null;
  }
}
