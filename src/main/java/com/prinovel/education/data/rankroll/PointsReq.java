/*
 * Gathers the fields of a ranking points submission through plain getters and setters; nothing
 * here validates or combines them. Several fields pack many values into one comma-separated
 * string. The more-prefixed fields repeat content, images and video as a supplementary block.
 */
package com.prinovel.education.data.rankroll;

/**
 * 榜单登分的请求参数
 */
public class PointsReq {

    /**
     * A primitive int, so an unset user id reads 0 rather than null.
     */
    private int userId;//登分用户ID
    private String subjectId;//科目ID
    private String subjectName;//科目名称
    private String itemId;//打卡项ID
    private String itemName;//打卡项名称
    /**
     * Ids joined by commas, e.g. selecting rating items 3, 7 and 9 gives "3,7,9".
     */
    private String rankIds;//评分项ID，逗号分隔
    private String content;//内容
    /**
     * Several image addresses joined by commas into one string, unlike videoUrl, which holds a
     * single address.
     */
    private String imageUrl;//图片，逗号分隔
    private String videoUrl;//视频
    private String sourceId;//来源ID
    private String sourceName;//来源名称
    /**
     * The page number is kept as text rather than int, so an absent page stays null instead of
     * turning into 0.
     */
    private String sourcePage;//页码
    private String pointsName;//名称
    /**
     * moreContent, moreImages and moreVideo form a second entry with the same shape as content,
     * imageUrl and videoUrl.
     */
    private String moreContent;//补充内容
    private String moreImages;//补充图片，逗号分隔
    private String moreVideo;//补充视频

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getRankIds() {
        return rankIds;
    }

    public void setRankIds(String rankIds) {
        this.rankIds = rankIds;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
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

    public String getPointsName() {
        return pointsName;
    }

    public void setPointsName(String pointsName) {
        this.pointsName = pointsName;
    }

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

    public String getMoreVideo() {
        return moreVideo;
    }

    public void setMoreVideo(String moreVideo) {
        this.moreVideo = moreVideo;
    }
}
