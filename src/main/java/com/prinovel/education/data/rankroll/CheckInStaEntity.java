/*
 * Forms a tree of growth statistics in which each node carries an id, a level, a name, a value and
 * a title, and subList holds the next level down. topTitle is the only field with a setter, so it
 * can be stamped onto a node after the node is built.
 */
package com.prinovel.education.data.rankroll;

import java.io.Serializable;
import java.util.List;

/**
 * 成长统计项，逐级展开（subList）。
 * level："1"-后续行动；"2"-科目；"3"-打卡项；"4"-来源
 */
public class CheckInStaEntity implements Serializable {

    /**
     * dataId : 1
     * level : 1
     * name : 名称
     * value : 10
     * title : 下一级页面标题
     * subList : []
     */

    private String dataId;//统计项ID
    private String level;//层级
    private String name;//名称
    private String value;//统计值
    private String title;//标题
    /**
     * Not part of the sample payload above; it gets its value only through setTopTitle.
     */
    private String topTitle;//统计页面标题
    private List<CheckInStaEntity> subList;//下一级

    public String getDataId() {
        return dataId;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public List<CheckInStaEntity> getSubList() {
        return subList;
    }
}
