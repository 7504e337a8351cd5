package com.prinovel.education.data.message;

import java.io.Serializable;
import java.util.List;

/**
 * 打卡科目：科目 → 打卡项（items）→ 来源（sources）
 */
public class RankSubjectEntity implements Serializable {

    /**
     * subjectId : 1
     * subjectName : 学习
     * items : []
     */

    private int subjectId;//科目ID
    private String subjectName;//科目名称
    private List<ItemsBean> items;//打卡项

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Spinners use an ArrayAdapter, which shows toString(), so this returns the subject name.
     */
    @Override
    public String toString() {
        return subjectName;
    }

    public static class ItemsBean implements Serializable {
        /**
         * itemId : 1
         * itemName : 阅读
         * subjectId : 1
         * nameAttr : 1
         * pageAttr : 1
         * sourceAttr : 1
         * isShow : 1
         * goalOnOff : 1
         * background : http://...
         * dayTime : 20:00
         * intro : 说明
         * sources : []
         */

        private int itemId;//打卡项ID
        private String itemName;//打卡项名称
        private int subjectId;//科目ID
        private int nameAttr;//名称属性
        private int pageAttr;//页码属性
        private int sourceAttr;//来源属性
        private int isShow;//是否显示
        private int goalOnOff;//是否开启目标
        private String background;//背景图
        private String dayTime;//打卡时间
        private String intro;//说明
        private List<Sources> sources;//来源

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public int getNameAttr() {
            return nameAttr;
        }

        public int getPageAttr() {
            return pageAttr;
        }

        public int getSourceAttr() {
            return sourceAttr;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getGoalOnOff() {
            return goalOnOff;
        }

        public String getBackground() {
            return background;
        }

        public String getDayTime() {
            return dayTime;
        }

        public String getIntro() {
            return intro;
        }

        public List<Sources> getSources() {
            return sources;
        }

        /**
         * Spinners use an ArrayAdapter, which shows toString(), so this returns the item name.
         */
        @Override
        public String toString() {
            return itemName;
        }
    }

    public static class Sources implements Serializable {
        /**
         * sourceId : 1
         * sourceName : 课本
         * itemId : 1
         */

        private int sourceId;//来源ID
        private String sourceName;//来源名称
        private int itemId;//所属打卡项ID
        /**
         * Local selection state; it is not sent by the server.
         */
        private boolean checked;

        public int getSourceId() {
            return sourceId;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public int getItemId() {
            return itemId;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Spinners use an ArrayAdapter, which shows toString(), so this returns the source name.
         */
        @Override
        public String toString() {
            return sourceName;
        }
    }
}
