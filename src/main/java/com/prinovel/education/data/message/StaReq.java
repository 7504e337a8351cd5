/*
 * Holds a mutable query for growth statistics: a user id, string ids for subject, follow-up
 * action, check-in item and source, and a begin and end date. Getters and setters let callers fill
 * it one level at a time. Only userId is an int. The other ids default to null, which tells an
 * unset level apart from a real id.
 */
package com.prinovel.education.data.message;

/**
 * 成长统计的查询条件，保存在本地（LoginUtils.saveStaReq），逐级点击统计项时补充各级 ID。
 */
public class StaReq {

    private int userId;//用户ID
    /**
     * Kept as a String, so a numeric id must be converted before it is set here.
     */
    private String subjectId;//科目ID
    private String imProveId;//后续行动ID
    private String itemId;//打卡项ID
    private String sourcesId;//来源ID
    /**
     * Both dates are plain strings. The class does no parsing or ordering check, so a beginTime
     * later than endTime is stored as given.
     */
    private String beginTime;//开始日期
    private String endTime;//结束日期

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getImProveId() {
        return imProveId;
    }

    public void setImProveId(String imProveId) {
        this.imProveId = imProveId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSourcesId() {
        return sourcesId;
    }

    public void setSourcesId(String sourcesId) {
        this.sourcesId = sourcesId;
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
}
