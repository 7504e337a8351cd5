/*
 * Holds a consumption history: total and amount summarize the records, and list carries them. Each
 * ListBean is one charge with an order number, a fee and a time, plus a showType that picks the
 * display: type 1 shows remarks, and other values show the nested guide or course charge details.
 * The two nested beans are separate objects, and a field left out of the response stays null, so
 * each should be checked before use.
 */
package com.prinovel.education.data.account;

import java.util.List;

/**
 * 消费记录：total 为笔数，amount 为合计金额。
 */
public class ConsumedRecordEntity {

    /**
     * total and amount are read as given; nothing here sums them from list.
     */
    private int total;//笔数
    private double amount;//合计金额
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public double getAmount() {
        return amount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * showType : 1 后台自定义的备注信息，其余为正常的作业指导 / 特训班信息
         */

        private int showType;//显示类型
        private String remarks;//备注（showType 为 1 时显示）
        private String itemNo;//单号
        private double fee;//金额
        /**
         * createTime here is a long timestamp, unlike the string times in the balance detail.
         */
        private long createTime;//消费时间
        private GuideChargeInfoBean guideChargeInfo;//作业指导扣费信息
        private CourseChargeInfoBean courseChargeInfo;//特训班课程扣费信息

        public int getShowType() {
            return showType;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getItemNo() {
            return itemNo;
        }

        public double getFee() {
            return fee;
        }

        public long getCreateTime() {
            return createTime;
        }

        public GuideChargeInfoBean getGuideChargeInfo() {
            return guideChargeInfo;
        }

        public CourseChargeInfoBean getCourseChargeInfo() {
            return courseChargeInfo;
        }

        public static class GuideChargeInfoBean {
            private int guideId;//作业指导ID
            private String subjectName;//学科名称
            /**
             * beginTime and endTime are long timestamps bounding the guide period that was
             * charged.
             */
            private long beginTime;//开始时间
            private long endTime;//结束时间

            public int getGuideId() {
                return guideId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public long getEndTime() {
                return endTime;
            }
        }

        public static class CourseChargeInfoBean {
            private String teacherName;//老师名称
            private String planTitle;//计划名称
            /**
             * phase is the integer stage within the plan named by planTitle; the class runs on
             * weekday between beginTime and endTime.
             */
            private int phase;//阶段
            private String itemName;//课程名称
            private String subjectName;//学科名称
            private long beginTime;//上课开始时间
            private long endTime;//上课结束时间
            private String weekday;//星期

            public String getTeacherName() {
                return teacherName;
            }

            public String getPlanTitle() {
                return planTitle;
            }

            public int getPhase() {
                return phase;
            }

            public String getItemName() {
                return itemName;
            }

            public String getSubjectName() {
                return subjectName;
            }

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
