/*
 * Holds three explanatory text strings for the account balance as a Serializable bean, so the
 * object can travel intact wherever Java serialization is used. Each getter returns its stored
 * string unchanged, null included.
 */
package com.prinovel.education.data.account;

import java.io.Serializable;

/**
 * 余额说明
 */
public class BalanceIntroEntity implements Serializable {
    /**
     * pointsPrice
     * coursePrice
     * rankPrice
     */
    private String pointsPrice;//问题币说明
    private String coursePrice;//课时说明
    private String rankPrice;//排名说明

    public String getPointsPrice() {
        return pointsPrice;
    }

    public void setPointsPrice(String pointsPrice) {
        this.pointsPrice = pointsPrice;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getRankPrice() {
        return rankPrice;
    }

    public void setRankPrice(String rankPrice) {
        this.rankPrice = rankPrice;
    }
}
