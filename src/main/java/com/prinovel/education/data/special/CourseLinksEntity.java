/*
 * Models one course plan item with its time span, weekday, attendance codes and an ordered list of
 * LinksBean entries. Each entry carries its own feedback codes, time spans, selectable
 * dictionaries, files, comments and like/read/bad counters. The outer class maps attendance codes
 * to labels the same way CourseLinksDetailsEntity does. LinksBean's *Str and *Tips methods
 * translate stored codes and flags into Chinese display text, join the checked dictionary names,
 * and hand timestamps to DateUtils. No derived-string method writes to a field, so each result
 * reflects the state at the moment it is called.
 */
package com.prinovel.education.data.special;

import android.text.TextUtils;

import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.homework.CommentEntity;
import com.prinovel.education.data.homework.DirectSubjectEntity;
import com.prinovel.education.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

public class CourseLinksEntity {

    private int courseId;
    private int planItemId;
    private long beginTime;
    private long endTime;
    private String weekday;
    private int attendanceStatus;
    private int attendanceResult;
    /**
     * May be null if never set; getLinks returns this reference directly, so callers that iterate
     * it must handle null and will share any mutations.
     */
    private List<LinksBean> links;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getPlanItemId() {
        return planItemId;
    }

    public void setPlanItemId(int planItemId) {
        this.planItemId = planItemId;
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

    public int getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(int attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public int getAttendanceResult() {
        return attendanceResult;
    }

    public void setAttendanceResult(int attendanceResult) {
        this.attendanceResult = attendanceResult;
    }

    public List<LinksBean> getLinks() {
        return links;
    }

    public void setLinks(List<LinksBean> links) {
        this.links = links;
    }

    public String getAttendanceStatusStr() {
        // Any status other than -1 returns the result label, so status 1 and the default 0 produce
        // the same text.
        return getAttendanceStatus() == -1 ? "考勤未反馈" : getAttendanceStatus() == 1 ? getAttendanceResultStr() : getAttendanceResultStr();
    }

    private String getAttendanceResultStr() {
        // Result codes 0 to 4 map to normal, late, left early, absent and on leave; unknown codes
        // return an empty string.
        switch (getAttendanceResult()) {
            case 0:
                return "正常";
            case 1:
                return "迟到";
            case 2:
                return "早退";
            case 3:
                return "旷课";
            case 4:
                return "请假";
        }

        return "";
    }

    /**
     * Default Java serialization writes every field, including the elements of the four lists, so
     * each element type must itself be Serializable or writing fails with
     * NotSerializableException. The enclosing CourseLinksEntity does not implement Serializable.
     */
    public static class LinksBean implements Serializable {

        /**
         * 准备得好：1  准备不佳：其他
         * 达标：3 ,应变灵活：2 ,快速正确：1 ,其他：
         */

        private int linkId;
        private int sequence;
        private int feedbackStatus;  //办事的反馈情况是否完成
        /**
         * Coded outcome; getFeedbackResultStr turns 1 to 5 into labels and any other code into an
         * empty string.
         */
        private int feedbackResult;
        private int modified;
        /**
         * Coded direction read by getOrientationStr; 0 and unlisted codes both give an empty
         * label.
         */
        private int orientation;
        private int scheduleTime;
        private String form;
        private String preparation;
        /**
         * Coded expectation level read by getExpectationStr, where any code outside 1 to 3,
         * including the default 0, becomes the catch-all label.
         */
        private int expectation;
        private int preparationFeedback;
        private int completeTime;
        private String content;
        private long createTime;
        /**
         * Dictionary entries of which only those with isChecked() true are shown, joined by
         * getProfessionStr; normList is joined the same way by getNormStr.
         */
        private List<DirectSubjectEntity> professionList;
        private List<DirectSubjectEntity> normList;
        private List<FilesEntity> files;
        private List<CommentEntity> commentList;


        /**
         * Raw timestamps passed unchanged to DateUtils by the day and time-of-day getters at the
         * end of this class.
         */
        private long teachingTimeBegin;
        private long teachingTimeEnd;

        private long learningTimeEnd;
        private long learningTimeBegin;


        //点赞，查阅，缺陷
        private int badCount;
        /**
         * Counters paired with the user* flags below; nothing here updates a count when a flag
         * changes, so callers toggling a flag must adjust the matching count themselves.
         */
        private int likeCount;
        private int readCount;
        private boolean userRead;
        private boolean userBad;
        private boolean userLike;
        /**
         * Backing field for setProfessionIds and getProfessionIds; there are no accessors named
         * after ids itself.
         */
        private String ids;
        private String normIds;

        /**
         * Defaults to false and is changed only through setEditeFlag; none of the derived-string
         * methods in this class reads it.
         */
        private boolean isEditeFlag; //是否是编辑状态

        public boolean isEditeFlag() {
            return isEditeFlag;
        }

        public void setEditeFlag(boolean editeFlag) {
            isEditeFlag = editeFlag;
        }

        public int getLinkId() {
            return linkId;
        }

        public void setLinkId(int linkId) {
            this.linkId = linkId;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public int getFeedbackStatus() {
            return feedbackStatus;
        }

        public void setFeedbackStatus(int feedbackStatus) {
            this.feedbackStatus = feedbackStatus;
        }

        public int getFeedbackResult() {
            return feedbackResult;
        }

        public void setFeedbackResult(int feedbackResult) {
            this.feedbackResult = feedbackResult;
        }

        public int getModified() {
            return modified;
        }

        public void setModified(int modified) {
            this.modified = modified;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public int getScheduleTime() {
            return scheduleTime;
        }

        public void setScheduleTime(int scheduleTime) {
            this.scheduleTime = scheduleTime;
        }

        public String getForm() {
            return form;
        }

        public void setForm(String form) {
            this.form = form;
        }

        public String getPreparation() {
            return preparation;
        }

        public void setPreparation(String preparation) {
            this.preparation = preparation;
        }

        public int getExpectation() {
            return expectation;
        }

        public void setExpectation(int expectation) {
            this.expectation = expectation;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public List<DirectSubjectEntity> getProfessionList() {
            return professionList;
        }

        public void setProfessionList(List<DirectSubjectEntity> professionList) {
            this.professionList = professionList;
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

        public long getTeachingTimeBegin() {
            return teachingTimeBegin;
        }

        public void setTeachingTimeBegin(long teachingTimeBegin) {
            this.teachingTimeBegin = teachingTimeBegin;
        }

        public long getTeachingTimeEnd() {
            return teachingTimeEnd;
        }

        public void setTeachingTimeEnd(long teachingTimeEnd) {
            this.teachingTimeEnd = teachingTimeEnd;
        }

        public long getLearningTimeBegin() {
            return learningTimeBegin;
        }

        public void setLearningTimeBegin(long learningTimeBegin) {
            this.learningTimeBegin = learningTimeBegin;
        }

        public long getLearningTimeEnd() {
            return learningTimeEnd;
        }

        public void setLearningTimeEnd(long learningTimeEnd) {
            this.learningTimeEnd = learningTimeEnd;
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

        public boolean isUserRead() {
            return userRead;
        }

        public void setUserRead(boolean userRead) {
            this.userRead = userRead;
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

        public int getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(int completeTime) {
            this.completeTime = completeTime;
        }

        public int getPreparationFeedback() {
            return preparationFeedback;
        }

        public void setPreparationFeedback(int preparationFeedback) {
            this.preparationFeedback = preparationFeedback;
        }

        public List<FilesEntity> getFiles() {
            return files;
        }

        public void setFiles(List<FilesEntity> files) {
            this.files = files;
        }


        public String getPreparationFeedbackStr() {
            // Only 1 maps to the well-prepared label; every other value, including an unset 0,
            // maps to the poorly-prepared one.
            return getPreparationFeedback() == 1 ? "准备得好" : "准备不佳";
        }

        /**
         * The three tip methods pick between a done and a not-yet label from the current user's
         * flag only; the counts play no part.
         */
        public String getLikeTipsByUserLike() {
            return isUserLike() ? "已赞" : "赞";
        }

        public String getBadTipsByUserBad() {
            return isUserBad() ? "已欠佳" : "欠佳";
        }

        public String getReadTipsByUserRead() {
            return isUserRead() ? "已阅" : "阅";
        }

        public String getProfessionStr() {
            StringBuilder professionStr = new StringBuilder();
            // Null and empty lists both return "" without building any output, so callers never
            // receive null from this method.
            if (getProfessionList() != null && getProfessionList().size() > 0) {
                for (DirectSubjectEntity subjectEntity : getProfessionList()) {
                    if (subjectEntity.isChecked()) {
                        // Each checked name is followed by a slash; a null dictName would be
                        // appended as the text null.
                        professionStr.append(subjectEntity.getDictName()).append("/");
                    }
                }
                // Strips the trailing slash. With A and C checked and B unchecked, the builder
                // holds "A/C/" and "A/C" is returned; if none is checked, the builder stays empty
                // and "" is returned.
                return TextUtils.isEmpty(professionStr) ? "" : professionStr.substring(0, professionStr.length() - 1);
            } else {
                return "";
            }
        }

        public String getNormIds() {
            return normIds;
        }

        public void setNormIds(String normIds) {
            this.normIds = normIds;
        }

        public void setProfessionIds(String ids) {
            this.ids = ids;
        }

        public String getProfessionIds() {
            return ids;
        }

        public String getFeedbackStatusStr() {
            // Both 0 and 1 count as fed back, so a bean whose status was never set (int default 0)
            // also reads as fed back. Any other value, such as -1 or 2, reads as not fed back.
            return getFeedbackStatus() == 0 || getFeedbackStatus() == 1 ? "已反馈" : "未反馈";
        }

        public String getOrientationStr() {
            // Codes 1 to 6 each have a label; 0 is listed explicitly but returns the same empty
            // string as any unknown code.
            switch (getOrientation()) {
                case 0:
                    return "";
                case 1:
                    return "学科-认知";
                case 2:
                    return "学科-广度";
                case 3:
                    return "学科-深度";
                case 4:
                    return "检验与验收";
                case 5:
                    return "实操-基本素养";
                case 6:
                    return "总结与规划";
            }
            return "";
        }

        public String getExpectationStr() {
            // Uses default rather than a trailing return, so every code outside 1 to 3, e.g. 0 or
            // 9, yields the catch-all other label instead of an empty string.
            switch (getExpectation()) {
                case 1:
                    return "快速正确完成";
                case 2:
                    return "应变灵活与正确";
                case 3:
                    return "基本达标";
                default:
                    return "其他";
            }
        }

        public String getFeedbackResultStr() {
            //办事反馈结果：--- 达标100%：1，达标90%：2，深度--单形式持续过关：3，广度--多元形式持续过关：4，态度差--影响进度：5
            switch (getFeedbackResult()) {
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
            }
            // Reached for any code outside 1 to 5, including the default 0, giving an empty label.
            return "";
        }

        /**
         * Works like getProfessionStr, but over normList.
         */
        public String getNormStr() {
            StringBuilder normStr = new StringBuilder();
            if (getNormList() != null && getNormList().size() > 0) {
                for (DirectSubjectEntity subjectEntity : getNormList()) {
                    if (subjectEntity.isChecked()) {
                        normStr.append(subjectEntity.getDictName()).append("/");
                    }
                }
                // Returns "" both when normList is null or empty and when none of its entries is
                // checked, so the result is never null.
                return TextUtils.isEmpty(normStr) ? "" : normStr.substring(0, normStr.length() - 1);
            } else {
                return "";
            }
        }

        //教学时间
        public String getTeachingDay() {
            // The day comes from the begin timestamp alone; teachingTimeEnd is used only for the
            // end time string.
            return DateUtils.getYmd(getTeachingTimeBegin());
        }

        //教学时间 - 开始时间
        public String getTeachingBeginTimeStr() {
            return DateUtils.getHm(getTeachingTimeBegin());
        }

        //教学时间 - 结束时间
        public String getTeachingEndTimeStr() {
            return DateUtils.getHm(getTeachingTimeEnd());
        }


        //学习时间
        public String getLearningDay() {
            // As with the teaching day, the learning day is formatted from the begin timestamp, so
            // getLearningDay and getLearningBeginTimeStr share one source value.
            return DateUtils.getYmd(getLearningTimeBegin());
        }

        //学习时间 -- 开始时间
        public String getLearningBeginTimeStr() {
            return DateUtils.getHm(getLearningTimeBegin());
        }

        //学习时间 -- 结束时间
        public String getLearningEndTimeStr() {
            return DateUtils.getHm(getLearningTimeEnd());
        }
    }
}
