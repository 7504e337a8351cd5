package com.prinovel.education.data.homework;

import java.io.Serializable;

/**
 * 字典项（缺陷、指标、专业项等），checked 为 1 表示选中。
 */
public class DirectSubjectEntity implements Serializable {

    /**
     * dictId : 1
     * dictName : 粗心
     * checked : 0
     */

    private int dictId;//字典ID
    private String dictName;//字典名称
    private int checked;//1-选中；0-未选中

    public int getDictId() {
        return dictId;
    }

    public String getDictName() {
        return dictName;
    }

    public int getChecked() {
        return checked;
    }

    /**
     * True only when checked is exactly 1.
     */
    public boolean isChecked() {
        return checked == 1;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
