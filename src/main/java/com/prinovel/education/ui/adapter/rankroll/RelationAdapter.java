/*
 * Lists a user's relations, each row showing name, phone, relation name and a rounded avatar with
 * a placeholder. The tips label is visible only when hasTips equals 1. Five child views, the phone
 * and four action views, are registered for clicks, so the host screen handles each action through
 * its child click listener.
 */
package com.prinovel.education.ui.adapter.rankroll;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class RelationAdapter extends BaseQuickAdapter<UserRelationEntity, BaseViewHolder> {

    public RelationAdapter(List<UserRelationEntity> data) {
        super(R.layout.relation_list_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserRelationEntity item) {
        // setGone keeps the label visible when true and removes it from the layout when false.
        boolean isViewer = item.getHasTips() == 1;
        helper.setText(R.id.relation_name, item.getUserName())
                .setText(R.id.relation_phone, item.getPhone())
                .setText(R.id.user_type_tv, item.getRelationName()) //身份
                .setGone(R.id.relation_list_item_tips_tv, isViewer) //查看标签
                .addOnClickListener(R.id.relation_phone)
                .addOnClickListener(R.id.relation_worker_status)    //护工状态
                .addOnClickListener(R.id.relation_worker_sta)       //护工情况
                .addOnClickListener(R.id.relation_worker_schedule)  //照看作息
                .addOnClickListener(R.id.relation_list_tv)          //查看详情
        ;
        GlideUtils.loadRoundCorner(mContext, item.getHeadimgurl(), R.mipmap.img_moreng02, (ImageView) helper.getView(R.id.head_img), 4);
    }
}
