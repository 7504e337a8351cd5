/*
 * Describes one image or attachment and is Serializable so it can be passed whole between screens.
 * The id is fixed at construction, while the name and URL can be changed later through their
 * setters.
 */
package com.prinovel.education.data;

import java.io.Serializable;

/**
 * 文件（图片、附件）
 * fileId 为 0 表示"添加"占位项，为 -1 表示本地还未上传的文件，其余为服务器文件 ID。
 */
public class FilesEntity implements Serializable {

    /**
     * fileId : 1
     * fileName : 作业.doc
     * fileUrl : http://...
     */

    private int fileId;//文件ID
    private String fileName;//文件名称
    private String fileUrl;//文件地址（本地文件为本地路径）

    /**
     * The no-argument constructor leaves fileId at 0, the same value the add placeholder uses.
     */
    public FilesEntity() {
    }

    /**
     * new FilesEntity(0) builds the add placeholder, and name and URL stay null until they are
     * set.
     */
    public FilesEntity(int fileId) {
        this.fileId = fileId;
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
