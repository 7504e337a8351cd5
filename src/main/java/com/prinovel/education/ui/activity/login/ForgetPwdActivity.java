/*
 * Lets a user who forgot the password request an SMS code for a phone number and then set a new
 * password with that code. Button clicks go through onViewClicked to two handlers. Each handler
 * reads the form fields, stops at the first failing check with a toast, and only then calls the
 * CommonPresenter. Both requests show the loading dialog when they start and hide it when they
 * complete. A successful code request starts a countdown on the send button, and a successful
 * reset closes the screen.
 */
package com.prinovel.education.ui.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.prinovel.basiclib.utils.PhoneUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;

/**
 * Describe：忘记密码
 */
public class ForgetPwdActivity extends HBaseActivity<CommonPresenter> {

    /**
     * Assigned by ForgetPwdActivity_ViewBinding, which also sets them to null on unbind, so they
     * must not be used after that.
     */
    @BindView(R.id.toobar)
    Toolbar toobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.forget_pwd_phone_et)
    AppCompatEditText mForgetPwdPhoneEt;
    @BindView(R.id.forget_pwd_send_code_btn)
    Button mForgetPwdSendCodeBtn;
    @BindView(R.id.forget_pwd_code_et)
    AppCompatEditText mForgetPwdCodeEt;
    @BindView(R.id.forget_pwd_et)
    AppCompatEditText mForgetPwdEt;
    @BindView(R.id.forget_again_pwd_et)
    AppCompatEditText mForgetAgainPwdEt;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "忘记密码", true, toobar);
    }

    /**
     * Both buttons share this handler and are told apart by view id; the binding class forwards
     * clicks from each of them here.
     */
    @OnClick({R.id.forget_pwd_send_code_btn, R.id.forge_pwd_reset_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_send_code_btn:
                doSendSms();
                break;
            case R.id.forge_pwd_reset_btn:
                doResetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 重置密码
     */
    private void doResetPassword() {
        // Each field is trimmed, so input made only of spaces counts as empty in the checks below.
        String phone = mForgetPwdPhoneEt.getText().toString().trim();
        String smsCode = mForgetPwdCodeEt.getText().toString().trim();
        String pwd = mForgetPwdEt.getText().toString().trim();
        String newPwd = mForgetAgainPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong("请输入手机号码");
            return;
        }
        // Here the format is judged by PhoneUtils.isPhone, whereas doSendSms only checks the
        // length.
        if (!PhoneUtils.isPhone(phone)) {
            ToastUtils.showLong("请输入正确手机号码");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showLong("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showLong("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showLong("请再次输入密码");
            return;
        }
        // The two passwords are compared after trimming, so leading or trailing spaces do not
        // cause a mismatch.
        if (!pwd.equals(newPwd)) {
            ToastUtils.showLong("两次新密码不一致");
            return;
        }
        // The test is strictly greater than 6, so a 6-character password falls to the else toast
        // and a 7-character one is sent. Both strings are equal by this point, so the two tests
        // give the same answer.
        if (pwd.length() > 6 && newPwd.length() > 6) {
            // Only the first password goes to the server, together with the phone number and the
            // SMS code.
            mPresenter.resetPassword(phone, smsCode, pwd, new SubscriberCallBack<String>() {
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
                    ToastUtils.showLong("重置密码成功");
                    // The screen closes only after the success toast, so a failed reset leaves the
                    // form filled in for another try.
                    finish();
                }

                @Override
                protected void onError() {

                }
            });
        } else {
            ToastUtils.showLong("新密码需大于6位");
        }
    }

    /**
     * 发送验证码
     */
    private void doSendSms() {
        String phone = mForgetPwdPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong("请输入手机号码");
            return;
        }
        // Only the length is checked here, so any 11-character string passes and no isPhone test
        // is applied.
        if (phone.length() != 11) {
            ToastUtils.showLong("请输入正确手机号码");
            return;
        }
        mPresenter.sendSms(phone, new SubscriberCallBack<String>() {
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
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button as this code found it.
                startCountDownTime(mForgetPwdSendCodeBtn, "获取验证码");
            }

            @Override
            protected void onError() {

            }
        });
    }

}
