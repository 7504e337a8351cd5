/*
 * Pairs an option type code with its display name, set once by the constructor and read through
 * getters. It is Serializable so the serializable guide details can hold lists of it.
 */
package com.prinovel.education.data.homework;

import java.io.Serializable;

/**
 * 作业指导的选项（类型 + 名称）
 */
public class GuideCommonEntiy implements Serializable {

    private int type;//类型
    private String name;//名称

    public GuideCommonEntiy(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
