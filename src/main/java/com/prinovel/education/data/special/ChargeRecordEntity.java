/*
 * Describes a special training plan's billing history for one student. The header fields name the
 * student, the plan and the phase, and list holds each settlement with its fee and, when present,
 * the lesson it paid for.
 */
package com.prinovel.education.data.special;

import java.util.List;

/**
 * 特训班学习计划的结算记录
 */
public class ChargeRecordEntity {

    private String userName;//学生名称
    private String headimgurl;//头像
    private String planTitle;//计划名称
    private int phase;//阶段
    private List<ListBean> list;

    public String getUserName() {
        return userName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public int getPhase() {
        return phase;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * A long timestamp rather than text, so callers format it themselves.
         */
        private long createTime;//结算时间
        /**
         * Stored as double, so adding fees can give binary rounding, e.g. 0.1 + 0.2 is not exactly
         * 0.3.
         */
        private double fee;//费用
        private CourseChargeInfoBean courseChargeInfo;//对应的课程，没有时为 null

        public long getCreateTime() {
            return createTime;
        }

        public double getFee() {
            return fee;
        }

        public CourseChargeInfoBean getCourseChargeInfo() {
            return courseChargeInfo;
        }

        public static class CourseChargeInfoBean {
            /**
             * Both bounds are long timestamps, so the lesson length is endTime minus beginTime in
             * the same unit.
             */
            private long beginTime;//上课开始时间
            private long endTime;//上课结束时间
            private String weekday;//星期

            public long getBeginTime() {
                return beginTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getWeekday() {
                return weekday;
            }
        }
    }
}
