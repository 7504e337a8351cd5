/*
 * Login result that is read-only except for user, whose setter replaces the details while token
 * and userType stay as returned.
 */
package com.prinovel.education.data;

/**
 * 登录返回的用户信息：token、用户类型和用户详情。
 */
public class UserEntity {

    /**
     * token : xxx
     * userType : 1
     * user : {}
     */

    private String token;//登录凭证
    private int userType;//用户类型：1、2-学生或家长；3、4-老师
    private UserDetailEntity user;//用户详情

    public String getToken() {
        return token;
    }

    public int getUserType() {
        return userType;
    }

    public UserDetailEntity getUser() {
        return user;
    }

    public void setUser(UserDetailEntity user) {
        this.user = user;
    }
}
