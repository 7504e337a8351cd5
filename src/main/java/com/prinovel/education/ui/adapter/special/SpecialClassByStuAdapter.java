/*
 * Binds special-class rows for the student or parent side from StuClassEntity: class name, member
 * label, class number, teacher line, unread dot and logo. A second red dot lights when the entity
 * reports any new feedback, attendance or link. Tapping the content block clears all three flags,
 * rebinds the row and opens the course-links screen. Message, member and invite taps go to the
 * adapter's child-click listener instead.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.eclass.StuClassEntity;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

public class SpecialClassByStuAdapter extends BaseQuickAdapter<StuClassEntity, BaseViewHolder> {
    private int mClassType;

    public SpecialClassByStuAdapter(@Nullable List data) {
        super(R.layout.special_class_by_stupatr_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, StuClassEntity entity) {

        // The member label depends on the logged-in role reported by LoginUtils.isStuPatr: the
        // shorter label for true, the longer one otherwise.
        String materName = LoginUtils.isStuPatr()?"成员":"特训成员";
        String classNum;
        // As in the other class lists, the subject is added to the class number only when it is
        // non-empty.
        if (!TextUtils.isEmpty(entity.getSubjectName()))
            classNum = mContext.getString(R.string.class_number_not_empty, entity.getClassId(), entity.getSubjectName());
        else
            classNum = mContext.getString(R.string.class_number, entity.getClassId());

        holder.setText(R.id.class_item_class_name_tv, entity.getClassName())
                .setText(R.id.class_list_special_menber_tv, materName)
                .setText(R.id.class_item_class_number_tv, classNum)
                .setText(R.id.special_class_item_name_tv, mContext.getString(R.string.special_class_teacher_name, entity.getTeacherName()))
                .setGone(R.id.class_list_red_circle, entity.getVisibility())
                .addOnClickListener(R.id.class_list_message_fl)
                .addOnClickListener(R.id.class_list_special_menber_fl)
                .addOnClickListener(R.id.class_list_invite_img);

        // A flag counts as new only when it equals 1. For example, feedback 0, attendance 1 and
        // link 0 shows the dot, while all zeros or any other values hide it.
        boolean show = entity.getHasNewFeedback() == 1 || entity.getHasNewAttendance() == 1 || entity.getHasNewLink()==1;

        holder.setGone(R.id.special_class_list_red_circle, show)
                .setText(R.id.special_class_new_link_tv, "内容");

        // A new listener is set on every bind so it captures the current entity and holder. A
        // recycled row therefore acts on the item it now shows.
        holder.getView(R.id.special_class_new_link_fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flags are cleared on the in-memory entity before notifyItemChanged, so the
                // rebind computes show as false and the content dot disappears.
                entity.setHasNewFeedback(0);
                entity.setHasNewAttendance(0);
                entity.setHasNewLink(0);
                notifyItemChanged(holder.getAdapterPosition());

                // Navigation happens after the row refresh is requested, passing this entity with
                // null and -1 as the remaining arguments.
                IntentUtils.toSpecialClassCourseLinks(mContext, entity, null,-1);
            }
        });

        GlideUtils.loadRoundCorner(mContext, entity.getLogo(), R.mipmap.img_banji, (ImageView) holder.getView(R.id.class_list_item_img), 8);
    }










    private void toCourseLinkFeedBack(int linkId) {

        IntentUtils.toSpecialClassCourseLinkFeedBack(mContext, linkId + "");

    }
}
