/*
 * Lets the user pick a begin and end date, fetches one user's calendar entries for that range
 * through the presenter, and shows each returned day as a tab with its own list fragment, opening
 * on the day flagged as today. The two date TextViews hold the current range as text. Both pickers
 * check a new choice against the opposite text, and an accepted choice triggers the refresh
 * layout, whose refresh handler calls doGetSchedulerLists. A non-empty result rebuilds the tabs
 * and pager from scratch. No network, an error or an empty result switches the inherited state
 * view tied to the container from getStateView.
 */
package com.prinovel.education.ui.activity.puman;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.rankroll.CanlendarEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.RechargeTabAdapter2;
import com.prinovel.education.ui.fragment.ScheduleListFragment;
import com.prinovel.education.utils.DateUtils;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;

public class ScheduleActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.points_begin_time)
    TextView mBeginTime;
    @BindView(R.id.points_end_time)
    TextView mEndTime;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    /**
     * Built once in initView; each picker is shown by a click on its date text.
     */
    private TimePickerView mBeginTimeView, mEndTimeView;
    /**
     * Read from the launching intent; -1 when no userId extra was supplied, and sent unchanged
     * with every calendar request.
     */
    private int mUserId;
    /**
     * Kept so initTabLayout can remove the previous pager callback before attaching a new one on
     * each successful refresh.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;
    /**
     * Kept for the same reason as the pager callback: one refresh's tab listener is removed before
     * the next is added.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "日程表", true, mToobar);
        initBeginTimePicker();
        initEndTimePicker();
        // The pickers parse these texts back with the yyyy-MM-dd pattern before comparing dates,
        // so whatever DateUtils writes here has to follow that pattern.
        mBeginTime.setText(DateUtils.getMinusSixMonth());
        mEndTime.setText(DateUtils.getYmd(System.currentTimeMillis()));
        mUserId = getIntent().getIntExtra("userId", -1);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the refresh animation, which reaches onRefresh below and loads the first range;
        // with load-more switched off, the user can only trigger refresh.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doGetSchedulerLists(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetSchedulerLists(true);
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
        doGetSchedulerLists(true);
    }

    @OnClick({R.id.points_begin_time, R.id.points_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.points_begin_time:
                if (mBeginTimeView != null) {
                    mBeginTimeView.show();
                }
                break;
            case R.id.points_end_time:
                if (mEndTimeView != null) {
                    mEndTimeView.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始时间
     */
    private void initBeginTimePicker() {
        // The begin picker accepts a date only if it is not after the current end text and at most
        // 29 whole days before it; an accepted date replaces the begin text and reloads. Its type
        // flags show the year, month and day columns only.
        mBeginTimeView = new TimePickerBuilder(mContenxt,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (date != null) {
                            String string = mEndTime.getText().toString();
                            Date end = TimeUtils.string2Date(string, "yyyy-MM-dd");
                            // A begin date later than the end is rejected with a toast, and the
                            // begin text is left unchanged.
                            if (date.after(end)) {
                                ToastUtils.showLong("开始时间不能大于结束时间");
                            } else {
                                // Example, with both dates at the same time of day: end at day D
                                // and begin at D minus 29 gives 29 and is accepted, covering 30
                                // calendar days inclusive; D minus 30 gives 30 and gets the 30-day
                                // toast.
                                long days = ChronoUnit.DAYS.between(date.toInstant(), end.toInstant());
                                if (days > 29) {
                                    ToastUtils.showLong("最多只能查询30天");
                                } else {
                                    mBeginTime.setText(DateUtils.getYmd(date.getTime()));
                                    mRefreshLayout.autoRefresh();
                                }
                            }
                        }
                    }
                }
        ).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();
        // For the dialog form, the picker content is stretched to full width with no side margins
        // and anchored to the bottom, and the window is set to slide in from the bottom.
        Dialog mDialog = mBeginTimeView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mBeginTimeView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * 结束时间
     */
    private void initEndTimePicker() {
        // Mirrors the begin picker: the end date must not come before the begin text and may be at
        // most 29 whole days after it. Otherwise a toast explains the rejection and the end text
        // keeps its old value.
        mEndTimeView = new TimePickerBuilder(mContenxt,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (date != null) {
                            String string = mBeginTime.getText().toString();
                            Date begin = TimeUtils.string2Date(string, "yyyy-MM-dd");
                            if (begin.after(date)) {
                                ToastUtils.showLong("开始时间不能大于结束时间");
                            } else {
                                // Counted from the begin text to the new end, so the same 29-day
                                // limit holds whichever end of the range is changed.
                                long days = ChronoUnit.DAYS.between(begin.toInstant(), date.toInstant());
                                if (days > 29) {
                                    ToastUtils.showLong("最多只能查询30天");
                                } else {
                                    mEndTime.setText(DateUtils.getYmd(date.getTime()));
                                    mRefreshLayout.autoRefresh();
                                }
                            }
                        }
                    }
                }
        ).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();
        // Same bottom-anchored, full-width dialog setup as the begin picker.
        Dialog mDialog = mEndTimeView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mEndTimeView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * 成长日程
     *
     * @param isRefresh
     */
    private void doGetSchedulerLists(final boolean isRefresh) {
        // 判断是否有网
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            // Without network the request is skipped before the page counter changes, and the
            // retry state lets onRetryData try again.
            mStateView.showRetry();
            return;
        }
        // A refresh resets the inherited page counter to 1; a load-more advances it by one.
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage += 1;
        }

        // 成长日程
        String beginTime = mBeginTime.getText().toString();
        String endTime = mEndTime.getText().toString();
        // The range is read straight from the two date texts, so the request always uses the last
        // dates the pickers accepted.
        mPresenter.getRankGoalCalendar(mUserId,
                beginTime, endTime,
                new SubscriberCallBack<ArrayList<CanlendarEntity>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the refresh or load-more animation once the request completes.
                        finishRefreshAndLoadMore(mRefreshLayout);
                    }

                    @Override
                    protected void onSuccess(ArrayList<CanlendarEntity> listEntity) {
                        // Content is shown first; a null or empty list then switches to the empty
                        // state, and only a non-empty list rebuilds the tabs.
                        mStateView.showContent();
                        if (listEntity != null && listEntity.size() > 0) {
                            initTabLayout(listEntity);
                        } else {
                            mStateView.showEmpty();
                        }
                    }

                    @Override
                    protected void onError() {
                        // A failure switches to the retry state; the existing tabs and pages are
                        // not rebuilt.
                        mStateView.showRetry();
                    }
                });
    }

    /**
     * Rebuilds the tabs and pages for one result. Entry i becomes both tab i, labelled with its
     * day, and page i, a list fragment over its items, so tab and page positions line up.
     */
    private void initTabLayout(ArrayList<CanlendarEntity> listEntity) {
        mTabLayout.removeAllTabs();
        //添加列表
        ArrayList<BaseFragment> fragmentLists = new ArrayList<>();
        //tab列表
        int todayIndex = 0;
        int size = listEntity.size();
        for (int i = 0; i < size; i++) {
            CanlendarEntity itemsEntity = listEntity.get(i);

            ScheduleListFragment scheduleListFragment = new ScheduleListFragment(itemsEntity.getItems());
            fragmentLists.add(scheduleListFragment);

            TabLayout.Tab tab = mTabLayout.newTab().setText(itemsEntity.getDay());
            mTabLayout.addTab(tab);

            // If no entry is flagged as today the pager opens on the first day; if several are
            // flagged, the last one wins because later matches overwrite the index.
            if(itemsEntity.isToday()){
                todayIndex=i;
            }
        }
        // A new adapter is created on every refresh over the new fragment list, hosted by the
        // activity's fragment manager and lifecycle.
        RechargeTabAdapter2 tabAdapter2 = new RechargeTabAdapter2(getSupportFragmentManager(), getLifecycle(), fragmentLists);
        mViewPager.setAdapter(tabAdapter2);
        // Setting the offscreen limit to the number of days keeps every day's fragment alive while
        // swiping.
        mViewPager.setOffscreenPageLimit(fragmentLists.size());
        // Removing the old callback keeps callbacks from earlier refreshes from piling up on the
        // same pager.
        if (mPageChangeCallback != null) {
            mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab strip in step with swipes. Selecting the tab that is already
                // selected only reaches the empty onTabReselected, so the two listeners do not
                // bounce back and forth.
                mTabLayout.getTabAt(position).select();
            }
        };
        mViewPager.registerOnPageChangeCallback(mPageChangeCallback);
        // Same replacement for the tab listener, so each refresh leaves one listener from this
        // method attached.
        if (mTabSelectedListener != null) {
            mTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);

        // A final copy is needed because the lambda cannot capture todayIndex, which the loop
        // reassigns.
        int finalTodayIndex = todayIndex;
        // Posting defers the jump until the pager has taken the new adapter. Passing false
        // switches straight to today's page without a scroll animation, and onPageSelected then
        // moves the tab whenever the page changes.
        mViewPager.post(()->mViewPager.setCurrentItem(finalTodayIndex,false));
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_schedule;
    }
}
