/*
 * Shows one tab of online courses for a subject and two course-type ids, loaded in a single
 * request through CommonPresenter.getCourseLists. The whole list is reloaded in three ways:
 * initData and onRetryData call autoRefresh, and so does any CourseEntity posted on the EventBus.
 * Each of these fires the refresh listener set in initRecycleview, which calls doGetCourseLists.
 * Results reach the adapter only while the layout is still refreshing. The constructor arguments
 * are saved in the instance state and restored in onViewCreated. Tapping an item's "more" view
 * opens OnlineStudyMoreActivity with a title built from the item and this tab.
 */
package com.prinovel.education.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.online.CourseEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.study.OnlineStudyMoreActivity;
import com.prinovel.education.ui.adapter.online.OnlineStudyListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：在线学习tab列表页面
 */
public class OnlineStudyListFragment extends BaseFragment<CommonPresenter> {

    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    private OnlineStudyListAdapter mCourseAdapter;

    /**
     * Query parameters for getCourseLists. They are set only by the four-argument constructor or
     * restored from the saved bundle, and are otherwise 0 or null.
     */
    private int mSubjectId;
    private int mCourseType1;
    private int mCourseType2;
    private String mTitle;

    public OnlineStudyListFragment(int subjectId, String title, int courseType1, int courseType2) {
        this.mSubjectId = subjectId;
        this.mCourseType1= courseType1;
        this.mCourseType2 = courseType2;
        this.mTitle = title;
    }

    /**
     * Android recreates fragments through this no-argument constructor, so the four fields stay at
     * 0/null until onViewCreated reads them back from the bundle.
     */
    public OnlineStudyListFragment() {
    }

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onViewCreated, or a recreated fragment would
        // query with zero ids and a null title.
        outState.putInt("mSubjectId", mSubjectId);
        outState.putInt("mCourseType1", mCourseType1);
        outState.putInt("mCourseType2", mCourseType2);
        outState.putString("mTitle",mTitle);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On first creation the bundle is null and the constructor values are kept.
        if(savedInstanceState != null){
            mSubjectId = savedInstanceState.getInt("mSubjectId");
            mCourseType1 = savedInstanceState.getInt("mCourseType1");
            mCourseType2 = savedInstanceState.getInt("mCourseType2");
            mTitle = savedInstanceState.getString("mTitle");
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // This registration is paired with unregisterEventBus in onDestroy. In between, onEvent
        // receives CourseEntity posts.
        registerEventBus(this);
        initRecycleview();
    }


    private void initRecycleview() {

        mCourseAdapter = new OnlineStudyListAdapter(new ArrayList<>());
        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleview.setAdapter(mCourseAdapter);

        // Only pull-to-refresh is enabled. doGetCourseLists sends no page number, so one request
        // returns the full list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doGetCourseLists(true);
            }
        });

        mCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseEntity courseEntity = (CourseEntity)adapter.getItem(position);
                switch (view.getId()){
                    case R.id.course_more_tv:{
                        Intent intent = new Intent(getActivity(), OnlineStudyMoreActivity.class);
                        StringBuilder name = new StringBuilder();
                        // Title is the item's type name followed by this tab's title in
                        // parentheses, e.g. type "A" and title "B" give "A(B)". The subject id and
                        // the item's course type id are passed as extras.
                        name.append(courseEntity.getTypeName()).append("(").append(mTitle).append(")");
                        intent.putExtra("title", name.toString());
                        intent.putExtra("mSubjectId", mSubjectId);
                        intent.putExtra("courseTypeId3", courseEntity.getCourseTypeId());
                        startActivity(intent);
                        break;
                    }
                }
            }
        });

    }

    @Override
    protected void loadData() {


    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_online_study_list;

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }


    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        // autoRefresh runs the OnRefreshListener installed in initRecycleview, and that listener
        // issues the actual request.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_more_tv:
                break;
            default:
                break;
        }
    }

    private void doGetCourseLists(boolean isRefresh) {
        // With no network, the refresh header is stopped and the retry state is shown. onRetryData
        // then starts the cycle again through autoRefresh.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }

        mPresenter.getCourseLists(mSubjectId, mCourseType1, mCourseType2,
                new SubscriberCallBack<ArrayList<CourseEntity>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the refresh header once the request ends. onError also stops it.
                        finishRefreshAndLoadMore(mRefreshLayout);
                    }

                    @Override
                    protected void onSuccess(ArrayList<CourseEntity> responseData) {

                        // Data is applied only if the layout is still refreshing, so a response
                        // that arrives after the refresh has ended is dropped. A null or empty
                        // list switches to the empty state and leaves the adapter's previous items
                        // untouched.
                        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                            if (responseData != null && responseData.size() > 0) {
                                mStateView.showContent();
                                // setNewData replaces the whole adapter list, because this screen
                                // never appends.
                                mCourseAdapter.setNewData(responseData);
                                mCourseAdapter.notifyDataSetChanged();
                            } else {
                                mStateView.showEmpty();
                            }
                        }

                    }

                    @Override
                    protected void onError() {
                        mRefreshLayout.finishRefresh();
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseEntity index) {
        // Any non-null CourseEntity posted on the bus reloads the list, and its contents are not
        // inspected. It is delivered on the main thread, so driving the refresh layout here is
        // allowed.
        if (index != null) {
            mRefreshLayout.autoRefresh();
        }

    }
}
