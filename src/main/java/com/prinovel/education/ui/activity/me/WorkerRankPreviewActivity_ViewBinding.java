/*
 * Binds the activity's views by id and routes clicks on both date fields to onViewClicked. The
 * constructor fills every annotated field and keeps the two clickable views so their listeners can
 * be cleared later. unbind nulls all of them and may run only once.
 */
package com.prinovel.education.ui.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

public class WorkerRankPreviewActivity_ViewBinding implements Unbinder {
  private WorkerRankPreviewActivity target;

  /**
   * Kept only so unbind can remove the click listener. The activity's own field is nulled
   * separately.
   */
  private View viewBeginTime;

  private View viewEndTime;

  @UiThread
  public WorkerRankPreviewActivity_ViewBinding(WorkerRankPreviewActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerRankPreviewActivity_ViewBinding(final WorkerRankPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name goes into the message.
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mContainerLl = Utils.findRequiredView(source, R.id.container_ll, "field 'mContainerLl'");
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    // One view is both the mBeginTime field and a click source, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.preview_begin_time, "field 'mBeginTime' and method 'onViewClicked'");
    target.mBeginTime = Utils.castView(view, R.id.preview_begin_time, "field 'mBeginTime'", EditText.class);
    viewBeginTime = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_end_time, "field 'mEndTime' and method 'onViewClicked'");
    target.mEndTime = Utils.castView(view, R.id.preview_end_time, "field 'mEndTime'", EditText.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTotalNum = Utils.findRequiredViewAsType(source, R.id.preview_total_num, "field 'mTotalNum'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkerRankPreviewActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleview = null;
    target.mRefreshLayout = null;
    target.mContainerLl = null;
    target.mToobar = null;
    target.mTitleTv = null;
    target.mBeginTime = null;
    target.mEndTime = null;
    target.mTotalNum = null;

    // Clearing the listeners drops their reference to the activity.
    viewBeginTime.setOnClickListener(null);
    viewBeginTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
  }
}
