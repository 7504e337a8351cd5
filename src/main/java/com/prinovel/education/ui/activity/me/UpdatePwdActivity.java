/*
 * Screen for changing the account password, given the old and the new one. The save button, bound
 * by Butter Knife to onViewClicked(), runs updatePwd(). That method validates locally and then
 * sends both values through the CommonPresenter. The loading dialog covers the request, and the
 * screen closes only after success.
 */
package com.prinovel.education.ui.activity.me;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.me_setting_update_pwd_old_pwd_et)
    AppCompatEditText mSettingUpdatePwdOldPwdEt;
    @BindView(R.id.me_setting_update_pwd_new_pwd_et)
    AppCompatEditText mSettingUpdatePwdNewPwdEt;


    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me_setting_update_pwd;
    }


    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "修改密码", true, mToobar);
    }


    @OnClick(R.id.me_setting_update_pwd_save_btn)
    public void onViewClicked() {
        updatePwd();
    }

    /**
     * Validation stops at the first failure: an empty old password, an empty new password, then a
     * new password of six or fewer characters after trimming. For example, "123456" is refused and
     * "1234567" passes. Only the new password's length is checked.
     */
    private void updatePwd() {
        String oldPwdStr = mSettingUpdatePwdOldPwdEt.getText().toString().trim();
        String newPwdStr = mSettingUpdatePwdNewPwdEt.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwdStr)) {
            ToastUtils.showLong("请输入原来密码");
            return;
        }
        if (TextUtils.isEmpty(newPwdStr)) {
            ToastUtils.showLong("请输入新密码");
            return;
        }
        if (newPwdStr.length() <= 6) {
            ToastUtils.showLong("新密码需大于6位");
            return;
        }

        // Both strings are sent trimmed, so spaces typed at either end of a field are never part
        // of the submitted passwords.
        mPresenter.updatePwd(oldPwdStr, newPwdStr, new SubscriberCallBack<String>() {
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
                // finish() runs only here, so after a failed request the screen stays open with
                // what the user typed.
                finish();
            }

            @Override
            protected void onError() {

            }
        });
    }
}
