/*
 * Describes one group of rating rules with two boolean flags, a nullable Integer type id and
 * multiSelect setting, a free-form custName and custValue pair, and the list of rule items in the
 * group. The nested Ranks is one rule item. It carries its group's id and name, its own id, name
 * and int value, and a checked flag. Ranks is also the element type of IntegralEntity's
 * workerRanks list, and every member is a plain getter or setter.
 */
package com.prinovel.education.data.rankroll;

import java.io.Serializable;
import java.util.List;

/**
 * 工资评分对象
 **/
public class WorkerRank implements Serializable {
    public boolean isSelectedCus() {
        return isSelectedCus;
    }

    public void setSelectedCus(boolean selectedCus) {
        isSelectedCus = selectedCus;
    }

    /**
     * isSelectedCus and isSelected are independent flags, and both start false. No method here
     * links one to the other or to custName and custValue.
     */
    private boolean isSelectedCus;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected;
    /**
     * Integer rather than int, so these two start null and stay null when never set. Unboxing the
     * result of getWorkerRankTypeId or getMultiSelect into an int while it is null throws
     * NullPointerException.
     */
    private Integer workerRankTypeId;
    private String workerRankTypeName;
    private Integer multiSelect;

    public Integer getWorkerRankTypeId() {
        return workerRankTypeId;
    }

    public void setWorkerRankTypeId(Integer workerRankTypeId) {
        this.workerRankTypeId = workerRankTypeId;
    }

    public String getWorkerRankTypeName() {
        return workerRankTypeName;
    }

    public void setWorkerRankTypeName(String workerRankTypeName) {
        this.workerRankTypeName = workerRankTypeName;
    }

    public Integer getMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(Integer multiSelect) {
        this.multiSelect = multiSelect;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustValue() {
        return custValue;
    }

    public void setCustValue(String custValue) {
        this.custValue = custValue;
    }

    private String custName;
    /**
     * custValue is a String, not a number, so any numeric use needs parsing by the caller.
     */
    private String custValue;

    public List<Ranks> getRanks() {
        return ranks;
    }

    public void setRanks(List<Ranks> ranks) {
        this.ranks = ranks;
    }

    private List<Ranks> ranks;

    public static class Ranks implements Serializable {
        /**
         * Inside Ranks the same ids are primitive ints that default to 0, unlike the nullable
         * Integer fields of the outer class, so a missing id reads as 0 here.
         */
        private int workerRankTypeId;
        private String workerRankTypeName;
        private int workerRankId;
        private String workerRankName;
        private int workerRankValue;
        /**
         * The field and its accessors agree on the name checked, so field-based and accessor-based
         * binding both see the key checked.
         */
        private boolean checked;

        public int getWorkerRankTypeId() {
            return workerRankTypeId;
        }

        public void setWorkerRankTypeId(int workerRankTypeId) {
            this.workerRankTypeId = workerRankTypeId;
        }

        public String getWorkerRankTypeName() {
            return workerRankTypeName;
        }

        public void setWorkerRankTypeName(String workerRankTypeName) {
            this.workerRankTypeName = workerRankTypeName;
        }

        public int getWorkerRankId() {
            return workerRankId;
        }

        public void setWorkerRankId(int workerRankId) {
            this.workerRankId = workerRankId;
        }

        public String getWorkerRankName() {
            return workerRankName;
        }

        public void setWorkerRankName(String workerRankName) {
            this.workerRankName = workerRankName;
        }

        public int getWorkerRankValue() {
            return workerRankValue;
        }

        public void setWorkerRankValue(int workerRankValue) {
            this.workerRankValue = workerRankValue;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
