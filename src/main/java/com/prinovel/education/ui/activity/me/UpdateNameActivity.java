/*
 * Edits the user's name. initData prefills the field from the "extra_string" extra, and the
 * confirm button sends the trimmed name through CommonPresenter.modifyUserInfo, with a loading
 * dialog shown from start to completion. On success an UpdateUserInfoEvent carrying the new name
 * is posted via EventBus and the screen closes; on failure the screen stays open with the typed
 * name.
 */
package com.prinovel.education.ui.activity.me;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserDetailEntity;
import com.prinovel.education.data.event.UpdateUserInfoEvent;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改姓名
 **/
public class UpdateNameActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.me_user_info_name_et)
    AppCompatEditText mUserInfoNameEt;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me_user_info_update_name;
    }


    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "修改姓名", true, mToobar);
    }

    @Override
    public void initData() {
        super.initData();
        String userName = getIntent().getStringExtra("extra_string");
        mUserInfoNameEt.setText(userName);
    }

    @OnClick(R.id.me_user_info_sure_btn)
    public void onViewClicked() {
        doUpdateName();
    }

    /**
     * 修改姓名
     */
    private void doUpdateName() {
        // Declared final so the success callback can put this same trimmed value into the event. A
        // name made only of spaces trims to empty and is rejected with a prompt.
        final String userName = mUserInfoNameEt.getText().toString().trim();
        if(TextUtils.isEmpty(userName)){
            ToastUtils.showLong("请输入新的姓名");
            return;
        }
        // Only the name is set on the entity sent to the server.
        UserDetailEntity entity = new UserDetailEntity();
        entity.setUserName(userName);
        mPresenter.modifyUserInfo(entity, new SubscriberCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {
                // The new name travels in the event, so a receiver can read it from the event
                // itself.
                UpdateUserInfoEvent event = new UpdateUserInfoEvent();
                event.setUserName(userName);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            protected void onError() {

            }
        });
    }

}
