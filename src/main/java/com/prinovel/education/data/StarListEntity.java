/*
 * Adds a creation timestamp, a month string and a numeric id to StarEntity's fields.
 * StarItemListEntity extends it, so every star detail record also carries these three values.
 */
package com.prinovel.education.data;

public class StarListEntity extends StarEntity{
    private long createTime;//时间戳
    private String dataMonth;//月份
    private int id;//自增ID

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDataMonth() {
        return dataMonth;
    }

    public void setDataMonth(String dataMonth) {
        this.dataMonth = dataMonth;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
