package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's WebLifeCycle: pauses, resumes and destroys the WebView that AgentWeb
 * created, as the owning activity pauses, resumes and is destroyed.
 */
public class WebLifeCycle {
    private final WebView mWebView;

    WebLifeCycle(WebView webView) {
        this.mWebView = webView;
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onDestroy() {
        mWebView.destroy();
    }
}
