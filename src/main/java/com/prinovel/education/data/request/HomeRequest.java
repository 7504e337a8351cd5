/*
 * Carries six string values as a plain bean. Each setter stores its argument unchanged and each
 * getter returns it, with no validation or derived values.
 */
package com.prinovel.education.data.request;

public class HomeRequest {

    private String passRate;
    private String lack;
    private String resultValue;
    private String checkLack;
    private String revisions;
    /**
     * Starts as an empty string, so reading it before any set gives "", while the other five
     * fields give null until set.
     */
    private String checkStatus = "";

    public String getPassRate() {
        return passRate;
    }

    public void setPassRate(String passRate) {
        this.passRate = passRate;
    }

    public String getLack() {
        return lack;
    }

    public void setLack(String lack) {
        this.lack = lack;
    }

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public String getCheckLack() {
        return checkLack;
    }

    public void setCheckLack(String checkLack) {
        this.checkLack = checkLack;
    }

    public String getRevisions() {
        return revisions;
    }

    public void setRevisions(String revisions) {
        this.revisions = revisions;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }
}
