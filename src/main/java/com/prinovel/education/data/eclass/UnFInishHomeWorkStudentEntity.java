/*
 * Extends StudentEntity with a creation timestamp, six integer tallies (unCheck, checked,
 * unComplete, onTime, delayed, advance) and two ready-made date strings. Values are stored as
 * received, and the only derived value is getCreateTimeStr.
 */
package com.prinovel.education.data.eclass;

import com.prinovel.education.utils.DateUtils;

public class UnFInishHomeWorkStudentEntity extends StudentEntity {
    
    /**
     * createTime : 1536555700629
     * unCheck : 0
     * checked : 1
     * unComplete : 2
     * onTime : 1
     * delayed : 1
     * advance : 1
     * dateStr : 9月9
     * weekday : 星期六
     */

    private long createTime;//1536555700629
    private int unCheck;
    private int checked;
    private int unComplete;
    private int onTime;
    private int delayed;
    private int advance;
    /**
     * dateStr and weekday are kept as supplied and are not derived from createTime here.
     */
    private String dateStr;
    private String weekday;

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        // Formats on every call by passing the raw long from getCreateTime to DateUtils.getYmd;
        // nothing is cached, and an unset field passes 0.
        return DateUtils.getYmd(getCreateTime());
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUnCheck() {
        return unCheck;
    }

    public void setUnCheck(int unCheck) {
        this.unCheck = unCheck;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getUnComplete() {
        return unComplete;
    }

    public void setUnComplete(int unComplete) {
        this.unComplete = unComplete;
    }

    public int getOnTime() {
        return onTime;
    }

    public void setOnTime(int onTime) {
        this.onTime = onTime;
    }

    public int getDelayed() {
        return delayed;
    }

    public void setDelayed(int delayed) {
        this.delayed = delayed;
    }

    public int getAdvance() {
        return advance;
    }

    public void setAdvance(int advance) {
        this.advance = advance;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

}
