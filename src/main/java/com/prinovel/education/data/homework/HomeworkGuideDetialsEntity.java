/*
 * Holds the full details of one homework guide: the student, subject, grade, period, status and
 * fee terms, five text summaries with five matching lists of GuideCommonEntiy, a review block and
 * an optional settlement record. Everything is read-only through getters. The nested
 * ChargeInfoBean and GuideCommonEntiy are Serializable, so a non-null value in either does not
 * stop Java serialization of the whole object.
 */
package com.prinovel.education.data.homework;

import java.io.Serializable;
import java.util.List;

/**
 * 作业指导详情
 */
public class HomeworkGuideDetialsEntity implements Serializable {

    /**
     * guideId : 1
     * userId : 1
     * userName : 张三
     * subjectId : 1
     * subjectName : 语文
     * grade : 3
     * beginTime : 1536555700629
     * endTime : 1536555700629
     * status : 1
     * statusStr : 待确认
     * fee : 100
     * feeRemarks : 每月
     * remarks : 备注
     * chargeInterval : 30
     * chargeDay : 1
     * checkStatus : 1
     * checker : 审核人
     * checkTime : 1536555700629
     * checkRemarks : 审核意见
     */

    private int guideId;//作业指导ID
    private int userId;//学生ID
    private String userName;//学生名称
    private int subjectId;//学科ID
    private String subjectName;//学科名称
    private int grade;//年级
    private long beginTime;//开始时间
    private long endTime;//结束时间
    /**
     * The numeric status and its display text statusStr come as a pair. This class has no mapping
     * between them, so both must be present in the data.
     */
    private int status;//状态
    private String statusStr;//状态名称
    private int fee;//费用
    private String feeRemarks;//费用说明
    private String remarks;//备注
    /**
     * In the sample, chargeInterval 30 with chargeDay 1 gives a 30-day cycle charged on day 1. The
     * class stores both values and does no date arithmetic.
     */
    private int chargeInterval;//收费周期（天）
    private int chargeDay;//收费日
    /**
     * These five text fields sit beside the five GuideCommonEntiy lists below. The class does not
     * derive one from the other, so they agree only as far as the data does.
     */
    private String commonHomeworkStr;//作业模式
    private String abilities;//能力
    private String habitStr;//习惯
    private String attitudes;//态度
    private String quanlities;//素质
    /**
     * The lists have no initializer and stay null when absent. Check each list before iterating.
     */
    private List<GuideCommonEntiy> guideCommonList;
    private List<GuideCommonEntiy> guideAbilityList;
    private List<GuideCommonEntiy> guideHabitList;
    private List<GuideCommonEntiy> guideAttitudeList;
    private List<GuideCommonEntiy> guideQualityList;
    /**
     * This review block belongs to the guide itself. ChargeInfoBean has its own checkRemarks for
     * the settlement, and that one is read from chargeInfo.
     */
    private int checkStatus;//审核状态
    private String checker;//审核人
    private long checkTime;//审核时间
    private String checkRemarks;//审核意见
    /**
     * No settlement can show up two ways: chargeInfo is null, or chargeInfo is present with
     * chargeStatus 0. Callers need to handle both.
     */
    private ChargeInfoBean chargeInfo;//结算信息，没有时为 null

    public int getGuideId() {
        return guideId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getGrade() {
        return grade;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public int getFee() {
        return fee;
    }

    public String getFeeRemarks() {
        return feeRemarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getChargeInterval() {
        return chargeInterval;
    }

    public int getChargeDay() {
        return chargeDay;
    }

    public String getCommonHomeworkStr() {
        return commonHomeworkStr;
    }

    public String getAbilities() {
        return abilities;
    }

    public String getHabitStr() {
        return habitStr;
    }

    public String getAttitudes() {
        return attitudes;
    }

    public String getQuanlities() {
        return quanlities;
    }

    public List<GuideCommonEntiy> getGuideCommonList() {
        return guideCommonList;
    }

    public List<GuideCommonEntiy> getGuideAbilityList() {
        return guideAbilityList;
    }

    public List<GuideCommonEntiy> getGuideHabitList() {
        return guideHabitList;
    }

    public List<GuideCommonEntiy> getGuideAttitudeList() {
        return guideAttitudeList;
    }

    public List<GuideCommonEntiy> getGuideQualityList() {
        return guideQualityList;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getChecker() {
        return checker;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public String getCheckRemarks() {
        return checkRemarks;
    }

    public ChargeInfoBean getChargeInfo() {
        return chargeInfo;
    }

    /**
     * It must stay Serializable. A non-serializable class here would make Java serialization of
     * the outer object throw NotSerializableException whenever chargeInfo is set.
     */
    public static class ChargeInfoBean implements Serializable {
        /**
         * chargeStatus : 0没有结算信息，1结算待审核，2结算待确认，3审核不通过，再次结算，4已确认
         */

        private int chargeId;//结算ID
        private int chargeStatus;//结算状态
        private long chargeTime;//结算时间
        private long chargeBeginTime;//结算开始时间
        private long chargeEndTime;//结算结束时间
        private String checkRemarks;//审核意见

        public int getChargeId() {
            return chargeId;
        }

        /**
         * Returns the raw code. The class defines no constants for 0 to 4, so callers compare the
         * numbers directly.
         */
        public int getChargeStatus() {
            return chargeStatus;
        }

        public long getChargeTime() {
            return chargeTime;
        }

        public long getChargeBeginTime() {
            return chargeBeginTime;
        }

        public long getChargeEndTime() {
            return chargeEndTime;
        }

        public String getCheckRemarks() {
            return checkRemarks;
        }
    }
}
