/*
 * Displays one course link's feedback read-only, loaded by the link id from the intent. initView
 * registers on EventBus, reads the extras, sets up the teacher-only edit button and starts the
 * first load. doGetCourselinksFeedBackDetials shows loading and stores the response in
 * mCourseLinksFeedDetialsEntity. On success it binds the fields, and on failure or a null response
 * it shows retry. Any non-null CourseLinksFeedDetialsEntity posted on the bus triggers a reload.
 * onDestroy unregisters from the bus.
 */
package com.prinovel.education.ui.activity.special;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.special.CourseLinksFeedDetialsEntity;
import com.prinovel.education.data.special.SpecialBuddle;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialClassCourseLinkFeedReadActivity extends HBaseActivity<CommonPresenter> {
    @BindView(R.id.container_ll)
    LinearLayout mContainerLl;
    @BindView(R.id.home_right_icon)
    ImageView mRightIcon;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.course_links_feedback_current_auther_tv)
    TextView mCurrentAutherTv;
    @BindView(R.id.course_links_feedback_current_last_tv)
    TextView mLastTv;
    @BindView(R.id.pass_rate_tv)
    TextView mPassRateTv;
    @BindView(R.id.preparation_tv)
    TextView mPreparationTv;
    @BindView(R.id.schedule_time_tv)
    TextView mScheduleTimeTv;
    @BindView(R.id.complete_time_tv)
    TextView mCompleteTimeTv;
    @BindView(R.id.course_links_feedback_time_tv)
    TextView mLastFeedTimeTv;
    @BindView(R.id.course_links_feedback_efficiency_tv)
    TextView mEfficiencyTv;
    @BindView(R.id.file_recyclerview)
    RecyclerView mFileRecyclerview;

    private String mLinkId;
    /**
     * Comes from the intent (default 0), not from the server response. It is both displayed and
     * forwarded to the editor.
     */
    private int mScheduleTime;
    private SpecialBuddle specialBuddle;
    /**
     * Last loaded response; it is null until a load succeeds and is overwritten even by a null
     * response. The edit click does nothing while it is null.
     */
    private CourseLinksFeedDetialsEntity mCourseLinksFeedDetialsEntity;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_special_class_course_links_feed_read;
    }

    @Override
    public void initView() {
        super.initView();
        // Registration here is paired with unregisterEventBus in onDestroy, so events stop
        // arriving once the activity is gone.
        registerEventBus(this);
        mLinkId = getIntent().getStringExtra("extra_string");
        mScheduleTime = getIntent().getIntExtra(Constant.EXTRA_SPECIAL_SCHEDULE_TIME, 0);
        specialBuddle = (SpecialBuddle) getIntent().getSerializableExtra("extra_bundle");
        initGreenToolbar(this, "课程环节反馈", R.mipmap.btn_fanhui02, mToobar);
        // The edit button is set up and made visible only for teachers; other users get no click
        // handler here.
        if (LoginUtils.isTeachers()) {
            mRightIcon.setVisibility(View.VISIBLE);
            mRightIcon.setImageResource(R.mipmap.btn_bianji);
            mRightIcon.setBackgroundColor(ContextCompat.getColor(mContenxt, R.color.green));
            mRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCourseLinksFeedDetialsEntity != null) {
                        // Opens the editor with the same link id, schedule time and bundle, plus
                        // the currently loaded entity.
                        IntentUtils.toSpecialClassCourseLinkFeed(mContenxt, mLinkId, mScheduleTime, true, specialBuddle, mCourseLinksFeedDetialsEntity);
                    }
                }
            });
        }
        mCurrentAutherTv.setText(getString(R.string.current_author, LoginUtils.getUserName()));
        // Hidden until bindDataToView fills it with the previous handler's name.
        mLastTv.setVisibility(View.GONE);
        // Loads directly from initView; there is no refresh layout in this screen.
        doGetCourselinksFeedBackDetials(mLinkId);
    }

    @Override
    protected View getStateView() {
        return mContainerLl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    private void doGetCourselinksFeedBackDetials(String linkId) {
        mPresenter.getCourselinksFeedBackDetials(linkId, new SubscriberCallBack<CourseLinksFeedDetialsEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                mStateView.showLoading();
            }

            @Override
            protected void onSuccess(CourseLinksFeedDetialsEntity response) {
                mCourseLinksFeedDetialsEntity = response;
                if (response != null) {
                    mStateView.showContent();
                    bindDataToView(response);
                } else {
                    mStateView.showRetry();
                }
            }

            @Override
            protected void onError() {
                mStateView.showRetry();
            }
        });
    }

    private void bindDataToView(final CourseLinksFeedDetialsEntity response) {
        mPassRateTv.setText(response.getResultStr());
        mPreparationTv.setText(response.getPreparationStr());
        // The schedule time is an int turned to text as-is, e.g. 45 becomes "45".
        mScheduleTimeTv.setText(mScheduleTime + "");
        mCompleteTimeTv.setText(response.getCompleteTime() + "");
        mEfficiencyTv.setText(response.getEfficiencyStr());
        // Combines the formatted update time and the operator id into one string resource.
        mLastFeedTimeTv.setText(getString(R.string.last_feed_time_read, DateUtils.getYmdhm(response.getUpdateTime()), response.getOperatorId()));
        mLastTv.setVisibility(View.VISIBLE);
        mLastTv.setText("上一个操作者：" + response.getHandler());

        mFileRecyclerview.setLayoutManager(new GridLayoutManager(mContenxt, 4));
        // Uses the files list from the response directly, in a 4-column grid.
        FileImageAdapter adapter = new FileImageAdapter(response.getFiles());
        mFileRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the large-image viewer at the tapped position with the whole files list.
                // It uses the captured response, so the list matches what is on screen.
                IntentUtils.toBigImageRead(mContenxt, position, response.getFiles());
            }
        });
    }
    /**
     * Retry reloads the same link id.
     */
    @Override
    protected void onRetryData() {
        super.onRetryData();
        doGetCourselinksFeedBackDetials(mLinkId);
    }

    /**
     * Runs on the main thread because the reload touches views. The event's contents are ignored;
     * only a non-null event triggers the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseLinksFeedEvent(CourseLinksFeedDetialsEntity event) {
        if (event != null) {
            doGetCourselinksFeedBackDetials(mLinkId);
        }
    }
}
