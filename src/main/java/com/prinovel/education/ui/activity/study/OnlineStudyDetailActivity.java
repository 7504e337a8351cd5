/*
 * Shows one course's detail, fetched by the "courseId" intent extra each time the screen resumes.
 * The play image opens the video screen once the detail has loaded. The cache button runs a
 * three-state flow. A course is cached when LoginUtils holds a path for its video URL. Starting a
 * cache needs a positive balance, downloads the file through DownloadFileUtils, then stores the
 * resulting path under the URL. Each load recomputes the state, so a restarted screen sees an
 * earlier download.
 */
package com.prinovel.education.ui.activity.study;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.utils.DownloadFileUtils;
import com.socks.library.KLog;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.online.CourseDetailEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.utils.DialogUtils;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.LoginUtils;

import java.math.BigDecimal;

public class OnlineStudyDetailActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;

    @BindView(R.id.iv_play_video)
    ImageView mPlayVideoImg;
    @BindView(R.id.preview_image)
    PhotoView mPreviewImage;

    @BindView(R.id.btn_cache)
    Button mCacheBtn;
    @BindView(R.id.tv_upload_time)
    TextView mUploadTimeTv;
    @BindView(R.id.tv_course_name)
    TextView mCourseNameTv;
    @BindView(R.id.tv_course_intro)
    TextView mCourseIntroTv;
    @BindView(R.id.progress)
    ProgressBar mProgress;

    //缓存状态
    private static final int CACHE_STATUS_NOT_CACHED = 0;
    /**
     * cacheStatus holds one of these three values, and updateCacheButtonStatus turns it into the
     * button label.
     */
    private static final int CACHE_STATUS_CACHING = 1;
    private static final int CACHE_STATUS_CACHED = 2;
    private int cacheStatus = CACHE_STATUS_NOT_CACHED;
    private int cacheProgress = 0;

    private int mCourseId;
    /**
     * Null until the first successful load. The play and cache actions check it before use.
     */
    private CourseDetailEntity mCourse;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_online_study_detail;
    }


    @Override
    public void initView() {
        super.initView();
        // Defaults to 0 when the extra is absent. That 0 is still sent as the course id.
        mCourseId=getIntent().getIntExtra("courseId",0);
        initToolbar(this, mTitleTv, "课程详情", true, mToolbar);

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, not only once. Coming back from the video or recharge
        // screen reloads the detail and recomputes the cache state.
        doGetCourseDetial();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @OnClick({R.id.iv_play_video, R.id.btn_cache})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_video:
                if (mCourse != null) {
                    IntentUtils.toOnlineStudyVideo(mContenxt, mCourse);
                }
                break;
            case R.id.btn_cache:
                // While a download is running, or once the video is stored, the button only toasts
                // and starts nothing.
                switch (cacheStatus) {
                    case CACHE_STATUS_NOT_CACHED:
                        doVideoCacheReport();
                        break;
                    case CACHE_STATUS_CACHING:
                        ToastUtils.showLong("视频正在缓存中，请稍候再试");
                        break;
                    case CACHE_STATUS_CACHED:
                        ToastUtils.showLong("视频已缓存到本地");
                        break;
                }
                break;
        }
    }


    @Override
    protected void onRetryData() {
        super.onRetryData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void doGetCourseDetial() {
        // Without a network the retry view and a toast are shown and no request is made.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            mStateView.showRetry();
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        mPresenter.getCourseDetail(mCourseId,new SubscriberCallBack<CourseDetailEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onError() {

            }

            @Override
            protected void onSuccess(CourseDetailEntity data) {
                if (data != null) {
                    bindCourseDetail(data);
                } else {
                    ToastUtils.showLong("课程详情暂无数据");
                }
            }
        });
    }

    private void bindCourseDetail(CourseDetailEntity courseDetail) {
        mCourse = courseDetail;
        // The upload_time string takes two arguments: the creation time and the view count.
        mUploadTimeTv.setText(getString(R.string.upload_time, courseDetail.getCreateTime(), courseDetail.getViewNum()));
        mCourseNameTv.setText("课程名称：" + courseDetail.getCourseName());
        mCourseIntroTv.setText("课程简介：" + courseDetail.getIntro());

        GlideUtils.load(mContenxt, courseDetail.getImage(), mPreviewImage, R.mipmap.img_moreng03);
        // Resets the state from the stored path on each load. A CACHING state is replaced here
        // too, if a reload finishes during a download.
        cacheStatus = !isVideoCached(mCourse.getVideo()) ? CACHE_STATUS_NOT_CACHED : CACHE_STATUS_CACHED;
        updateCacheButtonStatus();
    }

    private boolean isVideoCached(String url) {
        // Judges only by whether a non-empty path was saved for this exact URL.
        String cachePath = LoginUtils.getVideoCachePath(url);
        return !TextUtils.isEmpty(cachePath);
    }

    private void doVideoCacheReport() {
        // 课程详情尚未加载
        if (mCourse == null) {
            return;
        }
        BigDecimal userBalance = LoginUtils.getUserBalance();
        // A balance of zero or below shows a recharge dialog instead of downloading. The dialog's
        // button dismisses it and opens the recharge screen.
        if (userBalance.compareTo(BigDecimal.ZERO) <= 0) {
            DialogUtils.showCustomConfirmDialog(mContenxt, "账户余额不足，请先充值再观看视频。", "立即充值", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDialog.INSTANCE.dismissDialog();
                    IntentUtils.toRechargeAccount(mContenxt);
                }
            });
            return;
        }
        showLoading();
        // CACHING is set before the download starts, so further taps only toast until the callback
        // runs.
        cacheStatus=CACHE_STATUS_CACHING;
        updateCacheButtonStatus();
        //视频下载地址
        String url = mCourse.getVideo();
        // Takes the text after the last dot of the URL. "lesson.mp4" gives "video/mp4". With no
        // dot, lastIndexOf gives -1, so the whole URL follows the prefix.
        String cacheFileName="video/"+url.substring(url.lastIndexOf(".") + 1);
        DownloadFileUtils.saveLocalFile(mContenxt, url, cacheFileName, new OnCallbackListener<String>() {
            @Override
            public void onCall(String data) {
                dismisDialog();
                // A null or empty result counts as failure and returns the button to its uncached
                // state, so the user can retry.
                if (data == null || data.isEmpty()) {
                    cacheStatus=CACHE_STATUS_NOT_CACHED;
                    updateCacheButtonStatus();
                    ToastUtils.showLong("视频缓存失败，请重试");
                } else {
                    cacheStatus=CACHE_STATUS_CACHED;
                    updateCacheButtonStatus();
                    KLog.e("缓存路径："+data);
                    // The path is saved under the URL that was downloaded, which is the key
                    // isVideoCached later looks up.
                    LoginUtils.saveVideoCachePath(url,data);
                    ToastUtils.showLong("视频缓存成功");
                    reportVideoCacheSuccess(mCourse.getCourseId(),data);
                }

            }
        });
    }

    /**
     * Sets only the label. A value outside the three states leaves the text unchanged.
     */
    private void updateCacheButtonStatus() {
        switch (cacheStatus) {
            case CACHE_STATUS_NOT_CACHED:
                mCacheBtn.setText("缓存到本地");
                break;
            case CACHE_STATUS_CACHING:
                mCacheBtn.setText("缓存中...");
                break;
            case CACHE_STATUS_CACHED:
                mCacheBtn.setText("已缓存本地");
                break;
        }
    }

    private void reportVideoCacheSuccess(int courseId, String data) {

    }


}
