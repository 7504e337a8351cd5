package com.prinovel.education.data.request;

import java.util.ArrayList;

/**
 * 作业批改的请求参数。files 为本地图片路径，随请求作为文件上传。
 * A new check carries homeworkId and userId, an edit carries checkId; the ids are Integer so the
 * unset ones stay null and are not sent.
 */
public class HomeworkCheckRequest {
    private Integer checkId;//批改ID（修改时）
    private Integer homeworkId;//作业ID（新增时）
    private Integer userId;//学生ID（新增时）
    private String resultValue;//批改成绩
    private String revisions;//订正结果
    private int lack;//答题情况
    private String defectIds;//缺陷ID，逗号分隔
    private String deletedFileIds;//删除的图片ID，逗号分隔
    private ArrayList<String> files;//新增的本地图片

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public void setRevisions(String revisions) {
        this.revisions = revisions;
    }

    public void setLack(int lack) {
        this.lack = lack;
    }

    public void setDefectIds(String defectIds) {
        this.defectIds = defectIds;
    }

    public void setDeletedFileIds(String deletedFileIds) {
        this.deletedFileIds = deletedFileIds;
    }

    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }
}
