/*
 * Holds a teacher's income history: total counts the records and amount sums them, both as sent,
 * while list holds the records. Each ListBean is one income item with an order number, a fee, a
 * time and a nested detail for guide or special class income. No field here says which nested bean
 * is filled, so code reading a record has to check each for null.
 */
package com.prinovel.education.data.account;

import java.util.List;

/**
 * 老师账户收入明细：total 为笔数，amount 为合计金额。
 */
public class HomeworkAccountIncomeEntity {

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
        private String itemNo;//单号
        private double fee;//金额
        private long createTime;//时间
        private GuideChargeInfoBean guideChargeInfo;//作业指导收入信息（walletType 1）
        /**
         * Unlike the consumption record, the nested beans carry the student's userName, and the
         * course detail is keyed by planItemId instead of naming the teacher and the item.
         */
        private CourseChargeInfoBean courseChargeInfo;//特训班收入信息（walletType 2）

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
            private String userName;//学生名称
            private String subjectName;//学科名称
            private long beginTime;//开始时间
            private long endTime;//结束时间

            public int getGuideId() {
                return guideId;
            }

            public String getUserName() {
                return userName;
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
            /**
             * planItemId is the key for the plan item, and guideId plays the same role for guide
             * income.
             */
            private int planItemId;//学习计划ID
            private String userName;//学生名称
            private String subjectName;//学科名称
            private String planTitle;//计划名称
            private int phase;//阶段
            /**
             * Times are long timestamps; weekday is a separate string and is not derived from
             * beginTime.
             */
            private long beginTime;//上课开始时间
            private long endTime;//上课结束时间
            private String weekday;//星期

            public int getPlanItemId() {
                return planItemId;
            }

            public String getUserName() {
                return userName;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getPlanTitle() {
                return planTitle;
            }

            public int getPhase() {
                return phase;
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
