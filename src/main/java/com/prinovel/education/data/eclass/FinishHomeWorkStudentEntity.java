/*
 * Extends StudentEntity with one student's state on a homework item. That state covers the
 * completion and teacher-check codes with their timing, the files submitted by both sides, the
 * graded result, the correction result, comments, and read/like/bad counters with the current
 * user's own flags. Fields are stored as received, and the label methods translate codes into
 * Chinese text on each call. getCheckResultStr combines several of them: it produces text only
 * once checkStatus is 2, building it from getResultValue, the private getScoresRangeByValue and
 * getRevisionsStr. getCommentList never returns null, but getCompleteFiles, getCheckFiles and
 * getDefects return null while unset.
 */
package com.prinovel.education.data.eclass;

import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.homework.CommentEntity;
import com.prinovel.education.data.homework.DirectSubjectEntity;

import java.util.ArrayList;
import java.util.List;

public class FinishHomeWorkStudentEntity extends StudentEntity {
    /**
     * checkStatus : 1
     * checkTimeBegin : 0
     * completionStatus : 0
     * completeTimeBegin : 0
     */

    private int actionFlag;//打点 1 点赞 2 点差 3 已阅
    private int checkStatus;//1-可打卡；2-已打卡
    private int checkExpired;//（老师打卡）超时天数：-1-提前；0-按时；1-延时
    private int completionStatus;//1-待完成打卡；3-按时完成；4-延时完成；5-提前完成
    private int completeExpired;//（学生打卡）超时天数：-1-提前；0-按时；1-延时
    private int planTimeExpired;//（学习时间）超时天数：-1-提前；0-按时；1-延时
    private long completeTimeBegin;
    private long checkTimeBegin;
    private ArrayList<FilesEntity> completeFiles;//学生提交文件列表
    private ArrayList<FilesEntity> checkFiles;//老师提交文件列表
    private int resultValue;//批改成绩0：59分以下，1：60~69分，2：70~79分，3：80~89分，4：90~97分，5：98~100分，11：无须批改，12：没有带
    private int revisions;//订正结果1-完成订正；2-没有订正；3-无须订正
    private int passRate;//指导层评分-100分制
    private List<CommentEntity> commentList; //评语
    private int readCount;//阅读次数
    private int likeCount;//点赞次数
    private int badCount;//点差次数
    private boolean userRead;//当前用户是否已读
    private boolean userLike;//当前用户是否点赞
    private boolean userBad;//当前用户是否点差
    private ArrayList<DirectSubjectEntity> defects;
    private int lack;

    public int getActionFlag() {
        return actionFlag;
    }

