package com.prinovel.education.ui.activity.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.basiclib.utils.PhoneUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserTipsEntity;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.rankroll.RelationDealAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 未处理关系申请
 */

public class RelationDealActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.container_ll)
    View mContainerLl;
    /**
     * The adapter is built on this same list and it is changed only in place, so the adapter
     * always sees its contents. Reassigning the field would leave the adapter showing the old
     * list.
     */
    private ArrayList<UserRelationEntity> mUserRelationEntities = new ArrayList<>();
    private RelationDealAdapter mRelationDealAdapter;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "关系申请", true, mToolbar);

    }

    @Override
    public void initData() {
        super.initData();
        // Starts the refresh animation and fires onRefresh, which loads page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRelationDealAdapter = new RelationDealAdapter(mUserRelationEntities);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mRecycleview.setAdapter(mRelationDealAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page; refresh restarts from page 1.
                doGetRelationDealLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                doGetRelationDealLists(true);
            }
        });
        mRelationDealAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserRelationEntity item = (UserRelationEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.relation_deal_agree:
                        //同意
                        doRelationDeal(item, 1, position);
                        break;
                    case R.id.relation_deal_no:
                        //拒绝
                        doRelationDeal(item, 2, position);
                        break;
                    case R.id.relation_deal_phone:
                        //拨打电话
                        String phone = item.getPhone();
                        // With no phone number on the item, tapping call does nothing.
                        if (!TextUtils.isEmpty(phone)) {
                            PhoneUtils.callPhone(mContenxt, phone);
                        }

                        break;
                }
            }
        });
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();

    }

    /**
     * The status is written into the shared list item before the request is sent, so it stays
     * changed locally even if the request fails.
     */
    private void doRelationDeal(UserRelationEntity userRelationEntity, int status, final int position) {
        //1是通过  2是 拒绝
        userRelationEntity.setStatus(status);
        Gson gson = new Gson();
        String toJson = gson.toJson(userRelationEntity);
        mPresenter.dealRelation(toJson, new SubscriberCallBack<String>() {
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
                ToastUtils.showLong("处理关系成功");
                // Removes the row at the position captured when the button was tapped.
                mRelationDealAdapter.remove(position);
                // Posts fresh, empty instances; they carry no data, only the event type.
                EventBus.getDefault().post(new UserRelationEntity());
                EventBus.getDefault().post(new UserTipsEntity());
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    private void doGetRelationDealLists(final boolean isRefresh) {
        // With no network, stops both indicators and shows retry without touching the page
        // counter.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        // Page size is 10. The counter moves before the request, and a failed load-more steps
        // it back.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }

        mPresenter.getRelationDealLists(mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<UserRelationEntity>>>() {
            @Override
            protected void onSuccess(ResponseData<ArrayList<UserRelationEntity>> entity) {
                // Refresh and load-more are told apart by the layout's state, not by isRefresh. A
                // refresh replaces the list and shows the empty view on no results; an empty
                // load-more leaves the list as it was.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                        mStateView.showContent();
                        mUserRelationEntities.clear();
                        mUserRelationEntities.addAll(entity.getList());
                        mRelationDealAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
                } else {
                    if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
                        mStateView.showContent();
                        mUserRelationEntities.addAll(entity.getList());
                        mRelationDealAdapter.notifyDataSetChanged();
                    }
                }
                // Paging ends once pageNum reaches pages; for example, pageNum 3 of pages 3 stops
                // load-more. A null response re-enables it.
                if (entity != null && entity.getPageNum() >= entity.getPages()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Called after both outcomes and finishes whichever indicator is running.
                finishRefreshAndLoadMore(mRefreshLayout);
            }

            @Override
            protected void onError() {
                if (!isRefresh) {
                    mCurrentPage--;
                }
                mStateView.showRetry();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_realation_deal;
    }
}
