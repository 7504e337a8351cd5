/*
 * Shows one student's attendance feedback records for a special-training class as a paged list
 * with pull-to-refresh and load-more. initData reads the class ID and a StudentEntity from the
 * launching intent, fills the header and starts an automatic refresh. The refresh listener set in
 * initListener then calls doGetFeedBackAttendanceList, which asks the presenter for a 10-item
 * page. Results are added in place to the list the adapter was built from, and the adapter is told
 * to redraw. The page counter resets to 1 on refresh, moves forward on load-more, and steps back
 * when a load-more request fails.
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
import com.prinovel.education.data.special.FeedBackAttentionEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.special.SpecialClassFeedBackAttendAdapter;
import com.prinovel.education.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 特训班反馈记录
 */
public class SpecialClassCheckFeedRecordActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.avatar_img)
    ImageView mAvatarImg;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Built in initListener from mFeedBackAttentionList, which the success callback then edits in
     * place before calling notifyDataSetChanged.
     */
    private SpecialClassFeedBackAttendAdapter mAdapter;
    private ArrayList<FeedBackAttentionEntity> mFeedBackAttentionList = new ArrayList<>();
    /**
     * Query keys for every page request. mUserId stays empty if the intent carries no student, and
     * in that case no refresh is started.
     */
    private String mClassId = "";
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
        initGreenToolbar(this, "特训班考勤反馈记录", R.mipmap.btn_fanhui02, mToobar);
    }

    @Override
    public void initData() {
        super.initData();
        // The class ID arrives under the generic string extra key and is null if the caller did
        // not set it.
        mClassId = getIntent().getStringExtra("extra_string");
        StudentEntity studentEntity = (StudentEntity) getIntent().getSerializableExtra("extra_bundle");
        if (studentEntity != null) {
            // Prefixing with an empty string turns the user ID into the string form the request
            // takes.
            mUserId = "" + studentEntity.getUserId();
            mNameTv.setText(studentEntity.getUserName());
            mContentTv.setText(studentEntity.getClassName());
            GlideUtils.loadRound(this, studentEntity.getHeadimgurl(), R.mipmap.img_xuesheng, mAvatarImg);

            // The list is fetched only when a student was passed. autoRefresh leads to the
            // onRefresh callback registered in initListener.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpecialClassFeedBackAttendAdapter(mFeedBackAttentionList);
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
     * 获取数据
     */
    private void doGetFeedBackAttendanceList(final boolean isRefresh) {
        // Without a network, the gesture is ended and the retry view is shown. mCurrentPage is
        // left untouched, so a later load-more still asks for the next page.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
        } else {
            if (isRefresh) {
                mCurrentPage = 1;
            } else {
                // Example: after pages 1 and 2 are shown, load-more asks for page 3. If it fails,
                // onError steps back to 2, so the next try asks for 3 again.
                mCurrentPage++;
            }
            // Page size is fixed at 10 items per request.
            mPresenter.getSpecialClassFeedBackAttentionList(mClassId, mUserId, mCurrentPage, 10, new SubscriberCallBack<ResponseData<ArrayList<FeedBackAttentionEntity>>>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ResponseData<ArrayList<FeedBackAttentionEntity>> responseData) {
                    // Replace or append is decided from the layout's current state, not from
                    // isRefresh. Only a refresh in progress clears the old rows first.
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        mFeedBackAttentionList.clear();
                        if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                            mStateView.showContent();
                            mFeedBackAttentionList.addAll(responseData.getList());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page still notifies the adapter, so the cleared rows
                            // disappear before the empty view shows.
                            mAdapter.notifyDataSetChanged();
                            mStateView.showEmpty();
                        }
                    } else {
                        // On load-more, an empty or missing page adds nothing and leaves the view
                        // state as it was.
                        if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                            mStateView.showContent();
                            mFeedBackAttentionList.addAll(responseData.getList());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // Paging ends once the returned page number reaches the total page count. For
                    // example, pageNum 3 of pages 3 disables load-more, while pageNum 2 of 3 keeps
                    // it on. A null response takes the else branch and keeps load-more on.
                    if (responseData != null && responseData.getPageNum() >= responseData.getPages()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                }

                @Override
                protected void onError() {
                    // Only load-more advanced the counter, so only it is rolled back. A failed
                    // refresh keeps page 1.
                    if (!isRefresh) {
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
        // Retry repeats a full refresh, which resets paging to page 1.
        mRefreshLayout.autoRefresh();
    }
}
