/*
 * Holds one phase plan item in editable form, with times, charge and deduction type kept as
 * strings, plus a list of course sessions and a local edit flag. The nested CourseListBean stores
 * each session's begin and end as long values under the JSON names beginTime and endTime, and
 * keeps transient display strings next to them. Its string getters fall back to formatting the
 * long with DateUtils.getYmdhm when no display string is set, and the long setters refresh the
 * string, so the two stay in step unless a caller sets a display string by hand.
 */
package com.prinovel.education.data.special;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.prinovel.education.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the detail entity, this outer class does not implement Serializable; only its course
 * beans do.
 */
public class PhasePlanItemEntity {

    private int planId;
    private int planItemId;
    private int phase;
    private String itemName;
    private String beginTime;
    private String endTime;
    private String profession;
    private String orientation;
    private String charge;
    private String content;
    private String ability;
    private String quality;
    private String takes;
    private String form;
    private String core;
    private List<CourseListBean> courseList;

    /**
     * A plain flag that starts false; none of the other accessors here consult it.
     */
    private boolean isEditeFlag;


    public int getPlanItemId() {
        return planItemId;
    }

    public void setPlanItemId(int planItemId) {
        this.planItemId = planItemId;
    }

    public boolean isEditeFlag() {
        return isEditeFlag;
    }

    public void setEditeFlag(boolean editeFlag) {
        isEditeFlag = editeFlag;
    }


    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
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

    public String getTakes() {
        return takes;
    }

    public void setTakes(String takes) {
        this.takes = takes;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    /**
     * Implements Serializable, so the detail course bean inherits it; under Java serialization the
     * transient display strings are dropped and get rebuilt from the longs on the next getter
     * call.
     */
    public static class CourseListBean implements Serializable {

        // 序列化时使用时间戳，字符串形式只用于显示
        @SerializedName("beginTime")
        private long beginTimeL;
        /**
         * transient keeps this string out of Gson output and Java serialization, so only the long
         * is written under the name beginTime.
         */
        private transient String beginTime;
        @SerializedName("endTime")
        private long endTimeL;
        private transient String endTime;
        private long day;
        private String weekday;

        /**
         * Prefers a display string set by setBeginTime or setBeginTimeL; when it is null or empty,
         * as after Gson fills only beginTimeL through the field, it formats beginTimeL on every
         * call instead.
         */
        public String getBeginTime() {
            return TextUtils.isEmpty(beginTime) ? DateUtils.getYmdhm(beginTimeL) : beginTime;
        }

        /**
         * Changes only the text shown; beginTimeL, the value that gets serialized, stays as it
         * was.
         */
        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        /**
         * Same fallback as getBeginTime, using endTimeL.
         */
        public String getEndTime() {
            return TextUtils.isEmpty(endTime) ? DateUtils.getYmdhm(endTimeL) : endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public long getBeginTimeL() {
            return beginTimeL;
        }

        /**
         * Formats the new value into the display string before storing it, so a later getBeginTime
         * returns the fresh text rather than an older one set by hand.
         */
        public void setBeginTimeL(long beginTimeL) {
            setBeginTime(DateUtils.getYmdhm(beginTimeL));
            this.beginTimeL = beginTimeL;
        }

        public long getEndTimeL() {
            return endTimeL;
        }

        /**
         * Same pairing as setBeginTimeL, for the end of the session.
         */
        public void setEndTimeL(long endTimeL) {
            setEndTime(DateUtils.getYmdhm(endTimeL));
            this.endTimeL = endTimeL;
        }

        public long getDay() {
            return day;
        }

        public void setDay(long day) {
            this.day = day;
        }

        public String getWeekday() {
            return weekday;
        }

        public void setWeekday(String weekday) {
            this.weekday = weekday;
        }
    }


}
