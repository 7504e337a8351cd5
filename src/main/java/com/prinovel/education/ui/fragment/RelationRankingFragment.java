/*
 * Shows a month's relation points ranking in a pull-to-refresh list. The month is kept as text in
 * mRankingMonthTv; it starts at the current month and is changed with a year-month picker dialog.
 * Both a new pick and loadData start a refresh, which reads that text and passes it to the
 * presenter. Results go into mRelationPointsRankLists, the list the adapter was built over, and
 * the adapter is then notified. The state view, rooted at mContainerLl, switches between content,
 * empty and retry according to the result and to whether a network is available.
 */
package com.prinovel.education.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.basiclib.utils.PhoneUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.rankroll.RelationRankingEntity;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.adapter.rankroll.RelationRankingAdapter;
import com.prinovel.education.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class RelationRankingFragment extends BaseFragment<CommonPresenter> {
    @BindView(R.id.relation_ranking_month_tv)
    TextView mRankingMonthTv;
    private TimePickerView mDateTimeView;
    @BindView(R.id.container_ll)
    View mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    private RelationRankingAdapter mRelationAdapter;
    /**
     * Shared by reference with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter always shows the current rows.
     */
    private ArrayList<RelationRankingEntity> mRelationPointsRankLists = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_relation_ranking;
    }

    @Override
    public View getStateViewRoot() {
        // The state view's content, empty and retry states are placed on this container.
        return mContainerLl;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Building the picker here also writes the initial month text, which the first request
        // reads.
        initDateTimePicker();
    }

    @Override
    public void initData() {
        super.initData();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void loadData() {
        // The request goes through the refresh listener instead of being called directly, so the
        // header runs and the layout is in the Refreshing state that onSuccess checks.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRelationAdapter = new RelationRankingAdapter(mRelationPointsRankLists);
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleview.setAdapter(mRelationAdapter);

        // Only pull-to-refresh is enabled; the month's ranking arrives in a single response.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetRelationPointsRankLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetRelationPointsRankLists(true);

            }
        });
        mRelationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            }
        });
        mRelationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                UserRelationEntity data = (UserRelationEntity) baseQuickAdapter.getItem(position);
                // Only taps on the phone view do anything: the number is taken from the tapped row
                // and handed to PhoneUtils.callPhone.
                if (view.getId() == R.id.relation_phone) {
                    PhoneUtils.callPhone(getActivity(), data.getPhone());
                }
            }
        });

    }

    private void initDateTimePicker() {
        // The starting value is the current month formatted by DateUtils.getYm; this text is the
        // month argument of every request.
        mRankingMonthTv.setText(DateUtils.getYm(System.currentTimeMillis()));
        // The type flags turn on only the first two picker columns, year and month, and isDialog
        // makes the picker appear as a dialog.
        mDateTimeView = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // On a pick, the new month replaces the text and a refresh reloads the ranking for
                // it.
                if (date != null) {
                    mRankingMonthTv.setText(DateUtils.getYm(date.getTime()));
                    mRefreshLayout.autoRefresh();
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true).build();
        Dialog mDialog = mDateTimeView.getDialog();
        if (mDialog != null) {
            // Stretches the picker's container to full width at the bottom of the dialog, with
            // zero side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mDateTimeView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示

            }
        }

    }

    private void doGetRelationPointsRankLists(boolean isRefresh) {
        // With no network, the refresh header is stopped and the retry state is shown without
        // calling the presenter.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        String month = mRankingMonthTv.getText().toString();
        mPresenter.getRelationPointsRankLists(month, new SubscriberCallBack<ArrayList<RelationRankingEntity>>() {
            @Override
            protected void onSuccess(ArrayList<RelationRankingEntity> relationRankingEntities) {
                // Results are applied only while the layout is still Refreshing; a response
                // arriving in any other state is ignored and the old rows stay.
                if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                    // A null or empty result shows the empty state and leaves the previous rows in
                    // the list.
                    if (relationRankingEntities != null && relationRankingEntities.size() > 0) {

                        mStateView.showContent();
                        mRelationPointsRankLists.clear();
                        mRelationPointsRankLists.addAll(relationRankingEntities);
                        mRelationAdapter.notifyDataSetChanged();
                    } else {
                        mStateView.showEmpty();
                    }
                }
            }

            @Override
            protected void onError() {
                mStateView.showRetry();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops the refresh header when the request finishes.
                finishRefreshAndLoadMore(mRefreshLayout);
            }
        });


    }


    @OnClick({R.id.relation_ranking_month_tv})
    public void OnViewClicker(View view) {
        //选择月份
        if (view.getId() == R.id.relation_ranking_month_tv) {
            // The picker is created in initView; the null check covers a click that comes before
            // it exists.
            if (mDateTimeView != null) {
                mDateTimeView.show();
            }
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();

    }
}
