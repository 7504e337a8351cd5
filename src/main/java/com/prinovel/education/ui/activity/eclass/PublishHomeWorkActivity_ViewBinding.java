/*
 * Binds the views of the homework-publishing screen into fields of a PublishHomeWorkActivity and
 * routes their clicks back to it, then undoes all of this on demand. The constructor looks each
 * view up by id inside the given root view, casts it to the type the activity field expects and
 * assigns it. Clickable views get a debouncing listener that calls either onViewClicked or
 * onViewFileClicked on the activity, and each of them is also kept in a private field. unbind()
 * must run at most once after construction; it clears the activity fields, detaches every stored
 * listener and drops the activity reference.
 */
package com.prinovel.education.ui.activity.eclass;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class PublishHomeWorkActivity_ViewBinding<T extends PublishHomeWorkActivity> implements Unbinder {
  /**
   * The activity whose fields this binding fills; unbind() sets it to null, and a null value is
   * how a second unbind() call is detected.
   */
  protected T target;

  /**
   * Each view that gets a click listener is held in its own field so unbind() can detach the same
   * listener later; views bound only as fields need no such entry.
   */
  private View view2131297082;

  private View view2131297083;

  private View view2131297081;

  private View view2131297085;

  private View view2131297094;

  private View view2131297097;

  private View view2131297099;

  private View view2131297092;

  private View view2131296772;

  private View view2131296768;

  private View view2131296305;

  private View view2131296302;

  private View view2131297100;

  private View view2131297078;

  private View view2131297086;

  /**
   * Must run on the UI thread because it touches views and sets listeners. Every lookup is
   * "required", so if any id is absent from source, or the view has the wrong class, the library
   * throws an IllegalStateException with the quoted description and the binding is left half done.
   */
  @UiThread
  public PublishHomeWorkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable view: it carries the found view from the lookup
    // through the cast, the field store and the listener setup before being overwritten by the
    // next lookup.
    View view;
    // A single call here both finds the view by id and casts it to Toolbar; the quoted string only
    // feeds the error message if the lookup or cast fails.
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.publish_homework_content_et, "field 'mContentEt'", AppCompatEditText.class);
    target.mFormEt = Utils.findRequiredViewAsType(source, R.id.publish_homework_form_et, "field 'mFormEt'", AppCompatEditText.class);
    target.mRequrementsEt = Utils.findRequiredViewAsType(source, R.id.publish_homework_requrements_et, "field 'mRequrementsEt'", AppCompatEditText.class);
    target.mScheduleTimeEt = Utils.findRequiredViewAsType(source, R.id.publish_homework_schedule_time_et, "field 'mScheduleTimeEt'", AppCompatEditText.class);
    // Views that are both fields and click targets are found first as plain View, then cast
    // separately, so the same untyped reference can be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.publish_homework_finish_day_tv, "field 'mFinishDayTv' and method 'onViewClicked'");
    target.mFinishDayTv = Utils.castView(view, R.id.publish_homework_finish_day_tv, "field 'mFinishDayTv'", TextView.class);
    // Saved so unbind() can remove this listener; without it the view would keep calling into a
    // cleared activity.
    view2131297082 = view;
    // The listener is a debouncing one, so a rapid repeat click arriving before the first is
    // handled is dropped instead of calling onViewClicked twice. The activity receives the clicked
    // view and has to tell the buttons apart itself, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the day view: this time view also forwards clicks to onViewClicked, so that
    // method handles both the day and the time pickers.
    view = Utils.findRequiredView(source, R.id.publish_homework_finish_time_tv, "field 'mFinishTimeTv' and method 'onViewClicked'");
    target.mFinishTimeTv = Utils.castView(view, R.id.publish_homework_finish_time_tv, "field 'mFinishTimeTv'", TextView.class);
    view2131297083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStepsEt = Utils.findRequiredViewAsType(source, R.id.publish_homework_steps_et, "field 'mStepsEt'", AppCompatEditText.class);
    target.mSchoolPlanEt = Utils.findRequiredViewAsType(source, R.id.publish_homework_school_plan_et, "field 'mSchoolPlanEt'", AppCompatEditText.class);
    target.mParentsHelpEt = Utils.findRequiredViewAsType(source, R.id.publish_homework_parents_help_et, "field 'mParentsHelpEt'", AppCompatEditText.class);
    target.mNotesEt = Utils.findRequiredViewAsType(source, R.id.publish_homework_notes_et, "field 'mNotesEt'", AppCompatEditText.class);
    // The "more" container and its label are plain fields here; clicks on the more row are wired
    // separately at the end of the constructor.
    target.mMoreView = Utils.findRequiredViewAsType(source, R.id.publish_homework_more_view, "field 'mMoreView'", LinearLayout.class);
    target.mMoreTv = Utils.findRequiredViewAsType(source, R.id.publish_homework_more_tv, "field 'mMoreTv'", TextView.class);
    target.mChoiceClassView = Utils.findRequiredViewAsType(source, R.id.publish_homework_choice_class_ll, "field 'mChoiceClassView'", LinearLayout.class);
    target.mClassRecycleview = Utils.findRequiredViewAsType(source, R.id.class_recycleview, "field 'mClassRecycleview'", RecyclerView.class);
    // Each template label next to an input follows the find, cast, store and listen sequence, and
    // all of them share onViewClicked with the picker views.
    view = Utils.findRequiredView(source, R.id.publish_homework_content_template_tv, "field 'mContentTemplateTv' and method 'onViewClicked'");
    target.mContentTemplateTv = Utils.castView(view, R.id.publish_homework_content_template_tv, "field 'mContentTemplateTv'", TextView.class);
    view2131297081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_homework_form_template_tv, "field 'mFormTemplateTv' and method 'onViewClicked'");
    target.mFormTemplateTv = Utils.castView(view, R.id.publish_homework_form_template_tv, "field 'mFormTemplateTv'", TextView.class);
    view2131297085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_homework_requrements_template_tv, "field 'mRequrementsTemplateTv' and method 'onViewClicked'");
    target.mRequrementsTemplateTv = Utils.castView(view, R.id.publish_homework_requrements_template_tv, "field 'mRequrementsTemplateTv'", TextView.class);
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_homework_school_plan_template_tv, "field 'mSchoolPlanTemplateTv' and method 'onViewClicked'");
    target.mSchoolPlanTemplateTv = Utils.castView(view, R.id.publish_homework_school_plan_template_tv, "field 'mSchoolPlanTemplateTv'", TextView.class);
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_homework_steps_template_tv, "field 'mStepsTemplateTv' and method 'onViewClicked'");
    target.mStepsTemplateTv = Utils.castView(view, R.id.publish_homework_steps_template_tv, "field 'mStepsTemplateTv'", TextView.class);
    view2131297099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_homework_parents_help_template_tv, "field 'mParentsHelpTemplateTv' and method 'onViewClicked'");
    target.mParentsHelpTemplateTv = Utils.castView(view, R.id.publish_homework_parents_help_template_tv, "field 'mParentsHelpTemplateTv'", TextView.class);
    view2131297092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The picture and file lists for the homework are bound as RecyclerView fields only; their
    // adapters are left to the activity.
    target.mHomeworkPicRecycleview = Utils.findRequiredViewAsType(source, R.id.homework_pic_recycleview, "field 'mHomeworkPicRecycleview'", RecyclerView.class);
    target.mHomeworkFileRecycleview = Utils.findRequiredViewAsType(source, R.id.homework_file_recycleview, "field 'mHomeworkFileRecycleview'", RecyclerView.class);
    // The add buttons for pictures and files call onViewFileClicked rather than onViewClicked,
    // which splits attachment handling from form actions in the activity.
    view = Utils.findRequiredView(source, R.id.homework_pic_add_tv, "field 'mHomeworkPicAddTv' and method 'onViewFileClicked'");
    target.mHomeworkPicAddTv = Utils.castView(view, R.id.homework_pic_add_tv, "field 'mHomeworkPicAddTv'", TextView.class);
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewFileClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homework_file_add_tv, "field 'mHomeworkFileAddTv' and method 'onViewFileClicked'");
    target.mHomeworkFileAddTv = Utils.castView(view, R.id.homework_file_add_tv, "field 'mHomeworkFileAddTv'", TextView.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewFileClicked(p0);
      }
    });
    // The answer attachments mirror the homework ones: two RecyclerViews and two add buttons, with
    // the buttons going to onViewFileClicked.
    target.mAnswerPicRecycleview = Utils.findRequiredViewAsType(source, R.id.answer_pic_recycleview, "field 'mAnswerPicRecycleview'", RecyclerView.class);
    target.mAnswerFileRecycleview = Utils.findRequiredViewAsType(source, R.id.answer_file_recycleview, "field 'mAnswerFileRecycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.answer_pic_add_tv, "field 'mAnswerPicAddTv' and method 'onViewFileClicked'");
    target.mAnswerPicAddTv = Utils.castView(view, R.id.answer_pic_add_tv, "field 'mAnswerPicAddTv'", TextView.class);
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewFileClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_file_add_tv, "field 'mAnswerFileAddTv' and method 'onViewFileClicked'");
    target.mAnswerFileAddTv = Utils.castView(view, R.id.answer_file_add_tv, "field 'mAnswerFileAddTv'", TextView.class);
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewFileClicked(p0);
      }
    });
    // The confirm button is both a field and a click target and shares onViewClicked with the
    // other form actions.
    view = Utils.findRequiredView(source, R.id.publish_homework_sure_tv, "field 'mSureTv' and method 'onViewClicked'");
    target.mSureTv = Utils.castView(view, R.id.publish_homework_sure_tv, "field 'mSureTv'", TextView.class);
    view2131297100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RadioGroup is bound without a listener, so any change in its selection has to be read or
    // observed by the activity itself.
    target.mPublishHomeWorkRg = Utils.findRequiredViewAsType(source, R.id.publish_home_work_rg, "field 'mPublishHomeWorkRg'", RadioGroup.class);
    // The cancel view is not stored in any activity field; it is bound only for its click, and its
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.publish_homework_cancel_tv, "method 'onViewClicked'");
    view2131297078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The more row is likewise click-only; its handler lives in onViewClicked alongside the other
    // buttons.
    view = Utils.findRequiredView(source, R.id.publish_homework_more_ll, "method 'onViewClicked'");
    view2131297086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases every view the constructor bound. Subclasses that override this must call it, as
   * marked, or the fields and listeners here stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails rather than clearing twice or
    // dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the activity fields lets it stop holding views from a layout that is being torn
    // down; any later use of these fields in the activity will see null.
    target.mToobar = null;
    target.mContentEt = null;
    target.mFormEt = null;
    target.mRequrementsEt = null;
    target.mScheduleTimeEt = null;
    target.mFinishDayTv = null;
    target.mFinishTimeTv = null;
    target.mStepsEt = null;
    target.mSchoolPlanEt = null;
    target.mParentsHelpEt = null;
    target.mNotesEt = null;
    target.mMoreView = null;
    target.mMoreTv = null;
    target.mChoiceClassView = null;
    target.mClassRecycleview = null;
    target.mContentTemplateTv = null;
    target.mFormTemplateTv = null;
    target.mRequrementsTemplateTv = null;
    target.mSchoolPlanTemplateTv = null;
    target.mStepsTemplateTv = null;
    target.mParentsHelpTemplateTv = null;
    target.mHomeworkPicRecycleview = null;
    target.mHomeworkFileRecycleview = null;
    target.mHomeworkPicAddTv = null;
    target.mHomeworkFileAddTv = null;
    target.mAnswerPicRecycleview = null;
    target.mAnswerFileRecycleview = null;
    target.mAnswerPicAddTv = null;
    target.mAnswerFileAddTv = null;
    target.mSureTv = null;
    target.mPublishHomeWorkRg = null;

    // Each listener is removed before its field is cleared, because the listeners capture the
    // activity and would keep forwarding clicks after unbind().
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
    view2131297083.setOnClickListener(null);
    view2131297083 = null;
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131297085.setOnClickListener(null);
    view2131297085 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131297099.setOnClickListener(null);
    view2131297099 = null;
    view2131297092.setOnClickListener(null);
    view2131297092 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131297086.setOnClickListener(null);
    view2131297086 = null;

    // Cleared last, after all fields and listeners are released, so the null check at the top of
    // this method rejects any further call.
    this.target = null;
  }
}
