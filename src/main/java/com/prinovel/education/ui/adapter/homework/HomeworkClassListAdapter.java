/*
 * Fills one class row of the shared teacher-class layout from a StuClassEntity: class name,
 * class-number line, teacher-and-subject line, a fixed member label and a rounded logo. The
 * entity's visibility flag drives the red dot, the invite icon is always removed, and taps on the
 * message area are routed to the adapter's child-click listener.
 */
package com.prinovel.education.ui.adapter.homework;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.eclass.StuClassEntity;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class HomeworkClassListAdapter extends BaseQuickAdapter<StuClassEntity, BaseViewHolder> {


    public HomeworkClassListAdapter(@Nullable List data) {
        super(R.layout.special_class_by_teacher_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StuClassEntity entity) {

        String classNum;
        // The subject is added to the class number only when it is present. For example, a class
        // id with a subject uses the two-argument class_number_not_empty string, while an empty or
        // null subject falls back to the id-only class_number string.
        if (!TextUtils.isEmpty(entity.getSubjectName()))
            classNum = mContext.getString(R.string.class_number_not_empty, entity.getClassId(), entity.getSubjectName());
        else
            classNum = mContext.getString(R.string.class_number, entity.getClassId());

        holder.setText(R.id.class_item_class_name_tv, entity.getClassName())
                .setText(R.id.class_item_class_number_tv, classNum)
                .setText(R.id.special_class_item_name_tv, mContext.getString(R.string.homework_class_teacher_name, entity.getTeacherName(), entity.getSubjectName()))
                .setText(R.id.homework_class_list_item_menber_tv, "老师成员")
                .setGone(R.id.class_list_red_circle, entity.getVisibility())
                .setGone(R.id.class_list_invite_img, false)
                .addOnClickListener(R.id.class_list_message_fl);

        // The bundled class image resource and the value 8 are handed to GlideUtils together with
        // the logo URL and the target image view.
        GlideUtils.loadRoundCorner(mContext, entity.getLogo(), R.mipmap.img_banji, (ImageView) holder.getView(R.id.class_list_item_img), 8);

    }


}
