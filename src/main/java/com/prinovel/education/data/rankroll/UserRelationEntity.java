/*
 * Describes another user linked to the current one: identity and profile fields, the relation's id
 * and name, a status and an unread reminder count. phone, relationId, relationName and status have
 * setters, so callers can change those four in place on an existing object. Being Serializable,
 * the whole object can be passed on in one piece.
 */
package com.prinovel.education.data.rankroll;

import java.io.Serializable;

/**
 * 与我相关的用户（关系）
 */
public class UserRelationEntity implements Serializable {

    /**
     * userId : 1
     * userName : 张三
     * phone : 13800000000
     * headimgurl : http://...
     * identityName : 家长
     * relationId : 1
     * relationName : 父子
     * status : 0
     * hasTips : 0
     */

    private int userId;//用户ID
    private String userName;//用户名称
    private String phone;//手机号
    private String headimgurl;//头像
    private String identityName;//身份名称
    private int relationId;//关系ID
    private String relationName;//关系名称
    private int status;//关系状态
    /**
     * A count, not a flag: 0 means there are no unread reminders.
     */
    private int hasTips;//未读提醒数

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHasTips() {
        return hasTips;
    }
}
