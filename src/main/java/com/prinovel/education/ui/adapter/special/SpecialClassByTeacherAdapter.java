/*
 * Binds special-class rows on the teacher side from ClassEntity, using the same row layout as the
 * homework class list. Each row shows name, class number with an optional subject, a teacher line,
 * the unread dot and the logo. Message, member and invite taps go to the adapter's child-click
 * listener.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.eclass.ClassEntity;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class SpecialClassByTeacherAdapter extends BaseQuickAdapter<ClassEntity, BaseViewHolder> {
    private int mClassType;

    public SpecialClassByTeacherAdapter(@Nullable List data) {
        super(R.layout.special_class_by_teacher_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassEntity entity) {

        String classNum;
        // The two-argument class number string is used only when a subject name is present;
        // otherwise the id-only string is used.
        if (!TextUtils.isEmpty(entity.getSubjectName()))
            classNum = mContext.getString(R.string.class_number_not_empty, entity.getClassId(), entity.getSubjectName());
        else
            classNum = mContext.getString(R.string.class_number, entity.getClassId());

        holder.setText(R.id.class_item_class_name_tv, entity.getClassName())
                .setText(R.id.class_item_class_number_tv, classNum)
                .setText(R.id.special_class_item_name_tv, mContext.getString(R.string.special_class_teacher_name, entity.getUserName()))
                .setGone(R.id.class_list_red_circle, entity.getVisibility())
                .addOnClickListener(R.id.class_list_message_fl)
                .addOnClickListener(R.id.class_list_special_menber_fl)
                .addOnClickListener(R.id.class_list_invite_img);

        GlideUtils.loadRoundCorner(mContext, entity.getLogo(), R.mipmap.img_banji, (ImageView) holder.getView(R.id.class_list_item_img), 8);

    }


}
