/*
 * Describes one group of rating rules, identified by rankTypeId and itemId. It carries a name, an
 * int multiSelect setting and the list of rule items in the group. The nested RanksBean is one
 * rule item with its id, name and int value. Both classes also keep a boolean flag beside the
 * data, and all members are plain getters and setters with no checks.
 */
package com.prinovel.education.data.rankroll;

import java.io.Serializable;
import java.util.List;

public class RankrollSubjectTypeEntity implements Serializable {

    /**
     * rankTypeId : 204
     * rankTypeName : 基本规范
     * multiSelect : 1
     * ranks : [{"rankId":904,"rankTypeId":204,"rankTypeName":null,"rankName":"有事不常请假","rankValue":10},{"rankId":905,"rankTypeId":204,"rankTypeName":null,"rankName":"有事早请假","rankValue":10},{"rankId":906,"rankTypeId":204,"rankTypeName":null,"rankName":"钥匙和卡均正常使用和交接","rankValue":10},{"rankId":907,"rankTypeId":204,"rankTypeName":null,"rankName":"外出需报备","rankValue":10}]
     * isSelected :false
     */

    private int rankTypeId;
    private int itemId;
    private String rankTypeName;
    /**
     * Kept as an int rather than a boolean. The sample above shows 1, but no method here
     * interprets the value, so callers decide what each value means.
     */
    private int multiSelect;
    private List<RanksBean> ranks;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Defaults to false. The field is named isSelected, while the accessor pair
     * isSelected/setSelected forms the JavaBeans property selected. A mapper that binds fields by
     * name and one that uses accessors therefore see different keys; RanksBean's isChecked has the
     * same split.
     */
    private boolean isSelected;


    public int getRankTypeId() {
        return rankTypeId;
    }

    public void setRankTypeId(int rankTypeId) {
        this.rankTypeId = rankTypeId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getRankTypeName() {
        return rankTypeName;
    }

    public void setRankTypeName(String rankTypeName) {
        this.rankTypeName = rankTypeName;
    }

    public int getMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(int multiSelect) {
        this.multiSelect = multiSelect;
    }

    public List<RanksBean> getRanks() {
        return ranks;
    }

    public void setRanks(List<RanksBean> ranks) {
        this.ranks = ranks;
    }

    /**
     * Static nested and Serializable, so it can be created without an outer instance and stored
     * inside IntegralEntity's ranks list.
     */
    public static class RanksBean implements Serializable {
        /**
         * rankId : 904
         * rankTypeId : 204
         * rankTypeName : null
         * rankName : 有事不常请假
         * rankValue : 10
         */

        private int rankId;
        private int rankTypeId;
        /**
         * Typed as Object because the sample value is null. The getter returns Object, so callers
         * have to cast or call toString, and any value put here is stored without a type check.
         */
        private Object rankTypeName;
        private String rankName;
        private int rankValue;
        private boolean isChecked;

        public int getRankId() {
            return rankId;
        }

        public void setRankId(int rankId) {
            this.rankId = rankId;
        }

        public int getRankTypeId() {
            return rankTypeId;
        }

        public void setRankTypeId(int rankTypeId) {
            this.rankTypeId = rankTypeId;
        }

        public Object getRankTypeName() {
            return rankTypeName;
        }

        public void setRankTypeName(Object rankTypeName) {
            this.rankTypeName = rankTypeName;
        }

        public String getRankName() {
            return rankName;
        }

        public void setRankName(String rankName) {
            this.rankName = rankName;
        }

        public int getRankValue() {
            return rankValue;
        }

        public void setRankValue(int rankValue) {
            this.rankValue = rankValue;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
