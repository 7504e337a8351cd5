/*
 * Plain data holder for one comment: four fields with getters and setters and no logic. Being
 * Serializable, it can be put into an Intent extra or a Bundle.
 */
package com.prinovel.basiclib.domain;

import java.io.Serializable;

/**
 * One comment under a points record (IntegralEntity.comments), shown by CommentsView as
 * "user_name：content".
 */
public class CommentListBean implements Serializable {
    private int id;//评论id
    private int user_id;//评论人id
    private String user_name;//评论人名称
    private String content;//评论内容

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * CommentsView shows a null or empty name as nothing and still prints the colon after it.
     */
    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
