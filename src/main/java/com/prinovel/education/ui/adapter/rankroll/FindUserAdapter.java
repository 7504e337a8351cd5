/*
 * Binds user relation rows, showing name, phone and relation name as raw text and the identity
 * name wrapped by the find_user_indentity string resource. The same UserRelationEntity type feeds
 * GrowthUserAdapter, which shows a different subset of its fields.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.UserRelationEntity;

import java.util.List;

public class FindUserAdapter extends BaseQuickAdapter<UserRelationEntity, BaseViewHolder> {

    public FindUserAdapter(List<UserRelationEntity> data) {
        super(R.layout.find_user_list_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserRelationEntity item) {
        helper.setText(R.id.find_user_name, item.getUserName())
                .setText(R.id.find_user_phone, item.getPhone())
                .setText(R.id.find_user_relation_name,  item.getRelationName())
                .setText(R.id.find_user_type, mContext.getString(R.string.find_user_indentity, item.getIdentityName()));
    }
}
