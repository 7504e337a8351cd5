/*
 * Shows the latest viewers of a message, one row each, with the viewer's name, a creation time
 * formatted by DateUtils.getYmdhm, and an avatar.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.message.MessageEntity;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class VisitersAdapter extends BaseQuickAdapter<MessageEntity.LatestViewersBean, BaseViewHolder> {


    public VisitersAdapter(@Nullable List<MessageEntity.LatestViewersBean> data) {
        super(R.layout.message_visiter_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity.LatestViewersBean item) {
        helper.setText(R.id.message_item_name_tv, item.getUserName())
        .setText(R.id.message_item_time_tv, DateUtils.getYmdhm(item.getCreateTime()));

        // Calls the loadRound overload that takes no default image argument, unlike the student
        // and teacher adapters.
        GlideUtils .loadRound(mContext, item.getHeadimgurl(), (ImageView) helper.getView(R.id.message_visiter_icon_img));
    }
}
