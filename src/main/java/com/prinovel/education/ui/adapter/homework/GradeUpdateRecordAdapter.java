/*
 * Displays grade modification records, GradeUpdateRecordEntity.ModifyListBean items, using the
 * grade_updat_record_list_item layout.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.homework.GradeUpdateRecordEntity;

import java.util.List;

/**
 * 成绩更新记录
 */
public class GradeUpdateRecordAdapter extends BaseQuickAdapter<GradeUpdateRecordEntity.ModifyListBean, BaseViewHolder> {

    /**
     * The unchecked List must hold ModifyListBean items, because each element is handed to convert
     * as that type when its row is bound.
     */
    public GradeUpdateRecordAdapter(@Nullable List data) {
        super(R.layout.grade_updat_record_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GradeUpdateRecordEntity.ModifyListBean modifyListBean) {

    }
}
