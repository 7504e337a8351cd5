/*
 * Binds each homework modification record to a list row. A header line joins the modifier name and
 * the modify time, formatted to the minute. A nested vertical list shows the record's data entries
 * through CourseLinksFeedBackItemAdapter. The inner adapter and layout manager are built anew on
 * every bind, so a recycled row shows the data list of the item currently bound rather than one
 * left from an earlier item.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.homework.HomeWorkUpdateRecordEntity;
import com.prinovel.education.ui.adapter.special.CourseLinksFeedBackItemAdapter;
import com.prinovel.education.utils.DateUtils;

import java.util.List;

public class HomeWorkUpdateRecordAdapter extends BaseQuickAdapter<HomeWorkUpdateRecordEntity.ModifyListBean, BaseViewHolder> {

    public HomeWorkUpdateRecordAdapter(@Nullable List data) {
        super(R.layout.home_work_updat_record_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWorkUpdateRecordEntity.ModifyListBean item) {
        helper.setText(R.id.home_work_update_teacher_and_time_tv, item.getModifier() + "    " + DateUtils.getYmdhm(item.getModifyTime()));

        RecyclerView childRecycview = helper.getView(R.id.child_recycleview);
        // The child list is looked up by id and skipped when the layout has no such view, so
        // binding goes on without a null dereference.
        if (childRecycview != null) {
            childRecycview.setLayoutManager(new LinearLayoutManager(mContext));
            CourseLinksFeedBackItemAdapter courseLinksFeedBackItemAdapter = new CourseLinksFeedBackItemAdapter(item.getDataList());
            childRecycview.setAdapter(courseLinksFeedBackItemAdapter);
        }
    }


}
