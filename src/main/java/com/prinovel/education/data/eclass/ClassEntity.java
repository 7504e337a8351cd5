/*
 * Describes one class as a Serializable bean: id, logo, name, subject, student count, a user name
 * and a count of unviewed homework. Most accessors return fields as stored, but getUserName never
 * returns null and getVisibility turns the unviewed count into a flag. StuClassEntity builds on
 * this type with student-side fields.
 */
package com.prinovel.education.data.eclass;

import android.text.TextUtils;

import java.io.Serializable;

public class ClassEntity implements Serializable {
    /**
     * classId : 0
     * logo :
     * className : 小学语文6班
     * unViewNum : 0
     * userName :
     * studentNum : 1
     */

    private int classId;
    private String logo;//班级头像
    private String className;//班级名称
    private int unViewNum;//未查看作业数量
    private String userName;
    private int studentNum;//学生数
    private int subjectId;//班级学科
    private String subjectName;//班级学科

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getUnViewNum() {
        return unViewNum;
    }

    public void setUnViewNum(int unViewNum) {
        this.unViewNum = unViewNum;
    }

    public String getUserName() {
        // TextUtils.isEmpty treats null and a zero-length string alike, so callers always receive
        // a non-null string.
        return TextUtils.isEmpty(userName)?"":userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public int getSubjectId() {
        return subjectId;
    }
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
    public String getSubjectName() {
        return subjectName;
    }
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public boolean getVisibility(){
        // Returns true for any non-zero count, negatives included; for example, 3 gives true and 0
        // gives false.
        return getUnViewNum() != 0;
    }
    @Override
    public String toString() {
        // subjectId and subjectName are not included in this text.
        return "ClassEntity{" +
                "classId=" + classId +
                ", logo='" + logo + '\'' +
                ", className='" + className + '\'' +
                ", unViewNum=" + unViewNum +
                ", userName='" + userName + '\'' +
                ", studentNum=" + studentNum +
                '}';
    }
}
