/*
 * Shows a paged, pull-to-refresh list of course-link entries for one class, subject and student,
 * and lets the user submit attendance feedback for an entry. initData reads the class id, subject
 * id and student from the arguments. loadData, onRetryData, refresh and a successful feedback post
 * each call autoRefresh, and the refresh listener then runs doGetSpecialClassCourseLinksList. That
 * method requests ten items per page and either replaces or appends to the list shared with the
 * adapter. The feedback button opens a wheel dialog, then a confirmation dialog, then a post that
 * reloads the list on success.
 */
package com.prinovel.education.ui.fragment.special;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinovel.basiclib.base.BaseFragment;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.data.response.ResponseData;
import com.prinovel.education.data.special.CourseLinksEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.adapter.special.SpecialClassCourseLinksListAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 课件链接fragment
 */
public class CourseLinksFragment extends BaseFragment<CommonPresenter> {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mRecycleview;
    /**
     * Returned by getStateViewRoot, so the state view's content, empty and retry displays appear
     * inside this container.
     */
    @BindView(R.id.container_ll)
    FrameLayout mContainerLl;

    private String mClassId;
    /**
     * Stays 0 when no StudentEntity argument is given, and is then sent to the list request as
     * "0".
     */
    private int mStudentId;
    private int mSubjectId;

    private SpecialClassCourseLinksListAdapter mCourseLinksAdapter;
    /**
     * Backing list shared by reference with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so replacing the reference would leave the adapter showing the old
     * list.
     */
    private ArrayList<CourseLinksEntity> mCourseLinksList;

