/*
 * Lists progress sources as checkboxes, each showing the source's name, or a fixed custom label
 * when its id is 0, and its checked state taken from the item. Clicks on a checkbox go to the
 * child click listener, and the enabled flag applies to every row alike.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.message.RankSubjectEntity;

import java.util.List;

/**
 * 进度来源Adapter
 */

public class RankrollSubjectSourcesAdapter extends BaseQuickAdapter<RankSubjectEntity.Sources, BaseViewHolder> {

    private boolean mEnabled = true; //是否可点击
    private boolean mChecked = false; //默认未勾选

    public RankrollSubjectSourcesAdapter(List<RankSubjectEntity.Sources> data, boolean enable) {
        super(R.layout.rankroll_subject_type_checkbox_list_item, data);
        // The constructor value replaces the default of true for all rows.
        mEnabled = enable;
    }

    public boolean ismChecked() {
        return mChecked;
    }

    public void setmChecked(boolean checked) {
        this.mChecked = checked;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankSubjectEntity.Sources item) {
        helper.getView(R.id.checkbox).setEnabled(mEnabled);
        helper.setText(R.id.checkbox, item.getSourceId() == 0 ? "自定义" : item.getSourceName())
                .setChecked(R.id.checkbox, item.isChecked())
                .addOnClickListener(R.id.checkbox);
    }
}
