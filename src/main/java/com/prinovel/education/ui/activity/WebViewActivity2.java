/*
 * Opens the URL from the "extra_string" extra in an AgentWeb view placed inside the container, and
 * titles the toolbar with the "title" extra. AgentWeb's web lifecycle follows the activity: it is
 * paused before the superclass pause, resumed after the superclass resume, and destroyed before
 * the superclass destroy.
 */
package com.prinovel.education.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.prinovel.education.R;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;

public class WebViewActivity2 extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.container_layout)
    LinearLayout mContainer;

    /**
     * Stays null until initView builds it, which is why every lifecycle method checks it first.
     */
    private AgentWeb mAgentWeb;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        String url = getIntent().getStringExtra("extra_string");
        String title = getIntent().getStringExtra("title");
        initToolbar(this, mTitleTv, title, true, mToobar);
        // The web view fills mContainer (-1 is MATCH_PARENT for both width and height) and uses
        // the default progress indicator. go(url) starts loading immediately, so a missing extra
        // passes null straight through.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mContainer, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 。
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_view2;
    }

}
