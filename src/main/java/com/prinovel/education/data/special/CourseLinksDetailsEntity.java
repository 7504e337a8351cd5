/*
 * Describes one scheduled course item with its attendance codes and a single
 * CourseLinksEntity.LinksBean, and turns the two attendance codes into display labels.
 * getAttendanceStatusStr uses the status code to choose between the fixed not-fed-back label and a
 * call to getAttendanceResultStr. getAttendanceResultStr then maps the result code to a label.
 */
package com.prinovel.education.data.special;

public class CourseLinksDetailsEntity {

    private int courseId;
    private int planItemId;
    private long beginTime;
    private long endTime;
    private String weekday;
    private int attendanceStatus;
    private int attendanceResult;
    private CourseLinksEntity.LinksBean link;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getPlanItemId() {
        return planItemId;
    }

    public void setPlanItemId(int planItemId) {
        this.planItemId = planItemId;
    }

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

    public int getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(int attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public int getAttendanceResult() {
        return attendanceResult;
    }

    public void setAttendanceResult(int attendanceResult) {
        this.attendanceResult = attendanceResult;
    }

    public CourseLinksEntity.LinksBean getLink() {
        return link;
    }

    public void setLink(CourseLinksEntity.LinksBean link) {
        this.link = link;
    }

    public String getAttendanceStatusStr() {
        // Only status -1 yields the fixed label; status 1 and every other value, including the
        // default 0, fall through to the result label.
        return getAttendanceStatus() == -1 ? "考勤未反馈" : getAttendanceStatus() == 1 ? getAttendanceResultStr() : getAttendanceResultStr();
    }

    private String getAttendanceResultStr() {
        // Codes 0 to 4 map to normal, late, left early, absent and on leave. Any other code, e.g.
        // 7, matches no case and returns an empty string.
        switch (getAttendanceResult()) {
            case 0:
                return "正常";
            case 1:
                return "迟到";
            case 2:
                return "早退";
            case 3:
                return "旷课";
            case 4:
                return "请假";
        }

        return "";
    }
}
