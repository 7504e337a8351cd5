/*
 * Read-only view of a teacher introduction. Its images are FilesEntity items, so their server ids
 * are the ones an edit lists in UserDetailEntity's deletedFileIds.
 */
package com.prinovel.education.data.eclass;

import com.prinovel.education.data.FilesEntity;

import java.util.List;

/**
 * 老师简介
 */
public class TeacherIntroductionEntity {

    private String userName;//老师名称
    private String subjectName;//学科名称
    private String headimgurl;//头像
    private String introduce;//简介
    /**
     * rank is a float on a five-point scale, the same scale as totalRank in TeacherRankEntity.
     */
    private float rank;//评分（满分 5）
    private List<FilesEntity> files;//简介图片

    public String getUserName() {
        return userName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public float getRank() {
        return rank;
    }

    public List<FilesEntity> getFiles() {
        return files;
    }
}
