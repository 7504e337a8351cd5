/*
 * Read-only description of one non-full-time teacher, with profile strings and a single subject as
 * id and name. Unlike StudentEntity, it is not Serializable, so it cannot be passed whole as a
 * Serializable extra.
 */
package com.prinovel.education.data.eclass;

/**
 * 非全职老师
 */
public class TeacherEntity {

    private int userId;//老师ID
    private String userName;//老师名称
    private String headimgurl;//头像
    private String schoolName;//学校名称
    private int subjectId;//学科ID
    private String subjectName;//学科名称

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
