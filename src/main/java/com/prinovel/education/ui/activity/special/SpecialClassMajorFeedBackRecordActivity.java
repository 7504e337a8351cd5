/*
 * Shows a student's major feedback records for one class as a paged list of 10 per page, under a
 * header with the student's avatar, name and class name. initData reads the class id and a
 * StudentEntity from intent extras, fills the header and calls autoRefresh; onRefresh then runs
 * doGetFeedBackAttendanceList(true), and load-more runs it with false. The request callback
 * replaces or appends rows in the list shared with the adapter and sets the no-more-data flag, and
 * a retry restarts from page 1.
 */
package com.prinovel.education.ui.activity.special;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.data.special.MajorFeedBackRecordEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.special.SpecialClassMajorFeedBackRecordAdapter;
import com.prinovel.education.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 特训班专业反馈记录
 */
public class SpecialClassMajorFeedBackRecordActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.avatar_img)
    ImageView mAvatarImg;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    private SpecialClassMajorFeedBackRecordAdapter mAdapter;
    /**
     * Same list object as the adapter's data; the callback changes it and then notifies the
     * adapter.
     */
    private ArrayList<MajorFeedBackRecordEntity> mMajorFeedBackRecordList = new ArrayList<>();
    private String mClassId = "";
    /**
     * Stays empty unless a StudentEntity extra was passed, in which case no request is started at
     * all.
     */
    private String mUserId = "";

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_check_feed_record;
    }

    @Override
    public void initView() {
        super.initView();
        initGreenToolbar(this, "特训班专业反馈记录 ", R.mipmap.btn_fanhui02, mToobar);
    }

    @Override
    public void initData() {
        super.initData();
        mClassId = getIntent().getStringExtra("extra_string");
        StudentEntity studentEntity = (StudentEntity) getIntent().getSerializableExtra("extra_bundle");
        if (studentEntity != null) {
            mUserId = studentEntity.getUserId() + "";
            mNameTv.setText(studentEntity.getUserName());
            mContentTv.setText(studentEntity.getClassName());
            // The header avatar is loaded as a round image, with the student placeholder drawable
            // as a fallback.
            GlideUtils.loadRound(this, studentEntity.getHeadimgurl(), R.mipmap.img_xuesheng, mAvatarImg);
            // Triggers onRefresh, and so the first page load, only after the header is filled from
            // the same student.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpecialClassMajorFeedBackRecordAdapter(mMajorFeedBackRecordList);
        mRecycleview.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                doGetFeedBackAttendanceList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetFeedBackAttendanceList(true);
            }
        });

    }

    /**
     * Loads one page of 10 records. A refresh resets mCurrentPage to 1, and a load-more advances
     * it by one. Without a network connection, the indicators stop and the retry view is shown,
     * leaving the counter unchanged.
     */
    private void doGetFeedBackAttendanceList(boolean isRefresh) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {

            if (isRefresh) {
                mCurrentPage = 1;
            } else {
                mCurrentPage++;
            }
            mPresenter.getSpecialClassFeedbackLinkList(mClassId, mUserId, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<MajorFeedBackRecordEntity>>>() {

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ResponseData<ArrayList<MajorFeedBackRecordEntity>> response) {
                    //刷新的时候
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        // The layout's refreshing state picks the branch: a refresh replaces all
                        // rows, while a load-more appends only non-empty pages.
                        mMajorFeedBackRecordList.clear();
                        if (response == null || response.getList() == null || response.getList().size() <= 0) {
                            mStateView.showEmpty();
                        } else {
                            mStateView.showContent();
                            mMajorFeedBackRecordList.addAll(response.getList());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (response != null && response.getList() != null && response.getList().size() > 0) {
                            mStateView.showContent();
                            mMajorFeedBackRecordList.addAll(response.getList());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    //处理加载结束的情况
                    if (response != null && response.getPageNum() >= response.getPages()) {
                        // Paging stops when pageNum reaches pages, for example page 5 of 5;
                        // otherwise no-more-data is cleared so a later refresh can page again.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                }

                @Override
                protected void onError() {
                    if (!isRefresh) {
                        // Undoes the increment from a failed load-more so the same page is
                        // requested next time.
                        mCurrentPage--;
                    }
                    mStateView.showRetry();

                }
            });
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry reloads from page 1 through the refresh path.
        mRefreshLayout.autoRefresh();
    }

}
