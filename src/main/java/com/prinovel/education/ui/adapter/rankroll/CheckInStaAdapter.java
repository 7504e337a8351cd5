/*
 * Binds check-in statistics rows, each showing a name and its value in two text views. The adapter
 * keeps no state of its own, so every row depends only on its CheckInStaEntity.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.CheckInStaEntity;

import java.util.List;

public class CheckInStaAdapter extends BaseQuickAdapter<CheckInStaEntity, BaseViewHolder> {
    public CheckInStaAdapter(List<CheckInStaEntity> data) {
        super(R.layout.check_in_sta_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckInStaEntity item) {
        helper.setText(R.id.sta_name, item.getName());
        helper.setText(R.id.sta_count, item.getValue());
    }
}
