/*
 * Holds one student's completion record for a homework item and renders its codes as Chinese
 * labels for display. Every list field starts as an empty ArrayList, so getters return a non-null
 * list until a setter stores null. Setters keep the caller's list itself and getters hand back the
 * live list, so edits on either side alter this entity. getCompletionStatusStr reads the stored
 * completion status and getHabitRemarks substitutes a placeholder, while the five ...ByStatus
 * mappers read no fields and convert only the code passed in.
 */
package com.prinovel.education.data.homework;

import android.text.TextUtils;

import com.prinovel.education.data.FilesEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeworkFinishStatuesEntity {

    /**
     * Its String entries are kept apart from the files list; nothing here keeps the two lists in
     * step.
     */
    private List<String> localfiles = new ArrayList<>();
    private int completeId;
    private String completer;
    private int userId;
    private int homeworkId;
    private long updateTime;
    private String operatorId;
    private long completeTimeBegin;
    private long completeTimeEnd;
    /**
     * completionStatus and processStatus are raw codes; getCompletionStatusStr reads the first,
     * but processStatus is labelled only when a caller passes it in.
     */
    private int completionStatus;
    private int processStatus;
    private int passRate;
    private int lack;
    private String habitRemarks;
    private String others;
    /**
     * Defect ids and deleted file ids are single strings, separate from the defects and files
     * lists; no code here builds or parses them from those lists.
     */
    private String defectIds;
    private String deletedFileIds;
    /**
     * planTime is an int while planTimeBegin and planTimeEnd are longs; none of the three is
     * checked against the others here.
     */
    private int planTime;
    private long planTimeBegin;//计划开始时间
    private long planTimeEnd;//计划结束时间
    private List<FilesEntity> files = new ArrayList<>();
    private List<DirectSubjectEntity> defects = new ArrayList<>();
    /**
     * The three checkbox lists share one element type, CompleteCheckBoxEntity, and are told apart
     * by field only.
     */
    private List<CompleteCheckBoxEntity> completeTraitList = new ArrayList<>();
    private List<CompleteCheckBoxEntity> completeHabitList = new ArrayList<>();
    private List<CompleteCheckBoxEntity> completeAttitudeList = new ArrayList<>();


    public int getPlanTime() {
        return planTime;
    }

    public void setPlanTime(int planTime) {
        this.planTime = planTime;
    }


    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public long getCompleteTimeBegin() {
        return completeTimeBegin;
    }

    public void setCompleteTimeBegin(long completeTimeBegin) {
        this.completeTimeBegin = completeTimeBegin;
    }

    public long getCompleteTimeEnd() {
        return completeTimeEnd;
    }

    public void setCompleteTimeEnd(long completeTimeEnd) {
        this.completeTimeEnd = completeTimeEnd;
    }

    public int getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(int completionStatus) {
        this.completionStatus = completionStatus;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public int getPassRate() {
        return passRate;
    }

    public void setPassRate(int passRate) {
        this.passRate = passRate;
    }

    public int getLack() {
        return lack;
    }

    public void setLack(int lack) {
        this.lack = lack;
    }

    /**
     * Returns the placeholder 无 when the stored remark is null or empty, so callers never see null
     * or an empty string; setHabitRemarks still stores whatever it is given.
     */
    public String getHabitRemarks() {
        return TextUtils.isEmpty(habitRemarks) ? "无" : habitRemarks;
    }

    public void setHabitRemarks(String habitRemarks) {
        this.habitRemarks = habitRemarks;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getDefectIds() {
        return defectIds;
    }

    public void setDefectIds(String defectIds) {
        this.defectIds = defectIds;
    }

    public List<String> getLocalfiles() {
        return localfiles;
    }

    public void setLocalfiles(List<String> localfiles) {
        this.localfiles = localfiles;
    }

    public List<FilesEntity> getFiles() {
        return files;
    }

    public void setFiles(List<FilesEntity> files) {
        this.files = files;
    }

    public List<DirectSubjectEntity> getDefects() {
        return defects;
    }

    public void setDefects(List<DirectSubjectEntity> defects) {
        this.defects = defects;
    }

    public int getCompleteId() {
        return completeId;
    }

    public void setCompleteId(int completeId) {
        this.completeId = completeId;
    }

    public String getCompleter() {
        return completer;
    }

    public void setCompleter(String completer) {
        this.completer = completer;
    }

    public String getDeletedFileIds() {
        return deletedFileIds;
    }

    public void setDeletedFileIds(String deletedFileIds) {
        this.deletedFileIds = deletedFileIds;
    }

    public long getPlanTimeBegin() {
        return planTimeBegin;
    }

    public void setPlanTimeBegin(long planTimeBegin) {
        this.planTimeBegin = planTimeBegin;
    }

    public long getPlanTimeEnd() {
        return planTimeEnd;
    }

    public void setPlanTimeEnd(long planTimeEnd) {
        this.planTimeEnd = planTimeEnd;
    }

    public List<CompleteCheckBoxEntity> getCompleteTraitList() {
        return completeTraitList;
    }

    public void setCompleteTraitList(List<CompleteCheckBoxEntity> completeTraitList) {
        this.completeTraitList = completeTraitList;
    }

    public List<CompleteCheckBoxEntity> getCompleteHabitList() {
        return completeHabitList;
    }

    public void setCompleteHabitList(List<CompleteCheckBoxEntity> completeHabitList) {
        this.completeHabitList = completeHabitList;
    }

    public List<CompleteCheckBoxEntity> getCompleteAttitudeList() {
        return completeAttitudeList;
    }

    public void setCompleteAttitudeList(List<CompleteCheckBoxEntity> completeAttitudeList) {
        this.completeAttitudeList = completeAttitudeList;
    }

    /**
     * Only codes 3, 4 and 5 have labels; 1, 2 and the unset 0 return an empty string.
     */
    public String getCompletionStatusStr() {
        String status = "";
        switch (getCompletionStatus()) {
            case 3:
                status = "按时完成";
                break;
            case 4:
                status = "延时完成";
                break;
            case 5:
                status = "提前完成";
                break;
        }
        return status;
    }

    /**
     * Unlike the other mappers, an unknown code returns the 无判断 placeholder instead of an empty
     * string; for example, status 0 yields 无判断 and status 1 yields 表现佳.
     */
    public String getBasicQualityStrByStatus(int status) {
        String state = "无判断";
        switch (status) {//基本素质(1:表现佳2:欠佳)
            case 1:
                state = "表现佳";
                return state;
            case 2:
                state = "欠佳";
                return state;
            default:
                break;
        }
        return state;
    }

    /**
     * Codes 1 to 5 share numbers with HomeworkCheckEntity.getLackStr but carry different labels,
     * so pick the mapper that matches where the code came from. Case 5 ends with break and still
     * returns its label through the final return.
     */
    public String getLackStrByStatus(int status) {
        String state = "";
        switch (status) {// 欠缺状态(1:认知不足2:时间不够3:能做不改4:历史积压5:接受力慢)
            case 1:
                state = "认知不足";
                return state;
            case 2:
                state = "时间不够";
                return state;
            case 3:
                state = "能做不改";
                return state;
            case 4:
                state = "历史积压";
                return state;
            case 5:
                state = "接受力慢";
                break;
        }
        return state;
    }

    /**
     * The argument, not the passRate or processStatus field, picks the label:
     * getPassRateStrByStatus(3) gives 合格 whatever the record holds.
     */
    public String getPassRateStrByStatus(int processStatus) {
        String state = "";
        switch (processStatus) {//通过率(1:优秀2:良好3:合格4:不合格5:非常不合格)
            case 1:
                state = "优秀";
                return state;
            case 2:
                state = "良好";
                return state;
            case 3:
                state = "合格";
                return state;
            case 4:
                state = "不合格";
                return state;
            case 5:
                state = "非常不合格";
                return state;
            default:
                break;
        }
        return state;
    }

    /**
     * Maps codes 1 to 4; 5 and above, 0 and negatives give an empty string. The argument shadows
     * the field, so the stored value is used only if the caller passes it.
     */
    public String getProcessStrByStatus(int processStatus) {
        String state = "";
        switch (processStatus) {//完成过程(1:独立完成2:指导完成3:陪伴完成4:屡教完成)
            case 1:
                state = "独立完成";
                return state;
            case 2:
                state = "指导完成";
                return state;
            case 3:
                state = "陪伴完成";
                return state;
            case 4:
                state = "屡教完成";
                return state;
            default:
                break;
        }
        return state;
    }

    /**
     * Handles codes 1 to 3 only. The name resembles HomeworkCheckEntity.getSoveStr, but the code
     * sets differ: that method uses 1 to 6 with other labels.
     */
    public String getSoveStrByStatus(int status) {
        String state = "";
        switch (status) {//解决状态(1:持续进步2:退步3:保持)
            case 1:
                state = "持续进步";
                return state;
            case 2:
                state = "退步";
                return state;
            case 3:
                state = "保持";
                return state;
            default:
                break;
        }
        return state;
    }
}
