/*
 * Holds three StaticsEntity values from the homework check analysis, rank, error-prone question
 * types and lacking ability, behind plain getters and setters; any of them stays null until set.
 */
package com.prinovel.education.data.statics;

public class HomeworkCheckAnalyseEntity {
    // 名次
    private StaticsEntity rank;
    // 易错题型
    private StaticsEntity defects;
    // 缺乏能力
    private StaticsEntity lack;

    public StaticsEntity getRank() {
        return rank;
    }

    public void setRank(StaticsEntity rank) {
        this.rank = rank;
    }

    public StaticsEntity getDefects() {
        return defects;
    }

    public void setDefects(StaticsEntity defects) {
        this.defects = defects;
    }

    public StaticsEntity getLack() {
        return lack;
    }

    public void setLack(StaticsEntity lack) {
        this.lack = lack;
    }
}
