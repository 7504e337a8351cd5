/*
 * Describes one session of a special training class: its id, time span, weekday and a status code
 * with its display name, all read through getters.
 */
package com.prinovel.education.data.special;

/**
 * 特训班课次
 */
public class CourseTimesEntity {

    private int courseId;//课次ID
    private long beginTime;//上课开始时间
    private long endTime;//上课结束时间
    private String weekday;//星期
    /**
     * statusStr holds the ready-made label that goes with this code.
     */
    private int status;//状态：4-不可操作
    private String statusStr;//状态名称

    public int getCourseId() {
        return courseId;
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

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }
}
