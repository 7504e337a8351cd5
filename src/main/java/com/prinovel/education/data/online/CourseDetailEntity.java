package com.prinovel.education.data.online;

/**
 * 在线学习课程详情
 */
public class CourseDetailEntity {

    /**
     * courseId : 1
     * courseName : 课程名称
     * intro : 课程简介
     * image : http://...
     * video : http://...
     * createTime : 2019-01-01
     * viewNum : 10
     * progress : 40
     * lastViewTime : 75
     */

    private int courseId;//课程ID
    private String courseName;//课程名称
    private String intro;//课程简介
    private String image;//封面
    private String video;//视频地址
    private String createTime;//上传时间
    private int viewNum;//观看次数
    private String progress;//观看进度（百分比）
    private long lastViewTime;//上次观看到的位置（秒）

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getIntro() {
        return intro;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getViewNum() {
        return viewNum;
    }

    public String getProgress() {
        return progress;
    }

    public long getLastViewTime() {
        return lastViewTime;
    }
}
