/*
 * Statistics response: a total count plus the list of entries, each a CheckInStaEntity from the
 * rankroll package.
 */
package com.prinovel.education.data.statics;

import com.prinovel.education.data.rankroll.CheckInStaEntity;

import java.util.List;

/**
 * 工人评分统计
 */
public class WorkerRanktedStaEntity {

    private int total;//总数
    private List<CheckInStaEntity> list;//统计项

    public int getTotal() {
        return total;
    }

    public List<CheckInStaEntity> getList() {
        return list;
    }
}
