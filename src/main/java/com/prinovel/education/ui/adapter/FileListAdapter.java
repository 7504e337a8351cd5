/*
 * Lists attached files as rows of an icon picked from the file name and the file name itself.
 */
package com.prinovel.education.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.utils.FormatUtils;

import java.util.List;

public class FileListAdapter extends BaseQuickAdapter<FilesEntity, BaseViewHolder> {

    /**
     * Takes a raw list; its elements must be FilesEntity, since convert receives them as that
     * type.
     */
    public FileListAdapter(List data) {
        super(R.layout.file_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilesEntity filesEntity) {
        helper.setImageResource(R.id.file_list_item_img, FormatUtils.getFileIcon(filesEntity.getFileName()))
                .setText(R.id.file_list_item_name_tv, filesEntity.getFileName());
    }
}
