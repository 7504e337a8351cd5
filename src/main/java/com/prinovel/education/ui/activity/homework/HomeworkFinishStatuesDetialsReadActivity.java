/*
 * Shows one student's homework completion record read-only. When the passed student record allows
 * it, it also offers an edit icon that opens HomeworkFinishStatuesDetialsActivity with the same
 * extras. initData reads the student record, homework id and subject id from the launching intent.
 * doGetHomeworkFinishInfo then asks the presenter for the record and moves the state view through
 * loading, content or retry. On success, bindDataToView writes the record's texts, checked problem
 * items and attached images into the views. The user and homework ids are stored so that retries
 * and EventBus events reload the same record; the bus is registered in initView and released in
 * onDestroy.
 */
package com.prinovel.education.ui.activity.homework;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.FinishHomeWorkStudentEntity;
import com.prinovel.education.data.homework.DirectSubjectEntity;
import com.prinovel.education.data.homework.HomeworkFinishStatuesEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.ImageViewPagerActivity;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.DirectSubjectAdapter;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.LoginUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkFinishStatuesDetialsReadActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.dialog_current_author_tv)
    TextView mCurrentAuthorTv;
    @BindView(R.id.dialog_pre_author_tv)
    TextView mPreAuthorTv;
    /**
     * Returned by getStateView, so the loading, retry and content states are shown over this view.
     */
    @BindView(R.id.content_fl)
    View mContentView;
    @BindView(R.id.child_recycleview)
    RecyclerView mMajorQuestionRecycleview;
    @BindView(R.id.process_rate_tv)
    TextView mProcessRateTv;
    @BindView(R.id.pass_rate_tv)
    TextView mPassRateTv;
    @BindView(R.id.lack_tv)
    TextView mLackTv;
    @BindView(R.id.home_work_detials_habit_content_et)
    AppCompatEditText mHabitContentEt;
    @BindView(R.id.completion_status_tv)
    TextView mCompletionStatusTv;
    @BindView(R.id.files_recyclerview)
    RecyclerView mFilesRecyclerView;
    @BindView(R.id.home_right_icon)
    ImageView mRightIcon;
    @BindView(R.id.head_tool_bar_view)
    LinearLayout mToolBarView;
    @BindView(R.id.update_time_operatorid_tv)
    TextView mUpdateTimeOperatorIdTv;
    //user id
    private int mUserId;
    //作业id
    private int mHomeworkId;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_finish_statues_detials_read;
    }

    @Override
    protected View getStateView() {
        return mContentView;
    }

    @Override
    public void initView() {
        super.initView();
        registerEventBus(this);
        initGreenToolbar(HomeworkFinishStatuesDetialsReadActivity.this, "作业完成情况", R.mipmap.btn_fanhui02, mToobar);
        mToolBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The student record passed under extra_bundle supplies both the user id to load and the
        // action flag that decides editing.
        final FinishHomeWorkStudentEntity finishHomeWorkStudentEntity = (FinishHomeWorkStudentEntity) getIntent().getSerializableExtra("extra_bundle");
        mUserId = finishHomeWorkStudentEntity.getUserId();
        // A missing homework id or subject id falls back to 0.
        mHomeworkId = getIntent().getIntExtra("home_work_id", 0);
        final int subjectId = getIntent().getIntExtra("extra_int", 0);
        // The edit icon appears only when the action flag equals 1101; for any other value the
        // screen stays view-only.
        if (finishHomeWorkStudentEntity.getActionFlag() == 1101) {
            mRightIcon.setVisibility(View.VISIBLE);
            mRightIcon.setImageResource(R.mipmap.btn_bianji);
            mRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit screen gets the same three extras under the same keys this screen
                    // read them from, so it opens on the same student, homework and subject.
                    Intent toMore = new Intent(mContenxt, HomeworkFinishStatuesDetialsActivity.class);
                    //完成情况实体
                    toMore.putExtra("extra_bundle", finishHomeWorkStudentEntity);
                    //学科id
                    toMore.putExtra("extra_int", subjectId);
                    //作业id
                    toMore.putExtra("home_work_id", mHomeworkId);
                    startActivity(toMore);
                }
            });
        }
        // Filled before the request so the author line shows while loading; bindDataToView sets it
        // again after each load.
        mCurrentAuthorTv.setText(getString(R.string.current_author, LoginUtils.getUserName()));
        doGetHomeworkFinishInfo(mHomeworkId, mUserId);
    }

    /**
     * The parameters shadow the fields of the same names, and every caller passes those fields.
     * Without a network it shows the retry state, and a retry comes back through onRetryData.
     */
    private void doGetHomeworkFinishInfo(int mHomeworkId, int mUserId) {
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mStateView.showRetry();
        } else {
            // onStart shows the loading state and onCompleted switches to content, while onSuccess
            // fills the views from the response.
            mPresenter.getHomeworkFinishInfo(mHomeworkId, mUserId, new SubscriberCallBack<HomeworkFinishStatuesEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    mStateView.showLoading();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    mStateView.showContent();
                }

                @Override
                protected void onSuccess(HomeworkFinishStatuesEntity response) {
                    bindDataToView(response);
                }

                @Override
                protected void onError() {

                }
            });
        }
    }

    /**
     * Writes each part of the record into the views and rebuilds both grids, so running it again
     * after a reload replaces everything an earlier load showed.
     */
    private void bindDataToView(final HomeworkFinishStatuesEntity response) {
        //user name
        mCurrentAuthorTv.setText(getString(R.string.current_author, LoginUtils.getUserName()));
        //作业完成情况
        String homeStatusStr = response.getCompletionStatusStr();
        mCompletionStatusTv.setText(homeStatusStr);
        //完成进度
        int processRate = response.getProcessStatus();
        // The entity turns the stored status number into display text; pass rate and lack below
        // use the same number-to-text pattern.
        mProcessRateTv.setText(response.getProcessStrByStatus(processRate));
        //合格率
        mPassRateTv.setText(response.getPassRateStrByStatus(response.getPassRate()));
        //缺漏
        mLackTv.setText(response.getLackStrByStatus(response.getLack()));
        //完成效率 专注程度
        mHabitContentEt.setText(response.getHabitRemarks());
        //最后更新日期和操作人id
        mUpdateTimeOperatorIdTv.setText(getString(R.string.update_operator_id, DateUtils.getYmdhm(response.getUpdateTime()), response.getOperatorId()));
        //主要问题
        List<DirectSubjectEntity> defectsList = response.getDefects();
        // Only defect items marked as checked are shown. For example, if five defects arrive with
        // two checked, the grid lists just those two.
        List<DirectSubjectEntity> subjectsReadList = new ArrayList<>();
        for (DirectSubjectEntity subjectEntity : defectsList) {
            if (subjectEntity.isChecked()) {
                subjectsReadList.add(subjectEntity);
            }
        }
        // Checked defects are laid out three per row.
        mMajorQuestionRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        DirectSubjectAdapter adapter = new DirectSubjectAdapter(R.layout.homework_finish_statuss_subjects_item, subjectsReadList, 1000);
        mMajorQuestionRecycleview.setAdapter(adapter);
        // Images are laid out four per row. With a null or empty file list the adapter is set to
        // null, so images from a previous load do not stay on screen.
        if (response.getFiles() != null && response.getFiles().size() > 0) {
            mFilesRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            FileImageAdapter filePathAdapter = new FileImageAdapter(response.getFiles());
            filePathAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    // Opens the image pager at the tapped position over the full file list,
                    // passing the read-only flag constant under its extra key.
                    Intent toBigImageVp = new Intent(mContenxt, ImageViewPagerActivity.class);
                    toBigImageVp.putExtra("mImageUrls", (Serializable) response.getFiles());
                    toBigImageVp.putExtra("position", i);
                    toBigImageVp.putExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ, Constant.HOMEWORK_FINISH_STATUS_ONLY_READ);
                    startActivity(toBigImageVp);
                }
            });
            mFilesRecyclerView.setAdapter(filePathAdapter);
        } else {
            mFilesRecyclerView.setAdapter(null);
        }
    }

    @Override
    protected void onRetryData() {
        super.onRetryData();
        doGetHomeworkFinishInfo(mHomeworkId, mUserId);
    }

    /**
     * Any non-null HomeworkFinishStatuesEntity posted on the bus triggers a reload on the main
     * thread. The event's own contents are not used; the stored ids decide what is fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeworkFinishStatuesEntity data) {
        if (data != null) {
            doGetHomeworkFinishInfo(mHomeworkId, mUserId);
        }
    }
}
