/*
 * Maps file extensions to a category name and an icon resource; each constant lists its
 * extensions, and getFormat scans the constants in declaration order, matching case-insensitively
 * and falling back to UNKNOWN, which lists none.
 */
package com.prinovel.education.utils;

import com.prinovel.education.R;

public enum FormatEnum {
    WORD("word", R.mipmap.icon_wendang, "docx", "dotx", "doc", "dot", "pagers"),
    EXCEL("excel", R.mipmap.icon_biaoge, "xls", "xlsx", "xlt", "xltx"),
    PPT("ppt", R.mipmap.icon_ppt, "ppt", "pptx"),
    PDF("pdf", R.mipmap.icon_pdf, "pdf"),
    MP3("mp3", R.mipmap.icon_shiping, "mp3", "wav", "wma"),
    UNKNOWN("unknown", R.mipmap.icon_qita);
    private final static String TAG = "FormatEnum";
    public String[] FORMATS;
    public String TYPE;
    public int ICON;

    FormatEnum(String TYPE, int ICON, String... formats) {
        this.TYPE = TYPE;
        this.ICON = ICON;
        this.FORMATS = formats;
    }

    /**
     * A null format matches nothing and yields UNKNOWN; an extension listed under two constants
     * would resolve to the earlier one.
     */
    public static FormatEnum getFormat(String format) {
        for (FormatEnum f : FormatEnum.values()) {
            for (String s : f.FORMATS) {
                if (s.equalsIgnoreCase(format)) {
                    return f;
                }
            }
        }

        return FormatEnum.UNKNOWN;
    }
}
