/*
 * Holds the detail record of one phase plan item as plain fields with getters and setters. It adds
 * three methods that build display text: labels for the review status code and the feedback level
 * code, and the charge with its unit. Times are kept as long values and the charge and deduction
 * type as int, while PhasePlanItemEntity keeps its same-named fields as strings. The nested course
 * bean extends PhasePlanItemEntity.CourseListBean, so each course carries the inherited session
 * times plus its own ids and a status code with a label method of its own. The record and its
 * course beans implement Serializable, so a record can go whole through Java serialization as long
 * as the list object it holds is serializable too.
 */
package com.prinovel.education.data.special;

import java.io.Serializable;
import java.util.List;

/**
 * Every field starts at Java's default, so an unset int code reads 0 and an unset String reads
 * null; the label methods depend on this, e.g. a confirmLevel never set shows as 未确认 while a
 * checkStatus never set shows as an empty string.
 */
public class PhasePlanItemDetialsEntity implements Serializable {

    /**
     * 专项辅导科目
     */
    private String subjectName;
    /**
     * 专项辅导能力
     */
    private String ability;
    /**
     * 专项计划开始时间
     */
    private long beginTime;
    /**
     * 课程费用
     */
    private int charge;
    /**
     * 审核不通过原因
     */
    private String checkReason;
    /**
     * 审核方案备注
     */
    private String checkRemarks;
    /**
     * 审核状态 1-待审核 2-通过 3-不通过
     */
    private int checkStatus;
    /**
     * No method here reads checkTime; it travels with the review fields above as a raw long.
     */
    private long checkTime;
    /**
     * 审核人员名称
     */
    private String checker;
    /**
     * 审核人员id
     */
    private int checkerId;
    /**
     * 反馈
     * 跟进反馈 0-未确认 1-一般 2-满意 3-不满意
     */
    private int confirmLevel;
    /**
     * 反馈备注
     */
    private String confirmRemarks;
    /**
     * Pairs with confirmLevel and confirmRemarks; like checkTime it is a raw long that nothing in
     * this class formats.
     */
    private long confirmTime;
    /**
     * 专项计划内容
     */
    private String content;
    /**
     * 指导原则
     */
    private String core;
    /**
     * 专项计划课程列表
     */
    private List<PlanItemDetialsCourseListBean> courseList;

    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 专项辅导栏目
     */
    private String form;
    /**
     * 辅导计划名称
     */
    private String itemName;


    /**
     * orientation, profession and quality have no code mapping in this class and are kept as the
     * text they arrive with.
     */
    private String orientation;

    /**
     * 家长名称
     */
    private String parentName;

    /**
     * 阶段
     */

    private int phase;
    /**
     * 专项辅导计划id
     */
    private int planId;
    /**
     * 专项辅导计划条目id
     */
    private int planItemId;

    private String profession;

    private String quality;

    /**
     * 扣课时类型
     */

    private int takes;


    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public int getCharge() {
        return charge;
    }

    /**
     * Any int is accepted, zero and negatives included; getChargeStr prints it unchanged.
     */
    public void setCharge(int charge) {
        this.charge = charge;
    }

    public String getCheckReason() {
        return checkReason;
    }

    public void setCheckReason(String checkReason) {
        this.checkReason = checkReason;
    }

    public String getCheckRemarks() {
        return checkRemarks;
    }

