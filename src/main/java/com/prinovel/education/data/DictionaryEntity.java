package com.prinovel.education.data;

import java.util.List;

/**
 * 系统字典（system_select），LoginUtils 只读取第一项的 options。
 */
public class DictionaryEntity {

    private List<Options> options;//字典选项

    public List<Options> getOptions() {
        return options;
    }

    public static class Options {
        /**
         * name : 全部
         * value : -1
         */

        private String name;//选项名称
        private int value;//选项值
        /**
         * Local selection state, not part of the stored dictionary; it starts as false.
         */
        private boolean checked;

        public Options(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
