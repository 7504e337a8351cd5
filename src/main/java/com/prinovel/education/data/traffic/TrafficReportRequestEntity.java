/*
 * Request parameters for reporting the traffic used by a data item, built by the caller through
 * setters.
 */
package com.prinovel.education.data.traffic;

/**
 * 流量上报的请求参数（视频播放消耗的流量）
 */
public class TrafficReportRequestEntity {

    private int dataId;//数据ID（如课程ID）
    private int type;//数据类型
    private int userId;//用户ID
    private int amount;//流量
    private String imei;//设备标识

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * amount and imei have setters but no getters, so within this class they are only written.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
