/*
 * Confirms account deletion with the user's password. The password field enables the confirm
 * button once it holds at least six characters, and tapping the button opens a confirmation
 * dialog. Confirming sends the password to CommonPresenter.deleteAccount. On success the login
 * state is cleared, every activity is finished and the login screen is opened.
 */
package com.prinovel.education.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.LoginUtils;

/**
 * 类描述：当前功能需要验证身份
 */
public class VerifyIdentityActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.verify_identity_account_btn)
    AppCompatButton mVerifyIdentityAccountBtn;
    @BindView(R.id.verify_identity_pwd_et)
    AppCompatEditText mVerifyIdentityPwdEt;


    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "注销账号", true, mToobar);
    }

    @Override
    public void initListener() {
        super.initListener();
        mVerifyIdentityPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled and selected toggle together on the untrimmed length, so spaces count.
                // For example, 5 characters disable the button, 6 enable it, and deleting back to
                // 5 disables it again.
                boolean enabled = (s != null && s.length() >= 6);
                mVerifyIdentityAccountBtn.setEnabled(enabled);
                mVerifyIdentityAccountBtn.setSelected(enabled);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.verify_identity_account_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.verify_identity_account_btn) {
            showDeleteAccountDialog();
        }
    }

    /**
     * Deletion runs only from the dialog's confirm listener and never directly from the button
     * tap.
     */
    private void showDeleteAccountDialog() {
        DialogUtils.showConfirmDialog(mContenxt,
                "注销账号", "确定要注销当前账号吗？此操作将删除所有数据且不可恢复!",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doDeleteAccount();
                    }
                });
    }

    private void doDeleteAccount() {
        // The password is sent exactly as typed, without trimming.
        String inputPwd = mVerifyIdentityPwdEt.getText().toString();
        mPresenter.deleteAccount(inputPwd, new SubscriberCallBack<String>() {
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
            protected void onError() {
            }

            @Override
            protected void onSuccess(String response) {
                // The steps run in order: dismiss the dialog, clear the login state, finish all
                // activities, open login with this activity as context, then finish this activity.
                AppDialog.INSTANCE.dismissDialog();
                LoginUtils.loginOut();
                ActivityUtils.finishAllActivities();
                LoginUtils.toLogin(VerifyIdentityActivity.this);
                VerifyIdentityActivity.this.finish();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_verify_identity;
    }
}
