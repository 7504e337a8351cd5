/*
 * Converts homework-related values into display text: a list of entities joined by their
 * dictionary names, and integer type codes looked up to fixed labels.
 */
package com.prinovel.education.utils;

import com.prinovel.education.data.homework.DirectSubjectEntity;

import java.util.ArrayList;

public class TextUtils {

    /**
     * 获取直指知识点字符串
     */
    public static String getDefectsStrByLists(ArrayList<DirectSubjectEntity> lists) {
        StringBuffer stringBuffer = new StringBuffer();
        // A null or empty list leaves the buffer empty, and the method then returns an empty
        // string.
        if (lists != null && lists.size() > 0) {
            for (DirectSubjectEntity entity : lists) {
                stringBuffer.append(entity.getDictName()).append("/");
            }
        }
        // Each name is followed by a slash, so the last character is dropped: names A and B build
        // "A/B/" and return "A/B".
        return stringBuffer.length() > 0 ? stringBuffer.substring(0, stringBuffer.length() - 1) : "";

    }


    /**
     * @方法: 获取动态类型文本
     * @参数: [inform_type]
     * @返回: java.lang.String
     */
    public static String getInformTypeStr(int inform_type) {
        String typeStr = "";
        // Codes 1 to 4 and 11 to 14 map in pairs to the same labels (1 and 11, 2 and 12, and so
        // on); any other code returns the empty string.
        switch (inform_type) {
            case 1:
                typeStr = "评论";
                break;
            case 2:
                typeStr = "点赞";
                break;
            case 3:
                typeStr = "点欠佳";
                break;
            case 11:
                typeStr = "评论";
                break;
            case 12:
                typeStr = "点赞";
                break;
            case 13:
                typeStr = "点欠佳";

                break;
            case 14:
                typeStr = "点阅";
                break;
            case 4:
                typeStr = "点阅";
                break;

        }
        return typeStr;
    }

    /**
     * <p>描述: 根据不同类型的缺陷返回不同的缺陷文字描述</p>
     */
    public static String getLackStr(int defects) {

        switch (defects) {
            case 1:
                return "知识认知";

            case 2:
                return "巩固复习";

            case 3:
                return "深度练习";

            case 4:
                return "实践应用";

            case 5:
                return "贯穿应用";


            // Codes outside 1 to 5 give an empty string rather than an error.
            default:
                return "";

        }
    }
}
