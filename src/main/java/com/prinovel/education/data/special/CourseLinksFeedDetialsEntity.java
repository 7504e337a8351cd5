/*
 * Holds one feedback record as plain fields and turns some of its integer codes into Chinese
 * display labels. Scores such as result, preparation, efficiency and tool are stored as int codes.
 * The *Str methods map those codes to fixed text and fall back to an empty string or a default
 * label for codes they don't list. The three check-box lists start as empty ArrayLists, while
 * files starts as null. Getters and setters pass references straight through, so a list fetched
 * from a getter is the same object the entity keeps.
 */
package com.prinovel.education.data.special;

import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.homework.CompleteCheckBoxEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Serializable lets Java serialization write the whole object graph, so every object
 * reachable from its fields, list elements included, must itself be serializable when written, or
 * writing throws NotSerializableException.
 */
public class CourseLinksFeedDetialsEntity implements Serializable{


    private int linkId;
    private String others;
    private int result;
    private String performance;
    private int preparation;
    private int completeTime;
    private int efficiency;
    private int trait;
    private String traitRemarks;
    private int attitude;
    private String attitudeRemarks;
    private int habit;
    private String habitRemarks;
    private int method;
    private String methodRemarks;
    private int tool;
    private String toolRemarks;
    private String handler;
    private long createTime;
    private long updateTime;
    private int viewStudent;
    private int viewParents;
    private int modified;
    private String operatorId;
    /**
     * These three lists are created empty so a freshly built entity returns non-null lists; only a
     * setter given null makes them null.
     */
    private List<CompleteCheckBoxEntity> linkTraitList = new ArrayList<>();
    private List<CompleteCheckBoxEntity> linkAttitudeList = new ArrayList<>();
    private List<CompleteCheckBoxEntity> linkHabitList = new ArrayList<>();
    /**
     * Unlike the check-box lists, files has no initial value and stays null until setFiles is
     * called, so callers must check before iterating.
     */
    private List<FilesEntity> files;

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    public int getPreparation() {
        return preparation;
    }

    public void setPreparation(int preparation) {
        this.preparation = preparation;
    }

    public int getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(int completeTime) {
        this.completeTime = completeTime;
    }

    public int getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(int efficiency) {
        this.efficiency = efficiency;
    }

    public int getTrait() {
        return trait;
    }

    public void setTrait(int trait) {
        this.trait = trait;
    }

    public String getTraitRemarks() {
        return traitRemarks;
    }

    public void setTraitRemarks(String traitRemarks) {
        this.traitRemarks = traitRemarks;
    }

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public String getAttitudeRemarks() {
        return attitudeRemarks;
    }

    public void setAttitudeRemarks(String attitudeRemarks) {
        this.attitudeRemarks = attitudeRemarks;
    }

    public int getHabit() {
        return habit;
    }

    public void setHabit(int habit) {
        this.habit = habit;
    }

    public String getHabitRemarks() {
        return habitRemarks;
    }

    public void setHabitRemarks(String habitRemarks) {
        this.habitRemarks = habitRemarks;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getMethodRemarks() {
        return methodRemarks;
    }

    public void setMethodRemarks(String methodRemarks) {
        this.methodRemarks = methodRemarks;
    }

    public int getTool() {
        return tool;
    }

    public void setTool(int tool) {
        this.tool = tool;
    }

    public String getToolRemarks() {
        return toolRemarks;
    }

    public void setToolRemarks(String toolRemarks) {
        this.toolRemarks = toolRemarks;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public int getViewStudent() {
        return viewStudent;
    }

    public void setViewStudent(int viewStudent) {
        this.viewStudent = viewStudent;
    }

    public int getViewParents() {
        return viewParents;
    }

    public void setViewParents(int viewParents) {
        this.viewParents = viewParents;
    }

    public int getModified() {
        return modified;
    }

    public void setModified(int modified) {
        this.modified = modified;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<FilesEntity> getFiles() {
        return files;
    }

    public void setFiles(List<FilesEntity> files) {
        this.files = files;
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

    /**
     * Codes 1 to 5 each map to a fixed result label; any other value, including the 0 of an unset
     * field, yields an empty string, e.g. result 6 shows nothing.
     */
    public String getResultStr() {
        switch (getResult()) {
            case 1:
                return "达标100%";
            case 2:
                return "达标90%";
            case 3:
                return "深度-单形式持续过关";
            case 4:
                return "广度-多元形式持续过关";
            case 5:
                return "态度差-影响进度";
            default:
                return "";
        }
    }


    /**
     * Only code 1 counts as well prepared; every other value, 0 included, falls to the
     * poorly-prepared label, so an unset preparation reads as poor.
     */
    public String getPreparationStr() {
        if (getPreparation() == 1) {
            return "准备得好";
        } else {
            return "准备不佳";
        }
    }

    /**
     * Codes 1, 2 and 3 map to early, on-time and late completion; anything else returns an empty
     * string.
     */
    public String getEfficiencyStr() {
        switch (getEfficiency()) {
            case 1:
                return "提前完成";
            case 2:
                return "按时完成";
            case 3:
                return "延时完成";
            default:
                return "";
        }
    }


    /**
     * Only code 2 is labelled weak; every other value, including an unset 0, is labelled strong.
     */
    public String getToolStr() {
        if (getTool() == 2) {
            return "弱";
        } else {
            return "强";
        }
    }



    public List<CompleteCheckBoxEntity> getLinkAttitudeList() {
        return linkAttitudeList;
    }

    /**
     * Replaces the stored reference rather than copying it, so later changes to the passed list
     * show through this entity, and passing null undoes the empty-list default.
     */
    public void setLinkAttitudeList(List<CompleteCheckBoxEntity> linkAttitudeList) {
        this.linkAttitudeList = linkAttitudeList;
    }

    public List<CompleteCheckBoxEntity> getLinkHabitList() {
        return linkHabitList;
    }

    public void setLinkHabitList(List<CompleteCheckBoxEntity> linkHabitList) {
        this.linkHabitList = linkHabitList;
    }

    public List<CompleteCheckBoxEntity> getLinkTraitList() {
        return linkTraitList;
    }

    public void setLinkTraitList(List<CompleteCheckBoxEntity> linkTraitList) {
        this.linkTraitList = linkTraitList;
    }

    /**
     * Reads no field: the caller passes a code, 1 gives the performed-well label, 2 the not-good
     * label, and anything else, e.g. 0, the no-judgement label.
     */
    public String getGoodOrBadStrByFlag(int status){
        if (status == 2) {
            return "欠佳";
        } else if (status ==1) {
            return "表现佳";
        }else {
            return "无判断";
        }
    }


}
