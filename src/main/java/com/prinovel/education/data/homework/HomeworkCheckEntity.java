/*
 * Carries one homework check result and turns its numeric codes into Chinese display labels.
 * Getters and setters hold the raw fields. getRevisionsStr reads the stored revisions code, while
 * getLackStr, getPassRateStr, getSoveStr and getStarLevelStr map whatever code the caller passes
 * and read no fields. Every mapper returns an empty string for a code it does not list, so callers
 * get text rather than null.
 */
package com.prinovel.education.data.homework;

import com.prinovel.education.data.FilesEntity;

import java.util.List;

public class HomeworkCheckEntity {

    private int checkId;
    private String checker;
    /**
     * Raw result code; no method here reads this field, so callers must pass it to one of the
     * mappers below.
     */
    private int resultValue;
    private String operatorId;
    private long updateTime;
    private String resultRemarks;
    /**
     * Raw lack code; getLackStr takes the code as an argument rather than reading this field.
     */
    private int lack;
    private List<FilesEntity> files;
    private List<DirectSubjectEntity> defects;
    /**
     * Revisions code, the only field that a label method (getRevisionsStr) reads directly.
     */
    private int revisions;

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public int getResultValue() {
        return resultValue;
    }

    public void setResultValue(int resultValue) {
        this.resultValue = resultValue;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getResultRemarks() {
        return resultRemarks;
    }

    public void setResultRemarks(String resultRemarks) {
        this.resultRemarks = resultRemarks;
    }

    public int getLack() {
        return lack;
    }

    public void setLack(int lack) {
        this.lack = lack;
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

    public int getRevisions() {
        return revisions;
    }

    public void setRevisions(int revisions) {
        this.revisions = revisions;
    }

    /**
     * Maps 1, 2 and 3 to their labels; any other stored value, including the default 0 of an unset
     * field, leaves the initial empty string.
     */
    public String getRevisionsStr() {
        String status = "";
        switch (getRevisions()) {
            case 1:
                status = "完成订正";
                break;
            case 2:
                status = "没有订正";
                break;
            case 3:
                status = "无须订正";
                break;
        }
        return status;
    }


    /**
     * Labels for codes 1 to 5 follow the inline comment's list; they differ from
     * HomeworkFinishStatuesEntity.getLackStrByStatus, which gives the same numbers other meanings.
     */
    public String getLackStr(int status) {
        String state;
        switch (status) {// 欠缺状态(1:知识认知2:巩固复习3:深度练习4:实践应用5:贯穿应用)
            case 1:
                state = "知识认知";
                return state;
            case 2:
                state = "巩固复习";
                return state;
            case 3:
                state = "深度练习";
                return state;
            case 4:
                state = "实践应用";
                return state;
            case 5:
                state = "贯穿应用";
                return state;
            default:
                state = "";
                break;
        }
        return state;
    }

    /**
     * The parameter shadows the field of the same name, so getPassRateStr(2) returns the label for
     * 2 whatever resultValue holds; the mapping matches
     * HomeworkFinishStatuesEntity.getPassRateStrByStatus.
     */
    public String getPassRateStr(int resultValue) {
        String state;
        switch (resultValue) {//通过率(1:优秀2:良好3:合格4:不合格5:非常不合格)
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
                state = "";
                break;
        }
        return state;

    }

    /**
     * Maps six codes, 1 to 6, with 6 as the catch-all "other" label; 0, negatives and 7 upward
     * fall to the default empty string.
     */
    public String getSoveStr(int status) {
        String state;
        switch (status) {
            case 1:
                state = "订正时解决-需二次巩固";
                return state;
            case 2:
                state = "特训课-认知";
                return state;
            case 3:
                state = "日常作业前-复习巩固";
                return state;
            case 4:
                state = "自觉抽时间-复习巩固";
                return state;
            case 5:
                state = "已过关";
                return state;
            case 6:
                state = "其他";
                return state;
            default:
                state = "";
                break;
        }
        return state;

    }

    /**
     * Codes 0 to 5 are star bands with score ranges in their labels, then 11 and 12 are separate
     * cases; 6 to 10 are not listed. Example: getStarLevelStr(4) returns the 90-97 band label, and
     * getStarLevelStr(7) returns an empty string.
     */
    public String getStarLevelStr(int resultValue) {
        String state;
        switch (resultValue) {// 0:0星(59分以下),1:1星(60-69分),2:2星(70-79分),3:3星(80-89分),4:4星(90-97分),5:5星(98-100分),11:无须批改,12:没有带
            case 0:
                state = "0星(59分以下)";
                return state;
            case 1:
                state = "1星(60-69分)";
                return state;
            case 2:
                state = "2星(70-79分)";
                return state;
            case 3:
                state = "3星(80-89分)";
                return state;
            case 4:
                state = "4星(90-97分)";
                return state;
            case 5:
                state = "5星(98-100分)";
                return state;
            case 11:
                state = "无须批改";
                return state;
            case 12:
                state = "没有带";
                return state;
            default:
                state = "";
                break;
        }
        return state;

    }


}
