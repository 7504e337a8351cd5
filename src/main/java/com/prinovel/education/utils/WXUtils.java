/*
 * Wraps the WeChat IWXAPI in a lazily created single instance. regToWx creates and registers the
 * API, getApi hands it out, and toWXPay sends payment requests through it. mApi stays null until
 * regToWx has run, so callers of getApi and toWXPay depend on that order.
 */
package com.prinovel.education.utils;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信 SDK。regToWx 在 MyApp.onCreate 中调用一次，之后 getApi 才可用。
 * The payment result comes back to wxapi.WXPayEntryActivity.
 */
public class WXUtils {

    private static WXUtils sInstance;

    private IWXAPI mApi;

    public static WXUtils getInstance() {
        if (sInstance == null) {
            sInstance = new WXUtils();
        }
        return sInstance;
    }

    private WXUtils() {
    }

    /**
     * 将应用注册到微信
     */
    public void regToWx(Context context, String appId) {
        // The application context keeps the API from holding on to a short-lived activity.
        mApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        mApi.registerApp(appId);
    }

    public IWXAPI getApi() {
        return mApi;
    }

    /**
     * 发起微信支付
     */
    public void toWXPay(Context context, PayReq req) {
        // Without WeChat installed, the request is not sent and only a toast is shown.
        if (!mApi.isWXAppInstalled()) {
            ToastUtils.showLong("请先安装微信");
            return;
        }
        mApi.sendReq(req);
    }
}
