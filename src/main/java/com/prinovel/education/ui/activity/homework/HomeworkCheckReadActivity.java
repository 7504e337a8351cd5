/*
 * Shows a read-only view of one student's homework check result. initData reads the homework id,
 * the student entity and a subject id from the Intent. doGetHomeworkCheckInfo then fetches a
 * HomeworkCheckEntity through the presenter, and bindDataToView fills the text views and two
 * grids. When the student entity's action flag is 1101, an edit icon opens HomeworkCheckActivity
 * with the same three extras. Any HomeworkCheckEntity posted on EventBus triggers a fresh fetch,
 * and tapping an attached file opens ImageViewPagerActivity at that file.
 */
package com.prinovel.education.ui.activity.homework;

import android.content.Intent;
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
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.Constant;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.eclass.FinishHomeWorkStudentEntity;
import com.prinovel.education.data.homework.DirectSubjectEntity;
import com.prinovel.education.data.homework.HomeworkCheckEntity;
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

/**
 * 作业批改
 */
public class HomeworkCheckReadActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.check_current_author_tv)
    TextView mCheckCurrentAuthorTv;
    @BindView(R.id.check_pre_author_tv)
    TextView mCheckPreAuthorTv;
    @BindView(R.id.check_read_pass_rate_tv)
    TextView mCheckReadPassRateTv;
    @BindView(R.id.revisions_tv)
    TextView mRevisionsTv;
    @BindView(R.id.subject_recycleview)
    RecyclerView mSubjectRecycleview;
    @BindView(R.id.check_read_lack_tv)
    TextView mCheckReadLackTv;
    @BindView(R.id.update_time_operatorid_tv)
    TextView mUpdateTimeOperatorIdTv;
    @BindView(R.id.files_recycleview)
    RecyclerView mFilesRecycleview;
    @BindView(R.id.home_right_icon)
    ImageView mRightIcon;
    @BindView(R.id.head_tool_bar_view)
    LinearLayout mToolBarView;
    @BindView(R.id.content_fl)
    View mContentView;

    /**
     * Both ids are set once in initData and sent with every fetch, including retries and
     * event-driven refreshes.
     */
    private int mHomeworkId;
    private int mUserId;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home_work_check_read;
    }

    @Override
    protected View getStateView() {
        return mContentView;
    }

    @Override
    public void initView() {
        super.initView();
        // Registration here pairs with unregisterEventBus in onDestroy, so
        // onRefreshHomeworkCheckEvent is only delivered while the activity is alive.
        registerEventBus(this);
        initGreenToolbar(this, "作业批改", R.mipmap.btn_fanhui02, mToobar);
        // Overrides the toolbar background after initGreenToolbar has set it up.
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
        // Falls back to 0 when the caller omits the extra.
        mHomeworkId = getIntent().getIntExtra("home_work_id", 0);
        // The caller must put a FinishHomeWorkStudentEntity under "extra_bundle", because
        // getUserId is called on it directly.
        final FinishHomeWorkStudentEntity finishHomeWorkStudentEntity = (FinishHomeWorkStudentEntity) getIntent().getSerializableExtra(
                "extra_bundle");
        mUserId = finishHomeWorkStudentEntity.getUserId();
        final int subjectId = getIntent().getIntExtra("extra_int", 0);
        // The edit icon is shown and wired only when the flag equals 1101; otherwise it keeps its
        // layout visibility.
        if (finishHomeWorkStudentEntity.getActionFlag() == 1101) {
            mRightIcon.setVisibility(View.VISIBLE);
            mRightIcon.setImageResource(R.mipmap.btn_bianji);
            mRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards the same student entity, subject id and homework id, so the editor
                    // works on the record shown here.
                    Intent intent = new Intent(mContenxt, HomeworkCheckActivity.class);
                    intent.putExtra("extra_bundle", finishHomeWorkStudentEntity);
                    intent.putExtra("extra_int", subjectId);
                    intent.putExtra("home_work_id", mHomeworkId);
                    startActivity(intent);
                }
            });
        }
        doGetHomeworkCheckInfo();
    }


    private void doGetHomeworkCheckInfo() {
        // The network check comes first, so offline the retry view appears without a request;
        // onRetryData repeats this method.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mStateView.showRetry();
        } else {
            mPresenter.getHomeworkChckInfo(mHomeworkId, mUserId, new SubscriberCallBack<HomeworkCheckEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Loading is shown as the request starts, and onSuccess switches back to
                    // content before binding.
                    mStateView.showLoading();
                }

                @Override
                protected void onSuccess(HomeworkCheckEntity response) {
                    mStateView.showContent();
                    bindDataToView(response);
                }

                @Override
                protected void onError() {
                    mStateView.showRetry();
                }
            });
        }
    }


    /**
     * 绑定数据
     *
     * @param response
     */
    private void bindDataToView(final HomeworkCheckEntity response) {
        // The current author is the logged-in user, while the previous checker comes from the
        // response.
        mCheckCurrentAuthorTv.setText(getString(R.string.current_author, LoginUtils.getUserName()));
        mCheckPreAuthorTv.setText(getString(R.string.pre_author, response.getChecker()));
        mCheckReadPassRateTv.setText(response.getStarLevelStr(response.getResultValue()));
        mRevisionsTv.setText(response.getRevisionsStr());
        // Concatenating with "" turns the returned value into a String, so a null result would
        // show as the text null.
        mCheckReadLackTv.setText("" + response.getLackStr(response.getLack()));
        mUpdateTimeOperatorIdTv.setText(getString(R.string.update_operator_id, DateUtils.getYmdhm(response.getUpdateTime()), response
                .getOperatorId()));

        // Only defects flagged as checked are shown; e.g. 5 defects with 2 checked give 2 cells in
        // one row of the 3-column grid.
        ArrayList<DirectSubjectEntity> directSubjectEntities = new ArrayList<>();
        for (DirectSubjectEntity subjectEntity : response.getDefects()) {
            if (subjectEntity.isChecked()) {
                directSubjectEntities.add(subjectEntity);
            }
        }
        // Layout managers and adapters are rebuilt on every bind, so each refetch replaces the
        // previous grids entirely.
        mSubjectRecycleview.setLayoutManager(new GridLayoutManager(this, 3));
        mSubjectRecycleview.setAdapter(new DirectSubjectAdapter(R.layout.homework_finish_statuss_subjects_item, directSubjectEntities, 1000));
        mFilesRecycleview.setLayoutManager(new GridLayoutManager(this, 4));
        final FileImageAdapter adapter = new FileImageAdapter(response.getFiles());
        mFilesRecycleview.setAdapter(adapter);
        // The click position indexes into response.getFiles(), the same list the adapter was built
        // from.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                toBigImage(position, response.getFiles());
            }
        });
    }


    /**
     * 跳转大图浏览
     *
     * @param position
     * @param urls
     */
    private void toBigImage(int position, List urls) {
        Intent intent = new Intent(mContenxt, ImageViewPagerActivity.class);
        // The list must be Serializable at runtime to be put in the Intent, otherwise this cast
        // throws ClassCastException.
        intent.putExtra("mImageUrls", (Serializable) urls);
        intent.putExtra("position", position);
        // Tells the viewer to open in read-only mode using the shared constant.
        intent.putExtra(Constant.EXTRA_BIG_IMAGE_ONLY_READ, Constant.HOMEWORK_FINISH_STATUS_ONLY_READ);
        startActivity(intent);
    }


    @Override
    protected void onRetryData() {
        super.onRetryData();
        // Retry repeats the same fetch with the stored homework and user ids.
        doGetHomeworkCheckInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeworkCheckEvent(HomeworkCheckEntity event) {
        // The event's contents are ignored; any non-null HomeworkCheckEntity just triggers a
        // refetch.
        if (event != null) {
            doGetHomeworkCheckInfo();
        }
    }
}
