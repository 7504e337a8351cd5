/*
 * Shows one wallet's balance and its records, lets the user filter those records by date, and
 * starts a recharge through Alipay or WeChat Pay. The wallet type is read from the intent in
 * initView, and initData relies on it to build either one page (recharge records) or two (recharge
 * and consumption) in the pager. The filter dialog fills two shared calendars, and doScreen checks
 * them before sending the chosen dates to the page whose tab is selected. A successful Alipay
 * payment, or any BalanceEntity posted on EventBus while the activity is registered, refreshes the
 * recharge page with no date filter and reloads the balance from the presenter.
 */
package com.prinovel.education.ui.activity.account;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.alipay.PayResultListener;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.account.WxPayEntity;
import com.prinovel.education.data.eclass.BalanceEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.RechargeTabAdapter;
import com.prinovel.education.ui.fragment.ConsumedRecordFragment;
import com.prinovel.education.ui.fragment.RechargeRecordFragment;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.WXUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Network calls go through the CommonPresenter created in createPresenter, and results arrive on
 * SubscriberCallBack callbacks.
 */
public class RechargeRecordActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.head_tool_bar_view)
    LinearLayout mHeadToolBarView;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.home_class_shaixuan_icon)
    ImageView mShaixuanIcon;
    @BindView(R.id.account_balance_tv)
    TextView mAccountBalanceTv;
    @BindView(R.id.account_recharge_tv)
    TextView mAccountRechargeTv;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private RechargeRecordFragment mRechargeRecordFragment;
    private ConsumedRecordFragment mConsumedRecordFragment;
    /**
     * Both calendars are rebuilt each time the filter dialog opens and are changed in place by its
     * date pickers; doScreen compares them rather than the displayed text.
     */
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;
    private int mWalletType;//1.作业账户，其他为特训班账户

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_recharge_record;
    }


    @Override
    public void initView() {
        super.initView();
        // Registration happens here and is undone in onDestroy, so onRefreshRechargeRecordEvent
        // only receives events between those two calls.
        registerEventBus(this);
        // The wallet type must be set before initData and any payment call, because both read it;
        // a missing extra gives 0, which is treated as the special training class account.
        mWalletType = getIntent().getIntExtra("extra_int", 0);
        String toolTitle = mWalletType == 1 ? "作业账户" : "特训班账户充值";
        initGreenToolbar(this, toolTitle, R.mipmap.btn_fanhui02, mToobar);
        mShaixuanIcon.setVisibility(View.VISIBLE);
        mShaixuanIcon.setImageResource(R.mipmap.btn_shaixuan1);
        mHeadToolBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
        // This balance text is shown as given until doGetPatrBalance replaces it with the value
        // from the server.
        String totalBalance = getIntent().getStringExtra("extra_string");
        mAccountBalanceTv.setText(getString(R.string.total_balance, totalBalance));
        ArrayList<BaseFragment> listFragments = new ArrayList<>();
        mRechargeRecordFragment = new RechargeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_int", mWalletType);
        mRechargeRecordFragment.setArguments(bundle);
        listFragments.add(mRechargeRecordFragment);
        // Only wallet type 1 gets the consumption page; for other types the tab strip is hidden,
        // so the selected tab position stays 0 and doScreen always targets the recharge page.
        if (mWalletType==1) {
            mConsumedRecordFragment = new ConsumedRecordFragment();
            listFragments.add(mConsumedRecordFragment);
        }else{
            mTabLayout.setVisibility(View.GONE);
        }
        // Pages restored by the fragment manager are reused so the fields match the pager.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RechargeRecordFragment) {
                mRechargeRecordFragment = (RechargeRecordFragment) fragment;
            } else if (fragment instanceof ConsumedRecordFragment) {
                mConsumedRecordFragment = (ConsumedRecordFragment) fragment;
            }
        }
        mViewPager.setAdapter(new RechargeTabAdapter(getSupportFragmentManager(), listFragments, Arrays.asList("充值记录", "消费记录")));
        // The limit equals the page count (1 or 2), so no page is torn down when it is off screen.
        mViewPager.setOffscreenPageLimit(listFragments.size());
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public void initListener() {
        super.initListener();
        // The filter icon, made visible in initView, opens the date range dialog.
        mShaixuanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeDialog();
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void showTimeDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_time, null);
        TextView starTimeTv = view.findViewById(R.id.dialog_start_time_tv);
        TextView endTimeTv = view.findViewById(R.id.dialog_end_time_tv);
        // The range starts as now and ends one day later, so a dialog opened on the 10th shows the
        // 10th to the 11th.
        mStartCalendar = Calendar.getInstance();
        mEndCalendar = Calendar.getInstance();
        mEndCalendar.add(Calendar.DATE, 1);
        starTimeTv.setText(DateUtils.getDateStr(mStartCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        endTimeTv.setText(DateUtils.getDateStr(mEndCalendar.getTimeInMillis(), DateUtils.DEFAULT_YMD_FORMAT_CH));
        starTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the shared calendar itself, so it opens on the date last
                // chosen in this dialog.
                DateTimeUtils.showDateDialog(mContenxt, mStartCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(final long millseconds) {
                        // The calendar and the label are updated together, keeping the text that
                        // doScreen sends in step with the instant it compares.
                        mStartCalendar.setTimeInMillis(millseconds);
                        starTimeTv.setText(DateUtils.getDateStr(millseconds, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimeUtils.showDateDialog(mContenxt, mEndCalendar, false, new DateTimeUtils.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(final long millseconds) {
                        mEndCalendar.setTimeInMillis(millseconds);
                        endTimeTv.setText(DateUtils.getDateStr(millseconds, DateUtils.DEFAULT_YMD_FORMAT_CH));
                    }
                });
            }
        });
        view.findViewById(R.id.dialog_common_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String startTime = starTimeTv.getText().toString();
                String endTime = endTimeTv.getText().toString();
                // The displayed date strings are what the fragment receives, while validation in
                // doScreen uses the calendars.
                doScreen(startTime, endTime);
            }
        });
        view.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, view, 0.85f, 0.46f, false);
    }

    /**
     * The order check runs only when both strings are non-empty. With a start on the 12th and an
     * end on the 11th, the difference is negative, a toast is shown and the dialog stays open;
     * equal instants pass.
     */
    private void doScreen(String startTimeStr, String endTimeStr) {
        if (!TextUtils.isEmpty(startTimeStr) && !TextUtils.isEmpty(endTimeStr)) {
            long startTime = mStartCalendar.getTimeInMillis();
            long endTime = mEndCalendar.getTimeInMillis();
            long result = endTime - startTime;
            if (result < 0) {
                ToastUtils.showLong("结束时间不能小于开始时间");
                return;
            }
        }
        AppDialog.INSTANCE.dismissDialog();
        int position = mTabLayout.getSelectedTabPosition();
        // Position 1 exists only when the consumption page was added, so mConsumedRecordFragment
        // is set whenever this branch runs.
        if (position == 1) {
            mConsumedRecordFragment.onRefresh(startTimeStr, endTimeStr);
        } else {
            mRechargeRecordFragment.onRefresh(startTimeStr, endTimeStr);
        }
    }

    @OnClick(R.id.account_recharge_tv)
    public void onViewClicked() {
        showRechargeDialog();
    }

    private void showRechargeDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_recharge, null);
        AppCompatEditText moneyEt = view.findViewById(R.id.dialog_money_et);
        RadioGroup radioGroup = view.findViewById(R.id.dialog_pay_method_rg);
        view.findViewById(R.id.dialog_recharge_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String charge = moneyEt.getText().toString();
                // Only an empty amount is rejected here; any other text is passed on as typed.
                if (TextUtils.isEmpty(charge)) {
                    ToastUtils.showLong("请输入金额");
                } else {
                    // Alipay is used only when its button is checked; otherwise, including when
                    // nothing is selected, the WeChat path runs.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.dialog_ali_pay_rb) {
                        doAliPay(charge, Integer.toString(mWalletType));
                    } else {
                        doWxPay(charge, Integer.toString(mWalletType));
                    }
                }
            }
        });
        view.findViewById(R.id.dialog_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, view, 0.85f, WindowManager.LayoutParams.WRAP_CONTENT, false);
    }

    /**
     * When offline, this returns without a message and the old balance stays on screen.
     */
    public void doGetPatrBalance() {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            return;
        }
        mPresenter.getPatrBalance(new SubscriberCallBack<BalanceEntity>() {
            @Override
            protected void onSuccess(BalanceEntity response) {
                // The balance field is chosen by wallet type, and Double.toString formats it, so
                // 12.5 shows as "12.5" and 10 as "10.0".
                double balance = mWalletType == 1 ? response.getHomeworkBalance() : response.getSpecialBalance();
                mAccountBalanceTv.setText(getString(R.string.total_balance, Double.toString(balance)));
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void doAliPay(String money, String walletType) {
        // The payment flow is run by the inherited aliPay helper, which reports the result through
        // this listener.
        aliPay(mPresenter, walletType, this, money, new PayResultListener() {
            @Override
            public void onPaySuccess() {
                ToastUtils.showLong("支付成功");
                // Empty strings refresh the recharge records with no date range, dropping any
                // earlier filter.
                mRechargeRecordFragment.onRefresh("","");
                doGetPatrBalance();
                // The empty BalanceEntity reaches every registered EventBus subscriber of that
                // type, this activity's onRefreshRechargeRecordEvent among them.
                EventBus.getDefault().post(new BalanceEntity());
            }

            @Override
            public void onPayFaile() {
                ToastUtils.showLong("支付失败");
            }

            @Override
            public void onPayCancel() {
                ToastUtils.showLong("支付取消");
            }
        });
    }

    private void doWxPay(String money, String walletType) {
        // Unlike doGetPatrBalance, the offline case here is reported to the user with a toast.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.showLong(getString(R.string.net_error_msg));
            return;
        }
        mPresenter.postWxPay(walletType, money, new SubscriberCallBack<WxPayEntity>() {


            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator is shown when the request starts and hidden in
                // onCompleted.
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(WxPayEntity response) {
                // The recharge dialog is closed before the WeChat app is launched.
                AppDialog.INSTANCE.dismissDialog();
                sendWxPay(response);
            }

            @Override
            protected void onError() {

            }
        });
    }

    private void sendWxPay(WxPayEntity wxPayEntity) {// 通过微信API  发啊起微信Pay  请求
        // Every field of the request, including the signature, is copied from the server's pay
        // info; nothing is computed on the device, and this method does not wait for the payment
        // outcome.
        PayReq request = new PayReq();
        request.appId = wxPayEntity.getPayInfo().getAppid();
        request.partnerId = wxPayEntity.getPayInfo().getPartnerid();
        request.prepayId = wxPayEntity.getPayInfo().getPrepayid();
        request.packageValue = wxPayEntity.getPayInfo().getPackageX();
        request.nonceStr = wxPayEntity.getPayInfo().getNoncestr();
        request.timeStamp = wxPayEntity.getPayInfo().getTimestamp();
        request.sign = wxPayEntity.getPayInfo().getSign();
        WXUtils.getInstance().toWXPay(this, request);
    }



    /**
     * Delivery on the main thread is required because the handler updates views and the pager's
     * fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRechargeRecordEvent(BalanceEntity balanceEntity) {
        // A non-null event clears the date filter on the recharge page and reloads the balance;
        // the event's own fields are not read.
        if (balanceEntity != null) {
            //刷新充值记录
            mRechargeRecordFragment.onRefresh("","");
            doGetPatrBalance();
        }

    }
}