    public void setCheckRemarks(String checkRemarks) {
        this.checkRemarks = checkRemarks;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    /**
     * No range check here; a value outside 1 to 3 makes getCheckStatusStr return an empty string.
     */
    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public int getCheckerId() {
        return checkerId;
    }

    public void setCheckerId(int checkerId) {
        this.checkerId = checkerId;
    }

    public int getConfirmLevel() {
        return confirmLevel;
    }

    public void setConfirmLevel(int confirmLevel) {
        this.confirmLevel = confirmLevel;
    }

    public String getConfirmRemarks() {
        return confirmRemarks;
    }

    public void setConfirmRemarks(String confirmRemarks) {
        this.confirmRemarks = confirmRemarks;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCore() {
        return core;
    }

    public void setCore(String core) {
        this.core = core;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getPlanItemId() {
        return planItemId;
    }

    public void setPlanItemId(int planItemId) {
        this.planItemId = planItemId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getTakes() {
        return takes;
    }

    public void setTakes(int takes) {
        this.takes = takes;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this record; it is
     * null until set.
     */
    public List<PlanItemDetialsCourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<PlanItemDetialsCourseListBean> courseList) {
        this.courseList = courseList;
    }


    /**
     * Maps checkStatus to a label: 1 gives 待审核, 2 gives 审核通过, and 3 appends checkReason after the
     * 不通过 text, so status 3 with reason X reads 审核不通过  原因：X, and string concatenation renders a
     * null reason as the text null. Any other code, including the default 0, gives an empty
     * string, so callers can show the result without a null check.
     */
    public String getCheckStatusStr(){
        switch (getCheckStatus()) {
            case 1:
                return "待审核";
            case 2:
                return "审核通过";
            case 3:
                return "审核不通过  原因："+getCheckReason();
            default:
                return "";
        }
    }

    /**
     * Appends the unit 元/次 to the int charge with no formatting, e.g. a charge of 150 gives 150元/次
     * and an unset charge gives 0元/次.
     */
    public String getChargeStr(){
        return getCharge() + "元/次";
    }

    /**
     * Maps confirmLevel 0 to 3 to the feedback labels in the field comment; 0, the value of a
     * record with no feedback, reads 未确认, and anything outside 0 to 3 returns an empty string.
     */
    public String getConfirmLevelStr(){
        switch (getConfirmLevel()){
            case 0:
                return "未确认";
            case 1:
                return "一般";
            case 2:
                return "满意";
            case 3:
                return "不满意";
            default: return "";
        }
    }


    /**
     * Adds ids, link flags and a status code to the inherited session fields, so each list entry
     * carries both the times from CourseListBean and the per-course detail. Its createTime and
     * planItemId are separate from the outer record's fields of the same names and are set on
     * their own.
     */
    public static class PlanItemDetialsCourseListBean extends PhasePlanItemEntity.CourseListBean {
        /**
         * 班级id
         */
        private int classId;
        /**
         * 专项辅导科目id
         */
        private int courseId;
        /**
         * 创建时间
         */
        private long createTime;
        /**
         * 是否有新的家长连接
         */
        private int hasNewLinkParents;
        /**
         * 家校是否有新连接（学生连接）
         */
        private int hasNewLinkStudent;
        /**
         * 专项辅导计划条目id
         */
        private int planItemId;
        /**
         * 专项辅导状态
         * 1-待开展 2-已完成 3-进行中 4-已结算
         */
        private int status;
        /**
         * 学生id
         */
        private int studentId;
        /**
         * 老师id
         */
        private int teacherId;


        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Kept as an int flag rather than a boolean; nothing in this class interprets its values.
         */
        public int getHasNewLinkParents() {
            return hasNewLinkParents;
        }

        public void setHasNewLinkParents(int hasNewLinkParents) {
            this.hasNewLinkParents = hasNewLinkParents;
        }

        public int getHasNewLinkStudent() {
            return hasNewLinkStudent;
        }

        public void setHasNewLinkStudent(int hasNewLinkStudent) {
            this.hasNewLinkStudent = hasNewLinkStudent;
        }

        public int getPlanItemId() {
            return planItemId;
        }

        public void setPlanItemId(int planItemId) {
            this.planItemId = planItemId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        //        1-待开展 2-已完成 3-进行中 4-已结算
        public String getStatusStr(){
            // Codes 1 to 4 follow the field comment; any code without a case falls out of the
            // switch to the empty string below, e.g. an unset status of 0 gives an empty string.
            switch (getStatus()){
                case 1:
                    return "待开展";
                case 2:
                    return "已完成";
                case 3:
                    return "进行中";
                case 4:
                    return "已结算";
            }
            return "";
        }
    }

}
