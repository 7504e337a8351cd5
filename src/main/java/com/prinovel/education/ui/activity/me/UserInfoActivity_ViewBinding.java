/*
 * Connects UserInfoActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id and fails if a required one is missing. It assigns each
 * view to the matching activity field. For the seven clickable views it installs a debouncing
 * listener that forwards to onViewClicked. Those views are kept in fields so unbind can clear
 * their listeners. unbind nulls every bound field and can succeed only once.
 */
package com.prinovel.education.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null and uses that to reject a second call.
   */
  private UserInfoActivity target;

  /**
   * Each of these view fields holds one clickable view, so unbind can remove its listener later.
   */
  private View view7f0a03b7;

  private View view7f0a03bc;

  private View view7f0a03c0;

  private View view7f0a03b9;

  private View view7f0a03b6;

  private View view7f0a0590;

  private View view7f0a03b4;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
    // The head image is both a bound field and a click source. It is looked up once, cast to
    // ImageView, then given the listener.
    view = Utils.findRequiredView(source, R.id.me_user_info_head_img, "field 'mUserInfoHeadImg' and method 'onViewClicked'");
    target.mUserInfoHeadImg = Utils.castView(view, R.id.me_user_info_head_img, "field 'mUserInfoHeadImg'", ImageView.class);
    view7f0a03b7 = view;
    // DebouncingOnClickListener hands the click to doClick, which forwards the clicked view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserInfoNameEt = Utils.findRequiredViewAsType(source, R.id.me_user_info_name_tv, "field 'mUserInfoNameEt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.me_user_info_name_view, "field 'mUserInfoNameView' and method 'onViewClicked'");
    target.mUserInfoNameView = Utils.castView(view, R.id.me_user_info_name_view, "field 'mUserInfoNameView'", LinearLayout.class);
    view7f0a03bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserInfoSexTv = Utils.findRequiredViewAsType(source, R.id.me_user_info_sex_tv, "field 'mUserInfoSexTv'", TextView.class);
    target.mUserInfoIndentityTv = Utils.findRequiredViewAsType(source, R.id.me_user_info_indentity_tv, "field 'mUserInfoIndentityTv'", TextView.class);
    target.mUserInfoPhoneEt = Utils.findRequiredViewAsType(source, R.id.me_user_info_phone_tv, "field 'mUserInfoPhoneEt'", AppCompatEditText.class);
    target.mUserInfoBirthdayTv = Utils.findRequiredViewAsType(source, R.id.me_user_info_birthday_tv, "field 'mUserInfoBirthdayTv'", TextView.class);
    target.mUserInfoAreaTv = Utils.findRequiredViewAsType(source, R.id.me_user_info_area_tv, "field 'mUserInfoAreaTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.me_update_address_et, "field 'mAddressTv'", AppCompatEditText.class);
    // The sex, identity, birthday, save and area views have no activity field. They are held only
    // here, for unbind.
    view = Utils.findRequiredView(source, R.id.me_user_info_sex_view, "method 'onViewClicked'");
    view7f0a03c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_user_info_indentity_view, "method 'onViewClicked'");
    view7f0a03b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_user_info_birthday_view, "method 'onViewClicked'");
    view7f0a03b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_user_info_btn, "method 'onViewClicked'");
    view7f0a0590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_user_info_area_view, "method 'onViewClicked'");
    view7f0a03b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.mToobar = null;
    target.mTitleTv = null;
    target.mUserInfoHeadImg = null;
    target.mUserInfoNameEt = null;
    target.mUserInfoNameView = null;
    target.mUserInfoSexTv = null;
    target.mUserInfoIndentityTv = null;
    target.mUserInfoPhoneEt = null;
    target.mUserInfoBirthdayTv = null;
    target.mUserInfoAreaTv = null;
    target.mAddressTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    view7f0a03b7.setOnClickListener(null);
    view7f0a03b7 = null;
    view7f0a03bc.setOnClickListener(null);
    view7f0a03bc = null;
    view7f0a03c0.setOnClickListener(null);
    view7f0a03c0 = null;
    view7f0a03b9.setOnClickListener(null);
    view7f0a03b9 = null;
    view7f0a03b6.setOnClickListener(null);
    view7f0a03b6 = null;
    view7f0a0590.setOnClickListener(null);
    view7f0a0590 = null;
    view7f0a03b4.setOnClickListener(null);
    view7f0a03b4 = null;
  }
}
