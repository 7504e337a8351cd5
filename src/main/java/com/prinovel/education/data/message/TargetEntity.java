/*
 * Describes one check-in goal. It records the subject and item the goal tracks, its name, period,
 * date range, daily time, weekdays, stake and reminder. It also carries server-side progress and a
 * list of TargetSubjectItem content rows. Fields the user edits have setters, while progress
 * fields have only getters, so a screen fills the editable part and submits the whole object.
 */
package com.prinovel.education.data.message;

import java.util.List;

/**
 * 打卡目标（新增、修改时整个对象作为请求体提交）
 */
public class TargetEntity {

    /**
     * goalId : 1
     * subjectId : 1
     * itemId : 1
     * goalName : 目标名称
     * period : 30
     * beginTime : 2019-01-01
     * endTime : 2019-01-30
     * dayTime : 20:00
     * dayWeek : 12345
     * challengeMoney : 10
     * goalDays : 22
     * remind : 1
     * status : 0
     * modifiableNum : 1
     * finishedDays : 3
     * lackDays : 19
     * dayList : ["2019-01-01"]
     * details : []
     */

    private int goalId;//目标ID，0 表示新增
    /**
     * subjectId and itemId have setters but no getters, so client code can only write them before
     * the object is submitted.
     */
    private int subjectId;//科目ID
    private int itemId;//打卡项ID
    private String goalName;//目标名称
    /**
     * An Integer rather than an int, so null marks a period that has not been set, where an int
     * field would read as 0.
     */
    private Integer period;//打卡周期（天）
    private String beginTime;//开始日期
    private String endTime;//结束日期
    private String dayTime;//打卡时间
    /**
     * Worked example: the sample value "12345" stands for Monday to Friday. The class does not
     * check the digits.
     */
    private String dayWeek;//每周打卡的星期，"1"~"7" 表示周一到周日
    private int challengeMoney;//挑战金积分
    /**
     * In the sample, 3 finishedDays plus 19 lackDays equals the 22 goalDays. The class does not
     * compute or enforce this, so the three values come from the data as they are.
     */
    private int goalDays;//目标天数
    private int remind;//1-提醒；0-不提醒
    private int status;//0-进行中；1-已完成；2-未完成
    /**
     * From here to dayList the fields have getters only, so they keep whatever the server sent.
     */
    private int modifiableNum;//剩余可修改次数
    private int finishedDays;//已打卡天数
    private int lackDays;//还需打卡天数
    private List<String> dayList;//已打卡日期
    /**
     * setDetails replaces the whole list reference rather than merging rows. Until it is set or
     * loaded, the list is null.
     */
    private List<TargetSubjectItem> details;//目标内容

    /**
     * goalId has no setter. It comes only from loaded data and stays 0 on an object built locally.
     */
    public int getGoalId() {
        return goalId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getGoalName() {
        return goalName;
    }

    public void setGoalName(String goalName) {
        this.goalName = goalName;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public String getDayWeek() {
        return dayWeek;
    }

    public void setDayWeek(String dayWeek) {
        this.dayWeek = dayWeek;
    }

    public int getChallengeMoney() {
        return challengeMoney;
    }

    public void setChallengeMoney(int challengeMoney) {
        this.challengeMoney = challengeMoney;
    }

    public int getGoalDays() {
        return goalDays;
    }

    public void setGoalDays(int goalDays) {
        this.goalDays = goalDays;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public int getStatus() {
        return status;
    }

    public int getModifiableNum() {
        return modifiableNum;
    }

    public int getFinishedDays() {
        return finishedDays;
    }

    public int getLackDays() {
        return lackDays;
    }

    public List<String> getDayList() {
        return dayList;
    }

    public List<TargetSubjectItem> getDetails() {
        return details;
    }

    public void setDetails(List<TargetSubjectItem> details) {
        this.details = details;
    }
}
