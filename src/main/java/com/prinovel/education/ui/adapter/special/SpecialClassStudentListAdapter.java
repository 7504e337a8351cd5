/*
 * Fills one list row per StudentEntity with the student's name, school and class line, round
 * avatar and a nested list of star entries. Taps on about a dozen child views are registered so
 * they reach the adapter's child-click listener, which the host tells apart by view id. Visibility
 * of the course buttons depends on the row's adapter position when LoginUtils.isStuPatr() is true.
 * Visibility of the delete button and star label depends on LoginUtils.isTeachers(). Each bind
 * also builds a fresh StudentStarListAdapter whose item taps open the star list for that subject
 * and user through IntentUtils.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.StarEntity;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.ui.adapter.StudentStarListAdapter;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项辅导学生列表Adapter
 */
public class SpecialClassStudentListAdapter extends BaseQuickAdapter<StudentEntity, BaseViewHolder> {

    /**
     * The raw List is handed to BaseQuickAdapter together with the row layout, which is inflated
     * for each row.
     */
    public SpecialClassStudentListAdapter(@Nullable List data) {
        super(R.layout.special_class_student_list_item, data);

    }

    /**
     * Called by BaseQuickAdapter for every bound row; holders are recycled, so each visibility
     * that varies must be set on every call or a reused row keeps the previous row's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, StudentEntity item) {


        //学生端学生展示
        if (LoginUtils.isStuPatr()) {
            // Only the first row (position 0) shows the history course button; every other row
            // hides it.
            helper.setVisible(R.id.special_class_student_history_course_tv,helper.getAdapterPosition()==0);
        }

        //家长端学生展示
        if (LoginUtils.isStuPatr()) {
            // Both branches are needed: a holder first bound at position 0 and later reused at
            // position 3 would otherwise keep both buttons visible.
            if (helper.getAdapterPosition()==0){
                helper.setVisible(R.id.special_class_student_create_course_tv,true);
                helper.setVisible(R.id.special_class_student_history_course_tv,true);
            }else {
                helper.setVisible(R.id.special_class_student_create_course_tv,false);
                helper.setVisible(R.id.special_class_student_history_course_tv,false);
            }
        }


        // Name, then school name and class name joined by one space, e.g. "No.1 School" and "Class
        // 3" give "No.1 School Class 3".
        helper.setText(R.id.class_student_name_tv, item.getUserName())
                .setText(R.id.class_student_class_name_tv, item.getSchoolName() + " " + item.getClassName())
                .addOnClickListener(R.id.special_class_student_check_feed_look_tv)
                .addOnClickListener(R.id.special_class_student_feed_look_tv)
                .addOnClickListener(R.id.special_class_student_history_course_tv)
                .addOnClickListener(R.id.class_student_delete_img)
                .addOnClickListener(R.id.class_student_statistic_analysis_tv)
                .addOnClickListener(R.id.class_student_homework_guide_tv)
                .addOnClickListener(R.id.special_class_student_create_course_tv)
                .addOnClickListener(R.id.special_class_student_course_links_tv)
                .addOnClickListener(R.id.class_student_history_home_work_tv)
                .addOnClickListener(R.id.class_student_star_name_tv)
                .addOnClickListener(R.id.class_student_grade_feed_tv);
        // The mipmap is the placeholder shown while the avatar loads or when it fails.
        GlideUtils.loadRound(mContext, item.getHeadimgurl(), R.mipmap.img_xuesheng, (ImageView) helper.getView(R.id.class_student_avatar_img));

        // In BaseQuickAdapter, setGone(id, true) makes the view VISIBLE and setGone(id, false)
        // makes it GONE, so true here shows the button.
        if (LoginUtils.isTeachers()) {//老师可以看到删除按钮和删除字样
            helper.setGone(R.id.class_student_delete_img, true);
            helper.setGone(R.id.class_student_delete_img, true);
            //用户类型为3时显示提示视图
            helper.setGone(R.id.class_student_not_full_teacher_view, LoginUtils.getUserType() == 3);
            // Only the first StarEntity feeds the label; a null or empty star list hides it.
            if (item.getStarList() != null && item.getStarList().size() > 0) {//设置学生星级
                helper.setGone(R.id.class_student_star_name_tv, true);
                helper.setText(R.id.class_student_star_name_tv, mContext.getString(R.string.class_student_star_name_str, "学生星级", item.getStarList().get(0).getStarStr()));
            } else {
                helper.setGone(R.id.class_student_star_name_tv, false);
            }
        } else {//家长和学生只显示头像
            helper.setGone(R.id.class_student_delete_img, false);
            helper.setGone(R.id.class_student_star_name_tv, false);
        }
        //子项星级列表
        RecyclerView mRecycleView = (RecyclerView) helper.getView(R.id.child_recycleview);
        // getView yields null when the row layout has no view with this id, and the nested list is
        // then skipped.
        if (mRecycleView != null) {
            // User type 2 reads getStarList; any other type reads getParentStarList.
            ArrayList<StarEntity> mList = LoginUtils.getUserType() == 2 ? item.getStarList() : item.getParentStarList();
            // A new layout manager and adapter are created on every bind, replacing whatever a
            // recycled row held.
            mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
            StudentStarListAdapter mStarListAdapter = new StudentStarListAdapter(mList);
            mRecycleView.setAdapter(mStarListAdapter);
            mStarListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The userId is turned into text by concatenation with "" before it is passed
                    // on.
                    StarEntity bean = (StarEntity) adapter.getItem(position);
                    IntentUtils.toStarLists(mContext, bean.getSubjectId(), bean.getSubjectName(), "" + bean.getUserId());
                }
            });
        }
    }
}
