package com.prinovel.education.data.account;

/**
 * 余额明细
 */
public class BalanceItemEntity {

    /**
     * title : 充值
     * content : 微信充值
     * fee : 10.0
     * createTime : 2019-01-01 12:00
     * pointsId : null
     * courseId : null
     */

    private String title;//标题
    private String content;//说明
    private double fee;//金额，正数为收入，负数为支出
    private String createTime;//时间
    /**
     * pointsId and courseId are Integer so that an absent id stays null; the detail arrow and the
     * click target depend on which one is present.
     */
    private Integer pointsId;//关联打卡ID
    private Integer courseId;//关联课程ID

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public double getFee() {
        return fee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getPointsId() {
        return pointsId;
    }

    public Integer getCourseId() {
        return courseId;
    }
}
