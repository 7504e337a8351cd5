/*
 * Carries three explanatory texts for the homework guide screens, read-only through getters. Each
 * is null when the data leaves it out.
 */
package com.prinovel.education.data.homework;

/**
 * 作业指导说明
 */
public class InstructionEntity {

    private String instruction;//申请说明
    private String professionInfo;//专业指导说明
    private String guideInfo;//作业指导说明

    public String getInstruction() {
        return instruction;
    }

    public String getProfessionInfo() {
        return professionInfo;
    }

    public String getGuideInfo() {
        return guideInfo;
    }
}
