/*
 * Binds the product detail screen's views into a ProductUserBuyDetialActivity. It wires the
 * sold-count text and the sign-up button to the activity's onViewClick through debounced
 * listeners. The constructor resolves each view by id from one root and fills the activity's
 * fields. unbind clears those fields and both listeners and may be called only once.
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

/**
 * Holds the activity until unbind. The two view fields keep the clickable views so their listeners
 * can still be removed after the activity's own fields are nulled.
 */
public class ProductUserBuyDetialActivity_ViewBinding implements Unbinder {
  private ProductUserBuyDetialActivity target;

  private View soldNumView;
  private View saveBtnView;

  /**
   * Defaults the lookup root to the window's decor view, so this must run after the activity's
   * content view has been set.
   */
  public ProductUserBuyDetialActivity_ViewBinding(ProductUserBuyDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong type fails at once with the named
   * field in the message, so the activity never gets a partly bound screen.
   */
  public ProductUserBuyDetialActivity_ViewBinding(final ProductUserBuyDetialActivity target, View source) {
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
    // The sold count is looked up as a plain View and then cast. The same instance becomes both
    // the typed field and the click source for the user-list navigation.
    view = Utils.findRequiredView(source, R.id.product_sold_num, "field 'mProductSoldNum' and method 'onViewClick'");
    target.mProductSoldNum = Utils.castView(view, R.id.product_sold_num, "field 'mProductSoldNum'", TextView.class);
    soldNumView = view;
    // Debouncing drops a click that arrives while an earlier one is still being debounced, so a
    // quick double tap does not open the user list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mProductMoney = Utils.findRequiredViewAsType(source, R.id.product_money, "field 'mProductMoney'", TextView.class);
    // The sign-up button is bound the same way. Its debounce keeps a double tap from stacking two
    // confirmation dialogs.
    view = Utils.findRequiredView(source, R.id.product_save_btn, "field 'mProductSaveBtn' and method 'onViewClick'");
    target.mProductSaveBtn = Utils.castView(view, R.id.product_save_btn, "field 'mProductSaveBtn'", AppCompatButton.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears this binding's reference before touching the views, so a repeated unbind throws
   * IllegalStateException instead of nulling fields on a released activity.
   */
  @Override
  public void unbind() {
    ProductUserBuyDetialActivity target = this.target;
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

    // Both listeners capture the activity, so detaching them here means these views no longer hold
    // the activity after unbind.
    soldNumView.setOnClickListener(null);
    soldNumView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
