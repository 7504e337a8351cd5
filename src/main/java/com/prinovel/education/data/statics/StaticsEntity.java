/*
 * Data for a statistics chart: yData pairs with xData by index, as in the sample where "2月" goes
 * with 5, and ids gives the data id behind each point. total, scoreY and rankY are read through
 * getters too.
 */
package com.prinovel.education.data.statics;

import java.util.List;

/**
 * 统计图表数据：xData 为横轴标签，yData 为对应的值。
 */
public class StaticsEntity {

    /**
     * total : 10
     * xData : ["1月","2月"]
     * yData : [3,5]
     */

    private int total;//总数
    private List<String> xData;//横轴标签
    private List<Integer> yData;//纵轴数值
    private List<Integer> ids;//每个点对应的数据ID
    private List<Float> scoreY;//成绩
    private List<Integer> rankY;//排名

    public int getTotal() {
        return total;
    }

    public List<String> getXData() {
        return xData;
    }

    public List<Integer> getYData() {
        return yData;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public List<Float> getScoreY() {
        return scoreY;
    }

    public List<Integer> getRankY() {
        return rankY;
    }
}
