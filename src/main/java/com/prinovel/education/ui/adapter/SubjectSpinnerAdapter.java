/*
 * Binds RankSubjectEntity.ItemsBean entries to rows of a layout chosen by the caller; convert sets
 * nothing, so each row shows only what that layout itself defines.
 */
package com.prinovel.education.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.data.message.RankSubjectEntity;

import java.util.List;

public class SubjectSpinnerAdapter extends BaseQuickAdapter<RankSubjectEntity.ItemsBean, BaseViewHolder> {
    public SubjectSpinnerAdapter(int layoutResId, List<RankSubjectEntity.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RankSubjectEntity.ItemsBean itemsBean) {

    }
}
