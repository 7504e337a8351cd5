/*
 * Connects RechargeAccountActivity to its layout. It looks up four views by id and assigns them to
 * the activity's fields. It gives nine clickable views a debouncing listener that forwards each
 * tap to onViewClicked. unbind reverses all of this. It clears the fields and listeners so the
 * activity and views are no longer referenced.
 */
package com.prinovel.education.ui.activity.puman;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class RechargeAccountActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set to null in unbind, and that null marks the bindings as
     * cleared.
     */
    private RechargeAccountActivity target;

    /**
     * Kept so unbind can detach each listener from the same view it was attached to.
     */
    private View viewOption100;
    private View viewOption200;
    private View viewOption50;
    private View viewOption10;
    private View viewOption5;
    private View viewOptionCustom;
    private View viewWechatOption;
    private View viewAlipayOption;
    private View viewBtnPay;

    public RechargeAccountActivity_ViewBinding(RechargeAccountActivity target) {
        // Uses the window's decor view as the root for the id lookups, so it must run after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public RechargeAccountActivity_ViewBinding(final RechargeAccountActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type fails here, and the quoted text names the
        // field in the error.
        target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mTitleTv'", TextView.class);
        target.mCustomPeeTv = Utils.findRequiredViewAsType(source, R.id.custom_pee_tv, "field 'mCustomPeeTv'", TextView.class);
        target.mBalancePurpose = Utils.findRequiredViewAsType(source, R.id.tv_account_balance_purpose, "field 'mBalancePurpose'", TextView.class);
        view = Utils.findRequiredView(source, R.id.option_100, "method 'onViewClicked'");
        viewOption100 = view;
        // The debouncing wrapper drops rapid repeat taps before calling onViewClicked, which
        // limits duplicate pay requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.option_200, "method 'onViewClicked'");
        viewOption200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.option_50, "method 'onViewClicked'");
        viewOption50 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.option_10, "method 'onViewClicked'");
        viewOption10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.option_5, "method 'onViewClicked'");
        viewOption5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.option_custom, "method 'onViewClicked'");
        viewOptionCustom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.alipay_option, "method 'onViewClicked'");
        viewAlipayOption = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat_option, "method 'onViewClicked'");
        viewWechatOption = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        viewBtnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        RechargeAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToobar = null;
        target.mTitleTv = null;
        target.mCustomPeeTv = null;
        target.mBalancePurpose = null;

        // Removing each listener drops the anonymous class's reference to the activity held by the
        // view.
        viewOption100.setOnClickListener(null);
        viewOption100 = null;
        viewOption200.setOnClickListener(null);
        viewOption200 = null;
        viewOption50.setOnClickListener(null);
        viewOption50 = null;
        viewOption10.setOnClickListener(null);
        viewOption10 = null;
        viewOption5.setOnClickListener(null);
        viewOption5 = null;
        viewOptionCustom.setOnClickListener(null);
        viewOptionCustom = null;
        viewAlipayOption.setOnClickListener(null);
        viewAlipayOption = null;
        viewWechatOption.setOnClickListener(null);
        viewWechatOption = null;
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
    }
}
