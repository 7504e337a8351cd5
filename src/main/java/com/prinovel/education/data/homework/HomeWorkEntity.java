/*
 * Models a sectioned homework list built on SectionEntity. One constructor makes a header row from
 * header text; the other makes an item row that wraps one HomeworkListBean and keeps a reference
 * to another HomeWorkEntity as its parent. Group fields such as subject, user name, date, weekday,
 * isSelf and homeworkList are set through setters, and the item constructor copies none of them,
 * so an item row reaches them through getParentHomeWorkEntity. The nested HomeworkListBean holds
 * one homework's contents, completion and check state, reaction counters, comments, defects and
 * file lists. It turns status codes into display labels, and getCheckResultStr combines a star
 * value, a score range and a revision label.
 */
package com.prinovel.education.data.homework;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.prinovel.education.data.FilesEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeWorkEntity extends SectionEntity<HomeWorkEntity.HomeworkListBean> {

    /**
     * Header row: SectionEntity records isHeader and the header text. parentHomeWorkEntity is left
     * null and no bean is stored.
     */
    public HomeWorkEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item row: super(bean) marks the row as a non-header row holding the bean, and the given
     * entity is kept as its parent. None of the group fields (subjectName, userName, isSelf and so
     * on) are copied, so they stay at their defaults on this row and must be read from the parent.
     */
    public HomeWorkEntity(HomeworkListBean homeworkListBean, HomeWorkEntity homeWorkEntity) {
        super(homeworkListBean);
        parentHomeWorkEntity = homeWorkEntity;
    }

    /**
     * Set only by the item constructor, since there is no setter. It is null for header rows, so
     * check isHeader or null before reading group data through it.
     */
    private HomeWorkEntity parentHomeWorkEntity;


    private int isSelf;
    private String headimgurl;
    private int subjectId;
    private String subjectName;
    private String userName;
    private String dateStr;
    private String weekday;

    /**
     * Beans of this group as a list. Item rows are separate entities, and nothing in this class
     * builds them from this list.
     */
    private List<HomeworkListBean> homeworkList;

    public int getIsSelf() {
        return isSelf;
    }

    /**
     * True only when isSelf is exactly 1; the unset default 0 and any other value count as false.
     */
    public boolean isSelf() {
        return getIsSelf() == 1;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public HomeWorkEntity getParentHomeWorkEntity() {
        return parentHomeWorkEntity;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public List<HomeworkListBean> getHomeworkList() {
        return homeworkList;
    }

    public void setHomeworkList(List<HomeworkListBean> homeworkList) {
        this.homeworkList = homeworkList;
    }


    /**
     * One homework record with its completion and check status, counters, comments, defects,
     * revision state and file lists. It implements Serializable, so Java serialization of a bean
     * succeeds only if the CommentEntity, DirectSubjectEntity and FilesEntity objects in its lists
     * are serializable too.
     */
    public static class HomeworkListBean implements Serializable {
        /**
         * homeworkId : 100
         * modified : 1
         * studentId : 1
         * content : hello
         * form : hello
         * requirements : hello
         * createTime : 1
         * completeTimeBegin : 1
         * checkTimeBegin : 1
         * onTime : 1
         * delayed : 1
         * advance : 1
         * unComplete : 1
         * completionStatus : 1
         * completionChange : 1
         * completeExpired : 1
         * checkStatus : 1
         * checkChange : 1
         * checkExpired : 1
         * passRate : 1
         * resultValue : 1
         * lack : 1
         * checkType:订核方式 1 分数 2 打卡
         * defects : [{"id":1}]
         * likeCount:赞的数量 badCount:欠佳数量 readCount:阅的数量
         * checked : 订核数
         */
        private boolean userLike;// 用户是否已赞   默认为false
        private boolean userBad;//    用户是否已欠佳   默认为false
        private boolean userRead;//   false未阅    true已阅   默认为false
        private int studentId;
        private String studentName;

        private int badCount;
        private int likeCount;
        private int readCount;

        private ArrayList<CommentEntity> commentList;


        private int homeworkId;
        private int modified;
        private String content;
        private String form;
        private String requirements;
        private long createTime;
        private long completeTimeBegin;
        private long checkTimeBegin;
        private int onTime;
        private int delayed;
        private int advance;
        private int unCheck;
        private int checked;
        private int unComplete;
        /**
         * Completion codes as used below: 1 and 2 count as not completed, while 3, 4 and 5 count
         * as completed (on time, late and early). Only 1, 3, 4 and 5 have a label in
         * getCompletionStatusStr.
         */
        private int completionStatus;
        private int completionChange;
        private int completeExpired;
        /**
         * A checkStatus of 2 marks a checked homework. getCheckResultStr produces text only in
         * that state, and getCheckStatusStr labels 1 and 2.
         */
        private int checkStatus;
        private int checkChange;
        private int checkExpired;
        private int passRate;
        /**
         * Star value read by getCheckResultStr: 0 to 5 get a score range, while 11 and 12 are
         * special values with their own text.
         */
        private int resultValue;
        private int lack; //(integer, optional): 结果差值, 1知识认知,2巩固复习,3深度练习,4综合应用,5改进-达到效果 ,
        private ArrayList<DirectSubjectEntity> defects;
        private int revisions; // (integer, optional): 订正情况(1完成订正2没有订正3无须订正) ,
        private int checkType;
        private ArrayList<FilesEntity> completeFiles;
        private ArrayList<FilesEntity> checkFiles;


        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public int getBadCount() {
            return badCount;
        }

        public void setBadCount(int badCount) {
            this.badCount = badCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public boolean isUserBad() {
            return userBad;
        }

        public void setUserBad(boolean userBad) {
            this.userBad = userBad;
        }

        public boolean isUserLike() {
            return userLike;
        }

        public void setUserLike(boolean userLike) {
            this.userLike = userLike;
        }

        public boolean isUserRead() {
            return userRead;
        }

        public void setUserRead(boolean userRead) {
            this.userRead = userRead;
        }

        public ArrayList<CommentEntity> getCommentList() {
            return commentList;
        }

        public void setCommentList(ArrayList<CommentEntity> commentList) {
            this.commentList = commentList;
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

        public int getRevisions() {
            return revisions;
        }

        public void setRevisions(int revisions) {
            this.revisions = revisions;
        }

        public int getCheckType() {
            return checkType;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }

        /**
         * 订正情况(1完成订正2没有订正3无须订正)
         */

        public String getRevisionsStr() {
            // Other values, including the unset 0, return an empty string, which getCheckResultStr
            // then appends as is.
            switch (getRevisions()) {
                case 1:
                    return "完成订正";
                case 2:
                    return "没有订正";
                case 3:
                    return "无须订正";
            }
            return "";
        }

        public String getLikeTipsByUserLike() {
            // Ternary form of the same choice the other tip getters make with if: 已赞 when userLike
            // is true, otherwise 赞.
            return isUserLike() ? "已赞" : "赞";
        }

        public String getBadTipsByUserBad() {
            String badTips = "欠佳";
            if (isUserBad()) {
                badTips = "已欠佳";
            }
            return badTips;
        }

        public String getReadTipsByUserRead() {
            String readTips = "阅";
            if (isUserRead()) {
                readTips = "已阅";
            }
            return readTips;
        }

        /**
         * Code 2 has no case and returns an empty string, while isUnCompeletedStatus still counts
         * it as not completed. A value of 0 and any other unknown code also return an empty
         * string.
         */
        public String getCompletionStatusStr() {
            switch (getCompletionStatus()) {
                case 1:
                    return "待完成打卡";

                case 3:
                    return "按时完成";

                case 4:
                    return "延时完成";

                case 5:
                    return "提前完成";

            }
            return "";
        }

        /**
         * Labels only checkStatus 1 and 2; anything else returns an empty string.
         */
        public String getCheckStatusStr() {
            switch (getCheckStatus()) {
                case 1:
                    return "订核打卡";

                case 2:
                    return "已订核";

            }
            return "";
        }


        /**
         * The three flag helpers below treat only the exact value 1 as true; 0, 2 or any other
         * value is false.
         */
        public boolean isModified() {
            return getModified() == 1;
        }

        public boolean isCheckChange() {
            return getCheckChange() == 1;
        }

        public boolean isCompletionChange() {
            return getCompletionChange() == 1;
        }

        public int getHomeworkId() {
            return homeworkId;
        }

        public void setHomeworkId(int homeworkId) {
            this.homeworkId = homeworkId;
        }

        public int getModified() {
            return modified;
        }

        public void setModified(int modified) {
            this.modified = modified;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getForm() {
            return form;
        }

        public void setForm(String form) {
            this.form = form;
        }

        public String getRequirements() {
            return requirements;
        }

        public void setRequirements(String requirements) {
            this.requirements = requirements;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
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

        public int getOnTime() {
            return onTime;
        }

        public void setOnTime(int onTime) {
            this.onTime = onTime;
        }

        public int getDelayed() {
            return delayed;
        }

        public void setDelayed(int delayed) {
            this.delayed = delayed;
        }

        public int getAdvance() {
            return advance;
        }

        public void setAdvance(int advance) {
            this.advance = advance;
        }

        public int getUnCheck() {
            return unCheck;
        }

        public void setUnCheck(int unCheck) {
            this.unCheck = unCheck;
        }

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }

        public int getUnComplete() {
            return unComplete;
        }

        public void setUnComplete(int unComplete) {
            this.unComplete = unComplete;
        }

        public int getCompletionStatus() {
            return completionStatus;
        }

        public void setCompletionStatus(int completionStatus) {
            this.completionStatus = completionStatus;
        }

        public int getCompletionChange() {
            return completionChange;
        }

        public void setCompletionChange(int completionChange) {
            this.completionChange = completionChange;
        }

        public int getCompleteExpired() {
            return completeExpired;
        }

        public void setCompleteExpired(int completeExpired) {
            this.completeExpired = completeExpired;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public int getCheckChange() {
            return checkChange;
        }

        public void setCheckChange(int checkChange) {
            this.checkChange = checkChange;
        }

        public int getCheckExpired() {
            return checkExpired;
        }

        public void setCheckExpired(int checkExpired) {
            this.checkExpired = checkExpired;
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

        // 是否是状态为  按时完成、延时完成 或 提前完成 的标志
        public boolean isCompeletedStatus() {
            return getCompletionStatus() == 3 || getCompletionStatus() == 4 || getCompletionStatus() == 5;
        }

        /**
         * Completion codes 1 and 2 count as not completed. The unset 0 and any code above 5 make
         * both this method and isCompeletedStatus return false, so a caller that tests only one of
         * them can treat such a record as the other.
         */
        public boolean isUnCompeletedStatus() {
            return getCompletionStatus() == 1 || getCompletionStatus() == 2;
        }

        /**
         * Builds check result text only when checkStatus is 2; otherwise it returns an empty
         * string. A resultValue of 11 yields 无须批改 and 12 yields 没有带. Any other value gives the
         * star count, score range and revision label: resultValue 3 with revisions 1 gives
         * "3星(80-89分) , 完成订正". A value outside 0 to 5, such as 7, gets no range, giving "7星 , "
         * followed by the revision label.
         */
        public CharSequence getCheckResultStr() {

            if (getCheckStatus() == 2) {
                String resId = "";
                // resId is built before the 11 and 12 checks and is simply dropped when either
                // matches. The int is turned into a String with + "" because getScoresRangeByValue
                // switches on text.
                resId = getResultValue() + "星" + getScoresRangeByValue(getResultValue() + "") + " , " + getRevisionsStr();
                return getResultValue() == 11 ? "无须批改" : (getResultValue() == 12) ? "没有带" : resId;
            }

            return "";
        }

        /**
         * Maps "0" to "5" to bracketed score ranges; any other text gives an empty string. Its
         * only caller passes a converted int, so the argument is never null.
         */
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
         * Prints only completeFiles, checkFiles and revisions; the other fields do not appear in
         * log output.
         */
        @Override
        public String toString() {
            return "HomeworkListBean{" +
                    "completeFiles=" + completeFiles +
                    ", checkFiles=" + checkFiles +
                    ", revisions=" + revisions +
                    '}';
        }

        /**
         * Maps 1 to 5 to labels running from 优秀 down to 非常不合格, and anything else to an empty
         * string. It reads the code from its argument rather than from the passRate field, so
         * callers pass the value they want labelled.
         */
        public String getPassRateStr(int status) {
            String s = "";
            switch (status) {
                case 1:
                    s = "优秀";
                    break;
                case 2:
                    s = "良好";
                    break;
                case 3:
                    s = "合格";
                    break;
                case 4:
                    s = "不合格";
                    break;
                case 5:
                    s = "非常不合格";
                    break;
            }
            return s;
        }
    }
}
