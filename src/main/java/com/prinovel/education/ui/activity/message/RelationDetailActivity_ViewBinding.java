package com.prinovel.education.ui.activity.message;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

/**
 * Binds 24 fields and seven click targets of RelationDetailActivity. Every lookup is required, so
 * a layout missing any of these ids throws during binding.
 */
public class RelationDetailActivity_ViewBinding implements Unbinder {
  private RelationDetailActivity target;

  /**
   * Each clickable view is held here only so unbind() can remove its listener.
   */
  private View relationDetailPhoneView;

  private View relationDetailTypeView;

  private View relationDetailPointsView;

  private View relationDetailRemoveView;

  private View pointsBeginTimeView;

  private View pointsEndTimeView;

  private View relationDetailWishView;

  public RelationDetailActivity_ViewBinding(RelationDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RelationDetailActivity_ViewBinding(final RelationDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View with no cast, so any view type works for this id.
    target.mContainerLl = Utils.findRequiredView(source, R.id.container_ll, "field 'mContainerLl'");
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.relation_detail_head_img, "field 'mHeadImg'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.relation_detail_name, "field 'mUserNameTv'", TextView.class);
    // A single lookup serves both the field and the click listener; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.relation_detail_phone, "field 'mUserPhoneTv' and method 'OnViewClicker'");
    target.mUserPhoneTv = Utils.castView(view, R.id.relation_detail_phone, "field 'mUserPhoneTv'", TextView.class);
    relationDetailPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Phone, relation type and remove go to OnViewClicker. Points, begin time, end time and
        // wish go to onViewClicked. The two handler names differ only in case.
        target.OnViewClicker(p0);
      }
    });
    target.mUserIdentityNameTv = Utils.findRequiredViewAsType(source, R.id.relaiton_detail_user_type_tv, "field 'mUserIdentityNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relation_detail_type_tv, "field 'mRelationTypeBtn' and method 'OnViewClicker'");
    // This view must be a Button, unlike the other clickable fields, which are TextViews.
    target.mRelationTypeBtn = Utils.castView(view, R.id.relation_detail_type_tv, "field 'mRelationTypeBtn'", Button.class);
    relationDetailTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_detail_points, "field 'mRelationDetailPointsTv' and method 'onViewClicked'");
    target.mRelationDetailPointsTv = Utils.castView(view, R.id.relation_detail_points, "field 'mRelationDetailPointsTv'", TextView.class);
    relationDetailPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_detail_remove, "field 'mRelationDetailRemove' and method 'OnViewClicker'");
    target.mRelationDetailRemove = Utils.castView(view, R.id.relation_detail_remove, "field 'mRelationDetailRemove'", TextView.class);
    relationDetailRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicker(p0);
      }
    });
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvSendComment = Utils.findRequiredViewAsType(source, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    target.mCategorySpinner = Utils.findRequiredViewAsType(source, R.id.subject_category_spinner, "field 'mCategorySpinner'", AppCompatSpinner.class);
    target.mCategoryItemSpinner = Utils.findRequiredViewAsType(source, R.id.subject_category_item_spinner, "field 'mCategoryItemSpinner'", AppCompatSpinner.class);
    target.mSourcesItemSpinner = Utils.findRequiredViewAsType(source, R.id.subject_source_item_spinner, "field 'mSourcesItemSpinner'", AppCompatSpinner.class);
    // Begin and end time share onViewClicked with points and wish.
    view = Utils.findRequiredView(source, R.id.points_begin_time, "field 'mBeginTime' and method 'onViewClicked'");
    target.mBeginTime = Utils.castView(view, R.id.points_begin_time, "field 'mBeginTime'", TextView.class);
    pointsBeginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.points_end_time, "field 'mEndTime' and method 'onViewClicked'");
    target.mEndTime = Utils.castView(view, R.id.points_end_time, "field 'mEndTime'", TextView.class);
    pointsEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIntegralPointsTotalTv = Utils.findRequiredViewAsType(source, R.id.relation_detail_total, "field 'mIntegralPointsTotalTv'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.points_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    // Bound as a plain View, so any view type works for this id.
    target.mImproveSpinnerLl = Utils.findRequiredView(source, R.id.improve_spinner_ll, "field 'mImproveSpinnerLl'");
    target.mImproveSpinner = Utils.findRequiredViewAsType(source, R.id.improve_spinner, "field 'mImproveSpinner'", AppCompatSpinner.class);
    // The wish view gets a click listener but no field on the target.
    view = Utils.findRequiredView(source, R.id.relation_detail_wish_tv, "method 'onViewClicked'");
    relationDetailWishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RelationDetailActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a later call hits the check above.
    this.target = null;

    target.mToolbar = null;
    target.mTitleTv = null;
    target.mRecycleview = null;
    target.mRefreshLayout = null;
    target.mContainerLl = null;
    target.mHeadImg = null;
    target.mUserNameTv = null;
    target.mUserPhoneTv = null;
    target.mUserIdentityNameTv = null;
    target.mRelationTypeBtn = null;
    target.mRelationDetailPointsTv = null;
    target.mRelationDetailRemove = null;
    target.llComment = null;
    target.etComment = null;
    target.tvSendComment = null;
    target.mCategorySpinner = null;
    target.mCategoryItemSpinner = null;
    target.mSourcesItemSpinner = null;
    target.mBeginTime = null;
    target.mEndTime = null;
    target.mIntegralPointsTotalTv = null;
    target.mAppBarLayout = null;
    target.mImproveSpinnerLl = null;
    target.mImproveSpinner = null;

    // Removing the listeners drops the anonymous classes' references to the target, and each view
    // reference is cleared after its listener.
    relationDetailPhoneView.setOnClickListener(null);
    relationDetailPhoneView = null;
    relationDetailTypeView.setOnClickListener(null);
    relationDetailTypeView = null;
    relationDetailPointsView.setOnClickListener(null);
    relationDetailPointsView = null;
    relationDetailRemoveView.setOnClickListener(null);
    relationDetailRemoveView = null;
    pointsBeginTimeView.setOnClickListener(null);
    pointsBeginTimeView = null;
    pointsEndTimeView.setOnClickListener(null);
    pointsEndTimeView = null;
    relationDetailWishView.setOnClickListener(null);
    relationDetailWishView = null;
  }
}
