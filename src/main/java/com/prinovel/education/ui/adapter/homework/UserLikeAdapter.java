/*
 * Binds a user-like record to a row: a name line combining the user's name and id, the creation
 * time to the minute, and the user's avatar loaded in round form into the icon view.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.homework.UserLikeEntity;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class UserLikeAdapter extends BaseQuickAdapter<UserLikeEntity, BaseViewHolder> {


    public UserLikeAdapter(@Nullable List<UserLikeEntity> data) {
        super(R.layout.guide_user_like_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLikeEntity item) {
        // The user id is concatenated with an empty string, so the format resource gets it as text
        // whatever numeric type the getter returns.
        helper.setText(R.id.message_item_name_tv, mContext.getString(R.string.user_like_bad, item.getUserName(), item.getUserId() + ""))
                .setText(R.id.message_item_time_tv, DateUtils.getYmdhm(item.getCreateTime()));
        GlideUtils.loadRound(mContext, item.getHeadimgurl(), (ImageView) helper.getView(R.id.message_visiter_icon_img));
    }
}
