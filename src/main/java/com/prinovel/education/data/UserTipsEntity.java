package com.prinovel.education.data;

import android.view.View;

public class UserTipsEntity {

    /**
     * hasVersions : 1
     * rankedNum : 1
     * relationRequestNum : 1
     * relationTipsNum : 1
     */

    private int hasVersions;//1 有新版本更新 0 没有
    /**
     * These counts and flags are plain ints, so an absent value reads as 0, the same as "none".
     */
    private int rankedNum;//1待排名 0 没有
    private int relationRequestNum;//与我相关请求记录（分享请求）
    private int relationTipsNum;
    private int hasRank;//1 有新的老师评分 0 没有

    public int getHasVersions() {
        return hasVersions;
    }

    public void setHasVersions(int hasVersions) {
        this.hasVersions = hasVersions;
    }

    public int getRankedNum() {
        return rankedNum;
    }

    public void setRankedNum(int rankedNum) {
        this.rankedNum = rankedNum;
    }

    public int getRelationRequestNum() {
        return relationRequestNum;
    }

    public int getRelationTipsNum() {
        return relationTipsNum;
    }

    public void setRelationTipsNum(int relationTipsNum) {
        this.relationTipsNum = relationTipsNum;
    }

    public void setRelationRequestNum(int relationRequestNum) {
        this.relationRequestNum = relationRequestNum;
    }

    public int getHasRank() {
        return hasRank;
    }

    public void setHasRank(int hasRank) {
        this.hasRank = hasRank;
    }

    /**
     * Returns an android View visibility constant for the new-version badge: VISIBLE only when
     * hasVersions is exactly 1, and GONE for 0 or any other value.
     */
    public int getVersionBadgeVisibility(){
        return getHasVersions()==1?View.VISIBLE:View.GONE;
    }

    @Override
    public String toString() {
        return "UserTipsEntity{" +
                "hasVersions=" + hasVersions +
                ", rankedNum=" + rankedNum +
                ", relationRequestNum=" + relationRequestNum +
                '}';
    }
}
