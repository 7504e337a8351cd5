/*
 * Read-only holder for one feedback record: the creation time and the content are plain strings
 * with getters and no setters.
 */
package com.prinovel.education.data;

/**
 * 意见反馈记录
 */
public class FeedBackEntity {

    /**
     * createTime : 2019-01-01 12:00
     * content : 反馈内容
     */

    private String createTime;//反馈时间
    private String content;//反馈内容

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
