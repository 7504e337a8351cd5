/*
 * Holds one course row in the online learning list: id, title, cover, duration text, viewer count
 * and watch progress, all read-only through getters.
 */
package com.prinovel.education.data.online;

/**
 * 在线学习课程
 */
public class CourseItemEntity {

    private int courseId;//课程ID
    private String courseName;//课程名称
    private String image;//封面
    private String courseTimeStr;//课程时长
    private int userViewNum;//观看人数
    /**
     * A whole-number percentage, e.g. 40 means 40% watched; the primitive int reads 0 when nothing
     * fills it.
     */
    private int progress;//观看进度（百分比）

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getImage() {
        return image;
    }

    public String getCourseTimeStr() {
        return courseTimeStr;
    }

    public int getUserViewNum() {
        return userViewNum;
    }

    public int getProgress() {
        return progress;
    }
}
