/*
 * Holds one user's sign-up record for a reward, filled from server data and read through getters.
 * Status is the only field with a setter, so it can be changed locally after loading.
 */
package com.prinovel.education.data.find;

/**
 * 悬赏的报名用户
 */
public class TUserProductEntity {

    private int id;//报名记录ID
    private int userId;//用户ID
    private String userName;//用户名称
    private String headimgurl;//头像
    private int status;//状态：0-已报名
    private String statusStr;//状态名称

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only the numeric status. statusStr keeps its old text until the data is loaded
     * again.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }
}
