package com.prinovel.education.data.account;

/**
 * 支付宝下单返回：orderInfo 为直接交给支付宝 SDK 的订单串。
 */
public class AliPayEntity {

    private String orderInfo;//订单信息

    public String getOrderInfo() {
        return orderInfo;
    }
}
