/*
 * Holds five StaticsEntity values from the homework completion analysis behind plain getters and
 * setters, with no checks or derived values; each stays null until set.
 */
package com.prinovel.education.data.statics;

public class HomeworkCompleteEntity {

    /**
     * completionStatus and processStatus are separate entries; nothing here ties one to the other.
     */
    private StaticsEntity completionStatus;
    private StaticsEntity passRate;
    private StaticsEntity processStatus;
    /**
     * defects and lack share names with fields in HomeworkCheckAnalyseEntity, but each class holds
     * its own instances.
     */
    private StaticsEntity defects;
    private StaticsEntity lack;

    public StaticsEntity getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(StaticsEntity completionStatus) {
        this.completionStatus = completionStatus;
    }

    public StaticsEntity getPassRate() {
        return passRate;
    }

    public void setPassRate(StaticsEntity passRate) {
        this.passRate = passRate;
    }

    public StaticsEntity getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(StaticsEntity processStatus) {
        this.processStatus = processStatus;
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
