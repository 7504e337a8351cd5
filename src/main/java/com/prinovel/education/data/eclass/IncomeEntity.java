/*
 * Carries two income amounts, special-topic and homework, as doubles with plain getters and
 * setters. Nothing here sums or formats them, and unset values stay 0.0.
 */
package com.prinovel.education.data.eclass;

public class IncomeEntity {
    /**
     * specialIncome  专题收入
     */

    private double specialIncome;
    /**
     * homeworkIncome 作业收入
     */

    private double homeworkIncome;

    public double getSpecialIncome() {
        return specialIncome;
    }

    public void setSpecialIncome(double specialIncome) {
        this.specialIncome = specialIncome;
    }

    public double getHomeworkIncome() {
        return homeworkIncome;
    }

    public void setHomeworkIncome(double homeworkIncome) {
        this.homeworkIncome = homeworkIncome;
    }
}
