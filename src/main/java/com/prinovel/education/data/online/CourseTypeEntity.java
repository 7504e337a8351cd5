/*
 * Describes a course type that can nest further types of the same class through subList, which
 * forms a tree read through getters.
 */
package com.prinovel.education.data.online;

import java.util.List;

/**
 * 在线学习课程类型（一级类型下有二级类型 subList）
 */
public class CourseTypeEntity {

    private int courseTypeId;//课程类型ID
    private String typeName;//课程类型名称
    /**
     * Stays null when nothing fills it, so check it before iterating.
     */
    private List<CourseTypeEntity> subList;//下级类型

    public int getCourseTypeId() {
        return courseTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<CourseTypeEntity> getSubList() {
        return subList;
    }
}
