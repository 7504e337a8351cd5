/*
 * Fills each me_star_list_item row from a StarEntity. It hides the row's item view when the entity
 * has no star, label or subject text. It also decides whether to show the label line from the user
 * type that LoginUtils reports.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.StarEntity;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

/**
 * 星级适配器
 */

public class StarAdapter extends BaseQuickAdapter<StarEntity, BaseViewHolder> {
    public StarAdapter(@Nullable List<StarEntity> data) {
        super(R.layout.me_star_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StarEntity starEntity) {
        // The view is hidden only when all three strings are null or empty; any one non-empty
        // value makes it visible.
        if (TextUtils.isEmpty(starEntity.getStarStr()) && TextUtils.isEmpty(starEntity.getLabel()) && TextUtils.isEmpty(starEntity.getSubjectName())) {
            holder.setVisible(R.id.item_view, false);
        } else {
            holder.setVisible(R.id.item_view, true);
        }
        // This text is set even when the item view was just hidden.
        holder.setText(R.id.me_star_tv, mContext.getString(R.string.no_full_teacher_star, starEntity.getSubjectName(), starEntity.getStarStr()));
        // Only user type 1 passes true to setGone and fills the label text; other types pass false
        // and leave the label text unchanged.
        if (LoginUtils.getUserType() == 1) {
            holder.setGone(R.id.me_label_tv, true);
            holder.setText(R.id.me_label_tv, mContext.getString(R.string.me_label_str, starEntity.getLabel()));
        } else {
            holder.setGone(R.id.me_label_tv, false);
        }
    }
}
