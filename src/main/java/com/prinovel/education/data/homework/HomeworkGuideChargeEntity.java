/*
 * Holds one student's homework guide charge history: the student's name, avatar and subject, then
 * a list of ListBean rows. Each row is one charge with its time, the period it covers, the fee and
 * remarks. All fields are read through getters only.
 */
package com.prinovel.education.data.homework;

import java.util.List;

/**
 * 作业指导的收费记录
 */
public class HomeworkGuideChargeEntity {

    private String userName;//学生名称
    private String subjectName;//学科名称
    private String headimgurl;//头像
    /**
     * Has no initializer, so it is null when the data leaves it out.
     */
    private List<ListBean> list;

    public String getUserName() {
        return userName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One charge row, read-only. beginTime and endTime bound its period, and createTime is
     * separate from both.
     */
    public static class ListBean {
        private long createTime;//收费时间
        private long beginTime;//开始时间
        private long endTime;//结束时间
        private int fee;//费用
        private String remarks;//备注

        public long getCreateTime() {
            return createTime;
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

        public String getRemarks() {
            return remarks;
        }
    }
}
