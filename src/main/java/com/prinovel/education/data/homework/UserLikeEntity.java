/*
 * One user row in a like, dislike or reader list: the id, name, avatar and time of the action, all
 * read-only through getters.
 */
package com.prinovel.education.data.homework;

/**
 * 点赞 / 点差 / 阅读的用户
 */
public class UserLikeEntity {

    private int userId;//用户ID
    private String userName;//用户名称
    private String headimgurl;//头像
    private long createTime;//时间

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public long getCreateTime() {
        return createTime;
    }
}
