package com.prinovel.education.data;

import java.io.Serializable;

/**
 * 星级（学生星级 / 家长星级）
 */
public class StarEntity implements Serializable {

    /**
     * userId : 1
     * subjectId : 1
     * subjectName : 语文
     * starStr : 3
     * label : 优秀
     */

    private int userId;//学生ID
    private int subjectId;//学科ID
    private String subjectName;//学科名称
    private String starStr;//星级
    private String label;//标签

    public int getUserId() {
        return userId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getStarStr() {
        return starStr;
    }

    public String getLabel() {
        return label;
    }
}
