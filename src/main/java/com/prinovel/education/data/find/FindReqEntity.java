/*
 * Mutable query state for the bounty lists, with a getter and a setter for every field, so one
 * object can be adjusted and passed between screens as a Serializable. flg picks the list, the two
 * status fields apply to the published or the enrolled list, and productId is used for the
 * enrolled users list.
 */
package com.prinovel.education.data.find;

import java.io.Serializable;

/**
 * 悬赏列表的查询条件（在页面之间传递，不直接作为请求体）。
 * flg：10001-悬赏列表；10002-我发布的；10003-我报名的
 */
public class FindReqEntity implements Serializable {

    /**
     * page and size are ints that start at 0 and are set by the caller; nothing here advances or
     * validates them.
     */
    private int page;//页码
    private int size;//每页条数
    private int flg;//列表类型
    private ProductTypeEntity productType;//悬赏类型
    /**
     * userPubstatus applies to flg 10002 and userBuystatus to flg 10003; both start at 0 when
     * unset.
     */
    private int userPubstatus;//我发布的：状态
    private int userBuystatus;//我报名的：状态
    /**
     * The dates are kept as strings, so their format is whatever the caller writes, and an unset
     * range stays null.
     */
    private String beginTime;//开始日期
    private String endTime;//结束日期
    private int productId;//悬赏ID（报名用户列表）

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getFlg() {
        return flg;
    }

    public void setFlg(int flg) {
        this.flg = flg;
    }

    public ProductTypeEntity getProductType() {
        return productType;
    }

    public void setProductType(ProductTypeEntity productType) {
        this.productType = productType;
    }

    public int getUserPubstatus() {
        return userPubstatus;
    }

    public void setUserPubstatus(int userPubstatus) {
        this.userPubstatus = userPubstatus;
    }

    public int getUserBuystatus() {
        return userBuystatus;
    }

    public void setUserBuystatus(int userBuystatus) {
        this.userBuystatus = userBuystatus;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
