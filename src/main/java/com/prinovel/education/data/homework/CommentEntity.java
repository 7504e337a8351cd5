package com.prinovel.education.data.homework;

import java.io.Serializable;

/**
 * 评语 / 回复
 */
public class CommentEntity implements Serializable {

    /**
     * id : 1
     * examId : 1
     * userId : 1
     * userName : 张三
     * toUserId : 0
     * toUserName :
     * content : 评语内容
     * createTime : 1536555700629
     */

    private int id;//评语ID
    private int examId;//考试ID（成绩反馈的评语）
    private int userId;//评语人ID
    private String userName;//评语人名称
    private int toUserId;//回复对象ID，0 表示不是回复
    private String toUserName;//回复对象名称
    private String content;//内容
    private long createTime;//时间

    public int getId() {
        return id;
    }

    public int getExamId() {
        return examId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
