/*
 * Details of a special training class plan in three groups: the plan itself (title, phases, fee,
 * duration range, session count and the quality, ability and specialty texts), its review (status,
 * reviewer, time, remarks or rejection reason) and a parent's rating. Only getters are exposed, so
 * the values are read as delivered.
 */
package com.prinovel.education.data.special;

/**
 * 特训班课程计划详情
 */
public class PlanDetialsEntity {

    /**
     * planTitle : 计划名称
     * phases : 3
     * fee : 1000
     * minTime : 3
     * maxTime : 6
     * amount : 20
     * checkStatus : 2
     * confirmLevel : 0
     */

    private String planTitle;//计划名称
    private int phases;//期数
    private int fee;//费用
    /**
     * minTime and maxTime bound the plan length in months, e.g. 3 and 6 for a plan lasting three
     * to six months.
     */
    private int minTime;//最短时间（月）
    private int maxTime;//最长时间（月）
    /**
     * amount counts sessions; the money figure is fee.
     */
    private int amount;//课次
    private String quality;//素质
    private String ability;//能力
    private String specialty;//专业
    private int checkStatus;//审核状态：2-通过；3-不通过
    private String checker;//审核人
    private long checkTime;//审核时间
    private String checkRemarks;//审核批注（通过时）
    private String checkReason;//不通过理由
    /**
     * Because 0 marks "not rated", parentName, confirmTime and confirmRemarks only carry meaning
     * when confirmLevel is non-zero.
     */
    private int confirmLevel;//家长评级，0 表示未评级
    private String parentName;//评级家长
    private long confirmTime;//评级时间
    private String confirmRemarks;//评级说明

    public String getPlanTitle() {
        return planTitle;
    }

    public int getPhases() {
        return phases;
    }

    public int getFee() {
        return fee;
    }

    public int getMinTime() {
        return minTime;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public int getAmount() {
        return amount;
    }

    public String getQuality() {
        return quality;
    }

    public String getAbility() {
        return ability;
    }

    public String getSpecialty() {
        return specialty;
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

    public String getCheckReason() {
        return checkReason;
    }

    public int getConfirmLevel() {
        return confirmLevel;
    }

    public String getParentName() {
        return parentName;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public String getConfirmRemarks() {
        return confirmRemarks;
    }
}
