/*
 * Pairs a user identity's numeric id with its display name, both read-only through getters.
 */
package com.prinovel.education.data.rankroll;

/**
 * 用户身份
 */
public class IndentityEntity {

    private int identityId;//身份ID
    private String identityName;//身份名称

    public int getIdentityId() {
        return identityId;
    }

    public String getIdentityName() {
        return identityName;
    }
}
