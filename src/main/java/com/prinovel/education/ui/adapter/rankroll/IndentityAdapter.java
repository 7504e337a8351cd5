/*
 * Lists identity choices using the platform's simple_list_item_1 layout. Each row is the single
 * text view android.R.id.text1, set to the identity name, so no app layout resource is needed.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.data.rankroll.IndentityEntity;

import java.util.List;

public class IndentityAdapter extends BaseQuickAdapter<IndentityEntity, BaseViewHolder> {

    public IndentityAdapter(List<IndentityEntity> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, IndentityEntity identity) {
        helper.setText(android.R.id.text1, identity.getIdentityName());
    }
}
