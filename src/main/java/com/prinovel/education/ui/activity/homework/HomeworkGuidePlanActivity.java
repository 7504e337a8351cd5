/*
 * Shows a screen titled "作业指导计划" that binds only its toolbar, creates no presenter, and titles the
 * toolbar in initView after the base setup has run.
 */
package com.prinovel.education.ui.activity.homework;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.prinovel.basiclib.base.BasePresenter;
import com.prinovel.education.R;
import com.prinovel.education.ui.activity.base.HBaseActivity;

public class HomeworkGuidePlanActivity extends HBaseActivity {

    @BindView(R.id.toobar)
    Toolbar mToobar;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_guide_plan;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "作业指导计划", mToobar);
    }



}
