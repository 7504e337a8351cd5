/*
 * Shows the modification history of one course link's feedback, keyed by the id passed in the
 * "extra_string" intent extra. Every load goes through the refresh layout: initData and
 * onRetryData both call autoRefresh, and the listener set in initListener runs
 * doGetCourselinksFeedBackUpdateRecordList. That method asks the presenter for the record list.
 * Its callback drives the shared state view and hands the response to bindDataToView.
 * bindDataToView fills the header time text, swaps the list data, and attaches a footer grid of
 * files when there are any.
 */
package com.prinovel.education.ui.activity.special;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.special.CourseLinkFeedBackUpdateRecordeEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.ui.adapter.special.CourseLinksFeedBackAdapter;
import com.prinovel.education.utils.DateUtils;

public class SpecialClassCourseLinkFeedBackActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.home_class_shaixuan_icon)
    ImageView mShaixuanIcon;
    @BindView(R.id.course_links_feedback_time_tv)
    TextView mFeedbackTimeTv;
    /**
     * Starts empty and is replaced in initData by the intent extra, which may be null if the extra
     * was not supplied.
     */
    private String mLinkId = "";
    private CourseLinksFeedBackAdapter mAdapter;
    /**
     * The files footer is inflated once and reused on every refresh; bindDataToView removes all
     * footers before re-adding it so copies do not stack.
     */
    View mFilesLl;
    RecyclerView mFilesRecycleview;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_course_link_feedback;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar(this, "课程环节反馈修改记录", mToobar);
        // Inflated with a null parent, so the root element's layout params from the XML are not
        // applied until the adapter attaches it as a footer.
        mFilesLl = LayoutInflater.from(this).inflate(R.layout.special_class_course_links_feed_back_recorde_files_list_item, null);
        mFilesRecycleview = (RecyclerView) mFilesLl.findViewById(R.id.files_recycleview);
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    public void initData() {
        super.initData();
        mLinkId = getIntent().getStringExtra("extra_string");
        // autoRefresh shows the refresh indicator and fires the OnRefreshListener, so the first
        // load follows the same path as a manual pull-to-refresh.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        super.initListener();
        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; bindDataToView later fills it with setNewData.
        mAdapter = new CourseLinksFeedBackAdapter(null);
        mRecycleview.setAdapter(mAdapter);
        // Only pull-to-refresh is enabled, because the whole record list arrives in one response.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetCourselinksFeedBackUpdateRecordList();
            }
        });
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        mRefreshLayout.autoRefresh();
    }

    private void doGetCourselinksFeedBackUpdateRecordList() {
        // When offline, the request is skipped: the refresh indicator is stopped and the retry
        // state shown, and tapping retry comes back through onRetryData.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry();
            return;
        }
        mPresenter.getCourselinksFeedBackUpdateRecordList(mLinkId, new SubscriberCallBack<CourseLinkFeedBackUpdateRecordeEntity>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends the refresh indicator once the request finishes, since it was started by
                // autoRefresh.
                finishRefreshAndLoadMore(mRefreshLayout);

            }

            @Override
            protected void onSuccess(CourseLinkFeedBackUpdateRecordeEntity response) {
                // Content is shown first; bindDataToView may still switch the state view to empty
                // if the list is missing.
                mStateView.showContent();
                bindDataToView(response);
            }

            @Override
            protected void onError() {
                mStateView.showRetry();
            }
        });
    }

    private void bindDataToView(CourseLinkFeedBackUpdateRecordeEntity response) {
        // The header is filled whenever the course link is present, even when the list below turns
        // out empty. The string resource takes five arguments in order: date, weekday, begin
        // hour-minute, end hour-minute, and sequence.
        if (response != null && response.getCourseLink() != null) {
            CourseLinkFeedBackUpdateRecordeEntity.ModifyListBean.CourseLinkBean courseLinkBean = response.getCourseLink();
            String day = DateUtils.getYmdCh(courseLinkBean.getBeginTime());
            String weekDay = courseLinkBean.getWeekday();
            String beginTime = DateUtils.getHm(courseLinkBean.getBeginTime());
            String endTime = DateUtils.getHm(courseLinkBean.getEndTime());
            mFeedbackTimeTv.setText(getString(R.string.course_links_feed_back_time,
                    day, weekDay, beginTime, endTime, courseLinkBean.getSequence()));

        }

        // A null response, a null list or a zero-size list all show the empty state. In that case
        // the files footer is not touched.
        if (response == null || response.getModifyList() == null ||
                response.getModifyList().size() <= 0) {
            mStateView.showEmpty();
            return;
        }
        mStateView.showContent();
        mAdapter.setNewData(response.getModifyList());
        mAdapter.notifyDataSetChanged();
        // The footer is attached only when the files list is non-empty, and the files are laid out
        // in a 4-column grid.
        if (response.getFiles() != null && response.getFiles().size() > 0) {
            mAdapter.removeAllFooterView();
            mAdapter.addFooterView(mFilesLl);
            mFilesRecycleview.setLayoutManager(new GridLayoutManager(this, 4));
            mFilesRecycleview.setAdapter(new FileImageAdapter(response.getFiles()));
        }

    }
}
