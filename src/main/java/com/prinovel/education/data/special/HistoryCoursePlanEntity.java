/*
 * Holds a course plan's review state, time bounds and phase count, with its items as a nested list
 * of PlanItemListBean records. getChkStatusStr turns the review status code into a Chinese label.
 * Both classes are Serializable, so the nested bean must stay serializable for a plan with a
 * non-empty item list to be written.
 */
package com.prinovel.education.data.special;

import java.io.Serializable;
import java.util.List;

public class HistoryCoursePlanEntity implements Serializable {


    private String checkReason;
    private int checkStatus;
    /**
     * No code here checks that minTime is at most maxTime or that phases matches the item list;
     * values are kept exactly as set.
     */
    private int maxTime;
    private int minTime;
    private int phases;
    private int planId;
    private String planTitle;
    /**
     * Starts null, so getPlanItemList returns null until a list is set.
     */
    private List<PlanItemListBean> planItemList;

    public String getCheckReason() {
        return checkReason;
    }

    public void setCheckReason(String checkReason) {
        this.checkReason = checkReason;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public int getPhases() {
        return phases;
    }

    public void setPhases(int phases) {
        this.phases = phases;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public void setPlanTitle(String planTitle) {
        this.planTitle = planTitle;
    }

    public List<PlanItemListBean> getPlanItemList() {
        return planItemList;
    }

    public void setPlanItemList(List<PlanItemListBean> planItemList) {
        this.planItemList = planItemList;
    }


    /**
     * Codes 1, 2 and 3 give pending review, approved and rejected; any other code, including an
     * unset 0, gives an empty string.
     */
    public String getChkStatusStr() {
        switch (getCheckStatus()) {
            case 1:
                return "待审核";
            case 2:
                return "审核通过";
            case 3:
                return "审核不通过";
            default:
                return "";
        }
    }


    /**
     * Static, so instances need no enclosing plan and serialize without carrying a reference to an
     * outer instance.
     */
    public static class PlanItemListBean implements Serializable {

        private int phase;
        private int planItemId;
        private int finshedNum;

        public int getPhase() {
            return phase;
        }

        public void setPhase(int phase) {
            this.phase = phase;
        }

        public int getPlanItemId() {
            return planItemId;
        }

        public void setPlanItemId(int planItemId) {
            this.planItemId = planItemId;
        }

        public int getFinshedNum() {
            return finshedNum;
        }

        public void setFinshedNum(int finshedNum) {
            this.finshedNum = finshedNum;
        }
    }
}
