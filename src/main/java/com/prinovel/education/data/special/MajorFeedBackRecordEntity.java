/*
 * Holds one feedback record that shares most score fields with CourseLinksFeedDetialsEntity. It
 * adds scheduling times, weekday, sequence, content, form, the acting user and a string of deleted
 * file ids. Some getters normalize text: handler, content and form come back as "" when null or
 * empty, using Android's TextUtils.isEmpty, while the other String getters return the raw field.
 * Code-to-label methods turn result, preparation, expectation and tool into Chinese text, and a
 * parameter-driven method labels any good/bad code. Unlike the other feedback entity, it does not
 * implement Serializable.
 */
package com.prinovel.education.data.special;

import android.text.TextUtils;

import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.homework.CompleteCheckBoxEntity;

import java.util.ArrayList;
import java.util.List;

public class MajorFeedBackRecordEntity {


    private int linkId;
    /**
     * Starts as "" so getOthers returns non-null on a new entity, but setOthers(null) makes it
     * return null, since this getter has no empty check.
     */
    private String others = "";
    private int result;
    private String performance;
    private int expectation;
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
    private int viewStudent;
    private int viewParents;
    private int modified;
    /**
     * Free text returned exactly as set, possibly null.
     */
    private String weekday;
    /**
     * beginTime and endTime are stored as longs with no check that endTime follows beginTime.
     */
    private long beginTime;
    private long endTime;
    private long updateTime;
    private long createTime;
    private int sequence;
    private String content;
    private String form;
    /**
     * Kept as a single String, not a list; no code here parses or validates it, and
     * getDeletedFileIds returns it raw, possibly null.
     */
    private String deletedFileIds;

    private int userId;

    /**
     * No initial value, so getFiles returns null until setFiles is called.
     */
    private List<FilesEntity> files;

    /**
     * Created empty so the getters return non-null lists unless a setter is given null; getters
     * return these same objects, so callers' changes land here.
     */
    private List<CompleteCheckBoxEntity> linkAttitudeList = new ArrayList<>();
    private List<CompleteCheckBoxEntity> linkHabitList = new ArrayList<>();
    private List<CompleteCheckBoxEntity> linkTraitList = new ArrayList<>();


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
        // TextUtils.isEmpty is true for both null and "", so getHandler never returns null; e.g. a
        // null handler yields "".
        if (TextUtils.isEmpty(handler)) {
            return "";
        }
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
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

    public String getContent() {
        // Same null-or-empty guard as getHandler, so display code can use the result without a
        // null check.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForm() {
        // Returns "" for a null as well as an empty form, so the result is never null.
        if (TextUtils.isEmpty(form)) {
            return "";
        }
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDeletedFileIds() {
        return deletedFileIds;
    }

    public void setDeletedFileIds(String deletedFileIds) {
        this.deletedFileIds = deletedFileIds;
    }

    public List<FilesEntity> getFiles() {
        return files;
    }

    public void setFiles(List<FilesEntity> files) {
        this.files = files;
    }

    public List<CompleteCheckBoxEntity> getLinkAttitudeList() {
        return linkAttitudeList;
    }

    /**
     * Replaces the stored reference without copying; passing null makes getLinkAttitudeList return
     * null.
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
     * Only code 1 is labelled strong; every other value, including an unset 0, is labelled weak,
     * so a default entity reads weak.
     */
    public String getToolStr() {
        if (getTool() == 1) {
            return "强";
        } else {
            return "弱";
        }

    }


    /**
     * Codes 1 to 5 map to fixed result labels; any other value gives "", e.g. an unset result of 0
     * shows nothing.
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


    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getExpectation() {
        return expectation;
    }

    public void setExpectation(int expectation) {
        this.expectation = expectation;
    }


    /**
     * Code 1 reads well prepared; anything else, 0 included, reads poorly prepared.
     */
    public String getPreparationStr() {
        if (getPreparation() == 1) {
            return "准备得好";
        } else {
            return "准备不佳";
        }
    }

    /**
     * Codes 1 to 4 give quick-and-correct, flexible-and-correct, basically met and other; any
     * other code, including an unset 0, gives "".
     */
    public String getExpectationStr() {
        switch (getExpectation()) {
            case 1:
                return "快速正确完成";
            case 2:
                return "应变灵活与正确";
            case 3:
                return "基本达标";
            case 4:
                return "其他";
            default:
                return "";
        }
    }


    /**
     * Labels a code passed by the caller, not a field: 1 is performed well, 2 not good, anything
     * else no judgement.
     */
    public String getGoodBadStrByStatus(int status) {
        if (status == 1) {
            return "表现佳";
        } else if (status == 2) {
            return "欠佳";
        } else {
            return "无判断";
        }
    }


}
