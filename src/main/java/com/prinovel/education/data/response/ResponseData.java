/*
 * Wraps one page of a list response: the generic list holds the current page, and pageNum, pages
 * and total describe the paging. The extra summary fields belong to particular lists and otherwise
 * keep their defaults of 0 or null.
 */
package com.prinovel.education.data.response;

import com.prinovel.education.data.rankroll.WishEntity;

/**
 * 分页列表的返回：list 为当前页数据，pageNum 为当前页，pages 为总页数，total 为总条数。
 * 个别列表还附带汇总信息（积分、余额统计、最新愿望）。
 *
 * @param <T> the list type, e.g. ArrayList&lt;StudentEntity&gt;
 */
public class ResponseData<T> {

    /**
     * pageNum : 1
     * pages : 3
     * total : 25
     * list : []
     */

    private int pageNum;//当前页
    /**
     * Compare it with pageNum to see whether more pages remain, e.g. pageNum 1 of pages 3 leaves
     * two more.
     */
    private int pages;//总页数
    private int total;//总条数
    /**
     * Generic so one wrapper serves any list type; it is null when the response carries no list.
     */
    private T list;//当前页数据
    private int points;//积分（关系详情）
    private int addPoints;//增加的积分（积分明细）
    private int subtractPoints;//减少的积分（积分明细）
    private int totalPoints;//积分合计（积分明细）
    private String statisticsStr;//统计说明（余额明细）
    private WishEntity latestWish;//最新的愿望（关系详情）

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public T getList() {
        return list;
    }

    public int getPoints() {
        return points;
    }

    public int getAddPoints() {
        return addPoints;
    }

    public int getSubtractPoints() {
        return subtractPoints;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public String getStatisticsStr() {
        return statisticsStr;
    }

    public WishEntity getLatestWish() {
        return latestWish;
    }

    /**
     * Prints only the paging fields and the list, leaving out the summary fields.
     */
    @Override
    public String toString() {
        return "ResponseData{" +
                "pageNum=" + pageNum +
                ", pages=" + pages +
                ", total=" + total +
                ", list=" + list +
                '}';
    }
}
