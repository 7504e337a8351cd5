/*
 * Lets the user search for users by the phone text typed in the edit field and pick one to return
 * to the caller. Pressing the keyboard's search action hides the keyboard and starts a refresh.
 * The refresh listener fetches the matching list from the presenter and fills the adapter's rows.
 * Tapping a row puts that UserRelationEntity in the result intent under "user_relation_entity",
 * sets RESULT_OK and closes the screen.
 */
package com.prinovel.education.ui.activity.puman;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.rankroll.GrowthUserAdapter;

import java.util.ArrayList;

/**
 * 用户列表，点击后返回所选用户
 */
public class GrowthUserActivity extends HBaseActivity<CommonPresenter> {


    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.container_ll)
    View mContainerLl;
    @BindView(R.id.find_user_phone_et)
    AppCompatEditText mUserPhoneEt;
    private GrowthUserAdapter mFindUserAdapter;
    /**
     * Created with the field, so the adapter built in initListener gets a non-null list. It is
     * refilled in place after each successful search.
     */
    private ArrayList<UserRelationEntity> mUserRelationEntities = new ArrayList<>();//关联列表

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "用户列表", true, mToolbar);
    }


    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        // Opening the screen runs the search once with whatever text the field holds at that
        // moment.
        mRefreshLayout.autoRefresh(); //自动刷新
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry calls the fetch directly instead of going through autoRefresh. Passing true is
        // what keeps its reply from being ignored in onSuccess.
        doGetRelationLists(true);
    }


    @Override
    public void initListener() {
        super.initListener();

        mUserPhoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for any other action leaves
                // it to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeybord();
                    mRefreshLayout.autoRefresh(); //自动刷新
                    return true;
                }
                return false;
            }
        });

        mFindUserAdapter = new GrowthUserAdapter(mUserRelationEntities);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        mRecycleview.setAdapter(mFindUserAdapter);
        // Load more is off, so only onRefresh fires, and every reply that arrives is applied as a
        // refresh.
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetRelationLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetRelationLists(true);
            }
        });

        mFindUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped entity is the only data returned. setResult comes before finish so
                // the caller receives RESULT_OK together with it.
                UserRelationEntity item = (UserRelationEntity) baseQuickAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("user_relation_entity", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * 关闭键盘
     */
    private void closeKeybord() {
        // With no focused view there is no keyboard to hide, so the call is skipped. The window
        // token comes from the decor view, which covers the whole window.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }


    /**
     * 按输入的手机号获取用户列表
     */
    private void doGetRelationLists(final boolean isRefresh) {
        // When offline, it ends the refresh or load animation and shows the retry view without
        // calling the presenter.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        // The phone text is sent exactly as typed; nothing here trims or checks it.
        String startPhone = mUserPhoneEt.getText().toString();
        mPresenter.getBalanceUserLists(startPhone, new SubscriberCallBack<ArrayList<UserRelationEntity>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends the pull animation started by autoRefresh.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onSuccess(ArrayList<UserRelationEntity> responseData) {
                // Results are applied only for a refresh request. An empty or null reply
                // shows the empty view, and the previous rows stay in mUserRelationEntities.
                if (isRefresh) {//刷新
                    if (responseData != null && responseData.size() > 0) {
                        mStateView.showContent();
                        mUserRelationEntities.clear();
                        mUserRelationEntities.addAll(responseData);
                        mFindUserAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
                }
            }

            @Override
            protected void onError() {
                // A failed request shows the retry view, and the list keeps its previous rows.
                mStateView.showRetry();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_growth_user;
    }

}
