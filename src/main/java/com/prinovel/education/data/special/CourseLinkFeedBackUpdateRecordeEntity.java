/*
 * Holds a read-only record of how a course link's feedback was edited: the link's time slot, the
 * list of edits and the attached files. Each edit (ModifyListBean) gives who made it, when, and
 * the items it changed (DataListBean). Every member has getters only, so callers read these values
 * but cannot change them.
 */
package com.prinovel.education.data.special;

import com.prinovel.education.data.FilesEntity;

import java.util.List;

/**
 * 环节反馈的修改记录：环节时间（courseLink）、修改记录（modifyList）和附件（files）。
 */
public class CourseLinkFeedBackUpdateRecordeEntity {

    /**
     * The type is nested inside ModifyListBean even though it describes the link itself, so code
     * elsewhere refers to it as ModifyListBean.CourseLinkBean.
     */
    private ModifyListBean.CourseLinkBean courseLink;//环节
    private List<ModifyListBean> modifyList;//修改记录
    private List<FilesEntity> files;//附件

    public ModifyListBean.CourseLinkBean getCourseLink() {
        return courseLink;
    }

    public List<ModifyListBean> getModifyList() {
        return modifyList;
    }

    public List<FilesEntity> getFiles() {
        return files;
    }

    public static class ModifyListBean {
        private String modifier;//修改人
        private long modifyTime;//修改时间
        private List<DataListBean> dataList;//修改的内容

        public String getModifier() {
            return modifier;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * Carries the same four time fields as SpecialBuddle (begin, end, weekday, sequence), but
         * without setters.
         */
        public static class CourseLinkBean {
            private long beginTime;//开始时间
            private long endTime;//结束时间
            private String weekday;//星期
            private int sequence;//第几节

            public long getBeginTime() {
                return beginTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getWeekday() {
                return weekday;
            }

            public int getSequence() {
                return sequence;
            }
        }

        /**
         * One changed item of a modification: what was changed (title) and its content after the
         * change (content). Also used by HomeWorkUpdateRecordEntity.ModifyListBean.
         */
        public static class DataListBean {
            private String title;//修改项
            private String content;//修改后的内容

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
