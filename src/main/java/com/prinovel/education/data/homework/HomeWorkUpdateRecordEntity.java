/*
 * Holds the change history of a homework item as a plain data bean: two file lists, one for the
 * homework and one for its answers, and a list of modification entries. Each file entry is a
 * FilesEntity plus a homework file id. Each modification entry records who made the change, when,
 * and a list of changed data items whose type is borrowed from
 * CourseLinkFeedBackUpdateRecordeEntity.
 */
package com.prinovel.education.data.homework;

import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.data.special.CourseLinkFeedBackUpdateRecordeEntity;

import java.util.List;

public class HomeWorkUpdateRecordEntity {

    /**
     * Both file lists stay null until a setter runs; setters store the caller's list itself, so
     * later edits to that list show here.
     */
    private List<HomeWorkFilesBean> answerFiles;
    private List<HomeWorkFilesBean> homeWorkFiles;
    private List<ModifyListBean> modifyList;

    public List<ModifyListBean> getModifyList() {
        return modifyList;
    }

    public void setModifyList(List<ModifyListBean> modifyList) {
        this.modifyList = modifyList;
    }

    public List<HomeWorkFilesBean> getHomeWorkFiles() {
        return homeWorkFiles;
    }

    public void setHomeWorkFiles(List<HomeWorkFilesBean> homeWorkFiles) {
        this.homeWorkFiles = homeWorkFiles;
    }

    public List<HomeWorkFilesBean> getAnswerFiles() {
        return answerFiles;
    }

    public void setAnswerFiles(List<HomeWorkFilesBean> answerFiles) {
        this.answerFiles = answerFiles;
    }

    public static class HomeWorkFilesBean extends FilesEntity {
        private int homeworkFileId;

        public int getHomeworkFileId() {
            return homeworkFileId;
        }

        public void setHomeworkFileId(int homeworkFileId) {
            this.homeworkFileId = homeworkFileId;
        }
    }

    public static class ModifyListBean {
        private String modifier;
        private long modifyTime;
        /**
         * The element type is the nested DataListBean of the course-link feedback record, so both
         * record kinds share one item shape.
         */
        private List<CourseLinkFeedBackUpdateRecordeEntity.ModifyListBean.DataListBean> dataList;
        public long getModifyTime() {
            return modifyTime;
        }
        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }
        public String getModifier() {
            return modifier;
        }
        public void setModifier(String modifier) {
            this.modifier = modifier;
        }
        public List<CourseLinkFeedBackUpdateRecordeEntity.ModifyListBean.DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<CourseLinkFeedBackUpdateRecordeEntity.ModifyListBean.DataListBean> dataList) {
            this.dataList = dataList;
        }

    }
}
