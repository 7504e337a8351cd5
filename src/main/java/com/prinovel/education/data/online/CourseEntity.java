/*
 * Holds one course category: its id, its name and the courses listed under it. Every getter
 * returns its field directly, so callers share the same list instance.
 */
package com.prinovel.education.data.online;

import java.util.List;

/**
 * 在线学习列表的一个分类（第三级课程类型）及其课程
 */
public class CourseEntity {

    private int courseTypeId;//课程类型ID
    private String typeName;//课程类型名称
    private List<CourseItemEntity> list;//课程

    public int getCourseTypeId() {
        return courseTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<CourseItemEntity> getList() {
        return list;
    }
}
