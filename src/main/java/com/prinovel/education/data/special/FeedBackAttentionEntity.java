/*
 * One attendance feedback entry for a special training class: when and by whom it was given, the
 * session's time span and weekday, and the result code, read through getters only.
 */
package com.prinovel.education.data.special;

/**
 * 特训班考勤反馈
 */
public class FeedBackAttentionEntity {

    private long createTime;//反馈时间
    private long beginTime;//上课开始时间
    private long endTime;//上课结束时间
    private String weekday;//星期
    private int result;//考勤结果：0-正常
    private String creator;//反馈老师

    public long getCreateTime() {
        return createTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getWeekday() {
        return weekday;
    }

    public int getResult() {
        return result;
    }

    public String getCreator() {
        return creator;
    }
}
