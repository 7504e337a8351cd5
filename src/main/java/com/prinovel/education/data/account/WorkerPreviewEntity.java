/*
 * Top of the worker rating preview: subjects holds the per-subject groups, and total is a separate
 * count not derived from them.
 */
package com.prinovel.education.data.account;

import java.util.List;

/**
 * 工人评分预览：按学科分组的评分项，total 为总条数。
 */
public class WorkerPreviewEntity {

    private int total;//总条数
    private List<WorkerRankPreviewEntity> subjects;

    public int getTotal() {
        return total;
    }

    public List<WorkerRankPreviewEntity> getSubjects() {
        return subjects;
    }
}
