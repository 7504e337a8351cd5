/*
 * Carries one checkable option: its name, its checked state and whether the user may change it.
 * With no setters, callers can only read these values.
 */
package com.prinovel.education.data.homework;

import java.io.Serializable;

/**
 * 勾选项（特质、态度、习惯等）
 */
public class CompleteCheckBoxEntity implements Serializable {

    private String name;//名称
    private boolean checked;//是否选中
    private boolean enabled;//是否可以修改

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
