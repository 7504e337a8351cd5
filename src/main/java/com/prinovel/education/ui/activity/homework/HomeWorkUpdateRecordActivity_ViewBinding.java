/*
 * Connects the layout of HomeWorkUpdateRecordActivity to its eight view fields by looking each one
 * up by id in the given root and casting it to the field's type. No click handlers are attached,
 * so unbind only has to clear those fields and then the target. unbind can succeed once; a second
 * call finds the target cleared and throws.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

public class HomeWorkUpdateRecordActivity_ViewBinding<T extends HomeWorkUpdateRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomeWorkUpdateRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type throws during construction, and the quoted text names
    // the affected field in that error.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainerLl'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHomeWorkRecycleview = Utils.findRequiredViewAsType(source, R.id.home_work_recycleview, "field 'mHomeWorkRecycleview'", RecyclerView.class);
    target.mHomeWorkFilesLl = Utils.findRequiredViewAsType(source, R.id.home_work_files_ll, "field 'mHomeWorkFilesLl'", LinearLayout.class);
    target.mAnswerRecycleview = Utils.findRequiredViewAsType(source, R.id.answer_recycleview, "field 'mAnswerRecycleview'", RecyclerView.class);
    target.mAnswerFilesLl = Utils.findRequiredViewAsType(source, R.id.answer_files_ll, "field 'mAnswerFilesLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mRecycleview = null;
    target.mContainerLl = null;
    target.mRefreshLayout = null;
    target.mHomeWorkRecycleview = null;
    target.mHomeWorkFilesLl = null;
    target.mAnswerRecycleview = null;
    target.mAnswerFilesLl = null;

    // Clearing target last is what lets the check at the top reject a repeated unbind.
    this.target = null;
  }
}
