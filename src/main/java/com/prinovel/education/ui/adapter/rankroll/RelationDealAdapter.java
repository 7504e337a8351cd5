/*
 * Lists pending relation requests with name, phone, identity and a rounded avatar. It registers
 * the phone, agree and no views for child clicks so the host screen decides each request.
 */
package com.prinovel.education.ui.adapter.rankroll;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class RelationDealAdapter extends BaseQuickAdapter<UserRelationEntity, BaseViewHolder> {

    public RelationDealAdapter(List<UserRelationEntity> data) {
        super(R.layout.relation_deal_list_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserRelationEntity item) {
        helper.setText(R.id.relation_deal_name, item.getUserName())
                .setText(R.id.relation_deal_phone, item.getPhone())
                .setText(R.id.user_type_tv, item.getIdentityName())
                .setGone(R.id.user_type_tv, !TextUtils.isEmpty(item.getIdentityName()))
                .addOnClickListener(R.id.relation_deal_phone)
                .addOnClickListener(R.id.relation_deal_agree)
                .addOnClickListener(R.id.relation_deal_no)
        ;
        GlideUtils.loadRoundCorner(mContext, item.getHeadimgurl(), R.mipmap.img_moreng02, (ImageView) helper.getView(R.id.head_img), 8);
    }
}
