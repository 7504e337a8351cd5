package com.prinovel.education.data.find;

import java.io.Serializable;

/**
 * 悬赏
 */
public class ProductEntity implements Serializable {

    /**
     * productId : 1
     * productName : 悬赏名称
     * productTypeId : 1
     * productTypeName : 跑腿
     * introduction : 介绍
     * remarks : 备注
     * images : a.jpg,b.jpg
     * video : v.mp4
     * endTime : 2019-01-01
     * money : 10
     * maxNum : 5
     * soldNum : 1
     * status : 0
     * userProductStatus : null
     */

    private int productId;//悬赏ID，0 表示新增
    private String productName;//悬赏名称
    private int productTypeId;//类型ID
    private String productTypeName;//类型名称
    private String introduction;//介绍
    private String remarks;//备注
    private String images;//图片，逗号分隔
    private String video;//视频
    private String endTime;//截止日期
    private int money;//所需积分
    private int maxNum;//名额
    private int soldNum;//已报名人数
    private int status = -1;//悬赏状态，-1 表示新建（未提交）
    /**
     * Integer so that null can mean the current user has not signed up; 0 signed up, 1 and 2
     * finished.
     */
    private Integer userProductStatus;//当前用户的报名状态
    /**
     * Local flag set by the list before opening the sign-up user list; it is not sent by the
     * server.
     */
    private boolean productFinished;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getSoldNum() {
        return soldNum;
    }

    public int getStatus() {
        return status;
    }

    public Integer getUserProductStatus() {
        return userProductStatus;
    }

    public boolean isProductFinished() {
        return productFinished;
    }

    public void setProductFinished(boolean productFinished) {
        this.productFinished = productFinished;
    }
}
