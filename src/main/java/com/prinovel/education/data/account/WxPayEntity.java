/*
 * Wraps the WeChat Pay order parameters returned for a recharge; every field is a string read
 * straight through its getter.
 */
package com.prinovel.education.data.account;

/**
 * 微信充值下单返回，payInfo 的字段原样交给微信 SDK 的 PayReq。
 */
public class WxPayEntity {

    private PayInfoBean payInfo;

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public static class PayInfoBean {
        /**
         * appid : wx...
         * partnerid : 商户号
         * prepayid : 预支付交易会话ID
         * packageX : Sign=WXPay
         * noncestr : 随机字符串
         * timestamp : 时间戳
         * sign : 签名
         */

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The field is named packageX because package is a reserved word in Java and cannot name a
         * field; it holds the package parameter, such as Sign=WXPay in the sample.
         */
        private String packageX;
        private String noncestr;
        /**
         * timestamp is kept as a string, matching the string fields of the SDK's pay request.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
