package com.prinovel.education.data.eclass;

import android.view.View;

/**
 * 老师的班级、学生统计；也作为"班级人数有变化"的广播发出（此时不带数据）。
 */
public class ClassCountEntity {

    /**
     * classNum : 2
     * studentNum : 30
     * unViewNum : 0
     */

    private int classNum;//班级数
    private int studentNum;//学生数
    private int unViewNum;//未查看数量

    public int getClassNum() {
        return classNum;
    }

    public int getStudentNum() {
        return studentNum;
    }

    /**
     * Returns a View visibility constant for the red dot: VISIBLE when unViewNum is above 0,
     * otherwise GONE.
     */
    public int getVisibility() {
        return unViewNum > 0 ? View.VISIBLE : View.GONE;
    }
}
