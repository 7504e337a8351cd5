/*
 * Shows past target entries read-only, one numbered line per TargetSubjectItem, formatted through
 * the target_content_tv string resource.
 */
package com.prinovel.education.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.message.TargetSubjectItem;

import java.util.List;

public class TargetHistorySubjectAdapter extends BaseQuickAdapter<TargetSubjectItem, BaseViewHolder> {

    public TargetHistorySubjectAdapter(List<TargetSubjectItem> data) {
        super(R.layout.target_history_subject_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TargetSubjectItem item) {
        // Numbering is 1-based from the layout position, e.g. the third row (position 2) is
        // formatted with 3 and its content.
        int pos = helper.getLayoutPosition() + 1;
        helper.setText(R.id.target_content_tv, mContext.getString(R.string.target_content_tv, pos, item.getContent()));
    }
}
