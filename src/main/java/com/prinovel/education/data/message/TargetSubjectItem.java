package com.prinovel.education.data.message;

/**
 * 打卡目标的一条目标内容
 */
public class TargetSubjectItem {

    private int goalId;//所属目标ID
    private String content;//目标内容
    /**
     * Label shown before the row number, e.g. "目标1"; new rows made on the screen start with it.
     */
    private String lable = "目标";

    public void setGoalId(int goalId) {
        this.goalId = goalId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLable() {
        return lable;
    }
}
