/*
 * Connects ClassFragment's view fields and click handlers to the inflated layout, and detaches
 * them again later. The constructor finds each required view in the source view, casts it where
 * the field has a specific type, and assigns it to the target. Seven of these views also get
 * debounced click listeners that forward to target.onClickListener or target.onViewClicked, and
 * those views are kept in private fields so their listeners can be removed. unbind may run only
 * once after construction: it nulls every target field, clears each stored listener, and then
 * drops the target.
 */
package com.prinovel.education.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinovel.education.R;

/**
 * T is the fragment whose package-visible fields are written here; the reference to it is held
 * until unbind clears it.
 */
public class ClassFragment_ViewBinding<T extends ClassFragment> implements Unbinder {
  protected T target;

  /**
   * Each private View field holds one clickable view found in the constructor and is kept only so
   * unbind can remove its listener; it is non-null between construction and unbind.
   */
  private View view2131296712;

  private View view2131296711;

  private View view2131296376;

  private View view2131296417;

  private View view2131296947;

  private View view2131296949;

  private View view2131296950;

  @UiThread
  public ClassFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the quoted field and method, if the
    // layout lacks this id, so a missing view fails at bind time rather than as a later null
    // dereference.
    view = Utils.findRequiredView(source, R.id.home_right_icon, "field 'mHomeRightIcon' and method 'onClickListener'");
    // castView checks that the found view is an ImageView and throws otherwise; the same view is
    // then reused for the click listener below.
    target.mHomeRightIcon = Utils.castView(view, R.id.home_right_icon, "field 'mHomeRightIcon'", ImageView.class);
    view2131296712 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so a fast double tap calls onClickListener once. Both header icons share that
    // handler, so it must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_class_shaixuan_icon, "field 'mShuaiXuanIcon' and method 'onClickListener'");
    target.mShuaiXuanIcon = Utils.castView(view, R.id.home_class_shaixuan_icon, "field 'mShuaiXuanIcon'", ImageView.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // findRequiredViewAsType combines lookup and type check; views bound without a type, such as
    // mNotFullTeacherHeadView, are kept as plain View.
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainer'", FrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFullTeacherHeadView = Utils.findRequiredViewAsType(source, R.id.include_full_teacher_head_view, "field 'mFullTeacherHeadView'", LinearLayout.class);
    target.mNotFullTeacherHeadView = Utils.findRequiredView(source, R.id.class_not_full_teacher_head_view, "field 'mNotFullTeacherHeadView'");
    target.mTotalCountTv = Utils.findRequiredViewAsType(source, R.id.total_count_tv, "field 'mTotalCountTv'", TextView.class);
    target.mClassCountTv = Utils.findRequiredViewAsType(source, R.id.class_count_tv, "field 'mClassCountTv'", TextView.class);
    target.mFullTeacherRedCircle = Utils.findRequiredView(source, R.id.full_teacher_red_circle, "field 'mFullTeacherRedCircle'");
    target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
    target.mNotFullTeacherTotalPeopleTv = Utils.findRequiredViewAsType(source, R.id.not_full_teacher_total_people_tv, "field 'mNotFullTeacherTotalPeopleTv'", TextView.class);
    target.mNotFullTeacherClassCountTv = Utils.findRequiredViewAsType(source, R.id.not_full_teacher_class_count_tv, "field 'mNotFullTeacherClassCountTv'", TextView.class);
    target.mNotFullTeacherIncomeTv = Utils.findRequiredViewAsType(source, R.id.not_full_teacher_income__tv, "field 'mNotFullTeacherIncomeTv'", TextView.class);
    target.mNotFullTeacherRedCircleView = Utils.findRequiredView(source, R.id.not_full_teacher_red_circle, "field 'mNotFullTeacherRedCircleView'");
    target.mTopToolBarView = Utils.findRequiredView(source, R.id.head_tool_bar_view, "field 'mTopToolBarView'");
    target.mHomeworkSchoolView = Utils.findRequiredView(source, R.id.homework_shool_class_top_ll, "field 'mHomeworkSchoolView'");
    target.mHomeworkClassView = Utils.findRequiredView(source, R.id.homework_class_ll, "field 'mHomeworkClassView'");
    target.mHomeworkClassAccountAndCountView = Utils.findRequiredView(source, R.id.homework_class_account_and_count_ll, "field 'mHomeworkClassAccountAndCountView'");
    target.mHomeworkNameTv = Utils.findRequiredViewAsType(source, R.id.student_class_name_no_tv, "field 'mHomeworkNameTv'", TextView.class);
    target.mHomeworkAccountCountTv = Utils.findRequiredViewAsType(source, R.id.student_class_name_account_tv, "field 'mHomeworkAccountCountTv'", TextView.class);
    target.mHomeworkAccountMoneyTv = Utils.findRequiredViewAsType(source, R.id.student_account_money_tv, "field 'mHomeworkAccountMoneyTv'", TextView.class);
    target.mSchoolClassNameTv = Utils.findRequiredViewAsType(source, R.id.student_school_class_name_no_tv, "field 'mSchoolClassNameTv'", TextView.class);
    target.mSchoolClassRedCircleView = Utils.findRequiredView(source, R.id.student_red_circle, "field 'mSchoolClassRedCircleView'");
    target.mSchoolClassMessageView = Utils.findRequiredView(source, R.id.student_class_message_fl, "field 'mSchoolClassMessageView'");
    target.mSchoolClassView = Utils.findRequiredView(source, R.id.school_class_view, "field 'mSchoolClassView'");
    target.mSchoolClassHistoryHomeworkView = Utils.findRequiredView(source, R.id.class_student_history_home_work_tv, "field 'mSchoolClassHistoryHomeworkView'");
    target.mSchoolClassGradFeedView = Utils.findRequiredView(source, R.id.class_student_grade_feed_tv, "field 'mSchoolClassGradFeedView'");
    // These five views are only click targets and no target field is assigned from them, so the
    // stored reference is the only one unbind can use to detach the listener; all five forward to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.class_count_ll, "method 'onViewClicked'");
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_message_rl, "method 'onViewClicked'");
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_full_teacher_class_count_ll, "method 'onViewClicked'");
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_full_teacher_class_message_rl, "method 'onViewClicked'");
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.not_full_teacher_incom_detials_tv, "method 'onViewClicked'");
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of writing through a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the view hierarchy, so the views can
    // be collected once the fragment's view is gone even while the fragment object lives on.
    target.mHomeRightIcon = null;
    target.mShuaiXuanIcon = null;
    target.mRecycleview = null;
    target.mContainer = null;
    target.mRefreshLayout = null;
    target.mFullTeacherHeadView = null;
    target.mNotFullTeacherHeadView = null;
    target.mTotalCountTv = null;
    target.mClassCountTv = null;
    target.mFullTeacherRedCircle = null;
    target.mToobar = null;
    target.mNotFullTeacherTotalPeopleTv = null;
    target.mNotFullTeacherClassCountTv = null;
    target.mNotFullTeacherIncomeTv = null;
    target.mNotFullTeacherRedCircleView = null;
    target.mTopToolBarView = null;
    target.mHomeworkSchoolView = null;
    target.mHomeworkClassView = null;
    target.mHomeworkClassAccountAndCountView = null;
    target.mHomeworkNameTv = null;
    target.mHomeworkAccountCountTv = null;
    target.mHomeworkAccountMoneyTv = null;
    target.mSchoolClassNameTv = null;
    target.mSchoolClassRedCircleView = null;
    target.mSchoolClassMessageView = null;
    target.mSchoolClassView = null;
    target.mSchoolClassHistoryHomeworkView = null;
    target.mSchoolClassGradFeedView = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target; only after this is the field itself cleared.
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;

    // Nulling target last makes the guard at the top of unbind trip on any later call.
    this.target = null;
  }
}
