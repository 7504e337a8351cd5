/*
 * Carries one returned address in either url or headimgurl, and callers read the field that
 * matches their request.
 */
package com.prinovel.education.data.rankroll;

/**
 * 返回的地址：积分兑换页面地址（url）或上传后的头像地址（headimgurl）。
 */
public class ExchangeEntity {

    private String url;//积分兑换地址
    private String headimgurl;//头像地址

    public String getUrl() {
        return url;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
