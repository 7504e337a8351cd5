/*
 * Holds one scoring record as a flat, serializable value object: the score amount and its text,
 * who gave it and who received it, and the like, dislike and comment lists attached to it. It also
 * holds the rule items chosen for the record, a teacher's own scoring block with its time and
 * media, and a follow-up block with an improve code. Every member is a private field with a plain
 * getter and setter. No method reads another field or checks its input, so whatever is stored is
 * returned unchanged. The rule-item lists use RankrollSubjectTypeEntity.RanksBean and
 * WorkerRank.Ranks from the same package.
 */
package com.prinovel.education.data.rankroll;

import com.prinovel.basiclib.domain.CommentListBean;
import com.prinovel.basiclib.domain.LikeListBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and serialized instances of the older shape then fail to
 * read back. Serializing an instance also walks into every list, so the lists' element types must
 * be serializable as well.
 */
public class IntegralEntity implements Serializable {
    /**
     * Primitive int fields default to 0 when never set, so an absent score or id reads the same as
     * a real 0. Only improve starts with another value.
     */
    private int amount;//评分数
    private List<CommentListBean> comments;//array:数组(评论)
    private String content;//字符串 打分的文字说明
    private String createTime;//创建时间
    private String createTimeStr;//字符串 创建时间字符串
    private int dislikeCount;//踩数（int）
    private List<LikeListBean> dislikeUsers;//array 踩用户列表
    private String headimgurl;//字符串 头像图片地址
    private int identityId;//身份id（int）
    private String identityName;//学生身份字符串
    /**
     * Image fields in this record are single Strings, not lists, and nothing in this class splits
     * them.
     */
    private String images;//图片列表（string）
    private String itemName;//科目名称（字符串）
    private int itemId;//科目id（int）
    private int likeCount;//点赞数（int）
    private List<LikeListBean> likeUsers;//点赞用户列表（array）
    private int pointsId;//int	该评分ID
    private int rankUserId;//被打分的老师id（int）
    private String rankUserName;//被打分的老师名字
    private String relationName;//关联：活动名称
    private String subjectName;//课程名称
    private int userId;//评论用户id
    private String userName;//评论用户名
    /**
     * Typed with the nested RanksBean of RankrollSubjectTypeEntity, so a change to that nested
     * class changes what this record can hold and its serialized form.
     */
    private List<RankrollSubjectTypeEntity.RanksBean> ranks;//评分规则列表数组
    private String video;//视频地址
    private String videoImg;//视频封面
    /**
     * Status and rank value are plain ints, and 0 is both their default and a possible real value.
     * Nothing in this class marks whether the teacher block was filled in.
     */
    private int workerRankStatus;//老师评分状态（int）
    private int workerUserId;//老师id（int）
    private String workerUserName;//老师名字（string）
    private int workerRankValue;//老师评分值（int）
    private String workerImages;//老师图片（string）
    private String workerVideo;//老师视频url（string）
    private String workerRemarks;//老师备注（string）

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getIdentityId() {
        return identityId;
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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public int getPointsId() {
        return pointsId;
    }

    public void setPointsId(int pointsId) {
        this.pointsId = pointsId;
    }

    public int getRankUserId() {
        return rankUserId;
    }

    public void setRankUserId(int rankUserId) {
        this.rankUserId = rankUserId;
    }

    public String getRankUserName() {
        return rankUserName;
    }

    public void setRankUserName(String rankUserName) {
        this.rankUserName = rankUserName;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this record. The same holds for every list getter here, and each returns null until its
     * setter runs.
     */
    public List<RankrollSubjectTypeEntity.RanksBean> getRanks() {
        return ranks;
    }

    public void setRanks(List<RankrollSubjectTypeEntity.RanksBean> ranks) {
        this.ranks = ranks;
    }

    public List<LikeListBean> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<LikeListBean> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public List<LikeListBean> getDislikeUsers() {
        return dislikeUsers;
    }

    public void setDislikeUsers(List<LikeListBean> dislikeUsers) {
        this.dislikeUsers = dislikeUsers;
    }

    public List<CommentListBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentListBean> comments) {
        this.comments = comments;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public int getWorkerRankStatus() {
        return workerRankStatus;
    }

    public void setWorkerRankStatus(int workerRankStatus) {
        this.workerRankStatus = workerRankStatus;
    }

    public int getWorkerUserId() {
        return workerUserId;
    }

    public void setWorkerUserId(int workerUserId) {
        this.workerUserId = workerUserId;
    }

    public String getWorkerUserName() {
        return workerUserName;
    }

    public void setWorkerUserName(String workerUserName) {
        this.workerUserName = workerUserName;
    }

    public int getWorkerRankValue() {
        return workerRankValue;
    }

    public void setWorkerRankValue(int workerRankValue) {
        this.workerRankValue = workerRankValue;
    }

    public String getWorkerImages() {
        return workerImages;
    }

    public void setWorkerImages(String workerImages) {
        this.workerImages = workerImages;
    }

    public String getWorkerVideo() {
        return workerVideo;
    }

    public void setWorkerVideo(String workerVideo) {
        this.workerVideo = workerVideo;
    }

    public String getWorkerRemarks() {
        return workerRemarks;
    }

    public void setWorkerRemarks(String workerRemarks) {
        this.workerRemarks = workerRemarks;
    }

    /**
     * Reads workerRankTime, which is declared further down. Field position in a class body does
     * not matter to Java, so the scattered declarations work the same as grouped ones.
     */
    public String getWorkerRankTime() {
        return workerRankTime;
    }

    public void setWorkerRankTime(String workerRankTime) {
        this.workerRankTime = workerRankTime;
    }

    public String getWorkerRankTimeStr() {
        return workerRankTimeStr;
    }

    public void setWorkerRankTimeStr(String workerRankTimeStr) {
        this.workerRankTimeStr = workerRankTimeStr;
    }

    private String workerRankTime;//打分时间
    private String workerRankTimeStr;//打分时间字符串描述

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * The source fields are stored and returned exactly as given, with sourceId reading 0 until it
     * is set.
     */
    private int sourceId;
    private String sourceName;
    private String sourcePage;

    public String getPointsName() {
        return pointsName;
    }

    public void setPointsName(String pointsName) {
        this.pointsName = pointsName;
    }

    private String pointsName;

    /**
     * Teacher-side rule items use WorkerRank.Ranks, a different type from the RanksBean items held
     * in ranks. The two lists cannot be swapped or merged without converting each element.
     */
    public List<WorkerRank.Ranks> getWorkerRanks() {
        return workerRanks;
    }

    public void setWorkerRanks(List<WorkerRank.Ranks> workerRanks) {
        this.workerRanks = workerRanks;
    }

    private List<WorkerRank.Ranks> workerRanks;//老师评分列表

    /**
     * 点评信息
     **/
    private String moreContent;
    private String moreImages;
    private String moreTime;
    private String moreTimeStr;
    private String moreVideo;
    /**
     * Starts at -1 instead of Java's default 0. An instance built through the constructor
     * therefore reports -1 from getImprove until setImprove assigns a value, which lets readers
     * tell an unset value from 0.
     */
    private int improve = -1;
    private String improveName;

    public String getMoreContent() {
        return moreContent;
    }

    public void setMoreContent(String moreContent) {
        this.moreContent = moreContent;
    }

    public String getMoreImages() {
        return moreImages;
    }

    public void setMoreImages(String moreImages) {
        this.moreImages = moreImages;
    }

    public String getMoreTime() {
        return moreTime;
    }

    public void setMoreTime(String moreTime) {
        this.moreTime = moreTime;
    }

    public String getMoreTimeStr() {
        return moreTimeStr;
    }

    public void setMoreTimeStr(String moreTimeStr) {
        this.moreTimeStr = moreTimeStr;
    }

    public String getMoreVideo() {
        return moreVideo;
    }

    public void setMoreVideo(String moreVideo) {
        this.moreVideo = moreVideo;
    }

    public int getImprove() {
        return improve;
    }

    public void setImprove(int improve) {
        this.improve = improve;
    }

    public String getImproveName() {
        return improveName;
    }

    public void setImproveName(String improveName) {
        this.improveName = improveName;
    }


    /**
     * Starts null like the other list fields, so a caller iterating getWorkerRankInfos must check
     * for null when no setter has run.
     */
    private List<WorkerRankInfo> workerRankInfos;

    public List<WorkerRankInfo> getWorkerRankInfos() {
        return workerRankInfos;
    }

    public void setWorkerRankInfos(List<WorkerRankInfo> workerRankInfos) {
        this.workerRankInfos = workerRankInfos;
    }


}
