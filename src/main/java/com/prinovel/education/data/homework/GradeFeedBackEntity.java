/*
 * Holds one graded exam-subject result together with its feedback: result value and type, gap
 * code, attachments, defect and norm lists, comments, reaction counters, and the current user's
 * like, bad and read flags. Besides plain accessors, the methods turn stored data into display
 * text. Numeric codes map to fixed Chinese labels through switch statements, list fields are
 * joined from their checked entries, and the flag getters choose between a plain label and an
 * already-done label. The switch-based label methods return an empty string for any code they do
 * not list, including the default 0 of an unset int field.
 */
package com.prinovel.education.data.homework;

import android.text.TextUtils;

import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

public class GradeFeedBackEntity implements Serializable {

    private int examId   ;//": 40,// 考试id
    private String examName   ;//": "这是一个王者荣耀的考试，加油",// 考试名称
    private long examTime  ;//": 0,考试时间
    private String subjectName ;//": "数学"科目名称

    private int modified   ;//": 1, 是否修改（当科目下有一条修改，则modified=1）

    private int resultType;   //           (integer, optional): 数据类型: 1正数, 2百分比, 3星级评定, 4优良中差, 5等级评定(SABCD), 6文本评分 ,
    private String resultValue  ;//    (integer, optional): 获得的结果值 , 正数值实际分数 | 百分比值0~100 | 文本0,1,2,3,4,5 |其他对应数值 ,
    private String resultValueStr ;//  (string, optional): 字符串值('优'|'良'等) ,
    private int lack;//            (integer, optional): 结果差值, 1知识认知,2巩固复习,3深度练习,4综合应用,5改进-达到效果 ,
    private int feedbackExpired   ;//     (integer, optional): 反馈过期状态, 1及时反馈, 2滞后反馈
    private List<FilesEntity> files; //  (string, optional): 附件id(逗号分隔) ,
    private List<DirectSubjectEntity> defects ;//   (string, optional): 错误原因 ,
    private long createTime;    //       (integer, optional): 创建时间 ,
    private int creatorId;    //       (integer, optional): 创建人id ,
    private List<DirectSubjectEntity> normList  ;//   (string, optional): 涉及规范, integer数组字符串格式(形如: [1,2,3]) ,
    private List<CommentEntity> commentList   ;//  (string, optional): 评论, String类型集合字符串JSON格式(形如: [{userId:1,nickname:'xxx',headimgurl:'',
    // createTime:12312312, // 评论时间
    //	content:'哥进步很大'}]) ,
    private int type ;//          (integer, optional): 类型(1平测2期中3期末4课本5课堂作业6实践活动7其他) ,
    private int contrast  ;//    (integer, optional): 情感状态: 1认真对待2态度欠佳3保持 ,
    private int likeCount   ;//       (integer, optional): like点赞 ,
    private int badCount   ;//       (integer, optional): bad不好 ,
    private int readCount  ;//        (integer, optional): already已阅 ,

