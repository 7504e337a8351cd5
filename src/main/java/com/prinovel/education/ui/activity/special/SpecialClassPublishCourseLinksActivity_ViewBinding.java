/*
 * Binds the publish-course-links screen's views onto the activity's fields, wires their clicks,
 * and undoes both on unbind. The constructor looks up each view by id under the given root. Where
 * a field is narrower than View, it casts the view. It also keeps every clickable view in a
 * private field so that unbind can remove its listener later. All eleven click listeners forward
 * to the same target.onViewClicked, which must tell them apart by the view it receives. unbind is
 * meant to run once after construction; a second call throws because target is cleared at the end.
 */
package com.prinovel.education.ui.activity.special;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

/**
 * Generic over T so that a subclass of the activity can be filled by the same code; target is the
 * activity being populated and becomes null once unbind has run.
 */
public class SpecialClassPublishCourseLinksActivity_ViewBinding<T extends SpecialClassPublishCourseLinksActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these fields keeps a view whose click listener is set in the constructor, so unbind
     * can clear it later; the confirm and cancel views have no activity field and are reachable
     * only through these.
     */
    private View view2131297063;
    private View view2131297069;
    private View view2131297060;
    private View view2131297074;
    private View view2131297072;
    private View view2131297073;
    private View view2131297066;
    private View view2131297064;
    private View view2131297065;
    private View view2131297071;
    private View view2131297058;

    @UiThread
    public SpecialClassPublishCourseLinksActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view and casts it to the given class; the quoted text
        // only describes the field in the error raised when the view is missing or of the wrong
        // type.
        target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
        target.mOrientationSpinner = Utils.findRequiredViewAsType(source, R.id.publish_course_links_orientation_spinner, "field 'mOrientationSpinner'", AppCompatSpinner.class);
        target.mMajorQuestionRecycleview = Utils.findRequiredViewAsType(source, R.id.child_recycleview, "field 'mMajorQuestionRecycleview'", RecyclerView.class);
        target.mScheduleTimeEt = Utils.findRequiredViewAsType(source, R.id.publish_course_links_schedule_time_et, "field 'mScheduleTimeEt'", AppCompatEditText.class);
        target.mFormEt = Utils.findRequiredViewAsType(source, R.id.publish_course_links_form_et, "field 'mFormEt'", AppCompatEditText.class);
        target.mPreparationEt = Utils.findRequiredViewAsType(source, R.id.publish_course_links_preparation_et, "field 'mPreparationEt'", AppCompatEditText.class);
        target.mExpectationSpinner = Utils.findRequiredViewAsType(source, R.id.publish_course_links_expectation_spinner, "field 'mExpectationSpinner'", AppCompatSpinner.class);
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.publish_course_links_content_et, "field 'mContentEt'", AppCompatEditText.class);
        // mProfessionListLl is bound as a plain View, so no cast is made.
        target.mProfessionListLl = Utils.findRequiredView(source, R.id.profession_list_ll, "field 'mProfessionListLl'");
        // One local variable is reused for each clickable view: it is found, cast into the
        // activity field, saved in its own member, then given its listener.
        View view = Utils.findRequiredView(source, R.id.publish_course_links_form_template_tv, "field 'mFormTemplateTv' and method 'onViewClicked'");
        target.mFormTemplateTv = Utils.castView(view, R.id.publish_course_links_form_template_tv, "field 'mFormTemplateTv'", TextView.class);
        view2131297063 = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until a reset it posts to
        // the view has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler calls through the captured final target, so it works without keeping
                // a reference to this binding object.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_course_links_preparation_template_tv, "field 'mPreparationTemplateTv' and method 'onViewClicked'");
        target.mPreparationTemplateTv = Utils.castView(view, R.id.publish_course_links_preparation_template_tv, "field 'mPreparationTemplateTv'", TextView.class);
        view2131297069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_course_links_content_template_tv, "field 'mContentTemplateTv' and method 'onViewClicked'");
        target.mContentTemplateTv = Utils.castView(view, R.id.publish_course_links_content_template_tv, "field 'mContentTemplateTv'", TextView.class);
        view2131297060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mNormalRecycleview is bound between the template views and the time views but gets no
        // click listener.
        target.mNormalRecycleview = Utils.findRequiredViewAsType(source, R.id.normal_recycleview, "field 'mNormalRecycleview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.publish_course_links_teaching_time_tv, "field 'mTeachingTimeTv' and method 'onViewClicked'");
        target.mTeachingTimeTv = Utils.castView(view, R.id.publish_course_links_teaching_time_tv, "field 'mTeachingTimeTv'", TextView.class);
        view2131297074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_course_links_teaching_begin_time_tv, "field 'mTeachingBeginTimeTv' and method 'onViewClicked'");
        target.mTeachingBeginTimeTv = Utils.castView(view, R.id.publish_course_links_teaching_begin_time_tv, "field 'mTeachingBeginTimeTv'", TextView.class);
        view2131297072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_course_links_teaching_end_time_tv, "field 'mTeachingEndTimeTv' and method 'onViewClicked'");
        target.mTeachingEndTimeTv = Utils.castView(view, R.id.publish_course_links_teaching_end_time_tv, "field 'mTeachingEndTimeTv'", TextView.class);
        view2131297073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_course_links_learning_time_tv, "field 'mLearningTimeTv' and method 'onViewClicked'");
        target.mLearningTimeTv = Utils.castView(view, R.id.publish_course_links_learning_time_tv, "field 'mLearningTimeTv'", TextView.class);
        view2131297066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_course_links_learning_begin_time_tv, "field 'mLearningBeginTimeTv' and method 'onViewClicked'");
        target.mLearningBeginTimeTv = Utils.castView(view, R.id.publish_course_links_learning_begin_time_tv, "field 'mLearningBeginTimeTv'", TextView.class);
        view2131297064 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_course_links_learning_end_time_tv, "field 'mLearningEndTimeTv' and method 'onViewClicked'");
        target.mLearningEndTimeTv = Utils.castView(view, R.id.publish_course_links_learning_end_time_tv, "field 'mLearningEndTimeTv'", TextView.class);
        view2131297065 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The confirm and cancel views are looked up only to attach the shared handler; the
        // description names just the method because no field receives them.
        view = Utils.findRequiredView(source, R.id.publish_course_links_sure_tv, "method 'onViewClicked'");
        view2131297071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_course_links_cancel_tv, "method 'onViewClicked'");
        view2131297058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every bound field drops the activity's references into the old view tree.
        target.mToobar = null;
        target.mOrientationSpinner = null;
        target.mMajorQuestionRecycleview = null;
        target.mScheduleTimeEt = null;
        target.mFormEt = null;
        target.mPreparationEt = null;
        target.mExpectationSpinner = null;
        target.mContentEt = null;
        target.mProfessionListLl = null;
        target.mFormTemplateTv = null;
        target.mPreparationTemplateTv = null;
        target.mContentTemplateTv = null;
        target.mNormalRecycleview = null;
        target.mTeachingTimeTv = null;
        target.mTeachingBeginTimeTv = null;
        target.mTeachingEndTimeTv = null;
        target.mLearningTimeTv = null;
        target.mLearningBeginTimeTv = null;
        target.mLearningEndTimeTv = null;

        // Each listener is removed before its view reference is dropped; otherwise the view would
        // keep the listener, and through it the captured target, reachable.
        view2131297063.setOnClickListener(null);
        view2131297063 = null;
        view2131297069.setOnClickListener(null);
        view2131297069 = null;
        view2131297060.setOnClickListener(null);
        view2131297060 = null;
        view2131297074.setOnClickListener(null);
        view2131297074 = null;
        view2131297072.setOnClickListener(null);
        view2131297072 = null;
        view2131297073.setOnClickListener(null);
        view2131297073 = null;
        view2131297066.setOnClickListener(null);
        view2131297066 = null;
        view2131297064.setOnClickListener(null);
        view2131297064 = null;
        view2131297065.setOnClickListener(null);
        view2131297065 = null;
        view2131297071.setOnClickListener(null);
        view2131297071 = null;
        view2131297058.setOnClickListener(null);
        view2131297058 = null;

        // Nulling target last is what the check at the top of this method relies on to detect a
        // repeated call.
        this.target = null;
    }
}
