/*
 * Lets the user search for another user by the text in a search field and hands the chosen one
 * back to the calling screen. The first load, a retry and the keyboard's search action all go
 * through the refresh layout's autoRefresh. Its refresh and load-more callbacks call
 * doGetRelationLists with a flag that resets or advances the inherited page counter. Results land
 * in mUserRelationEntities, and tapping a row ends the activity with that row's entity as an OK
 * result.
 */
package com.prinovel.education.ui.activity.message;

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
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.rankroll.FindUserAdapter;

import java.util.ArrayList;

public class FindUserActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.find_user_phone_et)
    AppCompatEditText mUserPhoneEt;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.container_ll)
    View mContainerLl;
    private FindUserAdapter mFindUserAdapter;
    /**
     * Backing list passed to the adapter at construction; onSuccess changes this same list and
     * then notifies the adapter instead of supplying a new list.
     */
    private ArrayList<UserRelationEntity> mUserRelationEntities = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_find_user;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "查找用户", true, mToolbar);
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();

        // Starts the first search with whatever the field holds, normally empty text, by making
        // the refresh layout fire onRefresh.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // A retry repeats a full refresh from page 1, not the page that failed.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mUserPhoneEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // the default editor behaviour in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeybord();
                    // Going through the refresh layout shows the loading indicator and puts the
                    // layout in the Refreshing state that onSuccess checks before replacing the
                    // list.
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        mFindUserAdapter = new FindUserAdapter(mUserRelationEntities);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        mRecycleview.setAdapter(mFindUserAdapter);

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
                // The caller reads this entity under "user_relation_entity" from the result intent
                // once the activity finishes.
                UserRelationEntity userRelationEntity = (UserRelationEntity) baseQuickAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("user_relation_entity", userRelationEntity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Uses the decor view's window token; nothing happens if no view has focus or the input method
     * service is unavailable.
     */
    private void closeKeybord() {
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

        }
    }

    /**
     * With no network it stops the refresh animation and shows the retry view without touching the
     * page counter. Otherwise a refresh asks for page 1 and each load-more asks for the next page,
     * e.g. 1, then 2, then 3.
     */
    private void doGetRelationLists(final boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            ++mCurrentPage;
        }
        String userName = mUserPhoneEt.getText().toString();

        // The typed text is sent unchanged, even when empty, together with the fixed arguments 0
        // and 10.
        mPresenter.getRelationLists(userName, 0, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<UserRelationEntity>>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }


            @Override
            protected void onSuccess(ResponseData<ArrayList<UserRelationEntity>> data) {
                // Replace versus append is chosen from the layout's state, not from isRefresh.
                // While Refreshing, a non-empty page replaces the list and an empty or missing one
                // shows the empty view. Otherwise a non-empty page is appended and an empty one
                // changes nothing.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        mStateView.showContent();
                        mUserRelationEntities.clear();
                        mUserRelationEntities.addAll(data.getList());
                        mFindUserAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
                } else {
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        mStateView.showContent();
                        mUserRelationEntities.addAll(data.getList());
                        mFindUserAdapter.notifyDataSetChanged();
                    }
                }
                // Paging stops once the returned page number reaches the page count, e.g. pageNum
                // 3 with pages 3; a null response leaves paging enabled.
                if (data != null && data.getPageNum() >= data.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            protected void onError() {
                // Undoes a failed load-more's increment so the next attempt asks for the same
                // page: page 2 fails, the counter returns to 1, and the next load-more requests 2
                // again.
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mStateView.showRetry();
            }
        });

    }
}
