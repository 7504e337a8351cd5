/*
 * Groups five StaticsEntity values about methods and tools into one object, each behind a plain
 * getter and setter with no logic between them; any of them is null until set, so readers must
 * check each one before use.
 */
package com.prinovel.education.data.statics;

public class BasicAbilityEntity {
    private StaticsEntity perfectMethod;
    private StaticsEntity defectiveMethod;
    /**
     * methodTotal and toolTotal are stored beside the split values; nothing here checks that they
     * agree with them.
     */
    private StaticsEntity methodTotal;
    private StaticsEntity toolTotal;
    private StaticsEntity specialTool;

    public StaticsEntity getPerfectMethod() {
        return perfectMethod;
    }

    public void setPerfectMethod(StaticsEntity perfectMethod) {
        this.perfectMethod = perfectMethod;
    }

    public StaticsEntity getDefectiveMethod() {
        return defectiveMethod;
    }

    public void setDefectiveMethod(StaticsEntity defectiveMethod) {
        this.defectiveMethod = defectiveMethod;
    }

    public StaticsEntity getMethodTotal() {
        return methodTotal;
    }

    public void setMethodTotal(StaticsEntity methodTotal) {
        this.methodTotal = methodTotal;
    }

    public StaticsEntity getToolTotal() {
        return toolTotal;
    }

    public void setToolTotal(StaticsEntity toolTotal) {
        this.toolTotal = toolTotal;
    }

    public StaticsEntity getSpecialTool() {
        return specialTool;
    }

    public void setSpecialTool(StaticsEntity specialTool) {
        this.specialTool = specialTool;
    }
}
