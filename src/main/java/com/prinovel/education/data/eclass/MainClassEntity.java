/*
 * Holds two independent nested beans for the home page class cards, either of which can be null,
 * so each card must check its own bean before reading it.
 */
package com.prinovel.education.data.eclass;

/**
 * 家长/学生首页的班级信息：作业班和学校班，未加入时为 null。
 */
public class MainClassEntity {

    private HomeworkClassBean homeworkClass;//作业班
    private SchoolEnity schoolClass;//学校班

    public HomeworkClassBean getHomeworkClass() {
        return homeworkClass;
    }

    public SchoolEnity getSchoolClass() {
        return schoolClass;
    }

    public static class HomeworkClassBean {
        private String schoolName;//作业班名称
        /**
         * HomeworkClassBean uses schoolName for the homework class name and adds only a class
         * count, with no id.
         */
        private int classCount;//班级数

        public String getSchoolName() {
            return schoolName;
        }

        public int getClassCount() {
            return classCount;
        }
    }

    public static class SchoolEnity {
        private int classId;//班号
        private String schoolName;//学校名称
        private String className;//班级名称
        /**
         * unViewNum is a raw count; unlike ClassCountEntity, there is no helper here that turns it
         * into a visibility.
         */
        private int unViewNum;//未查看作业数量

        public int getClassId() {
            return classId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getClassName() {
            return className;
        }

        public int getUnViewNum() {
            return unViewNum;
        }
    }
}
