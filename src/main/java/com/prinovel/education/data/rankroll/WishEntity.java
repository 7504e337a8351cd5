/*
 * Represents one wish both as a list row and as a request body. The wish text, the date range, the
 * goal and the implementer can be set, while points, progress, status and the display strings have
 * only getters. Because the whole object is submitted, any field left unset goes out with its
 * default of 0 or null.
 */
package com.prinovel.education.data.rankroll;

/**
 * 愿望（新增、取消、完成时整个对象作为请求体提交）
 * dataType：1-我付出的愿望（显示实现人）；其余为我获得的愿望（显示许愿人）
 */
public class WishEntity {

    /**
     * wish : 愿望
     * beginTime : 2019-01-01
     * endTime : 2019-01-31
     * goal : 100
     * points : 40
     * progress : 40
     * status : 0
     * dataType : 1
     * implementerId : 2
     * implementerName : 李四
     * implementerIdStr : 2
     * userName : 张三
     * userIdStr : 1
     * finishTimeStr : 2019-01-20
     */

    private int wishId;//心愿ID，取消、完成时随整个对象提交，服务端据此找到心愿
    private String wish;//愿望
    private String beginTime;//开始日期
    private String endTime;//结束日期
    /**
     * The target that progress is measured against; it must be above 0 for a percentage to mean
     * anything.
     */
    private int goal;//目标积分
    private int points;//已有积分
    /**
     * Stored rather than computed from points and goal; the sample pairs points 40 with goal 100
     * and progress 40.
     */
    private int progress;//进度（百分比）
    /**
     * Completion is read by comparing against 1; the sample's 0 is an unfinished wish.
     */
    private int status;//1-已完成
    private int dataType;//数据类型
    /**
     * Has a setter but no getter, so it only travels outward in the submitted object.
     */
    private int implementerId;//实现人ID
    private String implementerName;//实现人名称
    /**
     * A text copy of the id for display, kept apart from the int implementerId that is set for the
     * request.
     */
    private String implementerIdStr;//实现人ID（显示用）
    private String userName;//许愿人名称
    private String userIdStr;//许愿人ID（显示用）
    private String finishTimeStr;//完成时间

    public String getWish() {
        return wish;
    }

    public void setWish(String wish) {
        this.wish = wish;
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

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getPoints() {
        return points;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public int getDataType() {
        return dataType;
    }

    public void setImplementerId(int implementerId) {
        this.implementerId = implementerId;
    }

    public String getImplementerName() {
        return implementerName;
    }

    public void setImplementerName(String implementerName) {
        this.implementerName = implementerName;
    }

    public String getImplementerIdStr() {
        return implementerIdStr;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIdStr() {
        return userIdStr;
    }

    public String getFinishTimeStr() {
        return finishTimeStr;
    }
}
