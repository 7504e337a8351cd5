/*
 * Runs the sign-in screen: a checkbox gates the login button, and a login passes a network check
 * and field checks before two chained requests. After the login request succeeds, the upload
 * service is set up and the user is cached before the system options are fetched. Only when those
 * options are stored does the app open MainActivity and close this screen. The loading dialog
 * shown at login start stays up across both requests. Other links open the reset and register
 * screens or agreement pages in a web view, and Back exits the app.
 */
package com.prinovel.education.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.MyApp;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.DictionaryEntity;
import com.prinovel.education.data.UserEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.MainActivity;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;

public class LoginActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.login_account_et)
    AppCompatEditText loginAccountEt;
    @BindView(R.id.login_pwd_et)
    AppCompatEditText loginPwdEt;
    @BindView(R.id.login_btn)
    AppCompatButton loginBtn;
    @BindView(R.id.login_forget_pwd_tv)
    TextView loginForgetPwdTv;
    @BindView(R.id.login_register_tv)
    TextView loginRegisterTv;
    @BindView(R.id.login_agree_checkbox)
    AppCompatCheckBox mLoginAgreeCheckbox;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Ticking the agreement box both marks and enables the login button, and unticking
        // disables it. Once the box has changed, doLogin can run only while the box is ticked.
        mLoginAgreeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                loginBtn.setSelected(isChecked);
                loginBtn.setEnabled(isChecked);
            }
        });
    }

    /**
     * One handler serves five views, told apart by id. The two agreement links pass a title and a
     * page address to IntentUtils.toWebView.
     */
    @OnClick({R.id.login_btn, R.id.login_forget_pwd_tv, R.id.login_register_tv, R.id.login_user_protocol_tv, R.id.login_privacy_protocol_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.login_forget_pwd_tv:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.login_register_tv:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_user_protocol_tv:
                IntentUtils.toWebView(mContenxt, "用户协议", "http://h5.app.example/agreement.html");
                break;
            case R.id.login_privacy_protocol_tv:
                IntentUtils.toWebView(mContenxt, "隐私协议", "http://h5.app.example/privacy.html");
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void doLogin() {
        // The network is checked before the fields, so with no connection the user sees the
        // network toast even when the fields are empty.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        String account = loginAccountEt.getText().toString().trim();
        String password = loginPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showLong("请输入账号/手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLong("请输入密码");
            return;
        }
        // The account text is sent as typed after trimming; the hint toast allows either an
        // account name or a phone number.
        mPresenter.login(account, password, new SubscriberCallBack<UserEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                // The dialog is left open here because doGetSystemSelect continues the same
                // loading step. onError here and the second request's callbacks hide it.
                super.onCompleted();
            }

            @Override
            protected void onSuccess(UserEntity response) {
                //初始化上传服务
                MyApp.getMyApp().initOSS();
                //缓存个人信息
                LoginUtils.saveUserInfo(response);
                // Fetching and caching the system options is chained here, so MainActivity opens
                // only after both the user info and the options are stored.
                doGetSystemSelect();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * 获取系统选项并缓存
     */
    private void doGetSystemSelect() {
        mPresenter.getSystemSelect(1, new SubscriberCallBack<ArrayList<DictionaryEntity>>() {
            /**
             * 完成后隐藏dialog
             */
            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(ArrayList<DictionaryEntity> response) {
                // The list is stored as one JSON string under the key system_select, replacing any
                // earlier copy. Readers must parse it back with Gson.
                SPUtils.getInstance().put("system_select", new Gson().toJson(response));
                // MainActivity is started before this screen is finished, so the login screen
                // leaves the back stack.
                toMain();
                finish();
            }

            @Override
            protected void onError() {
                // If the options request fails the user stays on this screen, although the user
                // info from the login is already saved.
                dismisDialog();
            }
        });
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key-down and closes the whole app instead of returning to a previous
        // screen. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppUtils.exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
