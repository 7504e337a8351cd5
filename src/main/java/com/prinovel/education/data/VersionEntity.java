package com.prinovel.education.data;

/**
 * 版本更新信息
 */
public class VersionEntity {

    /**
     * newVersion : true
     * content : 更新内容
     * url : 下载地址
     */

    private boolean newVersion;//是否有新版本
    private String content;//更新内容
    private String url;//安装包下载地址

    public boolean isNewVersion() {
        return newVersion;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
