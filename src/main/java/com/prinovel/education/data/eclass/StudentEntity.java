/*
 * A class student with profile strings and two star-rating lists, one for the student and one for
 * the parent, each holding a StarEntity per subject. StudentEntity, StarEntity and ArrayList are
 * all Serializable, so a whole student can be passed as an extra.
 */
package com.prinovel.education.data.eclass;

import com.prinovel.education.data.StarEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 班级学生
 */
public class StudentEntity implements Serializable {

    /**
     * userId : 1
     * userName : 张三
     * headimgurl : http://...
     * schoolName : 实验小学
     * className : 三年级1班
     * starList : []
     * parentStarList : []
     */

    private int userId;//学生ID
    private String userName;//学生名称
    private String headimgurl;//头像
    private String schoolName;//学校名称
    private String className;//班级名称
    private ArrayList<StarEntity> starList;//学生星级
    private ArrayList<StarEntity> parentStarList;//家长星级

    public int getUserId() {
        return userId;
    }

    /**
     * userId is the only field with a setter, so a student can be built with just an id while the
     * rest stays null.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public ArrayList<StarEntity> getStarList() {
        return starList;
    }

    public ArrayList<StarEntity> getParentStarList() {
        return parentStarList;
    }
}
