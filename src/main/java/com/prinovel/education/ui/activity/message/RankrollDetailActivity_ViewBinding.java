/*
 * Connects the detail screen's views to fields of a RankrollDetailActivity and wires two clickable
 * views to its onViewClicked handler. The constructor looks up each view by id under a root view
 * and assigns it to the activity, and unbind later reverses this. The two clickable views are also
 * kept here so unbind can detach their listeners. The object can be unbound only once.
 */
package com.prinovel.education.ui.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class RankrollDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the marker that the bindings were already cleared.
   */
  private RankrollDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same view.
   */
  private View findUserTvView;

  private View saveBtnView;

  public RankrollDetailActivity_ViewBinding(RankrollDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RankrollDetailActivity_ViewBinding(final RankrollDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is a required one; the description string names the field or method that needed
    // the view and goes into the failure raised when the id is missing or has the wrong type.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mCategorySpinner = Utils.findRequiredViewAsType(source, R.id.subject_category_spinner, "field 'mCategorySpinner'", AppCompatSpinner.class);
    target.mCategoryItemSpinner = Utils.findRequiredViewAsType(source, R.id.subject_category_item_spinner, "field 'mCategoryItemSpinner'", AppCompatSpinner.class);
    target.mTypeRv = Utils.findRequiredViewAsType(source, R.id.child_recycleview, "field 'mTypeRv'", RecyclerView.class);
    target.mRankrollDetailPicRv = Utils.findRequiredViewAsType(source, R.id.rankroll_detail_pic_recycleview, "field 'mRankrollDetailPicRv'", RecyclerView.class);
    target.mRankrollDetailVideoRv = Utils.findRequiredViewAsType(source, R.id.rankroll_detail_video_recycleview, "field 'mRankrollDetailVideoRv'", RecyclerView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.rankroll_detail_content_et, "field 'mContentEt'", AppCompatEditText.class);
    // This view both fills mFindUserTv and receives clicks, so one lookup serves both, followed by
    // a typed cast.
    view = Utils.findRequiredView(source, R.id.rankroll_subject_detail_userid_tv, "field 'mFindUserTv' and method 'onViewClicked'");
    target.mFindUserTv = Utils.castView(view, R.id.rankroll_subject_detail_userid_tv, "field 'mFindUserTv'", TextView.class);
    findUserTvView = view;
    // The debouncing listener ignores a click that arrives right after the previous one.
    // onViewClicked receives the clicked view and has to tell the two sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSourcesRv = Utils.findRequiredViewAsType(source, R.id.rankroll_detail_sources_recycleview, "field 'mSourcesRv'", RecyclerView.class);
    target.mPageNumberView = Utils.findRequiredView(source, R.id.page_number_view, "field 'mPageNumberView'");
    target.mNameAtrrView = Utils.findRequiredView(source, R.id.name_attr_view, "field 'mNameAtrrView'");
    target.mSourceAtrrView = Utils.findRequiredView(source, R.id.source_attr_view, "field 'mSourceAtrrView'");
    target.mPageNumEt = Utils.findRequiredViewAsType(source, R.id.rankroll_detail_pagenumber_et, "field 'mPageNumEt'", AppCompatEditText.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.rankroll_detail_name_et, "field 'mNameEt'", AppCompatEditText.class);
    target.mSourceCustomeView = Utils.findRequiredView(source, R.id.custom_view, "field 'mSourceCustomeView'");
    target.mSourceCustomeNameEt = Utils.findRequiredViewAsType(source, R.id.source_custome_name_et, "field 'mSourceCustomeNameEt'", AppCompatEditText.class);
    // The save button is bound for its click only; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.rankroll_detail_save_btn, "method 'onViewClicked'");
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
    RankrollDetailActivity target = this.target;
    // A second unbind fails here instead of reaching the view references already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to these views after unbinding.
    target.mToobar = null;
    target.mTitleTv = null;
    target.mCategorySpinner = null;
    target.mCategoryItemSpinner = null;
    target.mTypeRv = null;
    target.mRankrollDetailPicRv = null;
    target.mRankrollDetailVideoRv = null;
    target.mContentEt = null;
    target.mFindUserTv = null;
    target.mSourcesRv = null;
    target.mPageNumberView = null;
    target.mNameAtrrView = null;
    target.mSourceAtrrView = null;
    target.mPageNumEt = null;
    target.mNameEt = null;
    target.mSourceCustomeView = null;
    target.mSourceCustomeNameEt = null;

    findUserTvView.setOnClickListener(null);
    findUserTvView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
