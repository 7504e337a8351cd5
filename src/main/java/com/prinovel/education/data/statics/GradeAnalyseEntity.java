/*
 * Bundles six StaticsEntity values for a grade analysis, score, pass rate, rank, defects, lack and
 * solve, behind plain getters and setters that neither copy nor check them; unset entries are
 * null.
 */
package com.prinovel.education.data.statics;

public class GradeAnalyseEntity {
    private StaticsEntity score;
    private StaticsEntity passRate;
    private StaticsEntity rank;
    /**
     * defects, lack and passRate share names with fields in the homework analysis classes, but
     * each class holds its own.
     */
    private StaticsEntity defects;
    private StaticsEntity lack;
    private StaticsEntity solve;

    public StaticsEntity getScore() {
        return score;
    }

    public void setScore(StaticsEntity score) {
        this.score = score;
    }

    public StaticsEntity getPassRate() {
        return passRate;
    }

    public void setPassRate(StaticsEntity passRate) {
        this.passRate = passRate;
    }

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

    public StaticsEntity getSolve() {
        return solve;
    }

    public void setSolve(StaticsEntity solve) {
        this.solve = solve;
    }
}
