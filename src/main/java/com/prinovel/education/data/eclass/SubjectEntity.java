package com.prinovel.education.data.eclass;

import java.io.Serializable;

/**
 * 学科
 */
public class SubjectEntity implements Serializable {

    /**
     * subjectId : 1
     * subjectName : 语文
     */

    private int subjectId;//学科ID
    private String subjectName;//学科名称

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * The spinner's ArrayAdapter shows toString(), so this returns the subject name.
     */
    @Override
    public String toString() {
        return subjectName;
    }
}
