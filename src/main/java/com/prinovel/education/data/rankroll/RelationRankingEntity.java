package com.prinovel.education.data.rankroll;

import android.graphics.Color;

/**
 * 关系排行
 */
public class RelationRankingEntity {

    private String userName;//用户名称
    private int points;//积分

    public String getUserName() {
        return userName;
    }

    public int getPoints() {
        return points;
    }

    /**
     * The rank label for a 1-based list position, e.g. 1 gives "第1名".
     */
    public String getRankName(int rank) {
        return "第" + rank + "名";
    }

    /**
     * Text colour of the rank label: the first three places stand out, every other place is grey.
     */
    public int getUserColorByRank(int rank) {
        switch (rank) {
            case 1:
                return Color.parseColor("#FF5A5A");
            case 2:
                return Color.parseColor("#FF9B36");
            case 3:
                return Color.parseColor("#64C2B4");
            default:
                return Color.parseColor("#999999");
        }
    }
}
