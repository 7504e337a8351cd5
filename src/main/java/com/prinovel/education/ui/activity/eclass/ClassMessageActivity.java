/*
 * Hosts a MessageFragment for one class. It takes the class id string passed under "extra_string"
 * and hands it to the fragment under the same argument key, then adds the fragment to
 * R.id.fragment_container.
 */
package com.prinovel.education.ui.activity.eclass;

import android.os.Bundle;

import com.prinovel.education.R;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.fragment.MessageFragment;

public class ClassMessageActivity extends HBaseActivity<CommonPresenter> {
    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_class_message;
    }

    @Override
    public void initView() {
        super.initView();
        // May be null if the caller put no "extra_string"; it is passed to the fragment unchanged.
        String classId = getIntent().getStringExtra("extra_string");
        getIntent().getIntExtra("extra_int", 0);
        MessageFragment messageFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_string", classId);
        messageFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,messageFragment).commit();
    }
}
