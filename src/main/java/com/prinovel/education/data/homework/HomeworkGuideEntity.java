/*
 * Wraps a list of homework guide summaries read from the server. When the object is posted as a
 * change signal, list is null. Each ListBean row carries the core fields of one guide, and guideId
 * is the field it shares with HomeworkGuideDetialsEntity.
 */
package com.prinovel.education.data.homework;

import java.util.List;

/**
 * 作业指导列表；也作为"作业指导有变化"的广播发出（此时不带数据）。
 */
public class HomeworkGuideEntity {

    /**
     * Null on the signal form of this object, so any reader of the list must check for null first.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A summary row with a subset of the detail fields plus createTime. It is read-only and has no
     * link to the detail object beyond guideId.
     */
    public static class ListBean {
        /**
         * guideId : 1
         * createTime : 1536555700629
         * status : 1
         * statusStr : 待确认
         * grade : 3
         * beginTime : 1536555700629
         * endTime : 1536555700629
         * fee : 100
         * feeRemarks : 每月
         * remarks : 备注
         */

        private int guideId;//作业指导ID
        private long createTime;//申请时间
        private int status;//状态
        private String statusStr;//状态名称
        private int grade;//年级
        private long beginTime;//开始时间
        private long endTime;//结束时间
        private int fee;//费用
        private String feeRemarks;//费用说明
        private String remarks;//备注

        public int getGuideId() {
            return guideId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public int getGrade() {
            return grade;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getFee() {
            return fee;
        }

        public String getFeeRemarks() {
            return feeRemarks;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
