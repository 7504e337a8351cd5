/*
 * Displays the user-agreement layout under a toolbar whose title text is set in initView. The
 * screen makes no network or data calls, so createPresenter returns null and no presenter is ever
 * created for it.
 */
package com.prinovel.education.ui.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.prinovel.basiclib.base.BasePresenter;
import com.prinovel.education.R;
import com.prinovel.education.ui.activity.base.HBaseActivity;

/**
 * Description: 用户协议
 */
public class UserAgreeMentActivity extends HBaseActivity {

    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "用户协议", true, mToobar);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_agree_ment;
    }

}
