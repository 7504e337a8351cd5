/*
 * Assigns ProductDetailActivity's annotated fields from a view tree and wires the sold-count text
 * and the save button to its onViewClick. Each required lookup throws with the field name in its
 * message if the id is missing, and castView checks the view's type. The two clickable views are
 * also kept in fields of their own so unbind can remove their listeners. unbind clears every bound
 * field and may run only once.
 */
package com.prinovel.education.ui.activity.find;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.prinovel.education.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * Held only so unbind can detach the click listener from this view.
   */
  private View productSoldNumView;

  private View productSaveBtnView;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Uses the window's decor view so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager2.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", ConstraintLayout.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mProductIntro = Utils.findRequiredViewAsType(source, R.id.product_intro, "field 'mProductIntro'", TextView.class);
    target.mProductRemark = Utils.findRequiredViewAsType(source, R.id.product_remark, "field 'mProductRemark'", TextView.class);
    target.mProductEndTime = Utils.findRequiredViewAsType(source, R.id.product_end_time, "field 'mProductEndTime'", TextView.class);
    target.mProductMaxNum = Utils.findRequiredViewAsType(source, R.id.product_max_num, "field 'mProductMaxNum'", TextView.class);
    // A clickable view is found once as a plain View and then cast, so the same reference is
    // assigned to the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.product_sold_num, "field 'mProductSoldNum' and method 'onViewClick'");
    target.mProductSoldNum = Utils.castView(view, R.id.product_sold_num, "field 'mProductSoldNum'", TextView.class);
    productSoldNumView = view;
    // The debouncing listener drops clicks that arrive in quick succession and passes the clicked
    // view on to onViewClick, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mProductMoney = Utils.findRequiredViewAsType(source, R.id.product_money, "field 'mProductMoney'", TextView.class);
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

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToobar = null;
    target.mTitleTv = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mBannerView = null;
    target.mProductName = null;
    target.mProductIntro = null;
    target.mProductRemark = null;
    target.mProductEndTime = null;
    target.mProductMaxNum = null;
    target.mProductSoldNum = null;
    target.mProductMoney = null;
    target.mProductSaveBtn = null;

    // Removing the listeners means these views no longer hold the anonymous listeners, which
    // reference the activity through the captured target.
    productSoldNumView.setOnClickListener(null);
    productSoldNumView = null;
    productSaveBtnView.setOnClickListener(null);
    productSaveBtnView = null;
  }
}
