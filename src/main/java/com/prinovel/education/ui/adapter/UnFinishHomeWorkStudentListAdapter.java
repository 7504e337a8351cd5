/*
 * Binds one student's homework summary per row: name, date and weekday, school and class, avatar,
 * and a block of counters. Each counter passes through its own format string resource. The wording
 * around each count lives in resources, and this adapter only supplies the values.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.eclass.UnFInishHomeWorkStudentEntity;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class UnFinishHomeWorkStudentListAdapter extends BaseQuickAdapter<UnFInishHomeWorkStudentEntity, BaseViewHolder> {

    public UnFinishHomeWorkStudentListAdapter(@Nullable List data) {
        super(R.layout.class_unfinish_homework_student_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnFInishHomeWorkStudentEntity item) {
        // Each getter fills the single argument of its paired resource, and some pairs have
        // differing names. For example, the working text shows getChecked and the not-plan text
        // shows getUnCheck, so a change to one side must keep its pair. Date and weekday are
        // joined with two spaces.
        helper.setText(R.id.class_student_name_tv, item.getUserName())
                .setText(R.id.class_student_date_and_weekday_tv, item.getDateStr() + "  " + item.getWeekday())
                .setText(R.id.class_student_class_name_tv, item.getSchoolName() + " " + item.getClassName())
                .setText(R.id.student_item_not_plan_tv, mContext.getString(R.string.notplan, item.getUnCheck()))
                .setText(R.id.student_item_on_time_tv, mContext.getString(R.string.on_time, item.getOnTime()))
                .setText(R.id.student_item_working_tv, mContext.getString(R.string.working, item.getChecked()))
                .setText(R.id.student_item_delayed_tv, mContext.getString(R.string.delayed, item.getDelayed()))
                .setText(R.id.student_item_advance_tv, mContext.getString(R.string.advance, item.getAdvance()))
                .setText(R.id.student_item_waite_card_tv, mContext.getString(R.string.student_item_waite_card, item.getUnComplete()))
                .setText(R.id.student_item_create_time_tv, mContext.getString(R.string.create_time, item.getCreateTimeStr()));
        // Uses the same student mipmap as the roster adapter.
        GlideUtils.loadRound(mContext, item.getHeadimgurl(), R.mipmap.img_xuesheng, (ImageView) helper.getView(R.id.class_student_avatar_img));
    }
}
