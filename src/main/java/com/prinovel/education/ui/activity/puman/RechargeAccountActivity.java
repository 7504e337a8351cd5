/*
 * Lets the user top up their account balance with WeChat Pay or Alipay. initView sets up the
 * amount tiles and selects the 100 tile, initData loads the per-MB playback prices into a text
 * block, and onViewClicked handles taps on the amount tiles, the payment rows and the pay button.
 * Tapping pay sends the chosen amount to the presenter, which returns order data that is handed to
 * the WeChat or Alipay SDK. WeChat results come back through onEvent and Alipay results through a
 * subscriber. A successful payment refreshes the stored balance and closes the screen.
 */
package com.prinovel.education.ui.activity.puman;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.account.AliPayEntity;
import com.prinovel.education.data.account.BalanceIntroEntity;
import com.prinovel.education.data.account.UserBalanceEntity;
import com.prinovel.education.data.traffic.WechatPayEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.service.AliPayService;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.WXUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 充值用户余额
 */
public class RechargeAccountActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    /**
     * Displays the formatted custom amount. Its hint holds the raw amount string typed in the
     * dialog, and the pay button parses that hint.
     */
    @BindView(R.id.custom_pee_tv)
    TextView mCustomPeeTv;
    @BindView(R.id.tv_account_balance_purpose)
    TextView mBalancePurpose;
    /**
     * The tile currently highlighted. At pay time it is compared by reference with optionCustom to
     * decide whether the amount comes from the custom hint.
     */
    private FrameLayout selectedAmountOption = null;
    /**
     * Starts at 100 to match the default tile selected in initView. While the custom tile is
     * selected it holds 0 until the pay button replaces it with the parsed custom amount.
     */
    private double selectedAmount = 100;
    private FrameLayout option5;//5元
    private FrameLayout option10;//10元
    private FrameLayout option50;//50元
    private FrameLayout option100;//100元
    private FrameLayout option200;//200元
    private FrameLayout optionCustom;//自定义
    private RadioButton rbAlipay;
    private RadioButton rbWechat;
    /**
     * All six amount tiles, kept so selectAmountOption can reset every background before
     * highlighting one.
     */
    private List<FrameLayout> amountOptions;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with unregisterEventBus in onDestroy, and needed so onEvent receives WeChat
        // PayResp events.
        registerEventBus(this);
        initToolbar(this, mTitleTv, "充值帐户", true, mToobar);
        // Must run before selectAmountOption, which reads amountOptions and option100. Both are
        // null until initWidget fills them.
        initWidget();
        //默认充值100元
        selectAmountOption(option100, 100);
    }

    private void initWidget() {
        //金额
        option100 = findViewById(R.id.option_100);
        option200 = findViewById(R.id.option_200);
        option50 = findViewById(R.id.option_50);
        option10 = findViewById(R.id.option_10);
        option5 = findViewById(R.id.option_5);
        optionCustom = findViewById(R.id.option_custom);
        //支付方式
        rbAlipay = findViewById(R.id.rb_alipay);
        rbWechat = findViewById(R.id.rb_wechat);

        amountOptions = new ArrayList<>();
        amountOptions.add(option100);
        amountOptions.add(option200);
        amountOptions.add(option50);
        amountOptions.add(option10);
        amountOptions.add(option5);
        amountOptions.add(optionCustom);
    }

    //选择充值金额
    private void selectAmountOption(FrameLayout optionToSelect, double amount) {
        for (FrameLayout option : amountOptions) {
            option.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_recharge_option_normal));
        }
        optionToSelect.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_recharge_option_selected));
        selectedAmountOption = optionToSelect;
        selectedAmount = amount;
    }

    @Override
    public void initData() {
        super.initData();
        doGetBalanceIntro();
    }

    //获取帐户余额用途信息
    private void doGetBalanceIntro() {
        // Shows a loading dialog while the request runs. A null response shows a toast, and
        // onError does nothing.
        mPresenter.getBalanceIntro(new SubscriberCallBack<BalanceIntroEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(BalanceIntroEntity response) {
                if (response != null) {
                    //账户余额,单位为元
                    StringBuilder builder = new StringBuilder();
                    // Builds an HTML string with the three per-MB prices from the response wrapped
                    // in red font tags, with each price on its own line.
                    builder.append("播放APP内的视频，按视频流量扣减相应的账户余额：").append("<br />")
                            .append("1.在线学习视频播放流量费：")
                            .append("<font color='#c82a29'>").append(response.getCoursePrice()).append("元/MB</font>")
                            .append("<br />").append("2.成长档案视频播放流量费：")
                            .append("<font color='#c82a29'>").append(response.getPointsPrice()).append("元/MB</font>")
                            .append("<br />").append("3.专评视频播放流量费：")
                            .append("<font color='#c82a29'>").append(response.getRankPrice()).append("元/MB").append("</font>");
                    mBalancePurpose.setText(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    ToastUtils.showShort("获取帐户余额用途信息失败");
                }
            }

            @Override
            protected void onError() {

            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        //支付方式选中
        rbAlipay.setOnClickListener(v -> rbWechat.setChecked(false));
        rbWechat.setOnClickListener(v -> rbAlipay.setChecked(false));
    }

    @OnClick({R.id.option_100, R.id.option_200, R.id.option_50, R.id.option_10, R.id.option_5, R.id.option_custom, R.id.alipay_option, R.id.wechat_option, R.id.btn_pay})
    public void onViewClicked(View view) {
        KLog.e("onViewClicked");
        //选中的按钮
        FrameLayout curOption = null;
        //选中的金额
        double amount = 0;
        switch (view.getId()) {
            case R.id.option_100:
                amount = 100;
                curOption = option100;
                break;
            case R.id.option_200:
                amount = 200;
                curOption = option200;
                break;
            case R.id.option_50:
                amount = 50;
                curOption = option50;
                break;
            case R.id.option_10:
                amount = 10;
                curOption = option10;
                break;
            case R.id.option_5:
                amount = 5;
                curOption = option5;
                break;
            case R.id.option_custom:
                // amount stays 0 here. The tile is highlighted right away while the dialog is
                // still open, and the real value is read from the hint when pay is tapped.
                curOption = optionCustom;
                //自定义金额弹出框
                showPayPeeCustomDialog();
                break;
            case R.id.alipay_option:
                // Payment-row taps leave curOption null, so the amount selection is not changed.
                curOption = null;
                rbAlipay.setChecked(true);
                rbWechat.setChecked(false);
                break;
            case R.id.wechat_option:
                curOption = null;
                rbAlipay.setChecked(false);
                rbWechat.setChecked(true);
                break;
            case R.id.btn_pay:
                curOption = null;
                //自定义金额
                if (selectedAmountOption == optionCustom) {
                    if (TextUtils.isEmpty(mCustomPeeTv.getHint())) {
                        ToastUtils.showLong("请输入充值金额");
                        return;
                    }
                    // For example, a hint of "12.5" makes selectedAmount 12.5 before the payment
                    // request is sent.
                    selectedAmount = Double.parseDouble(mCustomPeeTv.getHint().toString());
                }
                //充值操作
                if (rbWechat.isChecked()) {
                    doWechatPay(selectedAmount);
                } else {
                    doAliPay(selectedAmount);
                }
                break;
        }
        if (curOption != null) {
            selectAmountOption(curOption, amount);
        }
    }

    //微信充值
    private void doWechatPay(double pee) {
        // Asks the server for WeChat order fields for the amount. The payment outcome does not
        // come back here. It arrives later as a PayResp in onEvent.
        mPresenter.wechatPay(pee, new SubscriberCallBack<WechatPayEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(WechatPayEntity response) {
                if (response != null) {
                    // Copies each server field into the SDK's PayReq and sends it through the
                    // shared WXUtils API instance.
                    PayReq req = new PayReq();
                    req.appId = response.getAppid();
                    req.partnerId = response.getPartnerId();
                    req.prepayId = response.getPrepayId();
                    req.packageValue = response.getPackageVal();
                    req.nonceStr = response.getNonceStr();
                    req.timeStamp = response.getTimestamp();
                    req.sign = response.getSign();
                    WXUtils.getInstance().getApi().sendReq(req);
                } else {
                    ToastUtils.showLong("获取订单信息失败");
                }
            }

            @Override
            protected void onError() {

            }
        });
    }

    //支付宝充值
    private void doAliPay(double pee) {
        // Fetches the Alipay order string for the amount and passes it to doAlipay. A null
        // response shows a toast instead.
        mPresenter.aliPay(pee, new SubscriberCallBack<AliPayEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(AliPayEntity response) {
                if (response != null) {
                    doAlipay(response.getOrderInfo());
                } else {
                    ToastUtils.showLong("获取订单信息失败");
                }
            }

            @Override
            protected void onError() {

            }
        });

    }

    @Override
    protected void onRetryData() {
        super.onRetryData();

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_recharge_account;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    //支付宝充值
    private void doAlipay(String orderInfoFromServer) {
        // Checks the network before starting the SDK call, and also rejects an empty order string
        // from the server.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        if (TextUtils.isEmpty(orderInfoFromServer)) {
            ToastUtils.showLong("获取订单信息失败");
            return;
        }
        //使用RXJAVA的支付方式:通过订阅获取是否支付成功
        mPresenter.payV2(this, orderInfoFromServer, new Subscriber<Map<String, String>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                KLog.e("onError():" + e.getMessage());
            }

            @Override
            public void onNext(Map<String, String> result) {
                KLog.e("支付结果：" + result);
                // Wraps the raw result map so the status code and memo can be read. The memo is
                // shown only in the default branch.
                AliPayService.PayResult payResult = new AliPayService.PayResult(result);
                String resultStatus = payResult.getResultStatus();
                String resultInfo = payResult.getMemo();
                switch (resultStatus) {
                    // 判断resultStatus 为9000则代表支付成功
                    case "9000":
                        // 支付成功
                        doGetUserBalance();
                        break;
                    // Both success and pending confirmation refresh the balance, and that refresh
                    // closes the screen.
                    case "8000":
                        // 支付结果确认中
                        ToastUtils.showLong("支付结果确认中");
                        doGetUserBalance();
                        break;
                    case "4000":
                        // 支付失败
                        ToastUtils.showLong("订单支付失败");
                        break;
                    case "5000":
                        // 重复请求
                        ToastUtils.showLong("订单重复");
                        break;
                    case "6001":
                        // 用户中途取消
                        ToastUtils.showLong("取消支付");
                        break;
                    case "6002":
                        // 网络连接出错
                        ToastUtils.showLong("网络连接出错");
                        break;
                    default:
                        // 其他值判断为支付失败
                        ToastUtils.showLong("支付失败，原因：" + resultInfo);
                        break;
                }
            }
        });
    }

    /**
     * 自定义充值金额
     */
    private void showPayPeeCustomDialog() {
        // Inflates the amount-entry view into the shared AppDialog. Confirming validates the
        // amount and stores it, and the close icon just dismisses the dialog.
        View dialog = LayoutInflater.from(mContenxt).inflate(R.layout.dialog_customize_pee, null);
        AppCompatEditText peeEt = dialog.findViewById(R.id.dialog_pee_et);
        dialog.findViewById(R.id.pay_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String peeString = peeEt.getText().toString();
                if (TextUtils.isEmpty(peeString)) {
                    ToastUtils.showLong("请输入金额");
                    return;
                }
                //判断最小额度
                BigDecimal pee = new BigDecimal(peeString);
                BigDecimal subAdd = pee.setScale(2, RoundingMode.HALF_UP);
                if (subAdd.compareTo(new BigDecimal("3.00")) < 0) {
                    ToastUtils.showLong("最小3元");
                    return;
                }
                AppDialog.INSTANCE.dismissDialog();
                // The text shows the amount through the pay_pee format string. The hint keeps the
                // plain string that the pay button parses.
                mCustomPeeTv.setText(getString(R.string.pay_pee, peeString));
                mCustomPeeTv.setHint(peeString);
            }
        });

        dialog.findViewById(R.id.dialog_common_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(mContenxt, dialog, 0.85f, false);
    }


    //微信支付方式的结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResp resp) {
        // Runs on the main thread because it shows toasts. Only errCode 0 refreshes the balance
        // and closes the screen; any other code shows a toast and leaves the screen open.
        if (resp == null) {
            return;
        }
        switch (resp.errCode) {
            case 0:
                doGetUserBalance();
                break;
            case -2:
                ToastUtils.showLong("取消支付");
                break;
            case -1:
                ToastUtils.showLong("支付错误(" + resp.errCode + ")");
                break;
            default:
                ToastUtils.showLong("支付失败，错误码：" + resp.errCode + ", " + resp.errStr);
                break;
        }
    }

    /*
     * @desc. 充值成功后,获取余额同步
     */
    private void doGetUserBalance() {
        // Runs after a successful or pending payment to fetch the latest balance from the server.
        mPresenter.getUserBalance(new SubscriberCallBack<UserBalanceEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
                // The screen is closed when the request completes, after the loading dialog is
                // dismissed.
                finish();
            }

            @Override
            protected void onSuccess(UserBalanceEntity response) {
                if (response != null) {
                    // 充值后,同步账户余额
                    LoginUtils.saveUserBalance(response.getBalance());
                }
            }

            @Override
            protected void onError() {
            }
        });
    }
}
