/*
 * Holds one homework's full details from the server: the text of its content, form, requirements,
 * method and help, the planned minutes, the finish timestamp and the check type. It also holds
 * four attachment lists, split into homework and answer, and into files and images. Callers read
 * everything through getters, and getFinishTimeStr is the only derived value.
 */
package com.prinovel.education.data.homework;

import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

/**
 * 作业详情
 */
public class HomeWorkDetialsEntity {

    /**
     * homeworkId : 1
     * content : 作业内容
     * form : 作业形式
     * requirements : 作业要求
     * scheduleTime : 30
     * finishTime : 1536555700629
     * steps : 完成方法
     * schoolPlan : 学校计划
     * parentsHelp : 家长协助
     * notes : 其他
     * checkType : 1
     */

    private int homeworkId;//作业ID
    private String content;//作业内容
    private String form;//作业形式
    private String requirements;//作业要求
    private int scheduleTime;//计划用时（分钟）
    /**
     * Raw long timestamp. getFinishTimeStr gives the formatted form of this value.
     */
    private long finishTime;//完成时间
    private String steps;//完成方法
    private String schoolPlan;//学校计划
    private String parentsHelp;//家长协助
    private String notes;//其他
    private int checkType;//检查方式：1-老师检查；2-自己检查
    /**
     * None of the four file lists has an initializer, so each stays null when the data leaves it
     * out, and callers must check for null before iterating.
     */
    private List<FilesEntity> homeWorkFiles;//作业附件
    private List<FilesEntity> homeWorkImageFiles;//作业图片
    private List<FilesEntity> answerFiles;//作业反馈附件
    private List<FilesEntity> answerImageFiles;//作业反馈图片

    public int getHomeworkId() {
        return homeworkId;
    }

    public String getContent() {
        return content;
    }

    public String getForm() {
        return form;
    }

    public String getRequirements() {
        return requirements;
    }

    public int getScheduleTime() {
        return scheduleTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    /**
     * finishTime formatted through DateUtils.getYmdhm.
     */
    public String getFinishTimeStr() {
        // Goes through getFinishTime() rather than the field. A value of 0 is passed on to the
        // formatter like any other time, because nothing checks it here.
        return DateUtils.getYmdhm(getFinishTime());
    }

    public String getSteps() {
        return steps;
    }

    public String getSchoolPlan() {
        return schoolPlan;
    }

    public String getParentsHelp() {
        return parentsHelp;
    }

    public String getNotes() {
        return notes;
    }

    public int getCheckType() {
        return checkType;
    }

    public List<FilesEntity> getHomeWorkFiles() {
        return homeWorkFiles;
    }

    public List<FilesEntity> getHomeWorkImageFiles() {
        return homeWorkImageFiles;
    }

    public List<FilesEntity> getAnswerFiles() {
        return answerFiles;
    }

    public List<FilesEntity> getAnswerImageFiles() {
        return answerImageFiles;
    }
}
