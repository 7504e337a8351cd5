/*
 * Binds each student record to a class roster row with name, school and class, avatar and several
 * tappable actions. Taps on those actions go to the adapter's child click listener, which the
 * hosting screen sets. Teachers get the delete button and a star summary taken from the first star
 * entry. Other users get neither, and the first row's name is shown in a different color. When the
 * row layout has a nested list, a StudentStarListAdapter fills it, and tapping one of its items
 * opens the star list for that subject and user.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.StarEntity;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter extends BaseQuickAdapter<StudentEntity, BaseViewHolder> {
    public StudentListAdapter(@Nullable List data) {
        super(R.layout.class_student_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentEntity item) {
        helper.setText(R.id.class_student_name_tv, item.getUserName())
                .setText(R.id.class_student_class_name_tv, item.getSchoolName() + " " + item.getClassName())
                .addOnClickListener(R.id.class_student_history_home_work_tv)
                .addOnClickListener(R.id.class_student_delete_img)
                .addOnClickListener(R.id.class_student_statistic_analysis_tv)
                .addOnClickListener(R.id.class_student_homework_guide_tv)
                .addOnClickListener(R.id.class_student_star_name_tv)
                .addOnClickListener(R.id.class_student_grade_feed_tv);

        //头像
        GlideUtils.loadRound(mContext, item.getHeadimgurl(),
                R.mipmap.img_xuesheng, (ImageView) helper.getView(R.id.class_student_avatar_img));

        if (LoginUtils.isTeachers()) {
            helper.setGone(R.id.class_student_delete_img, true);
            // Within the teacher branch, this extra view is shown only when the user type is 3 and
            // hidden for any other type.
            helper.setGone(R.id.class_student_not_full_teacher_view, LoginUtils.getUserType() == 3);
            // The summary reads only index 0, so the size check keeps get(0) from failing on an
            // empty list; a null or empty list hides the summary.
            if (item.getStarList() != null && item.getStarList().size() > 0) {
                helper.setGone(R.id.class_student_star_name_tv, true);
                helper.setText(R.id.class_student_star_name_tv, mContext.getString(R.string.class_student_star_name_str, "学生星级", item.getStarList().get(0).getStarStr()));
            } else {
                helper.setGone(R.id.class_student_star_name_tv, false);
            }
        } else {
            // Non-teacher rows hide both teacher controls. Their click listeners are still
            // registered above, but a gone view receives no taps.
            helper.setGone(R.id.class_student_delete_img, false);
            helper.setGone(R.id.class_student_star_name_tv, false);

            int color;
            // Position 0 gets green and every later row gets the title color, so positions 0, 1
            // and 2 give green, title, title. Both branches set a color because a recycled holder
            // keeps the last color applied to it.
            if (helper.getAdapterPosition() ==0) {
                color = ContextCompat.getColor(mContext, R.color.green);
            } else {
                color = ContextCompat.getColor(mContext, R.color.title_color);
            }
            helper.setTextColor(R.id.class_student_name_tv, color);
        }

        // getView returns null when this row layout lacks the nested list id, and the whole block
        // is then skipped.
        RecyclerView recyclerView = helper.getView(R.id.child_recycleview);
        if (recyclerView != null) {
            // User type 2 reads the student's own star list and every other type reads the parent
            // star list. Either list may be null and is passed to the child adapter as it is.
            ArrayList<StarEntity> data = LoginUtils.getUserType() == 2 ? item.getStarList() :
                    item.getParentStarList();

            // A fresh layout manager and adapter are set on every bind, so a recycled row never
            // shows the previous student's stars.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            StudentStarListAdapter adapter = new StudentStarListAdapter(data);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter parameter here is the child adapter, so position indexes this
                    // student's star list. The user id becomes a string by concatenation with "".
                    StarEntity entity = (StarEntity) adapter.getItem(position);
                    IntentUtils.toStarLists(mContext, entity.getSubjectId(), entity.getSubjectName(), entity.getUserId() + "");
                }
            });
        }
    }
}
