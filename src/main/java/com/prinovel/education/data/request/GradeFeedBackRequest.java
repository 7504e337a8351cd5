/*
 * Builds the parameters for creating or editing an exam result feedback, mostly through setters;
 * only editFlag can be read back here. Which id matters depends on editFlag: a teacher creating a
 * record sets userId, an edit sets examId. files lists new local images, and deletedFileIds names
 * stored images to drop.
 */
package com.prinovel.education.data.request;

import java.util.ArrayList;

/**
 * 新增/编辑成绩反馈的请求参数。files 为本地图片路径，随请求作为文件上传。
 * Fields that are never set stay null and are not sent.
 */
public class GradeFeedBackRequest {
    /**
     * A primitive boolean, so an object where it is never set defaults to false, meaning a new
     * record.
     */
    private boolean editFlag;//true-编辑；false-新增
    private String userId;//学生ID（老师新增时）
    private String examId;//考试ID（编辑时）
    private String examName;//考试名称
    private String type;//考试类别
    private String contrast;//与之前对比
    private String examTime;//考试时间
    private String subjectId;//学科ID
    private String resultValue;//成绩
    private String lack;//答题情况
    /**
     * Comma-joined ids, e.g. defects 2 and 5 give "2,5"; normIds uses the same format.
     */
    private String defectIds;//缺陷ID，逗号分隔
    private String normIds;//指标ID，逗号分隔
    private String deletedFileIds;//删除的图片ID，逗号分隔
    /**
     * Held by reference, so changing the list after setFiles changes which paths are uploaded.
     */
    private ArrayList<String> files;//新增的本地图片

    public boolean isEditFlag() {
        return editFlag;
    }

    public void setEditFlag(boolean editFlag) {
        this.editFlag = editFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContrast(String contrast) {
        this.contrast = contrast;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public void setLack(String lack) {
        this.lack = lack;
    }

    public void setDefectIds(String defectIds) {
        this.defectIds = defectIds;
    }

    public void setNormIds(String normIds) {
        this.normIds = normIds;
    }

    public void setDeletedFileIds(String deletedFileIds) {
        this.deletedFileIds = deletedFileIds;
    }

    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }
}
