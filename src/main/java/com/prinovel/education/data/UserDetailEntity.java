/*
 * Holds one user's profile and, because the same object is sent as a request body, also the fields
 * that only requests carry: the verification code, the new and old passwords, the teacher
 * introduction text, local image paths to upload and ids of images to delete. The address is kept
 * twice, as ids and as display names, with setters for both, so a change of region has to set the
 * id and the name separately to keep them matching. Points, worker counts and product scope have
 * getters only and are filled from responses. The class is Serializable, so the whole object can
 * be passed between screens.
 */
package com.prinovel.education.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户详情（注册、修改资料、修改密码时也作为请求体提交）
 */
public class UserDetailEntity implements Serializable {

    /**
     * userId : 1
     * userName : 张三
     * phone : 13800000000
     * sex : 1
     * birthday : 2000-01-01
     * headimgurl : http://...
     * provinceId : 1
     * province : 广东省
     * cityId : 2
     * city : 深圳市
     * districtId : 3
     * district : 南山区
     * address : xx路xx号
     * identityId : 1
     * identityName : 家长
     * roleName : 家长
     * points : 0
     * workerRankNum : 0
     * workerStatus : 0
     * productScope : 1,2
     */

    private int userId;//用户ID
    private String userName;//用户名称
    private String phone;//手机号
    /**
     * These are request-only fields: code is set for registration, password for registration or a
     * password change, and oldPassword only through its setter, with no getter in this class.
     */
    private String code;//验证码（注册）
    private String password;//密码
    private String oldPassword;//旧密码（修改密码）
    private int sex;//性别
    private String birthday;//生日
    private String headimgurl;//头像
    private int provinceId;//省ID
    private String province;//省
    private int cityId;//市ID
    private String city;//市
    private int districtId;//区ID
    private String district;//区
    private String address;//详细地址
    /**
     * identityId can be set but not read back here, while identityName has both accessors.
     */
    private int identityId;//身份ID
    private String identityName;//身份名称
    private String roleName;//角色名称
    /**
     * points, workerRankNum and workerStatus have no setters, so they reflect whatever the
     * response carried; only the value 2 of workerStatus has a defined meaning in this class.
     */
    private int points;//积分
    private int workerRankNum;//工人评分次数
    private int workerStatus;//工人状态：2-已是工人
    /**
     * productScope is kept as one comma-joined string, such as "1,2" in the sample; any splitting
     * is left to callers.
     */
    private String productScope;//可见的商品范围
    /**
     * introduce, addLocalFils and deletedFileIds are set-only and together describe an
     * introduction edit: the text, the images to add by local path, and the server ids to remove,
     * such as "3,7" for two images.
     */
    private String introduce;//老师简介
    private ArrayList<String> addLocalFils;//老师简介新增的本地图片
    private String deletedFileIds;//老师简介删除的图片ID，逗号分隔

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIdentityId(int identityId) {
        this.identityId = identityId;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getPoints() {
        return points;
    }

    public int getWorkerRankNum() {
        return workerRankNum;
    }

    public int getWorkerStatus() {
        return workerStatus;
    }

    public String getProductScope() {
        return productScope;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setAddLocalFils(ArrayList<String> addLocalFils) {
        this.addLocalFils = addLocalFils;
    }

    public void setDeletedFileIds(String deletedFileIds) {
        this.deletedFileIds = deletedFileIds;
    }
}
