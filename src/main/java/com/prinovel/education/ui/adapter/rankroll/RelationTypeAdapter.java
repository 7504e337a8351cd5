/*
 * Lists relation types by name using the platform's one-line simple_list_item_1 layout, whose
 * single TextView text1 receives each entry's relation name.
 */
package com.prinovel.education.ui.adapter.rankroll;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.data.rankroll.RelationTypeEntity;

import java.util.List;

public class RelationTypeAdapter extends BaseQuickAdapter<RelationTypeEntity, BaseViewHolder> {

    /**
     * The platform layout is enough, because each row shows just one text field.
     */
    public RelationTypeAdapter(List<RelationTypeEntity> data) {
        super(android.R.layout.simple_list_item_1, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RelationTypeEntity relationTypeEntity) {
        helper.setText(android.R.id.text1, relationTypeEntity.getRelationName());
    }
}
