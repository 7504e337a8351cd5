/*
 * Renders star summary rows. convert formats createTime with DateUtils.getYm, and the label
 * depends on the login user type, so the same entry reads differently for different users.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.StarListEntity;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

public class StarListAdapter extends BaseQuickAdapter<StarListEntity, BaseViewHolder> {

    public StarListAdapter(@Nullable List<StarListEntity> data) {
        super(R.layout.star_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StarListEntity item) {

        // User type 1 gets stu_par_star_label filled with the star string and label. Any other
        // type sees only the star string with 星 appended, so "4" becomes "4星".
        String label = LoginUtils.getUserType() == 1 ?
                mContext.getString(R.string.stu_par_star_label,
                       item.getStarStr(), item.getLabel()) :item.getStarStr()+"星";

        helper.setText(R.id.star_create_time_tv, DateUtils.getYm(item.getCreateTime()))
                .setText(R.id.me_star_label_tv,label);
    }
}
