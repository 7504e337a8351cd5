/*
 * Lists homework templates in a dialog. Each row shows its template number through a format string
 * and its content text unchanged.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.eclass.TemplateEntity;

import java.util.List;

public class TemplateAdapter extends BaseQuickAdapter<TemplateEntity.TemplatesBean, BaseViewHolder> {

    public TemplateAdapter(@Nullable List<TemplateEntity.TemplatesBean> data) {
        super(R.layout.dialog_publish_homework_template_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateEntity.TemplatesBean item) {
        // The template number fills the placeholder of dialog_template_no, and the content is set
        // without formatting.
        helper.setText(R.id.dialog_template_no_tv, mContext.getString(R.string.dialog_template_no, item.getTemplateNo()))
                .setText(R.id.dialog_template_content_tv, item.getContent());
    }
}
