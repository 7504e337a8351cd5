/*
 * Binds user relation rows to a single text view whose content comes from the growth_user_name
 * string resource. The user name and phone are its two format arguments, in that order.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.UserRelationEntity;

import java.util.List;

public class GrowthUserAdapter extends BaseQuickAdapter<UserRelationEntity, BaseViewHolder> {

    public GrowthUserAdapter(List<UserRelationEntity> data) {
        super(R.layout.growth_user_list_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserRelationEntity item) {
        helper.setText(R.id.tv_user_name, mContext.getString(R.string.growth_user_name,item.getUserName(),item.getPhone()));
    }
}
