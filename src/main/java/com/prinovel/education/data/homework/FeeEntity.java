package com.prinovel.education.data.homework;

/**
 * 作业指导收费标准
 */
public class FeeEntity {

    private int feesId;//收费ID
    private int fee;//费用
    private String remarks;//说明
    /**
     * Local selection state of the fee list; it is not sent by the server.
     */
    private boolean check;

    public int getFeesId() {
        return feesId;
    }

    public int getFee() {
        return fee;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
