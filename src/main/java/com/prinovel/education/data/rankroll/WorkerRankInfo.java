/*
 * Holds one worker's rating of a check-in: who rated it and when, the remarks, the attached media,
 * and the list of rating items, which reuses WorkerRank.Ranks. It is Serializable, and Java
 * serialization of it also requires every WorkerRank.Ranks element to be Serializable.
 */
package com.prinovel.education.data.rankroll;

import java.io.Serializable;
import java.util.List;

/**
 * 工人对一条打卡的评分
 */
public class WorkerRankInfo implements Serializable {

    /**
     * pointsId : 1
     * improveName : 后续行动
     * workerUserName : 工人
     * createTimeStr : 2019-01-01 12:00
     * workerRemarks : 评语
     * workerImages : a.jpg,b.jpg
     * workerVideo : v.mp4
     * workerRanks : []
     */

    private int pointsId;//打卡ID
    private String improveName;//后续行动
    private String workerUserName;//评分工人
    private String createTimeStr;//评分时间
    private String workerRemarks;//评语
    /**
     * Comma-separated file names, e.g. "a.jpg,b.jpg" splits into two images.
     */
    private String workerImages;//图片，逗号分隔
    /**
     * Also comma-separated, so one string can hold several videos.
     */
    private String workerVideo;//视频，逗号分隔
    private List<WorkerRank.Ranks> workerRanks;//评分项

    public int getPointsId() {
        return pointsId;
    }

    public String getImproveName() {
        return improveName;
    }

    public String getWorkerUserName() {
        return workerUserName;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getWorkerRemarks() {
        return workerRemarks;
    }

    public String getWorkerImages() {
        return workerImages;
    }

    public String getWorkerVideo() {
        return workerVideo;
    }

    public List<WorkerRank.Ranks> getWorkerRanks() {
        return workerRanks;
    }
}