    private boolean userLike;// 用户是否已赞   默认为false
    private boolean userBad;//    用户是否已欠佳   默认为false
    private boolean userRead;//   false未阅    true已阅   默认为false

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public long getExamTime() {
        return examTime;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getModified() {
        return modified;
    }

    public void setModified(int modified) {
        this.modified = modified;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    /**
     * Reads resultValueStr; the getter carries a 2 suffix, so getResultValueStr2 and
     * setResultValueStr are the matching pair for this field.
     */
    public String getResultValueStr2() {
        return resultValueStr;
    }

    public void setResultValueStr(String resultValueStr) {
        this.resultValueStr = resultValueStr;
    }

    public int getLack() {
        return lack;
    }

    public void setLack(int lack) {
        this.lack = lack;
    }

    public int getFeedbackExpired() {
        return feedbackExpired;
    }

    public void setFeedbackExpired(int feedbackExpired) {
        this.feedbackExpired = feedbackExpired;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public List<DirectSubjectEntity> getNormList() {
        return normList;
    }

    public void setNormList(List<DirectSubjectEntity> normList) {
        this.normList = normList;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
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

    /**
     * Appends the score unit for a numeric score (resultType 1), e.g. "85" becomes "85分". The
     * value is resultValueStr, or resultValue when resultValueStr is empty; other types get no unit.
     */
    public String getResultValueStrByValue() {
        // TextUtils.isEmpty counts both null and "" as empty, so either case falls back to
        // resultValue. For example, resultType 1 with resultValueStr "" and resultValue "92" gives
        // "92分".
        String value = TextUtils.isEmpty(getResultValueStr2()) ? getResultValue() : getResultValueStr2();
        return getResultType() == 1 ? value + "分" : value;
    }

    private String getScoresRangeByValue(String resultValueStr2) {

        String s = "";

        switch (resultValueStr2) {
            case "0":
                s = "(59分以下)";
                break;
            case "1":
                s = "(60-69分)";
                break;
            case "2":
                s = "(70-79分)";
                break;
            case "3":
                s = "(80-89分)";
                break;
            case "4":
                s = "(90-97分)";
                break;
            case "5":
                s = "(98-100分)";
                break;
        }
        return s;
    }


    /**
     * Maps the codes "1" to "5" to labels running from 优秀 down to 非常不合格, and any other string to
     * an empty string. The argument is matched as exact text, so "01" or " 1" get no label. A null
     * argument throws NullPointerException, because a switch on a String dereferences it.
     */
    public String getPassRateStr(String status) {
        String s = "";
        switch (status) {
            case "1":
                s = "优秀";
                break;
            case "2":
                s = "良好";
                break;
            case "3":
                s = "合格";
                break;
            case "4":
                s = "不合格";
                break;
            case "5":
                s = "非常不合格";
                break;
        }
        return s;
    }

    /**
     * Joins the dictName of each defect whose checked value is exactly 1, in list order, with "/"
     * between them. For example, entries A (checked 1), B (checked 0) and C (checked 1) give
     * "A/C". A null or empty list, or one with nothing checked, gives an empty string.
     */
    public String getDefectsStr() {
        StringBuilder sb = new StringBuilder();
        if (getDefects() == null || getDefects().size() <= 0) {

            return "";
        }
        for (DirectSubjectEntity defect : getDefects()) {

            if (defect.getChecked() == 1) {

                sb.append(defect.getDictName()).append("/");
            }
        }

        // Each append ends with "/", so the last character is cut off. The isEmpty guard keeps
        // substring from getting an end index of -1 when nothing was appended.
        return TextUtils.isEmpty(sb) ? "" : sb.substring(0, sb.length() - 1);
    }


    /**
     * Same join as getDefectsStr, but over normList: only checked entries, names separated by "/".
     * It returns an empty string when the list is null, empty, or has no checked entry.
     */
    public String getNormalListStr() {
        StringBuilder sb = new StringBuilder();
        if (getNormList() == null || getNormList().size() <= 0) {

            return "";
        }
        for (DirectSubjectEntity defect : getNormList()) {
            if (defect.getChecked() == 1) {
                sb.append(defect.getDictName()).append("/");
            }

        }
        return TextUtils.isEmpty(sb) ? "" : sb.substring(0, sb.length() - 1);

    }

    /**
     * Maps lack codes 1 to 5 to their labels by returning directly from each case, so no break is
     * needed. A value of 0 or any other unlisted value falls through to the empty string.
     */
    public String getLackStr() {
        switch (getLack()) {
            case 1:
                return "知识认知";

            case 2:
                return "巩固复习";

            case 3:
                return "深度练习";

            case 4:
                return "综合应用";

            case 5:
                return "改进-达到效果";

        }
        return "";
    }

    /**
     * Formatting of createTime, including the unit it is read in, is left to DateUtils.getYmdhm;
     * this method adds nothing of its own.
     */
    public String getCreateTimeStr() {
        return DateUtils.getYmdhm(getCreateTime());
    }

    /**
     * Labels type codes 1 to 7. Unlisted values, including an unset 0, leave s as the empty string
     * it starts with.
     */
    public String getTypeStr() {
        String s = "";
        switch (getType()) {
            case 1:
                s = "平时测试";
                break;
            case 2:
                s = "期中";
                break;
            case 3:
                s = "期末";
                break;
            case 4:
                s = "课本";
                break;
            case 5:
                s = "课堂作业";
                break;
            case 6:
                s = "实践活动";
                break;
            case 7:
                s = "其他";
                break;
        }
        return s;
    }


    /**
     * 情感状态: 1认真对待2态度欠佳3保持 ,
     */
    public String getContrastStr() {
        // Values outside 1 to 3, such as the unset default 0, return an empty string.
        switch (getContrast()) {
            case 1:
                return "认真对待";
            case 2:
                return "态度欠佳";
            case 3:
                return "保持";
        }
        return "";
    }

    /**
     * Shows 赞 until the user has liked, then 已赞. It reads only userLike, so likeCount does not
     * change the text.
     */
    public String getLikeTipsByUserLike() {
        String likeTips = "赞";
        if (isUserLike()) {
            likeTips = "已赞";
        }
        return likeTips;
    }

    /**
     * Same pattern as the like tip: 欠佳 by default, 已欠佳 once userBad is true.
     */
    public String getBadTipsByUserBad() {
        String badTips = "欠佳";
        if (isUserBad()) {
            badTips = "已欠佳";
        }
        return badTips;
    }

    /**
     * Shows 阅 until userRead is true, then 已阅.
     */
    public String getReadTipsByUserRead() {
        String readTips = "阅";
        if (isUserRead()) {
            readTips = "已阅";
        }
        return readTips;
    }
}
