/*
 * Loads the URL from the "extra_string" intent extra into an embedded WebView, or shows the retry
 * state if no network is available. initView configures the WebView before loading. A
 * WebViewClient shows the progress bar when each page starts and hides it when the page finishes,
 * and a key listener turns the back key into in-page history navigation. The activity's resume,
 * pause and destroy callbacks are passed on to the WebView, which is released and set to null on
 * destroy.
 */
package com.prinovel.education.ui.activity;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;

/**
 * Description: 帮助手册
 */
public class WebViewActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.container_layout)
    LinearLayout mContainer;

    @BindView(R.id.wv_content)
    WebView mWvContent;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected View getStateView() {
        return mContainer;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "帮助手册", true, mToobar);
        // The URL is null if the extra is absent, and it is only handed to loadUrl when the
        // network check passes.
        String url = getIntent().getStringExtra("extra_string");
        // Settings and listeners are applied before loadUrl so the first page already runs with
        // JavaScript on, caching off and the progress callbacks in place.
        myWebViewSetting();
        if (NetWorkUtils.isNetworkAvailable(this)) {
            mStateView.showContent();
            mWvContent.loadUrl(url);
        } else {
            // With no network no request is made here, so the WebView stays empty behind the retry
            // state.
            mStateView.showRetry();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWvContent != null) {
            mWvContent.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWvContent != null) {
            mWvContent.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after destroy so that the null checks in onResume and onPause skip
        // a WebView that has already been destroyed.
        if (mWvContent != null) {
            mWvContent.destroy();
            mWvContent = null;
        }
    }

    private void myWebViewSetting() {
        WebSettings settings = mWvContent.getSettings();
        // 使得页面充满，用户可双击
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms the page out so its full width fits the
        // screen.
        settings.setLoadWithOverviewMode(true);

        //不使用缓存：
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //开启JavaScript支持：
        settings.setJavaScriptEnabled(true);

        // 点击链接继续在当前browser中响应
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mPbLoading.setVisibility(View.GONE);
            }
        });
        // Only a back key-down is handled, and only while the WebView has history: returning true
        // consumes it so the activity stays open. In every other case false lets the activity
        // handle the key normally.
        mWvContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWvContent.canGoBack()) {
                        mWvContent.goBack();   //后退
                        return true;    //已处理
                    }
                }
                return false;
            }
        });


    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_view;
    }


}
