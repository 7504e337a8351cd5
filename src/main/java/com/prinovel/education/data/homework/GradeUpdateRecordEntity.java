package com.prinovel.education.data.homework;

import com.prinovel.education.data.FilesEntity;

import java.util.List;

/**
 * 成绩反馈的修改记录
 */
public class GradeUpdateRecordEntity {

    private List<FilesEntity> files;//附件
    private List<ModifyListBean> modifyList;//修改记录

    public List<FilesEntity> getFiles() {
        return files;
    }

    public List<ModifyListBean> getModifyList() {
        return modifyList;
    }

    /**
     * One entry of the change history. The list row shows no fields of it yet.
     */
    public static class ModifyListBean {
    }
}
