/*
 * Two separate doubles let the guide balance and the special class balance each go negative on its
 * own; no total is stored.
 */
package com.prinovel.education.data.eclass;

/**
 * 家长账户余额：作业指导余额和特训班余额（为负数时表示欠费）。
 */
public class BalanceEntity {

    private double homeworkBalance;//作业指导余额
    private double specialBalance;//特训班余额

    public double getHomeworkBalance() {
        return homeworkBalance;
    }

    public double getSpecialBalance() {
        return specialBalance;
    }
}
