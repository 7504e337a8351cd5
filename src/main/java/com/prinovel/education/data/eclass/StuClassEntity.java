/*
 * Extends ClassEntity with the student-side view of a class. It adds the class type, the teacher
 * and school, flags for new items, the latest attendance code, and link and course ids. Apart from
 * plain accessors, getAttendanceResultStr converts the attendance code into a Chinese label.
 */
package com.prinovel.education.data.eclass;

public class StuClassEntity extends ClassEntity{

    /**
     * classType : 0
     * id : 68
     * teacheName :
     * hasNewLink : 0
     * teacherId : 23
     * hasNewFeedback : 0
     * schoolName :
     * hasNewAttendance : 0
     * attendanceResult  :
     */

    private int classType;//0独立4履教  1是订阅
    /**
     * These flags are kept as integers with no helper method, so callers compare them against 0 or
     * 1 themselves.
     */
    private int hasNewLink;//有新的履教单-0:没有    1:有
    private int hasNewFeedback;//有新的反馈-0:没有    1:有
    private int hasNewAttendance;//有新的考勤-0:没有    1:有

    private String teacherName;//老师姓名
    private int teacherId;//老师ID
    private String schoolName;//学校名称
    private int attendanceResult;//0-正常，服务器会对当日进行考勤计算换，日程：6-12点计算一次，12-18点计算一次，18-24点计算一次，  0:正常    1:迟到；2:早退；3:旷课；4:请假

    /**
     * linkId and courseId have no checks or labels here; their getters return 0 until set.
     */
    private int linkId;

    private int courseId;

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getHasNewLink() {
        return hasNewLink;
    }

    public void setHasNewLink(int hasNewLink) {
        this.hasNewLink = hasNewLink;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getHasNewFeedback() {
        return hasNewFeedback;
    }

    public void setHasNewFeedback(int hasNewFeedback) {
        this.hasNewFeedback = hasNewFeedback;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getHasNewAttendance() {
        return hasNewAttendance;
    }

    public void setHasNewAttendance(int hasNewAttendance) {
        this.hasNewAttendance = hasNewAttendance;
    }

    public int getAttendanceResult() {
        return attendanceResult;
    }

    public void setAttendanceResult(int attendanceResult) {
        this.attendanceResult = attendanceResult;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getAttendanceResultStr(){
        // Starting from 正常 instead of an empty string means any code outside 0 to 4 also reads 正常;
        // for example, 3 gives 旷课 and 9 gives 正常.
        String result = "正常";
        switch (getAttendanceResult()) {
            case 0:
                result = "正常";
                break;
            case 1:
                result = "迟到";
                break;
            case 2:
                result = "早退";
                break;
            case 3:
                result = "旷课";
                break;
            case 4:
                result = "请假";
                break;
        }
        return result;
    }
}
