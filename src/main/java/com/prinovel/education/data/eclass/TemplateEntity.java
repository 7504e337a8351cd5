/*
 * Groups text templates by the input box they fill: secondTypeId selects the box, and templates
 * lists the entries, each with a number and its content text.
 */
package com.prinovel.education.data.eclass;

import java.util.List;

/**
 * 模板分组：secondTypeId 表示模板用于哪个输入框。
 */
public class TemplateEntity {

    private int secondTypeId;//模板类型
    private List<TemplatesBean> templates;//模板列表

    public int getSecondTypeId() {
        return secondTypeId;
    }

    public List<TemplatesBean> getTemplates() {
        return templates;
    }

    public static class TemplatesBean {
        private int templateNo;//模板编号
        private String content;//模板内容

        public int getTemplateNo() {
            return templateNo;
        }

        public String getContent() {
            return content;
        }
    }
}