    public void setActionFlag(int actionFlag) {
        this.actionFlag = actionFlag;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    /**
     * 完成打卡情况 1-待完成打卡；3-按时完成；4-延时完成；5-提前完成
     */
    public String getCompletionStatusStr(){
        // Code 2 has no label, so it returns an empty string, just like the unset value 0.
        String result="";
        switch (getCompletionStatus()) {
            case 1:
                result = "待完成打卡";
                break;
            case 3:
                result = "按时完成";
                break;
            case 4:
                result = "延时完成";
                break;
            case 5:
                result = "提前完成";
                break;
        }
        return result;
    }

    public String getCheckStatusStr(){
        // Only 1 and 2 are mapped; for example, 1 gives 订核打卡, and anything else gives an empty
        // string.
        String result="";
        switch (getCheckStatus()) {
            case 1:
                result = "订核打卡";
                break;
            case 2:
                result = "已订核";
                break;
        }
        return result;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getCheckExpired() {
        return checkExpired;
    }

    public void setCheckExpired(int checkExpired) {
        this.checkExpired = checkExpired;
    }

    public int getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(int completionStatus) {
        this.completionStatus = completionStatus;
    }


    public int getCompleteExpired() {
        return completeExpired;
    }

    public void setCompleteExpired(int completeExpired) {
        this.completeExpired = completeExpired;
    }

    public int getPlanTimeExpired() {
        return planTimeExpired;
    }

    public void setPlanTimeExpired(int planTimeExpired) {
        this.planTimeExpired = planTimeExpired;
    }

    public long getCompleteTimeBegin() {
        return completeTimeBegin;
    }

    public void setCompleteTimeBegin(long completeTimeBegin) {
        this.completeTimeBegin = completeTimeBegin;
    }

    public long getCheckTimeBegin() {
        return checkTimeBegin;
    }

    public void setCheckTimeBegin(long checkTimeBegin) {
        this.checkTimeBegin = checkTimeBegin;
    }

    public ArrayList<FilesEntity> getCompleteFiles() {
        return completeFiles;
    }

    public void setCompleteFiles(ArrayList<FilesEntity> completeFiles) {
        this.completeFiles = completeFiles;
    }

    public ArrayList<FilesEntity> getCheckFiles() {
        return checkFiles;
    }

    public void setCheckFiles(ArrayList<FilesEntity> checkFiles) {
        this.checkFiles = checkFiles;
    }

    public int getRevisions() {
        return revisions;
    }

    public void setRevisions(int revisions) {
        this.revisions = revisions;
    }

    public int getPassRate() {
        return passRate;
    }

    public void setPassRate(int passRate) {
        this.passRate = passRate;
    }

    public int getResultValue() {
        return resultValue;
    }

    public void setResultValue(int resultValue) {
        this.resultValue = resultValue;
    }

    public List<CommentEntity> getCommentList() {
        if(commentList==null){
            // A new empty list is created whenever the field is null; items added to that returned
            // list are not stored, so setCommentList is the only way to keep a list.
            return new ArrayList<>();
        }
        return commentList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getBadCount() {
        return badCount;
    }

    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public boolean isUserLike() {
        return userLike;
    }

    public void setUserLike(boolean userLike) {
        this.userLike = userLike;
    }

    public boolean isUserBad() {
        return userBad;
    }

    public void setUserBad(boolean userBad) {
        this.userBad = userBad;
    }

    public boolean isUserRead() {
        return userRead;
    }

    public void setUserRead(boolean userRead) {
        this.userRead = userRead;
    }

    public ArrayList<DirectSubjectEntity> getDefects() {
        return defects;
    }

    public void setDefects(ArrayList<DirectSubjectEntity> defects) {
        this.defects = defects;
    }

    public int getLack() {
        return lack;
    }

    public void setLack(int lack) {
        this.lack = lack;
    }

    public String getLikeTipsByUserLike(){
        // Each of these three methods switches its button text on the matching current-user flag;
        // for example, userLike true gives 已赞 and false gives 赞.
        return isUserLike()?"已赞":"赞";
    }

    public String getBadTipsByUserBad(){
        return isUserBad()?"已欠佳":"欠佳";
    }

    public String getReadTipsByUserRead(){
        return isUserRead()?"已阅":"阅";
    }

    public String getCheckResultStr() {
        String result="";
        // Only a checked record (status 2) produces text; any other status returns an empty
        // string.
        if(getCheckStatus()==2){
            // Worked example: resultValue 3 with revisions 1 gives 3星(80-89分) , 完成订正. A value with
            // no range, such as 8, gives 8星 , followed by the revisions label.
            result = getResultValue()+"星"+getScoresRangeByValue(getResultValue()+"") + " , "+getRevisionsStr();
            // Codes 11 and 12 replace the whole built string, so neither a star count nor a
            // revisions label appears for them.
            if(getResultValue()==11){
                result = "无须批改";
            }
            if(getResultValue()==12){
                result = "没有带";
            }
        }
        return result;
    }

    /**
     * 订正结果 1-完成订正；2-没有订正；3-无须订正
     */
    public String getRevisionsStr() {
        String result="";
        // Maps 1 to 3 as listed above; any other value, including 0, gives an empty string.
        switch (getRevisions()) {
            case 1:
                result = "完成订正";
                break;
            case 2:
                result = "没有订正";
                break;
            case 3:
                result = "无须订正";
                break;
        }
        return result;
    }
    private  String getScoresRangeByValue(String resultValueStr){
        String result="";
        // Matches the integer after conversion to decimal text, so only 0 through 5 get a range;
        // for example, "11" yields an empty string.
        switch (resultValueStr) {
            case "0":
                result = "(59分以下)";
                break;
            case "1":
                result = "(60-69分)";
                break;
            case "2":
                result = "(70-79分)";
                break;
            case "3":
                result = "(80-89分)";
                break;
            case "4":
                result = "(90-97分)";
                break;
            case "5":
                result = "(98-100分)";
                break;
        }
        return result;
    }

    public boolean isCompeletedStatus(){
        // True for 3, 4 or 5; false for 1 (waiting) and for any other code, including an unset 0.
        return getCompletionStatus()==3||getCompletionStatus()==4||getCompletionStatus()==5;
    }

    public String getPassRateStr(int type){
        String result="";
        // Unlike the other label methods, this one reads no field. It maps only the given argument
        // from 1 to 5, and other values give an empty string.
        switch (type) {
            case 1:
                result = "优秀";
                break;
            case 2:
                result = "良好";
                break;
            case 3:
                result = "合格";
                break;
            case 4:
                result = "不合格";
                break;
            case 5:
                result = "非常不合格";
                break;
        }
        return result;
    }
}
