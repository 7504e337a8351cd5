/*
 * Binds each teacher record to a row showing subject, name, school and avatar, with one tappable
 * work-instruction view.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.eclass.TeacherEntity;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class TeacherListAdapter extends BaseQuickAdapter<TeacherEntity, BaseViewHolder> {

    public TeacherListAdapter(@Nullable List<TeacherEntity> data) {
        super(R.layout.class_teacher_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherEntity item) {
        helper.setText(R.id.teacher_subject_name_tv, item.getSubjectName())
                .setText(R.id.teacher_name_tv, item.getUserName())
                .setText(R.id.teacher_school_name_tv, item.getSchoolName());

        // Registers the instruction view so that taps on it go to the adapter's child click
        // listener with the row position, rather than to the row click listener.
        helper.addOnClickListener(R.id.teacher_work_instruction_tv);

        // Passes a fixed teacher mipmap along with the avatar URL, the same call shape the student
        // adapters use with their own image.
        GlideUtils.loadRound(mContext, item.getHeadimgurl(), R.mipmap.img_laoshi_peixun,
                (ImageView) helper.getView(R.id.teacher_avatar_img));
    }
}