    /**
     * Filter values start as empty strings and go to every list request unchanged until refresh
     * replaces them.
     */
    private String mBeginTime = "";
    private String mEndTime = "";
    private String mResult = "";
    private String mPreparation = "";
    private String mOrientation = "";

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(getActivity());
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_special_class_course_links;
    }

    @Override
    public View getStateViewRoot() {
        return mContainerLl;
    }

    @Override
    public void initView( View rootView )
    {
        super.initView(rootView);
    }

    @Override
    public void initData()
    {
        super.initData();

        // The three argument keys must match the keys used by whoever builds this fragment's
        // arguments.
        mClassId = getArguments().getString ( "extra_string" );
        mSubjectId = getArguments().getInt("extra_int");
        StudentEntity studentEntity = (StudentEntity) getArguments().getSerializable ( "extra_bundle" );
        if (studentEntity != null)
        {
            mStudentId = studentEntity.getUserId ();
        }
    }

    @Override
    protected void loadData()
    {
        // Starts the refresh animation, which calls onRefresh and so loads page 1.
        mRefreshLayout.autoRefresh ();
    }

    @Override
    public void initListener() {
        super.initListener();

        mRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCourseLinksList = new ArrayList<>();
        // The adapter gets whatever value mSubjectId holds at this point, so later changes to the
        // field do not reach it.
        mCourseLinksAdapter = new SpecialClassCourseLinksListAdapter(mCourseLinksList, mSubjectId);
        mCourseLinksAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position)
            {
                final CourseLinksEntity courseLinksEntity = (CourseLinksEntity) baseQuickAdapter.getItem(position);
                switch (view.getId())
                {
                    case R.id.course_links_item_add_link_tv:
                        // The course id is turned into a string for the publish screen, and no
                        // further data is passed.
                        IntentUtils.toSpecialClassPublishCourseLinks(getActivity(), courseLinksEntity.getCourseId() + "", null);
                        break;
                    case R.id.course_links_item_check_feed_tv:
                        // For this branch, a status of -1 only shows a wait message and any other
                        // status does nothing. The return keeps the feedback dialog below from
                        // opening.
                        if (LoginUtils.isStuPatr()) {
                            if (courseLinksEntity.getAttendanceStatus() == -1) {
                                DialogUtils.showConfirmDialog(getActivity(),
                                        "请耐心等待老师提交反馈信息哦",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                AppDialog.INSTANCE.dismissDialog();
                                            }
                                        });
                            }
                            return;
                        }
                        // A status of -1 is the only case that offers feedback; any other status
                        // leaves the click without effect.
                        if (courseLinksEntity.getAttendanceStatus() == -1) {
                            // Feedback is allowed only once isLaterByTime accepts the class begin
                            // time; otherwise a message asks the user to wait until the class day.
                            if (DateUtils.isLaterByTime(courseLinksEntity.getBeginTime())) {
                                showCheckingFeedDialog(courseLinksEntity);
                            } else {
                                DialogUtils.showConfirmDialog(getActivity(),
                                        "请到了上课那天后再反馈",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                AppDialog.INSTANCE.dismissDialog();
                                            }
                                        });
                            }

                        }
                        break;
                }
            }
        });
        mRecycleview.setAdapter(mCourseLinksAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                doGetSpecialClassCourseLinksList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                doGetSpecialClassCourseLinksList(true);
            }
        });
    }

    /**
     * Holds the wheel index picked in the feedback dialog. It is a field so the anonymous
     * listeners can write it and the confirm click can read it after the wheel dialog is closed.
     */
    private int result = 0;

    private void showCheckingFeedDialog(final CourseLinksEntity courseLinksEntity) {
        View mSubjectListView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_course_links_checking_feed_list, null);

        TextView checkingTimeTv = mSubjectListView.findViewById(R.id.checking_time_tv);

        WheelView wheelView  = mSubjectListView.findViewById(R.id.wheelview);
        //设置是否循环播放
        wheelView.setCyclic(false);
        //添加数据

        wheelView.setAdapter(new ArrayWheelAdapter(Arrays.asList("正常", "迟到", "早退", "旷课", "请假")));

        // The dialog header is built from the date, weekday, start time and end time of the entry,
        // formatted through the checking_time string resource.
        String day = DateUtils.getYmd(courseLinksEntity.getBeginTime());
        String weekDay = courseLinksEntity.getWeekday();
        String begin = DateUtils.getHm(courseLinksEntity.getBeginTime());
        String end = DateUtils.getHm(courseLinksEntity.getEndTime());
        checkingTimeTv.setText(getString(R.string.checking_time,
                day, weekDay, begin, end));

        mSubjectListView.findViewById(R.id.publish_homework_template_close_img)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppDialog.INSTANCE.dismissDialog();
                    }
                });
        // Resets the shared field to the wheel's current item. Without this, confirming without
        // scrolling would submit the value left over from an earlier dialog.
        result = wheelView.getCurrentItem();
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index)
            {
                result = index;
            }
        });
        mSubjectListView.findViewById(R.id.publish_homework_sure_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The wheel dialog is closed before the confirmation dialog is shown in
                        // its place.
                        AppDialog.INSTANCE.dismissDialog();

                        final String resultText = getCheckingTextByResult(result);
                        DialogUtils.showConfirmDialog(getActivity(),
                                "是否确认考勤反馈状态为：" + resultText,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        AppDialog.INSTANCE.dismissDialog();
                                        // Reads result when the user confirms, so it posts the
                                        // last index the wheel reported.
                                        doPostChecingFeed(courseLinksEntity.getCourseId(), result);
                                    }
                                });

                    }
                });
        AppDialog.INSTANCE.showBottomDialog(getActivity(), mSubjectListView);
    }

    /**
     * Turns a wheel index into its label for the confirmation text; for example 3 gives "旷课". An
     * index outside 0 to 4 falls back to the initial "正常".
     */
    private String getCheckingTextByResult(int result) {
        String temp = "正常";
        switch (result) {
            case 0:
                temp = "正常";
                break;
            case 1:
                temp = "迟到";
                break;
            case 2:
                temp = "早退";
                break;
            case 3:
                temp = "旷课";
                break;
            case 4:
                temp = "请假";
                break;
            default:
                break;
        }
        return temp;
    }

    private void doPostChecingFeed(int courseId, int result) {
        // Both values are sent as strings; for example, picking "迟到" posts a result of "1" for the
        // course id.
        mPresenter.postFeedbackAddAttendance("" + courseId, "" + result,
                new SubscriberCallBack<String>() {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        // The loading indicator shown here is closed in onCompleted.
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismisDialog();
                    }

                    @Override
                    protected void onSuccess(String response)
                    {
                        // After a successful post, the list is reloaded from page 1 so the entry
                        // shows its new attendance status.
                        mRefreshLayout.autoRefresh();
                    }

                    @Override
                    protected void onError() {
                    }
                });
    }

    private void doGetSpecialClassCourseLinksList(boolean isRefresh)
    {
        // When offline, the refresh or load-more animation is stopped and the retry view is shown,
        // and mCurrentPage is left unchanged.
        if (!NetWorkUtils.isNetworkAvailable (getActivity ()))
        {
            finishRefreshAndLoadMore(mRefreshLayout);
            mStateView.showRetry ();
        }
        else
        {
            // A refresh resets to page 1 and a load-more moves forward one page. For example,
            // after pages 1 and 2 have loaded, the next load-more asks for page 3 with a page size
            // of 10.
            if (isRefresh)
            {
                mCurrentPage = 1;
            }
            else
            {
                mCurrentPage++;
            }
            mPresenter.getSpecialClassCourseLinksList(mClassId, mStudentId + "", mBeginTime, mEndTime, mCurrentPage, 10, mResult, mPreparation, mOrientation, new SubscriberCallBack<ResponseData<ArrayList<CourseLinksEntity>>>()
            {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    finishRefreshAndLoadMore(mRefreshLayout);
                }

                @Override
                protected void onSuccess(ResponseData<ArrayList<CourseLinksEntity>> responseData)
                {
                    // Whether to replace or append is decided by the refresh layout's state, not
                    // by isRefresh. A refresh that returns no items shows the empty view.
                    if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                        if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                            mStateView.showContent();
                            mCourseLinksList.clear();
                            mCourseLinksList.addAll(responseData.getList());
                            mCourseLinksAdapter.notifyDataSetChanged();
                        } else {
                            mStateView.showEmpty();
                        }
                    } else {
                        // A load-more that returns an empty or null list changes neither the list
                        // nor the state view.
                        if (responseData != null && responseData.getList() != null && responseData.getList().size() > 0) {
                            mStateView.showContent();
                            mCourseLinksList.addAll(responseData.getList());
                            mCourseLinksAdapter.notifyDataSetChanged();
                        }
                    }
                    // If pageNum has reached pages, for example 3 of 3, further load-more is
                    // turned off. A null response counts as having more data.
                    if (responseData != null && responseData.getPageNum() >= responseData.getPages()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                }

                @Override
                protected void onError()
                {
                    // A failed load-more undoes its page increment, so the next attempt asks for
                    // the same page again. A failed refresh needs no undo because the next refresh
                    // resets the page to 1.
                    if (!isRefresh)
                    {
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
        // Retrying always restarts from the first page.
        mRefreshLayout.autoRefresh ();
    }

    /**
     * Stores new filter values and reloads from page 1. If the view is not bound yet, the values
     * are only stored and are used by the next list request.
     */
    public void refresh(String beginTime, String endTime, String result, String preparation, String orientation)
    {
        mBeginTime = beginTime;
        mEndTime = endTime;
        mResult = result;
        mPreparation = preparation;
        mOrientation = orientation;
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh ();
        }
    }
}
