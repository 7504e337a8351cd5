/*
 * Binds the student's class cards, switching content by class type and by login user type.
 * getItemCount recounts type-1 entries into mTotalHomework on every call, and convert displays
 * whatever that last count was. homeworkBalance starts at 0 and is set by the caller; it is read
 * at bind time, so a change shows only after rows are rebound.
 */
package com.prinovel.education.ui.adapter;

import androidx.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.basiclib.utils.UIUtils;
import com.prinovel.education.R;
import com.prinovel.education.data.eclass.StuClassEntity;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

public class StuClassAdapter extends BaseQuickAdapter<StuClassEntity, BaseViewHolder> {

    /**
     * Number of entries with class type 1, rebuilt in getItemCount and shown by convert as the
     * class count.
     */
    private int mTotalHomework;
    private double homeworkBalance ;  //作业账户余额

    public void setHomeworkBalance(double homeworkBalance) {
        this.homeworkBalance = homeworkBalance;
    }

    public double getHomeworkBalance() {
        return homeworkBalance;
    }

    @Override
    public int getItemCount() {
        // With no data the previous count is kept. Otherwise it is reset before counting, so
        // repeated calls don't accumulate.
        if (mData != null) {
            mTotalHomework = 0;

            // 统计作业班级数量
            for (StuClassEntity stuClassBean : mData) {
                if (1 == stuClassBean.getClassType()) {
                    mTotalHomework++;
                }
            }
        }
        return super.getItemCount();
    }

    public StuClassAdapter(@Nullable List<StuClassEntity> data) {
        super(R.layout.class_student_head_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StuClassEntity item) {
        TextView studentClassNameTv = helper.getView(R.id.student_class_name_no_tv);
        // Type 3 passes the opposite setGone flags for the full-item area and the grade-feed view,
        // and a different name text size. The null check covers a row layout without the name
        // view.
        if (item.getClassType() == 3) {
            helper.setGone(R.id.full_class_item_view_ll, true);
            helper.setGone(R.id.class_student_history_grade_feed_view, true);
            if (studentClassNameTv != null) {
                studentClassNameTv.setTextSize(UIUtils.sp2px(mContext, 6));
            }
        } else {
            helper.setGone(R.id.full_class_item_view_ll, false);
            helper.setGone(R.id.class_student_history_grade_feed_view, false);
            if (studentClassNameTv != null) {
                studentClassNameTv.setTextSize(UIUtils.sp2px(mContext, 4));
            }
        }

        // The balance view applies only when both the class type and the login user type are 1;
        // every other row passes false to setGone for it.
        if (item.getClassType()== 1&&LoginUtils.getUserType() == 1){
            helper.setVisible(R.id.student_account_money_tv,true);

            helper.setText(R.id.student_account_money_tv,mContext.getString(R.string.homework_balance,homeworkBalance));

        }else {
            helper.setGone(R.id.student_account_money_tv,false);
        }

       //老师成员|班级成员
        if (item.getClassType() == 1) {
            helper.setText(R.id.student_class_or_teacher_menber_tv,"老师成员");
        }else {
            helper.setText(R.id.student_class_or_teacher_menber_tv,"班级成员");
        }


        // 消息推送红点
        helper.setGone(R.id.student_red_circle, item.getVisibility());

        // The two placeholder class names are shown verbatim with the count view turned off, even
        // for type 3, so this check has to stay ahead of the type branch.
        if ("还未加入作业班级".equals(item.getClassName()) || "还未加入学校班级".equals(item.getClassName())) {
            helper.setText(R.id.student_class_name_no_tv, item.getClassName());
            helper.setGone(R.id.student_class_name_account_tv, false);
        } else {
            if (item.getClassType() == 3) {
                helper.setGone(R.id.student_class_name_account_tv, false);
                helper.setText(R.id.student_class_name_no_tv, item.getSchoolName() + "  班号" + item.getClassId() + " " + item.getClassName());

            } else {
                helper.setGone(R.id.student_class_name_account_tv, true);
                // For example, with three type-1 entries in the data this text becomes "(3个班)".
                helper.setText(R.id.student_class_name_account_tv, "(" + mTotalHomework + "个班)");
                helper.setText(R.id.student_class_name_no_tv, item.getSchoolName());
            }
        }

        // These child clicks reach the owner through the base adapter's item-child click listener,
        // which has to handle these same ids.
        helper.addOnClickListener(R.id.student_account_money_tv)
                .addOnClickListener(R.id.student_class_message_fl)
                .addOnClickListener(R.id.class_student_history_home_work_tv)
                .addOnClickListener(R.id.class_student_grade_feed_tv);
    }
}
