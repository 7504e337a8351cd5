/*
 * Holds a recharge history: total and amount summarize the records as sent, and each ListBean is
 * one top-up with an order number, a fee, a time and a payment method.
 */
package com.prinovel.education.data.account;

import java.util.List;

/**
 * 充值记录：total 为笔数，amount 为合计金额。
 */
public class RechargeRecordEntity {

    private int total;//笔数
    private double amount;//合计金额
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public double getAmount() {
        return amount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String itemNo;//单号
        private double fee;//充值金额
        /**
         * payTypeStr carries a ready-made label next to the numeric payType, so no mapping from
         * codes to names is kept in this class.
         */
        private int payType;//支付方式
        private String payTypeStr;//支付方式名称
        private long createTime;//充值时间

        public String getItemNo() {
            return itemNo;
        }

        public double getFee() {
            return fee;
        }

        public int getPayType() {
            return payType;
        }

        public String getPayTypeStr() {
            return payTypeStr;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
