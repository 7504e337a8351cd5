/*
 * Binds SpecialClassCourseLinksActivity's views by id, wires the filter bar's click to
 * onViewClicked, and reverses all of it in unbind. Every lookup is required, so a layout missing
 * any of these ids fails in the constructor with the field's name in the message.
 */
package com.prinovel.education.ui.activity.special;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinovel.education.R;

public class SpecialClassCourseLinksActivity_ViewBinding<T extends SpecialClassCourseLinksActivity>
        implements Unbinder {
    protected T target;

    /**
     * Holds the filter bar so unbind can remove its click listener.
     */
    private View view2131296514;

    @UiThread
    public SpecialClassCourseLinksActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToobar = Utils.findRequiredViewAsType(source, R.id.toobar, "field 'mToobar'", Toolbar.class);
        target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
        target.mShaixuanIcon = Utils.findRequiredViewAsType(source, R.id.home_class_shaixuan_icon, "field 'mShaixuanIcon'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
        target.mTabLayoutView = Utils.findRequiredView(source, R.id.course_links_tablayout_ll, "field 'mTabLayoutView'");
        View view;
        view = Utils.findRequiredView(source, R.id.course_links_time_ll, "field 'mChoiceView' and method 'onViewClicked'");
        target.mChoiceView = view;
        view2131296514 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens the
        // filter dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToobar = null;
        target.mRightTv = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mShaixuanIcon = null;
        target.mNameTv = null;
        target.mContentTv = null;
        target.mTabLayoutView = null;
        target.mChoiceView = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        view2131296514.setOnClickListener(null);
        view2131296514 = null;

        this.target = null;
    }
}
