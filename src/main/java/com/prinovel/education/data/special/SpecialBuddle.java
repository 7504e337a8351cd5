/*
 * Carries a course link's time slot (begin, end, weekday, sequence) between screens; being
 * Serializable lets it go into an Intent as one extra. Unlike the response entities it has
 * setters, so the sender fills it field by field.
 */
package com.prinovel.education.data.special;

import java.io.Serializable;

/**
 * 环节反馈页面需要的环节时间信息（通过 Intent 传递）
 */
public class SpecialBuddle implements Serializable {

    private long beginTime;//开始时间
    private long endTime;//结束时间
    private String weekday;//星期
    private int sequence;//第几节

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
