/*
 * Holds one calendar day, a flag marking whether it is today, and the check-in entries scheduled
 * on it. Each entry is Serializable, but the day object itself is not.
 */
package com.prinovel.education.data.rankroll;

import java.io.Serializable;
import java.util.List;

/**
 * 日程：一天及当天的打卡安排
 */
public class CanlendarEntity {

    /**
     * day : 01-01
     * today : true
     * items : []
     */

    private String day;//日期
    private boolean today;//是否今天
    private List<Items> items;//当天的安排

    public String getDay() {
        return day;
    }

    public boolean isToday() {
        return today;
    }

    public List<Items> getItems() {
        return items;
    }

    /**
     * Only this nested type implements Serializable, so Java serialization of a whole
     * CanlendarEntity would throw NotSerializableException.
     */
    public static class Items implements Serializable {
        private String dayTime;//时间
        private String subjectName;//科目名称
        private String itemName;//打卡项名称
        private String result;//结果

        public String getDayTime() {
            return dayTime;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getItemName() {
            return itemName;
        }

        public String getResult() {
            return result;
        }
    }
}
