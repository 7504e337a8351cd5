/*
 * Settings screen that shows the installed version name and an update badge, and routes each row's
 * click to another screen, an update check or the logout flow. Clicks arrive in onViewClicked,
 * which dispatches by view id. The update check and logout each go through CommonPresenter with a
 * callback that shows a loading dialog on start and hides it on completion. A newer version leads
 * to a confirm dialog and an AppUpdater download. A successful logout clears login state and all
 * activities before opening the login screen.
 */
package com.prinovel.education.ui.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.king.app.updater.AppUpdater;
import com.socks.library.KLog;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserTipsEntity;
import com.prinovel.education.data.VersionEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.login.VerifyIdentityActivity;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

/**
 * 设置
 */

public class SettingActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.me_setting_version_name_tv)
    TextView mSettingVersionNameTv;
    @BindView(R.id.me_setting_version_red_circle_img)
    ImageView mSettingVersionRedCircleImg;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "设置", true, mToobar);
        // The version string resource takes the installed version name as its format argument.
        mSettingVersionNameTv.setText(getString(R.string.me_setting_current_version, AppUtils.getAppVersionName()));

        // Badge visibility is the stored tips value passed straight to setVisibility, so it has to
        // be a View visibility constant. With no stored tips, the badge keeps its layout default.
        UserTipsEntity userInfo = LoginUtils.getUserTips();
        if(userInfo != null){
            mSettingVersionRedCircleImg.setVisibility(userInfo.getVersionBadgeVisibility());
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me_setting;
    }

    @OnClick({R.id.me_setting_update_pwd_ll, R.id.me_setting_delete_account_ll, R.id.me_setting_feed_back_ll,
            R.id.me_setting_update_ll, R.id.me_setting_protocol_ll, R.id.me_setting_privacy_protocol_ll,
            R.id.me_setting_login_out_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_setting_update_pwd_ll://修改密码
                startActivity(new Intent(this, UpdatePwdActivity.class));
                break;
            case R.id.me_setting_delete_account_ll://注销账号
                confirmDeleteAccount();
                break;
            case R.id.me_setting_feed_back_ll://意见反馈
                ActivityUtils.startActivity(FeedBackActivity.class);
                break;
            case R.id.me_setting_update_ll://检查更新
                // The badge is hidden as soon as the row is tapped, before the result of the
                // version request is known.
                mSettingVersionRedCircleImg.setVisibility(View.GONE);
                doGetVersions();
                break;
            case R.id.me_setting_protocol_ll://用户协议
                // Both protocol rows open the shared web view with a title and a fixed page
                // address.
                IntentUtils.toWebView(mContenxt, "用户协议", "http://h5.edu-portal.example/agreement.html");
                break;
            case R.id.me_setting_privacy_protocol_ll://隐私协议
                IntentUtils.toWebView(mContenxt, "隐私协议", "http://h5.edu-portal.example/privacy.html");
                break;
            case R.id.me_setting_login_out_btn://退出登入
                showLoginOutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 删除账号
     */
    private void confirmDeleteAccount() {
        // Account deletion does not call the server here; it only opens the identity verification
        // screen.
        startActivity(new Intent(this, VerifyIdentityActivity.class));
    }

    /**
     * 获取更新
     */
    private void doGetVersions() {
        mPresenter.getVersions(new SubscriberCallBack<VersionEntity>() {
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
            protected void onSuccess(final VersionEntity response) {
                KLog.e("response:"+response);
                // Only isNewVersion decides the branch. The dialog shows the server's content
                // text, and its confirm click starts the download from the response's url.
                if(response.isNewVersion()){
                    DialogUtils.showMultiDialog(mContenxt, "有最新版本等待更新，是否更新", response.getContent(), new DialogUtils.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(View view, Dialog dialog) {
                            dialog.dismiss();
                            // The download starts only after the confirm dialog is dismissed, with
                            // the percentage shown while it runs.
                            new AppUpdater.Builder(mContenxt)
                                    .setUrl(response.getUrl())
                                    .setShowPercentage(true)
                                    .build()
                                    .start();
                        }
                    });
                } else {
                    ToastUtils.showLong("当前版本为最新版本");
                }
            }

            @Override
            protected void onError() {

            }
        });
    }

    /**
     * 退出登入的弹框
     */
    private void showLoginOutDialog() {
        // The logout request is sent only from the dialog's confirm click, not directly from the
        // button.
        DialogUtils.showLoginOutDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLoginOut();
            }
        });
    }

    /**
     * 退出登入
     */
    private void doLoginOut() {
        mPresenter.loginOut(new SubscriberCallBack<String>() {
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
                // The steps run in order: close any AppDialog still showing, clear the stored
                // login, finish every activity, open the login screen from this activity, then
                // finish this one too.
                AppDialog.INSTANCE.dismissDialog();
                LoginUtils.loginOut();
                ActivityUtils.finishAllActivities();
                LoginUtils.toLogin(SettingActivity.this);
                finish();
            }

            @Override
            protected void onError() {

            }
        });
    }
}
