/*
 * Collects the fields for publishing or editing a homework through setters only; there are no
 * getters. homeworkId marks an edit. The subject, the student or class target, the content and the
 * planning fields describe the work. Two path lists carry new local files, one for the homework
 * and one for its answers.
 */
package com.prinovel.education.data.request;

import java.util.ArrayList;

/**
 * 发布/编辑作业的请求参数。homeWorkFile、answerFile 为本地文件路径，随请求作为文件上传。
 * Fields that are never set stay null and are not sent.
 */
public class HomeWorkRequest {
    private String homeworkId;//作业ID（编辑时）
    private String subjectId;//学科ID
    private String studentId;//学生ID
    /**
     * Several classes in one comma-joined string, e.g. classes 4 and 9 give "4,9".
     */
    private String classIds;//班级ID，逗号分隔
    private String content;//作业内容
    private String form;//作业形式
    private String requirements;//作业要求
    /**
     * Minutes kept as text, e.g. "30" for half an hour.
     */
    private String scheduleTime;//计划用时（分钟）
    private String finishTime;//完成时间
    private String steps;//完成方法
    private String schoolPlan;//学校计划
    private String parentsHelp;//家长协助
    private String notes;//其他
    /**
     * A primitive int, so an unset value is 0, which is neither of the two listed modes.
     */
    private int checkType;//检查方式：1-老师检查；2-自己检查
    /**
     * Ids of files already uploaded that an edit removes; new files come from homeWorkFile and
     * answerFile instead.
     */
    private String deletedFileIds;//删除的文件ID，逗号分隔
    private ArrayList<String> homeWorkFile;//作业的本地文件
    /**
     * Held by reference, so changing the list after setAnswerFile changes which paths are
     * uploaded.
     */
    private ArrayList<String> answerFile;//作业反馈的本地文件

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setSchoolPlan(String schoolPlan) {
        this.schoolPlan = schoolPlan;
    }

    public void setParentsHelp(String parentsHelp) {
        this.parentsHelp = parentsHelp;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setDeletedFileIds(String deletedFileIds) {
        this.deletedFileIds = deletedFileIds;
    }

    public void setHomeWorkFile(ArrayList<String> homeWorkFile) {
        this.homeWorkFile = homeWorkFile;
    }

    public void setAnswerFile(ArrayList<String> answerFile) {
        this.answerFile = answerFile;
    }
}
