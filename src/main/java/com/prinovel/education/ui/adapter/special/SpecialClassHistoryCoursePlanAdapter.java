/*
 * Binds historical course plans, each with a review-status line, a title, a summary of phase count
 * and minimum and maximum time, and a nested list of its phases. The logged-in user decides which
 * icons appear: teachers see the review area and, unless the plan is approved, edit and delete
 * icons, while teachers and user type 2 see the add-phase icon. Icon taps go to the host's
 * child-click listener. Tapping a phase opens its phase plan with the subject name given to the
 * constructor.
 */
package com.prinovel.education.ui.adapter.special;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.data.special.HistoryCoursePlanEntity;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.List;

public class SpecialClassHistoryCoursePlanAdapter extends BaseQuickAdapter<HistoryCoursePlanEntity,BaseViewHolder> {
    /**
     * Held only to pass on when a phase is opened. It is not shown in the row.
     */
    private String subjectName;

    public SpecialClassHistoryCoursePlanAdapter(@Nullable List<HistoryCoursePlanEntity> data,String subjectName) {
        super(R.layout.special_class_history_course_plan_list_item, data);
        this.subjectName = subjectName;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryCoursePlanEntity item) {
        // Final so the phase click callback can read the parent plan's phase count after convert
        // returns.
        final HistoryCoursePlanEntity historyCoursePlanEntity = item;
        // Edit and delete show only for a teacher whose plan is not approved. Status 1 or 3 shows
        // them, status 2 hides them, and a non-teacher never sees them.
        boolean isShowToTeacher = LoginUtils.isTeachers()?true:false;
        isShowToTeacher = isShowToTeacher?historyCoursePlanEntity.getCheckStatus() != 2:false;
        // Add-phase shows for teachers and for users of type 2, and is hidden for every other user
        // type.
        boolean isShowToStudnet = LoginUtils.isTeachers()||LoginUtils.getUserType()==2 ? true : false;

        helper.setGone(R.id.history_course_check_view,LoginUtils.isTeachers())
                .setGone(R.id.history_course_plan_edit_img,isShowToTeacher)
                .setGone(R.id.history_course_plan_delete_img,isShowToTeacher)
                .setGone(R.id.history_course_add_phase_img,isShowToStudnet)
                .setText(R.id.history_course_plan_chkreason_tv,getCheckReason(historyCoursePlanEntity))
                .setText(R.id.history_course_plan_title_tv,historyCoursePlanEntity.getPlanTitle())
                .setText(R.id.history_course_plan_phases_tv
                        , mContext.getString(R.string.phase_mintime_maxtime
                                ,historyCoursePlanEntity.getPhases()
                                ,historyCoursePlanEntity.getMinTime()
                                ,historyCoursePlanEntity.getMaxTime()))
                .addOnClickListener(R.id.history_course_plan_edit_img)
                .addOnClickListener(R.id.history_course_plan_delete_img)
                .addOnClickListener(R.id.history_course_add_phase_img)
                .addOnClickListener(R.id.phase_plan_detials_ll);

        RecyclerView childRv = helper.getView(R.id.child_recycleview);
        if(childRv != null){
            childRv.setLayoutManager(new LinearLayoutManager(mContext));
            // A new phase adapter is built on each bind, so a recycled row never shows another
            // plan's phases.
            PhasePlanAdapter adapter = new PhasePlanAdapter(historyCoursePlanEntity.getPlanItemList());
            childRv.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HistoryCoursePlanEntity.PlanItemListBean planItemListBean = (HistoryCoursePlanEntity.PlanItemListBean) adapter.getItem(position);
                    // Passes the tapped phase's item id, the subject name stored at construction,
                    // and the parent plan's phase count.
                    IntentUtils.toSpecialClassPhasePlan(mContext, planItemListBean.getPlanItemId(),subjectName
                            ,historyCoursePlanEntity.getPhases());
                }
            });
        }
    }

    /**
     * Status 1 and 2 give fixed text. Status 3 combines the status text and the check reason
     * through a format string. Any other value yields the empty string.
     */
    private String getCheckReason(HistoryCoursePlanEntity historyCoursePlanEntity){
        String temp = "";
        switch (historyCoursePlanEntity.getCheckStatus()){
            case 1: //1待审核
                temp = "待审核";
                break;
            case 2: //2审核通过
                temp = "审核通过";
                break;
            case 3: //3未通过
                temp = mContext.getString(R.string.chkreason,
                        historyCoursePlanEntity.getChkStatusStr(),
                        historyCoursePlanEntity.getCheckReason());
                break;
        }
        return temp;
    }
}
