/*
 * Connects the activity's annotated fields and its click handler to the views of an inflated
 * layout. The constructor looks up each id in source and fails with the quoted field or method
 * description when a required view is missing or of the wrong type. It also keeps the five
 * clickable views so their listeners can be removed later. unbind reverses all of this by nulling
 * the activity's fields, removing the listeners and dropping the target, after which a second
 * unbind throws.
 */
package com.prinovel.education.ui.activity.special;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

/**
 * Generic over T so that a subclass of the activity can reuse these bindings; target is the only
 * link back to the activity and is cleared by unbind.
 */
public class SpecialClassCreateCourseActivity_ViewBinding<T extends SpecialClassCreateCourseActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View qualityTemplateTvView;

  private View abilityTemplateTvView;

  private View professionTemplateTvView;

  /**
   * The confirm and cancel views have no field in the activity, so these references are their only
   * handles.
   */
  private View addSureTvView;

  private View canceTvView;

  /**
   * Runs on the UI thread; each clickable view is both cast into its field, where it has one, and
   * given a listener.
   */
  @UiThread
  public SpecialClassCreateCourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mCreateCourseNameEt = Utils.findRequiredViewAsType(source, R.id.create_course_name_et, "field 'mCreateCourseNameEt'", AppCompatEditText.class);
    target.mCreateCourseTotalPhasesSpinner = Utils.findRequiredViewAsType(source, R.id.create_course_total_phases_spinner, "field 'mCreateCourseTotalPhasesSpinner'", AppCompatSpinner.class);
    target.mCreateCourseFeeEt = Utils.findRequiredViewAsType(source, R.id.create_course_fee_et, "field 'mCreateCourseFeeEt'", AppCompatEditText.class);
    target.mCreateCourseAttentionTv = Utils.findRequiredViewAsType(source, R.id.create_course_attention_tv, "field 'mCreateCourseAttentionTv'", TextView.class);
    target.mCreateCourseMintimeEt = Utils.findRequiredViewAsType(source, R.id.create_course_mintime_et, "field 'mCreateCourseMintimeEt'", AppCompatEditText.class);
    target.mCreateCourseMaxtimeEt = Utils.findRequiredViewAsType(source, R.id.create_course_maxtime_et, "field 'mCreateCourseMaxtimeEt'", AppCompatEditText.class);
    target.mCreateCourseAmountEt = Utils.findRequiredViewAsType(source, R.id.create_course_amount_et, "field 'mCreateCourseAmountEt'", AppCompatEditText.class);
    target.mCreateCourseQualityEt = Utils.findRequiredViewAsType(source, R.id.create_course_quality_et, "field 'mCreateCourseQualityEt'", AppCompatEditText.class);
    target.mCreateCourseAbilityEt = Utils.findRequiredViewAsType(source, R.id.create_course_ability_et, "field 'mCreateCourseAbilityEt'", AppCompatEditText.class);
    target.mCreateCourseProfessionEt = Utils.findRequiredViewAsType(source, R.id.create_course_profession_et, "field 'mCreateCourseProfessionEt'", AppCompatEditText.class);
    target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainerLl'", LinearLayout.class);
    // findRequiredView followed by castView is used where one view serves both a field and
    // onViewClicked; the message names both, so a failure points to whichever declared it.
    view = Utils.findRequiredView(source, R.id.create_course_template_quality_tv, "field 'mQualityTemplateTv' and method 'onViewClicked'");
    target.mQualityTemplateTv = Utils.castView(view, R.id.create_course_template_quality_tv, "field 'mQualityTemplateTv'", TextView.class);
    qualityTemplateTvView = view;
    // A debouncing listener filters rapid repeat taps before forwarding the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_course_ability_template_tv, "field 'mAbilityTemplateTv' and method 'onViewClicked'");
    target.mAbilityTemplateTv = Utils.castView(view, R.id.create_course_ability_template_tv, "field 'mAbilityTemplateTv'", TextView.class);
    abilityTemplateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_course_profession_template_tv, "field 'mProfessionTemplateTv' and method 'onViewClicked'");
    target.mProfessionTemplateTv = Utils.castView(view, R.id.create_course_profession_template_tv, "field 'mProfessionTemplateTv'", TextView.class);
    professionTemplateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Confirm and cancel only trigger onViewClicked; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.create_course_add_sure_tv, "method 'onViewClicked'");
    addSureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_course_cance_tv, "method 'onViewClicked'");
    canceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper requires an overriding subclass to call this method. The null check makes each
   * binding usable for one unbind only.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToobar = null;
    target.mCreateCourseNameEt = null;
    target.mCreateCourseTotalPhasesSpinner = null;
    target.mCreateCourseFeeEt = null;
    target.mCreateCourseAttentionTv = null;
    target.mCreateCourseMintimeEt = null;
    target.mCreateCourseMaxtimeEt = null;
    target.mCreateCourseAmountEt = null;
    target.mCreateCourseQualityEt = null;
    target.mCreateCourseAbilityEt = null;
    target.mCreateCourseProfessionEt = null;
    target.mContainerLl = null;
    target.mQualityTemplateTv = null;
    target.mAbilityTemplateTv = null;
    target.mProfessionTemplateTv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    qualityTemplateTvView.setOnClickListener(null);
    qualityTemplateTvView = null;
    abilityTemplateTvView.setOnClickListener(null);
    abilityTemplateTvView = null;
    professionTemplateTvView.setOnClickListener(null);
    professionTemplateTvView = null;
    addSureTvView.setOnClickListener(null);
    addSureTvView = null;
    canceTvView.setOnClickListener(null);
    canceTvView = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
