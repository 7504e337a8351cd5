package com.prinovel.education.data.special;

import java.util.ArrayList;

/**
 * 新增/编辑环节反馈的请求参数。localFiles 为本地图片路径，随请求作为文件上传。
 * efficiency：1-提前完成；2-按时完成；3-延时完成（与 CourseLinksFeedDetialsEntity.getEfficiencyStr 相同）
 */
public class CourseLinkFeedBackEntity {

    private boolean editeFlag;//true-编辑；false-新增
    private int linkId;//环节ID
    private int result;//达标情况
    private int preparation;//准备情况
    private int completeTime;//实际用时
    private int efficiency;//效率
    private String deletedFileIds;//删除的图片ID，逗号分隔
    private ArrayList<String> localFiles;//新增的本地图片

    /**
     * The efficiency label for a scheduled and an actual time: less time is "提前完成", the same
     * time "按时完成", more time "延时完成".
     */
    public static String getEfficiencyByCalculate(int scheduleTime, int realTime) {
        if (realTime < scheduleTime) {
            return "提前完成";
        } else if (realTime == scheduleTime) {
            return "按时完成";
        } else {
            return "延时完成";
        }
    }

    /**
     * The efficiency code for a label from getEfficiencyByCalculate; any other text gives 0.
     */
    public int getEfficiencyByStr(String efficiencyStr) {
        switch (efficiencyStr) {
            case "提前完成":
                return 1;
            case "按时完成":
                return 2;
            case "延时完成":
                return 3;
            default:
                return 0;
        }
    }

    public boolean isEditeFlag() {
        return editeFlag;
    }

    public void setEditeFlag(boolean editeFlag) {
        this.editeFlag = editeFlag;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setPreparation(int preparation) {
        this.preparation = preparation;
    }

    public void setCompleteTime(int completeTime) {
        this.completeTime = completeTime;
    }

    public void setEfficiency(int efficiency) {
        this.efficiency = efficiency;
    }

    public void setDeletedFileIds(String deletedFileIds) {
        this.deletedFileIds = deletedFileIds;
    }

    public void setLocalFiles(ArrayList<String> localFiles) {
        this.localFiles = localFiles;
    }
}
