package com.prinovel.education.ui.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

/**
 * Binds the views of RankrollMoreActivity. Every lookup is required, so a layout without one of
 * these ids throws while this binding is being built.
 */
public class RankrollMoreActivity_ViewBinding implements Unbinder {
  private RankrollMoreActivity target;

  private View rankrollDetailSaveBtnView;

  public RankrollMoreActivity_ViewBinding(RankrollMoreActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RankrollMoreActivity_ViewBinding(final RankrollMoreActivity target, View source) {
    this.target = target;

    View view;
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRankrollDetailPicRv = Utils.findRequiredViewAsType(source, R.id.rankroll_detail_pic_recycleview, "field 'mRankrollDetailPicRv'", RecyclerView.class);
    target.mRankrollDetailVideoRv = Utils.findRequiredViewAsType(source, R.id.rankroll_detail_video_recycleview, "field 'mRankrollDetailVideoRv'", RecyclerView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.rankroll_detail_content_et, "field 'mContentEt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.rankroll_detail_save_btn, "method 'onViewClicked'");
    // Kept only so unbind() can take the click listener off the save button again.
    rankrollDetailSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankrollMoreActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mRankrollDetailPicRv = null;
    target.mRankrollDetailVideoRv = null;
    target.mContentEt = null;

    // Removing the listener drops the anonymous class's hold on the cleared target.
    rankrollDetailSaveBtnView.setOnClickListener(null);
    rankrollDetailSaveBtnView = null;
  }
}
