/*
 * Shows a list of RankSubjectEntity groups in the adapter's edit mode and saves the edited set
 * back to the server. initView builds the adapter, and initData triggers a refresh that calls
 * doGetRankSubjectsManage to fill it. The toolbar's right-hand text calls doSubjectCustom and
 * becomes visible only after a non-empty load. Saving flattens every subject's items into one list
 * and posts it; on success it broadcasts a MessageEvent on EventBus and closes the screen.
 */
package com.prinovel.education.ui.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.event.MessageEvent;
import com.prinovel.education.data.message.RankSubjectEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.RankrollAdapter;
import com.prinovel.education.ui.view.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankrollManageActivity extends HBaseActivity<CommonPresenter> {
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
    @BindView(R.id.right_tv)
    TextView mRightTv;
    /**
     * Created in initView and used by initListener, so initView has to run first.
     */
    private RankrollAdapter mAdapter;


    @Override
    protected int provideContentViewId() {
        // Reuses another screen's layout; every id bound by this activity must exist in it.
        return R.layout.fragment_home;
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        initToolbar(this, mTitleTv, "打卡管理", true, mToolbar);
        mRightTv.setText("完成");

        ArrayList<RankSubjectEntity> subjectEntities = new ArrayList<>();
        // 2: adapter in edit mode
        mAdapter = new RankrollAdapter(subjectEntities, 2);
        mRecycleview.setLayoutManager(new LinearLayoutManager(mContenxt));
        mRecycleview.addItemDecoration(new MyItemDecoration(8));
        mRecycleview.setAdapter(mAdapter);
        // Load-more is switched off because the whole set comes from a single request with no page
        // arguments.
        mRefreshLayout.setEnableLoadMore(false);

    }


    @Override
    public void initData() {
        super.initData();
        // Fires onRefresh, the only path that loads the list.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetRankSubjectsManage();
            }
        });

        mAdapter.setOnItemClickListener(new RankrollAdapter.OnRankrollItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubjectCustom();
            }
        });
    }

    /**
     * Sends the adapter's current contents; with no network it only shows a toast and keeps the
     * screen open.
     */
    private void doSubjectCustom() {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        List<RankSubjectEntity> data = mAdapter.getData();
        ArrayList<RankSubjectEntity.ItemsBean> datas = new ArrayList<>();
        // The items of every subject are joined in list order, e.g. subjects with 2 and 3 items
        // give one list of 5; the grouping by subject is not sent.
        for(RankSubjectEntity rankSubjectEntity : data){
           datas.addAll(rankSubjectEntity.getItems());
        }
        mPresenter.postSubjectsCustom(datas, new SubscriberCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog stays up from the start of the request until onCompleted or
                // onError dismisses it.
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(String response) {
                // Screens subscribed to MessageEvent learn that the subjects changed before this
                // one closes.
                EventBus.getDefault().post(new MessageEvent());
                finish();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    private void doGetRankSubjectsManage() {
        // Without network the refresh spinner is stopped and the retry view is shown instead of
        // the list.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }


        mPresenter.getRankSubjectsManage(new SubscriberCallBack<ArrayList<RankSubjectEntity>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                finishRefreshAndLoadMore(mRefreshLayout);
            }


            @Override
            protected void onSuccess(ArrayList<RankSubjectEntity> data) {
                // Data is applied only while the layout is still Refreshing; a response that
                // arrives after the refresh has ended is ignored.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    if (data != null && data.size() > 0) {
                        mRightTv.setVisibility(View.VISIBLE);
                        mStateView.showContent();
                        // setNewData replaces the adapter's list with the response, and the
                        // right-hand action appears only when there is something to save.
                        mAdapter.setNewData(data);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mRightTv.setVisibility(View.GONE);

                        // An empty list shows the empty view; a null response hides the action but
                        // leaves the state view as it was.
                        if (data != null && data.size() <= 0) {

                            mStateView.showEmpty();
                        }

                    }
                }
            }

            @Override
            protected void onError() {
                mStateView.showRetry();
            }
        });
    }
}
