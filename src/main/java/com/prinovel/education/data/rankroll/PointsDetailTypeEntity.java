package com.prinovel.education.data.rankroll;

/**
 * 积分明细类型
 */
public class PointsDetailTypeEntity {

    private String name;//类型名称
    private String value;//类型值

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * The type spinner's ArrayAdapter shows toString(), so this returns the type name.
     */
    @Override
    public String toString() {
        return name;
    }
}
