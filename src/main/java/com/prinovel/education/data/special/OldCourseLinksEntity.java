/*
 * Bundles an earlier course-link record with two lists of DirectSubjectEntity, kept in separate
 * profession and norm fields. It does no work of its own: every field starts null and passes
 * straight through its getter and setter.
 */
package com.prinovel.education.data.special;

import com.prinovel.education.data.homework.DirectSubjectEntity;

import java.util.List;

public class OldCourseLinksEntity {




    private CourseLinksEntity.LinksBean oldData;
    private List<DirectSubjectEntity> professionList;

    private List<DirectSubjectEntity> normList;

    public CourseLinksEntity.LinksBean getOldData() {
        return oldData;
    }

    public void setOldData(CourseLinksEntity.LinksBean oldData) {
        this.oldData = oldData;
    }

    public List<DirectSubjectEntity> getProfessionList() {
        return professionList;
    }

    public void setProfessionList(List<DirectSubjectEntity> professionList) {
        this.professionList = professionList;
    }

    public List<DirectSubjectEntity> getNormList() {
        return normList;
    }

    public void setNormList(List<DirectSubjectEntity> normList) {
        this.normList = normList;
    }



}
