/*
 * Holds the order parameters returned when a WeChat Pay order is placed, all as strings, read
 * through getters.
 */
package com.prinovel.education.data.traffic;

/**
 * 微信支付下单返回，字段原样交给微信 SDK 的 PayReq。
 */
public class WechatPayEntity {

    private String appid;
    private String partnerId;
    private String prepayId;
    /**
     * Named packageVal because package is a Java keyword and cannot be a field name.
     */
    private String packageVal;
    private String nonceStr;
    /**
     * Kept as a String, so it can be passed on without conversion.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageVal() {
        return packageVal;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
