/*
 * Models one rating of a teacher as a three-level, read-only tree. The record holds the rater, the
 * time and the overall score. Each RankListBean holds an item title and a whole-number score, and
 * each SubRankListBean adds a sub-item score with remarks. Callers walk rankList and then each
 * item's getSubRankList().
 */
package com.prinovel.education.data;

import java.util.List;

/**
 * 老师评分记录：总评分 + 各评分项（rankList），每项下还有子项（subRankList）。
 */
public class TeacherRankEntity {

    /**
     * creatorName : 张三
     * createTime : 1536555700629
     * totalRank : 4.5
     * rankList : []
     */

    private String creatorName;//评分人
    private long createTime;//评分时间
    /**
     * totalRank is a float so half scores such as 4.5 fit, while item and sub-item ranks are whole
     * ints.
     */
    private float totalRank;//总评分（满分 5）
    private List<RankListBean> rankList;

    public String getCreatorName() {
        return creatorName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public float getTotalRank() {
        return totalRank;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public static class RankListBean {
        private String title;//评分项
        private int rank;//评分
        private List<SubRankListBean> subRankList;

        public String getTitle() {
            return title;
        }

        public int getRank() {
            return rank;
        }

        public List<SubRankListBean> getSubRankList() {
            return subRankList;
        }

        public static class SubRankListBean {
            private String title;//评分子项
            private int rank;//评分
            private String remarks;//备注

            public String getTitle() {
                return title;
            }

            public int getRank() {
                return rank;
            }

            public String getRemarks() {
                return remarks;
            }
        }
    }
}
