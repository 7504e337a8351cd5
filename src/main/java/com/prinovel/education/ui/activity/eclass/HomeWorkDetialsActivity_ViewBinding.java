/*
 * Connects the @BindView fields of HomeWorkDetialsActivity to the views inside a source view, and
 * later clears them. The constructor finds each id in the source. The AsType lookups also cast the
 * view to the field's class, and the description string names the field in any error. unbind sets
 * all 22 fields and the held target to null, so a second unbind call throws IllegalStateException.
 */
package com.prinovel.education.ui.activity.eclass;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class HomeWorkDetialsActivity_ViewBinding<T extends HomeWorkDetialsActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public HomeWorkDetialsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not the given class, here a
    // Toolbar.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    // Fields declared as plain View use findRequiredView, which does no cast. The id only has to
    // exist.
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mDetialsHomeworkIdTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_homework_id_tv, "field 'mDetialsHomeworkIdTv'", TextView.class);
    target.mDetialsFinishTimeTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_finish_time_tv, "field 'mDetialsFinishTimeTv'", TextView.class);
    target.mDetialsUsedTimeTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_used_time_tv, "field 'mDetialsUsedTimeTv'", TextView.class);
    target.mDetialsContentTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_content_tv, "field 'mDetialsContentTv'", TextView.class);
    target.mDetialsFormTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_form_tv, "field 'mDetialsFormTv'", TextView.class);
    target.mDetialsRequrementsTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_requrements_tv, "field 'mDetialsRequrementsTv'", TextView.class);
    target.mDetialsFinishMethodTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_finish_method_tv, "field 'mDetialsFinishMethodTv'", TextView.class);
    target.mDetialsSchoolPlanTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_school_plan_tv, "field 'mDetialsSchoolPlanTv'", TextView.class);
    target.mDetialsParentsHelpTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_parents_help_tv, "field 'mDetialsParentsHelpTv'", TextView.class);
    target.mDetialsOtherTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_other_tv, "field 'mDetialsOtherTv'", TextView.class);
    // The four *_ll ids are bound as View, so their real layout type can change without changing
    // these fields.
    target.mAnswerView = Utils.findRequiredView(source, R.id.home_work_detials_answer_ll, "field 'mAnswerView'");
    target.mDetialsFinishMethodTitleTv = Utils.findRequiredView(source, R.id.home_work_detials_finish_method_title_ll, "field 'mDetialsFinishMethodTitleTv'");
    target.mDetialsSchoolPlanTitleTv = Utils.findRequiredView(source, R.id.home_work_detials_school_plan_title_ll, "field 'mDetialsSchoolPlanTitleTv'");
    target.mDetialsParentsHelpTitleTv = Utils.findRequiredView(source, R.id.home_work_detials_parents_help_title_ll, "field 'mDetialsParentsHelpTitleTv'");
    target.mDetialsOtherTitleTv = Utils.findRequiredView(source, R.id.home_work_detials_other_title_ll, "field 'mDetialsOtherTitleTv'");
    target.mDetialsHomeworkFilesTv = Utils.findRequiredViewAsType(source, R.id.home_work_detials_homework_files_tv, "field 'mDetialsHomeworkFilesTv'", TextView.class);
    target.mHomeworkFilesRecycleview = Utils.findRequiredViewAsType(source, R.id.home_work_detials_homework_files_recycleview, "field 'mHomeworkFilesRecycleview'", RecyclerView.class);
    target.mHomeworkPicRecycleview = Utils.findRequiredViewAsType(source, R.id.home_work_detials_homework_pic_recycleview, "field 'mHomeworkPicRecycleview'", RecyclerView.class);
    target.mAnswerFilesRecycleview = Utils.findRequiredViewAsType(source, R.id.home_work_detials_answer_files_recycleview, "field 'mAnswerFilesRecycleview'", RecyclerView.class);
    target.mAnswerPicRecycleview = Utils.findRequiredViewAsType(source, R.id.home_work_detials_answer_pic_recycleview, "field 'mAnswerPicRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null drops the activity's references to the views after unbinding.
    target.mToobar = null;
    target.mContentView = null;
    target.mDetialsHomeworkIdTv = null;
    target.mDetialsFinishTimeTv = null;
    target.mDetialsUsedTimeTv = null;
    target.mDetialsContentTv = null;
    target.mDetialsFormTv = null;
    target.mDetialsRequrementsTv = null;
    target.mDetialsFinishMethodTv = null;
    target.mDetialsSchoolPlanTv = null;
    target.mDetialsParentsHelpTv = null;
    target.mDetialsOtherTv = null;
    target.mAnswerView = null;
    target.mDetialsFinishMethodTitleTv = null;
    target.mDetialsSchoolPlanTitleTv = null;
    target.mDetialsParentsHelpTitleTv = null;
    target.mDetialsOtherTitleTv = null;
    target.mDetialsHomeworkFilesTv = null;
    target.mHomeworkFilesRecycleview = null;
    target.mHomeworkPicRecycleview = null;
    target.mAnswerFilesRecycleview = null;
    target.mAnswerPicRecycleview = null;

    // Clearing target last is what makes the guard above fire on a repeat call.
    this.target = null;
  }
}
