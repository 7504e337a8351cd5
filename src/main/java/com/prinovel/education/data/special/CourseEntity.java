package com.prinovel.education.data.special;

/**
 * 创建/编辑特训班课程计划的请求参数。编辑时只带 planId，新增时带 classId 和 studentId。
 */
public class CourseEntity {

    private String planId;//计划ID（编辑时）
    private String classId;//班级ID（新增时）
    /**
     * Integer so that it stays null, and is left out of the request, when editing.
     */
    private Integer studentId;//学生ID（新增时）
    private String planTitle;//计划名称
    private String phases;//期数
    private String fee;//费用
    private String minTime;//最短时间（月）
    private String maxTime;//最长时间（月）
    private String amount;//课次
    private String quality;//素质
    private String ability;//能力
    private String specialty;//专业

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setPlanTitle(String planTitle) {
        this.planTitle = planTitle;
    }

    public void setPhases(String phases) {
        this.phases = phases;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setMinTime(String minTime) {
        this.minTime = minTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }
}
