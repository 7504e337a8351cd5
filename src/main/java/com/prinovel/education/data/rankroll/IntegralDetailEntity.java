package com.prinovel.education.data.rankroll;

/**
 * 积分明细
 */
public class IntegralDetailEntity {

    /**
     * typeName : 打卡
     * amount : 10
     * payerId : 1
     * payerName : 张三
     * createTime : 2019-01-01 12:00
     * pointsId : 1
     */

    private String typeName;//类型名称
    private int amount;//积分，正数为收入，负数为支出
    private int payerId;//付款人ID
    private String payerName;//付款人名称
    private String createTime;//时间
    /**
     * Integer so that an entry without a related check-in keeps null and shows no detail arrow.
     */
    private Integer pointsId;//关联打卡ID

    public String getTypeName() {
        return typeName;
    }

    public int getAmount() {
        return amount;
    }

    public int getPayerId() {
        return payerId;
    }

    public String getPayerName() {
        return payerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getPointsId() {
        return pointsId;
    }
}
