/*
 * Chart data comparing planned with actual time: for each x-axis label there is a planned value in
 * planTimeY, an actual value in completeTimeY and the point's data id in ids.
 */
package com.prinovel.education.data.statics;

import java.util.List;

/**
 * 计划用时与实际用时对比
 */
public class TimeComPareEntity {

    private int total;//总数
    private int times;//超时次数
    private List<String> xData;//横轴标签
    private List<Integer> planTimeY;//计划用时
    private List<Integer> completeTimeY;//实际用时
    private List<Integer> ids;//每个点对应的数据ID

    public int getTotal() {
        return total;
    }

    public int getTimes() {
        return times;
    }

    public List<String> getXData() {
        return xData;
    }

    public List<Integer> getPlanTimeY() {
        return planTimeY;
    }

    public List<Integer> getCompleteTimeY() {
        return completeTimeY;
    }

    public List<Integer> getIds() {
        return ids;
    }
}
