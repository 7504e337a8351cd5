/*
 * Holds one planning record: the planner's name, validity start and end as long timestamps, and an
 * int planTime, each with a plain getter and setter. Nothing here reads these values, so the
 * no-limit and long-term meanings that the field notes give to zero start and end times are left
 * to the code that uses this class.
 */
package com.prinovel.education.data.homework;

public class HomeWorkPlanInfoEntity {
    /**
     * planner (string, optional): 计划人员姓名 ,
     * planTimeBegin (integer, optional): 有效期始时间   留空表示不限制 ,
     * planTimeEnd (integer, optional): 有效期止时间  留空表示不限制 ,
     * planTime (integer, optional): 计划人员所属规划时间(planTimeBegin=0且planTimeEnd=0表示长期规划)
     */

    private String planner;
    private long planTimeBegin;
    private long planTimeEnd;
    private int planTime;


    public String getPlanner() {
        return planner;
    }

    public void setPlanner(String planner) {
        this.planner = planner;
    }

    public long getPlanTimeBegin() {
        return planTimeBegin;
    }

    public void setPlanTimeBegin(long planTimeBegin) {
        this.planTimeBegin = planTimeBegin;
    }

    public long getPlanTimeEnd() {
        return planTimeEnd;
    }

    public void setPlanTimeEnd(long planTimeEnd) {
        this.planTimeEnd = planTimeEnd;
    }

    public int getPlanTime() {
        return planTime;
    }

    public void setPlanTime(int planTime) {
        this.planTime = planTime;
    }
}
