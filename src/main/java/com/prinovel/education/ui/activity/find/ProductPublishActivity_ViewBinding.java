/*
 * Binds the product publish screen's views into a ProductPublishActivity and routes taps on the
 * end-time field and the save button to its onViewClick. The constructor looks up every view by id
 * from one source hierarchy, writes each into the activity's field and attaches debounced click
 * listeners. unbind reverses this: it nulls each field and detaches both listeners. It can run
 * only once per binding.
 */
package com.prinovel.education.ui.activity.find;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

/**
 * The binding owns the activity reference until unbind clears it. After that, a second unbind call
 * is rejected.
 */
public class ProductPublishActivity_ViewBinding implements Unbinder {
  private ProductPublishActivity target;

  /**
   * The clickable views are kept here because the activity's own fields are nulled in unbind, and
   * the listeners still have to be detached from these views.
   */
  private View productEndTimeView;
  private View productSaveBtnView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs or the required lookups fail.
   */
  public ProductPublishActivity_ViewBinding(ProductPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is "required", so a layout missing any of these ids, or holding a view of another
   * type, fails here with the quoted field name in the message. Nothing is left half-null.
   */
  public ProductPublishActivity_ViewBinding(final ProductPublishActivity target, View source) {
    this.target = target;

    View view;
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mProductTypeRv = Utils.findRequiredViewAsType(source, R.id.product_type_recycleview, "field 'mProductTypeRv'", RecyclerView.class);
    target.mProductPicRv = Utils.findRequiredViewAsType(source, R.id.product_pic_recycleview, "field 'mProductPicRv'", RecyclerView.class);
    target.mProductVideoRv = Utils.findRequiredViewAsType(source, R.id.product_video_recycleview, "field 'mProductVideoRv'", RecyclerView.class);
    target.mProductNameEt = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductNameEt'", AppCompatEditText.class);
    target.mProductIntroductionEt = Utils.findRequiredViewAsType(source, R.id.product_introduction, "field 'mProductIntroductionEt'", AppCompatEditText.class);
    target.mProductRemarksEt = Utils.findRequiredViewAsType(source, R.id.product_remarks, "field 'mProductRemarksEt'", AppCompatEditText.class);
    target.mProductMoneyEt = Utils.findRequiredViewAsType(source, R.id.product_money, "field 'mProductMoneyEt'", AppCompatEditText.class);
    target.mProductMaxNumEt = Utils.findRequiredViewAsType(source, R.id.product_max_num, "field 'mProductMaxNumEt'", AppCompatEditText.class);
    // Fetched as a plain View first and then cast, because the same view is needed both for the
    // typed field and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.product_endtime, "field 'mProductEndTimeTv' and method 'onViewClick'");
    target.mProductEndTimeTv = Utils.castView(view, R.id.product_endtime, "field 'mProductEndTimeTv'", TextView.class);
    productEndTimeView = view;
    // A ButterKnife debouncing listener drops a click that arrives while an earlier click is still
    // being debounced, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_save_btn, "field 'mProductSaveBtn' and method 'onViewClick'");
    target.mProductSaveBtn = Utils.castView(view, R.id.product_save_btn, "field 'mProductSaveBtn'", AppCompatButton.class);
    productSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * The target is read into a local and the field is cleared before the views are nulled. This
   * makes any later unbind throw instead of touching a released activity.
   */
  @Override
  public void unbind() {
    ProductPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mProductTypeRv = null;
    target.mProductPicRv = null;
    target.mProductVideoRv = null;
    target.mProductNameEt = null;
    target.mProductIntroductionEt = null;
    target.mProductRemarksEt = null;
    target.mProductMoneyEt = null;
    target.mProductMaxNumEt = null;
    target.mProductEndTimeTv = null;
    target.mProductSaveBtn = null;

    // The anonymous listeners capture the target, so removing them stops these views from keeping
    // the activity reachable after unbind.
    productEndTimeView.setOnClickListener(null);
    productEndTimeView = null;
    productSaveBtnView.setOnClickListener(null);
    productSaveBtnView = null;
  }
}
