/*
 * Collects a watch-progress report: callers set the course, the position reached and whether
 * playback finished, and toString renders all three fields.
 */
package com.prinovel.education.data.online;

/**
 * 课程观看进度上报
 */
public class VideoProgressEntity {

    private int courseId;//课程ID
    private long lastViewTime;//观看到的位置（秒）
    /**
     * A flag, not a running count: 1 when a full viewing ended, otherwise 0.
     */
    private int viewNum;//1-看完一次；0-未看完

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setLastViewTime(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    @Override
    public String toString() {
        return "VideoProgressEntity{" +
                "courseId=" + courseId +
                ", lastViewTime=" + lastViewTime +
                ", viewNum=" + viewNum +
                '}';
    }
}
