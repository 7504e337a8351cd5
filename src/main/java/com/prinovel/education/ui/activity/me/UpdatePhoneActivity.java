/*
 * Screen for changing the account phone number: the user enters a number, requests an SMS code,
 * then enters the code and taps save. Butter Knife fills the view fields and sends both taps to
 * onViewClicked(), which branches on the view id. Sending the code goes through the
 * CommonPresenter built in createPresenter(). The base activity's loading dialog is shown from the
 * request's start to its completion, and a countdown starts on the send button only on success.
 * Saving repeats the number checks and also requires a non-empty code.
 */
package com.prinovel.education.ui.activity.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.prinovel.basiclib.utils.PhoneUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.utils.LoginUtils;

/**
 * 更换手机号码
 */
public class UpdatePhoneActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.me_update_phone_et)
    AppCompatEditText mUpdatePhoneEt;
    @BindView(R.id.me_update_send_code_tv)
    TextView mUpdateSendCodeTv;

    @BindView(R.id.me_update_code_et)
    AppCompatEditText mUpdateCodeEt;


    @BindView(R.id.me_update_warm_prompt_view)
    LinearLayout mUpdateWarmPromptView;


    private UserDetailEntity mUserDetailEntity;


    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me_update_phone;
    }


    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "修改手机号", true, mToobar);

        // The warm-prompt panel is shown only when the stored user type equals 1. Any other value
        // hides it and frees its layout space, because GONE is used rather than INVISIBLE.
        int visibility = LoginUtils.getUserType() == 1 ? View.VISIBLE : View.GONE;
        mUpdateWarmPromptView.setVisibility(visibility);
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the serialized user detail passed under the "extra_bundle" key. The cast yields
        // null when the intent carries no such extra.
        mUserDetailEntity = (UserDetailEntity) getIntent().getSerializableExtra("extra_bundle");

    }

    @OnClick({R.id.me_update_save_btn, R.id.me_update_send_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_update_save_btn:
                doUpdatePhone();
                break;
            case R.id.me_update_send_code_tv:
                doSendSms();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: an empty
     * number, then a number PhoneUtils.isPhone rejects, then an empty code. Because of trim(), a
     * field holding only spaces counts as empty.
     */
    private void doUpdatePhone() {
        String phoneStr = mUpdatePhoneEt.getText().toString().trim();
        String codeStr = mUpdateCodeEt.getText().toString().trim();

        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showLong("请输入手机号码");
            return;
        }
        if (!PhoneUtils.isPhone(phoneStr)) {
            ToastUtils.showLong("请输入正确手机号码");
            return;
        }
        if (TextUtils.isEmpty(codeStr)) {
            ToastUtils.showLong("请输入手机验证码");
            return;
        }


    }


    /**
     * 修改手机号时发送验证码
     */
    private void doSendSms() {
        String phoneStr = this.mUpdatePhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showLong("请输入手机号码");
            return;
        }
        if (!PhoneUtils.isPhone(phoneStr)) {
            ToastUtils.showLong("请输入正确手机号码");
            return;
        }
        // showLoading() in onStart and dismisDialog() in onCompleted bracket the request. The send
        // button gets its countdown only from onSuccess.
        mPresenter.sendSms(phoneStr, new SubscriberCallBack<String>() {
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
            protected void onSuccess(String response) {
                startCountDownTime(mUpdateSendCodeTv, "发送验证码");

            }

            @Override
            protected void onError() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserDetailEntity = null;
    }
}
