/*
 * Lets the user type feedback, optionally prefilled from the launching intent's "extra_string"
 * extra, and submit it through CommonPresenter.feedBackAdd. The toolbar's right-hand text opens
 * FeedBackRecordActivity. Both clicks reach onViewClicked through the ButterKnife binding, which
 * dispatches by view id. Submitting shows a loading dialog when the request starts and hides it
 * when it completes, and a success toast is followed by closing the screen.
 */
package com.prinovel.education.ui.activity.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;

/**
 * 意见反馈
 */
public class FeedBackActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.me_feed_back_et)
    AppCompatEditText mFeedBackEt;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mFeedBackRecordTv;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_me_feed_back;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "反馈建议", true, mToobar);
        // The shared right_tv toolbar slot is shown and labelled as the link to the record list;
        // its click is handled in onViewClicked.
        mFeedBackRecordTv.setVisibility(View.VISIBLE);
        mFeedBackRecordTv.setTextSize(12);
        mFeedBackRecordTv.setText("反馈记录");
    }

    @Override
    public void initData() {
        super.initData();
        // Prefills with text passed by the caller under "extra_string"; when no such extra is
        // passed, the field starts out empty.
        String requestString = getIntent().getStringExtra("extra_string");
        mFeedBackEt.setText(requestString);
    }

    @OnClick({R.id.me_feed_back_btn, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_feed_back_btn:
                doFeedBackAdd();
                break;
            case R.id.right_tv:
                ActivityUtils.startActivity(FeedBackRecordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 添加反馈
     */
    private void doFeedBackAdd() {
        // Trimming before the check means input of only spaces counts as empty, so it gets the
        // prompt and no request is sent.
        String content = mFeedBackEt.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            ToastUtils.showLong("请输入您的反馈意见");
            return;
        }
        mPresenter.feedBackAdd(content, new SubscriberCallBack<String>() {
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
                ToastUtils.showLong("反馈成功");
                // Only success closes the screen; onError does nothing, so after a failure the
                // typed text stays in place.
                finish();
            }

            @Override
            protected void onError() {

            }
        });
    }
}
