/*
 * Runs the screen where a user records a scored entry for one subject item. Two spinners loaded
 * from the server pick the category and item, a list per rank type takes the chosen ranks, and
 * further inputs take source, name, page number, content, up to six images and one video. Images
 * are only picked here, while a picked video is compressed with FFmpeg on an io thread and then
 * uploaded through the app's OSS service, with its percentage shown on the grid cell. Removing an
 * uploaded image or video deletes the remote object first and drops the cell only on success. The
 * single mPointsReq object is shared state filled from the custom-source text watcher, the video
 * upload and delete callbacks and finally the save step, which checks the inputs in a fixed order,
 * sends the request through the presenter, posts three EventBus events and closes the screen.
 */
package com.prinovel.education.ui.activity.message;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.king.view.circleprogressview.CircleProgressView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.socks.library.KLog;
import com.prinovel.basiclib.utils.NetWorkUtils;
import com.prinovel.education.MyApp;
import com.prinovel.education.R;
import com.prinovel.education.callback.SubscriberCallBack;
import com.prinovel.education.data.UserTipsEntity;
import com.prinovel.education.data.event.UpdatePointsEvent;
import com.prinovel.education.data.message.RankSubjectEntity;
import com.prinovel.education.data.rankroll.PointsReq;
import com.prinovel.education.data.rankroll.RankrollSubjectTypeEntity;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.ui.adapter.MediaAdapter;
import com.prinovel.education.ui.adapter.rankroll.RankrollSubjectSourcesAdapter;
import com.prinovel.education.ui.adapter.rankroll.RankrollSubjectTypeAdapter;
import com.prinovel.education.ui.view.MyItemDecoration;
import com.prinovel.education.utils.GlideEngine;
import com.prinovel.education.utils.HPermissionUtils;
import com.prinovel.education.utils.ImageUtils;
import com.prinovel.education.utils.LoginUtils;
import com.prinovel.education.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Expects the launching intent to carry the serializable extras "subjectEntity" and "item", since
 * initData dereferences both without a null check; "choiceIndex" and "choiceIndexTwo" preselect
 * the two spinners and default to 0.
 */
public class RankrollDetailActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.rankroll_subject_detail_userid_tv)
    TextView mFindUserTv;
    @BindView(R.id.subject_category_spinner)
    AppCompatSpinner mCategorySpinner;
    @BindView(R.id.subject_category_item_spinner)
    AppCompatSpinner mCategoryItemSpinner;
    @BindView(R.id.child_recycleview)
    RecyclerView mTypeRv;
    @BindView(R.id.name_attr_view)
    View mNameAtrrView;
    @BindView(R.id.rankroll_detail_name_et)
    AppCompatEditText mNameEt;
    @BindView(R.id.rankroll_detail_content_et)
    AppCompatEditText mContentEt;
    @BindView(R.id.page_number_view)
    View mPageNumberView;
    @BindView(R.id.rankroll_detail_pagenumber_et)
    AppCompatEditText mPageNumEt;
    @BindView(R.id.rankroll_detail_pic_recycleview)
    RecyclerView mRankrollDetailPicRv;
    @BindView(R.id.rankroll_detail_video_recycleview)
    RecyclerView mRankrollDetailVideoRv;
    @BindView(R.id.source_attr_view)
    View mSourceAtrrView;
    @BindView(R.id.rankroll_detail_sources_recycleview)
    RecyclerView mSourcesRv;

    @BindView(R.id.source_custome_name_et)
    AppCompatEditText mSourceCustomeNameEt;
    @BindView(R.id.custom_view)
    View mSourceCustomeView;
    /**
     * Subject sent on save; starts as the intent extra and is replaced by the spinner's subject
     * when the user switches to a different item.
     */
    private RankSubjectEntity mSubjectEntity;
    /**
     * Item whose attributes decide which optional inputs show and whose id is sent on save; the
     * item spinner compares against it to skip reloading the item already shown.
     */
    private RankSubjectEntity.ItemsBean mItemsBean;
    /**
     * Target user for the entry, set from the intent on the relation route or from the
     * FindUserActivity result; when null or with user id 0, save falls back to the logged-in user.
     */
    private UserRelationEntity mUserRelationEntity;
    /**
     * Starts true so the first onItemSelected of the category spinner, fired by the initial
     * adapter and selection setup, is swallowed instead of reloading the list.
     */
    private boolean iniCategorySpiner = true;
    /**
     * Backs the image grid; its items double as the picker's preselected data and as the source of
     * image URLs at save time.
     */
    private FileImageAdapter imageAdapter;
    private ArrayList<LocalMedia> mVideoFiles;
    /**
     * Backs the single-video grid whose cell shows the compress/upload progress.
     */
    private MediaAdapter mediaAdapter;
    /**
     * Built once in initView and shared by both the image and the video picker.
     */
    private PictureSelectorStyle selectStyle;
    /**
     * One request object reused across save attempts, so fields set by an earlier failed attempt
     * or by the upload callbacks stay in it until overwritten.
     */
    private PointsReq mPointsReq = new PointsReq();

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Builds selectStyle during view setup so it exists before any grid click opens a picker.
        setSelectorUIStyle();
    }

    /**
     * 设置自定义相册UI样式
     */
    private void setSelectorUIStyle() {
        // Assembles the picker look from three parts, main list, title bar and bottom bar, and
        // attaches them at the end of the method.
        selectStyle = new PictureSelectorStyle();
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_53575e));
        selectMainStyle.setSelectNormalText(R.string.ps_send);
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        // Preview gallery items are 52 dp converted to pixels for the current density, e.g. 156 px
        // at a density of 3.
        selectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(mContenxt, 52));
        selectMainStyle.setPreviewSelectText(R.string.ps_select);
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_white));
        // The 6 dp right margin is converted the same way, e.g. 18 px at a density of 3.
        selectMainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(mContenxt, 6));
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        selectMainStyle.setSelectText(R.string.ps_send_num);
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_white));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContenxt, R.color.ps_color_black));
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);

        // 头部TitleBar 风格
        TitleBarStyle numberTitleBarStyle = new TitleBarStyle();
        numberTitleBarStyle.setHideCancelButton(true);
        numberTitleBarStyle.setAlbumTitleRelativeLeft(true);
        numberTitleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        numberTitleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        numberTitleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        // 底部NavBar 风格
        BottomNavBarStyle numberBottomNavBarStyle = new BottomNavBarStyle();
        numberBottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(mContenxt, R.color.ps_color_half_grey));
        numberBottomNavBarStyle.setBottomPreviewNormalText(R.string.ps_preview);
        numberBottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_9b));
        numberBottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        numberBottomNavBarStyle.setCompleteCountTips(false);
        numberBottomNavBarStyle.setBottomPreviewSelectText(R.string.ps_preview_num);
        numberBottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_white));

        // The three sub-styles only take effect once attached here; the pickers read selectStyle
        // through setSelectorUIStyle.
        selectStyle.setTitleBarStyle(numberTitleBarStyle);
        selectStyle.setBottomBarStyle(numberBottomNavBarStyle);
        selectStyle.setSelectMainStyle(selectMainStyle);
    }

    @Override
    public void initData() {
        super.initData();

        // Only the value "relation_fragment_flag" is acted on below; any other value or a missing
        // extra leaves the target user unset.
        String routingFlag = getIntent().getStringExtra("routing_flag");
        mSubjectEntity = (RankSubjectEntity) getIntent().getSerializableExtra("subjectEntity");
        int choiceIndex = getIntent().getIntExtra("choiceIndex", 0);
        int choiceIndexTwo = getIntent().getIntExtra("choiceIndexTwo", 0);
        // Starts the asynchronous subject list request first; the spinners are filled later in its
        // success callback, not before the rest of this method runs.
        doGetRankrollSubjectList(choiceIndex, choiceIndexTwo);
        mItemsBean = (RankSubjectEntity.ItemsBean) getIntent().getSerializableExtra("item");
        // Title is the subject name directly followed by the item name, with no separator.
        initToolbar(this, mTitleTv, mSubjectEntity.getSubjectName() + mItemsBean.getItemName(), true, mToobar);
        if ("relation_fragment_flag".equals(routingFlag)) {
            // Only this route passes a preselected user; the cast assumes the extra is present
            // when the flag matches.
            mUserRelationEntity = (UserRelationEntity) getIntent().getSerializableExtra("userRelationEntity");
            mFindUserTv.setText(mUserRelationEntity.getUserName());
        }

        // Each attribute flag equal to 1 shows its input; any other value hides it, and save only
        // requires page number and name when their flag is 1.
        mNameAtrrView.setVisibility(mItemsBean.getNameAttr() == 1 ? View.VISIBLE : View.GONE);
        mPageNumberView.setVisibility(mItemsBean.getPageAttr() == 1 ? View.VISIBLE : View.GONE);
        mSourceAtrrView.setVisibility(mItemsBean.getSourceAttr() == 1 ? View.VISIBLE : View.GONE);
        // Sources come from the current item, so the source list reflects the item passed in the
        // intent.
        renderSourcesView(mItemsBean.getSources());

        // Typing in the custom source name writes straight into mPointsReq; save later overwrites
        // both source fields from whichever source is checked.
        mSourceCustomeNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Source id "0" is the custom source, the same id for which the custom name input
                // is shown and required.
                mPointsReq.setSourceId("0");
                mPointsReq.setSourceName(s.toString());
            }
        });

        // 初始化打分项列表数据
        doGetRankrollSubjectTypeList(mItemsBean.getItemId());

        // Grid cell size for both media grids: screen width minus 16 dp padding on each side,
        // split into three columns, e.g. a 1080 px screen at density 3 gives (1080 - 96) / 3 = 328
        // px.
        int dp16 = Utils.dp2px(16);
        int screenWidth = ScreenUtils.getScreenWidth();
        int demision = (screenWidth - (dp16 * 2)) / 3;

        // init image
        imageAdapter = new FileImageAdapter(new ArrayList<>(), demision, 6);
        // The 6 passed to FileImageAdapter matches the picker limit set by setMaxSelectNum(6) in
        // toSelectImgAndUpload.
        mRankrollDetailPicRv.setAdapter(imageAdapter);
        mRankrollDetailPicRv.addItemDecoration(new MyItemDecoration(20));
        // Three columns, matching the division by 3 used for the cell size.
        mRankrollDetailPicRv.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int itemType = adapter.getItemViewType(position);
                // 类型1为添加按钮
                if (itemType == 1) {
                    // Opens the image picker; the adapter data is replaced with the picker result
                    // when it returns.
                    toSelectImgAndUpload();
                }
            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the close icon on a cell removes it; clicks elsewhere in the cell fall
                // through to the item click handler.
                if (view.getId() == R.id.close_img) {
                    LocalMedia localMedia = (LocalMedia) adapter.getItem(position);
                    // The compress path is treated as the remote object path: empty means nothing
                    // to delete remotely, so the cell is dropped locally at once.
                    String path = localMedia.getCompressPath();
                    if (TextUtils.isEmpty(path)) {
                        imageAdapter.getData().remove(position);
                        imageAdapter.notifyDataSetChanged();
                        return;
                    }
                    // The OSS delete is asynchronous; the loading dialog covers it until one of
                    // the callbacks dismisses it.
                    showLoading();
                    MyApp.getOssService().asyncDeleteFile(path, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                        @Override
                        public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                            // OSS callbacks arrive off the main thread, so adapter changes and
                            // dialogs are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismisDialog();
                                    // Removes by the position captured at click time, so the list
                                    // must not change while the delete is pending.
                                    imageAdapter.getData().remove(position);
                                    imageAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure the cell stays, so the user can retry the same
                                    // close click.
                                    dismisDialog();
                                    ToastUtils.showLong("删除图片失败，请重试");
                                }
                            });
                        }
                    });
                }
            }
        });

        // init video
        mVideoFiles = new ArrayList<>();
        // Limited to one video, matching setMaxSelectNum(1) in the video picker.
        mediaAdapter = new MediaAdapter(mVideoFiles, demision, 1);
        mRankrollDetailVideoRv.setAdapter(mediaAdapter);
        mRankrollDetailVideoRv.addItemDecoration(new MyItemDecoration(20));
        mRankrollDetailVideoRv.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int itemType = adapter.getItemViewType(position);
                if (itemType == 1) {
                    // Passes the clicked position on so progress updates target the cell at that
                    // same layout position.
                    toSelectVideoAndUpload(position);
                }
            }
        });
        mediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.close_img) {
                    LocalMedia localMedia = (LocalMedia) adapter.getItem(position);
                    // A video's compress path is only set after its upload succeeds, so an empty
                    // one means compression or upload is still running and removal is refused.
                    String path = localMedia.getCompressPath();
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.showLong("视频正在上传中...");
                        return;
                    }
                    showLoading();
                    MyApp.getOssService().asyncDeleteFile(path, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                        @Override
                        public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismisDialog();
                                    // Resets the progress indicator before the cell is removed
                                    // from the data.
                                    setProgressBarByProgress(0, position);
                                    mediaAdapter.getData().remove(position);
                                    mediaAdapter.notifyDataSetChanged();
                                    // Clears the stored video URL so a later save does not send
                                    // the deleted video.
                                    mPointsReq.setVideoUrl("");

                                    // Stops any still-running upload task and compress/upload
                                    // chain for this screen.
                                    cancelTask();
                                }
                            });
                        }

                        @Override
                        public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismisDialog();
                                    ToastUtils.showLong("删除视频失败，请重试");
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    private void toSelectImgAndUpload() {
        // Only picks images and puts them into the grid; this method starts no upload.
        PictureSelector.create(mContenxt)
                .openGallery(SelectMimeType.ofImage())//全部LocalMedia.mimeType.ofAll()、图片LocalMedia.mimeType.ofImage()、视频LocalMedia.mimeType.ofVideo()、音频LocalMedia.mimeType.ofAudio()
                .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setMaxSelectNum(6)
                .setPermissionDescriptionListener(HPermissionUtils.getDescriptionListener())//自定义权限申请提示
                .setSelectedData(imageAdapter.getData())
                .setSelectorUIStyle(selectStyle)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The picker result, which starts from the current grid items via
                        // setSelectedData, fully replaces the grid data; a cancel leaves the grid
                        // unchanged.
                        imageAdapter.getData().clear();
                        imageAdapter.getData().addAll(result);
                        imageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 选择视频
     */
    private void toSelectVideoAndUpload(int position) {
        // Picks at most one video, then compresses and uploads each result in sequence, storing
        // the final URL in mPointsReq.
        PictureSelector.create(mContenxt)
                .openGallery(SelectMimeType.ofVideo())//全部LocalMedia.mimeType.ofAll()、图片LocalMedia.mimeType.ofImage()、视频LocalMedia.mimeType.ofVideo()、音频LocalMedia.mimeType.ofAudio()
                .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setMaxVideoSelectNum(1)
                .setMaxSelectNum(1)
                .setPermissionDescriptionListener(HPermissionUtils.getDescriptionListener())//自定义权限申请提示
                .setSelectedData(mediaAdapter.getData())
                .setSelectorUIStyle(selectStyle)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The picked video is put into the grid first so its cell exists to show
                        // progress while the work runs.
                        mediaAdapter.setNewData(result);

                        for (LocalMedia localMedia : result) {
                            String path = localMedia.getRealPath();
                            // Compressed output goes to a path derived from the source file name,
                            // and "-y" below lets FFmpeg overwrite an existing file there.
                            String destVideoPath = ImageUtils.getVideoPath(mContenxt, localMedia.getFileName());
                            // Observable.create is lazy: FFmpeg only runs once the chain below is
                            // subscribed, on the io scheduler.
                            Observable<String> compressObservable = Observable.create(subscriber -> {
                                try {
                                    // Re-encodes video with libx264 at the superfast preset and
                                    // CRF 28, and audio as AAC at 128 kbit/s; the call blocks
                                    // until FFmpeg finishes.
                                    int result1 = FFmpeg.execute("-i", path, "-c:v", "libx264", "-preset", "superfast", "-crf", "28", "-c:a", "aac", "-b:a", "128k", "-y", destVideoPath);
                                    // Return 0 emits the output path and completes; 255 only logs,
                                    // so the subscriber gets no event at all; any other code, or
                                    // an exception, goes to onError.
                                    if (result1 == 0) {
                                        subscriber.onNext(destVideoPath);
                                        subscriber.onCompleted();
                                    } else if (result1 == 255) {
                                        // 转换视频取消
                                        KLog.e("压缩视频取消");
                                    } else {
                                        // 转换视频失败
                                        subscriber.onError(new Exception("视频压缩失败！"));
                                    }
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                }
                            });
                            // Also lazy: the upload is not started until concatMap subscribes to
                            // it after compression has emitted.
                            Observable<String> uploadObservable = Observable.create(subscriber -> {
                                try {
                                    // The returned task is kept so cancelTask can stop an upload
                                    // in progress.
                                    oSSAsyncTask = MyApp.getOssService().putVideo(destVideoPath, new OSSProgressCallback<PutObjectRequest>() {
                                        @Override
                                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    KLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                                    // Percentage computed in long arithmetic, e.g.
                                                    // 2,500,000 of 10,000,000 bytes gives 25; integer
                                                    // division rounds down.
                                                    long progress = currentSize * 100 / totalSize;
                                                    KLog.d("progress:" + progress);
                                                    // Uses the add-button position passed into this
                                                    // method to find the cell to update.
                                                    setProgressBarByProgress((int) progress, position);
                                                }
                                            });
                                        }
                                    }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                        @Override
                                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                            // The URL stored as videoUrl is the api_base_url host and bucket followed
                                            // by the uploaded object's key.
                                            String url = getString(R.string.api_base_url) + request.getBucketName() + "/" + request.getObjectKey();
                                            subscriber.onNext(url);

                                            subscriber.onCompleted();

                                        }

                                        @Override
                                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                            // When both exceptions are present the service
                                            // exception's text replaces the client one, since it
                                            // is assigned last.
                                            String errorMessage = "";
                                            // 请求异常
                                            if (clientExcepion != null) {
                                                // 本地异常如网络异常等
                                                clientExcepion.printStackTrace();
                                                errorMessage = clientExcepion.toString();
                                            }
                                            if (serviceException != null) {
                                                // 服务异常
                                                KLog.e("ErrorCode", serviceException.getErrorCode());
                                                KLog.e("RequestId", serviceException.getRequestId());
                                                KLog.e("HostId", serviceException.getHostId());
                                                KLog.e("RawMessage", serviceException.getRawMessage());
                                                errorMessage = serviceException.toString();
                                            }
                                            // Failure ends the chain through the error handler
                                            // below, which removes the video cell.
                                            subscriber.onError(new Exception(errorMessage));
                                        }
                                    });
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                }
                            });

                            // 先压缩视频，压缩完成后再上传
                            subscription = compressObservable.concatMap(new Func1<String, Observable<?>>() {
                                // The compressed path emitted by the first step is ignored here;
                                // the upload already knows destVideoPath and only needs
                                // compression to be finished first.
                                @Override
                                public Observable<?> call(String s) {
                                    return uploadObservable;
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(s -> {
                                                // Runs on the main thread because of observeOn; s is
                                                // the uploaded object's URL.
                                                KLog.e("onAllUploadCompleted:" + s);
                                                setProgressBarGone(position);
                                                // The cell now points at the compressed local file,
                                                // and the compress path holds the remote URL, which
                                                // marks the video as uploaded for deletion.
                                                localMedia.setPath(destVideoPath);
                                                localMedia.setCompressPath(s.toString());
                                                // Save sends this URL; a later delete clears it
                                                // again.
                                                mPointsReq.setVideoUrl(s.toString());
                                            },
                                            e -> {
                                                e.printStackTrace();
                                                setProgressBarGone(position);
                                                // The failed video is dropped from the grid so the
                                                // add button returns for another try.
                                                mediaAdapter.getData().remove(localMedia);
                                                mediaAdapter.notifyDataSetChanged();
                                                // Only the compression failure keeps its own
                                                // message; cancellations, upload errors and other
                                                // exceptions show the generic upload failure text.
                                                if (e != null && "视频压缩失败！".equals(e.getMessage())) {
                                                    ToastUtils.showLong(e.getMessage());
                                                } else {
                                                    ToastUtils.showLong("上传视频失败,请重试！");
                                                }
                                            });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Holds the most recent compress and upload chain; each new pick overwrites it, and cancelTask
     * unsubscribes it.
     */
    private Subscription subscription;

    /**
     * Holds the most recent OSS upload task, assigned when the upload step starts.
     */
    private OSSAsyncTask oSSAsyncTask;

    /**
     * Finds the video cell by its layout position; a progress of 0 or more shows the circular
     * percentage view, a negative value shows the indeterminate bar instead.
     */
    private void setProgressBarByProgress(int progress, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) mRankrollDetailVideoRv.findViewHolderForLayoutPosition(position);
        ProgressBar progressBar = viewHolder.getView(R.id.progressBar);
        CircleProgressView cpv = viewHolder.getView(R.id.cpv);
        if (progress >= 0) {
            progressBar.setVisibility(View.GONE);
            cpv.setVisibility(View.VISIBLE);
            cpv.setProgress(progress);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            cpv.setVisibility(View.GONE);
        }
        KLog.e("progressBar:" + progressBar);
    }

    /**
     * Hides both indicators and resets the circle to 0, used when the upload chain ends either
     * way.
     */
    private void setProgressBarGone(int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) mRankrollDetailVideoRv.findViewHolderForLayoutPosition(position);
        ProgressBar progressBar = viewHolder.getView(R.id.progressBar);
        CircleProgressView cpv = viewHolder.getView(R.id.cpv);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (cpv != null) {
            cpv.setVisibility(View.GONE);
            cpv.setProgress(0);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_rankroll_detail;
    }

    @OnClick({R.id.rankroll_detail_save_btn, R.id.rankroll_subject_detail_userid_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rankroll_detail_save_btn:
                doRankrollDetail();
                break;
            case R.id.rankroll_subject_detail_userid_tv:
                // Request code 1103 is the one onActivityResult checks for the chosen user.
                startActivityForResult(new Intent(this, FindUserActivity.class), 1103);
                break;
        }
    }

    /**
     * 进行保存打分项操作
     */
    private void doRankrollDetail() {
        // Checks run in a fixed order, network, source, page number, rank types, name, content,
        // and the first failing one shows a toast and stops the save.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        // Assumes the sources adapter set in initData; the custom view and mChecked flag are kept
        // in step by its click listener.
        RankrollSubjectSourcesAdapter rankrollSubjectSourcesAdapter = (RankrollSubjectSourcesAdapter) mSourcesRv.getAdapter();
        List<RankSubjectEntity.Sources> sourcesList = rankrollSubjectSourcesAdapter.getData();
        // A non-empty source list requires a pick, otherwise the first checked source supplies the
        // source id and name.
        if (sourcesList != null && sourcesList.size() > 0 && !rankrollSubjectSourcesAdapter.ismChecked()) {
            ToastUtils.showLong("请选择来源");
            return;
        } else {
            for (RankSubjectEntity.Sources sources : sourcesList) {
                if (sources.isChecked()) {
                    mPointsReq.setSourceId(String.valueOf(sources.getSourceId()));
                    // Source id 0 is the custom source, whose name must come from the custom input
                    // and may not be empty.
                    if (sources.getSourceId() == 0) {
                        if (!TextUtils.isEmpty(mSourceCustomeNameEt.getText())) {
                            mPointsReq.setSourceName(mSourceCustomeNameEt.getText().toString());
                        } else {
                            ToastUtils.showLong("请输入来源自定义名称");
                            return;
                        }

                    } else {
                        mPointsReq.setSourceName(sources.getSourceName());
                    }
                    // Only the first checked source is used; single-select in renderSourcesView
                    // keeps at most one checked.
                    break;
                }
            }
        }

        // Page number is required only when the item's page attribute is 1.
        if (mItemsBean.getPageAttr() == 1 && TextUtils.isEmpty(mPageNumEt.getText())) {
            ToastUtils.showLong("请输入页码");
            return;
        }

        // The rank type adapter is only set once the rank type request has succeeded.
        if (mTypeRv.getAdapter() == null) {
            ToastUtils.showLong("打分项数据为空,请重新加载数据");
            return;
        }


        RankrollSubjectTypeAdapter rankrollSubjectTypeAdapter = (RankrollSubjectTypeAdapter) mTypeRv.getAdapter();
        List<RankrollSubjectTypeEntity> types = rankrollSubjectTypeAdapter.getData();
        StringBuilder rankIdsBuilder = new StringBuilder();
        if (types == null) {
            ToastUtils.showLong("请选择打分项");
            return;
        } else {
            // Each rank type is first reset to unselected and then marked selected if any of its
            // ranks is checked, so every type needs at least one checked rank.
            for (RankrollSubjectTypeEntity rankrollSubjectTypeEntity : types) {
                List<RankrollSubjectTypeEntity.RanksBean> ranks = rankrollSubjectTypeEntity.getRanks();
                rankrollSubjectTypeEntity.setSelected(false);
                if (ranks != null) {
                    for (RankrollSubjectTypeEntity.RanksBean ranksBean : ranks) {
                        if (ranksBean.isChecked()) {
                            // Rank ids are joined with a trailing comma, e.g. ranks 3 and 7 build
                            // "3,7,".
                            rankIdsBuilder.append(ranksBean.getRankId()).append(",");
                            rankrollSubjectTypeEntity.setSelected(ranksBean.isChecked());
                        }
                    }
                }
                if (!rankrollSubjectTypeEntity.isSelected()) {
                    ToastUtils.showLong(rankrollSubjectTypeEntity.getRankTypeName() + "：" + "请选择该项打分项!");
                    return;
                }
            }
        }

        // Also catches an empty rank type list, where the loop above adds nothing.
        if (rankIdsBuilder.length() <= 0) {
            ToastUtils.showLong("请选择打分项");
            return;
        }
        // Strips the trailing comma, turning "3,7," into "3,7".
        String rankIds = rankIdsBuilder.substring(0, rankIdsBuilder.length() - 1);

        // Name is required only when the item's name attribute is 1.
        if (mItemsBean.getNameAttr() == 1 && TextUtils.isEmpty(mNameEt.getText())) {
            ToastUtils.showLong("请输入名称");
            return;
        }

        String content = mContentEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong("请输入内容");
            return;
        }

        // A chosen user with a non-zero id receives the entry; otherwise it goes to the logged-in
        // user.
        if (mUserRelationEntity != null && mUserRelationEntity.getUserId() != 0) {
            mPointsReq.setUserId(mUserRelationEntity.getUserId());
        } else {
            mPointsReq.setUserId(LoginUtils.getUserId());
        }

        mPointsReq.setSubjectId(String.valueOf(mSubjectEntity.getSubjectId()));
        mPointsReq.setSubjectName(mSubjectEntity.getSubjectName());
        mPointsReq.setItemId(String.valueOf(mItemsBean.getItemId()));
        mPointsReq.setItemName(mItemsBean.getItemName());
        mPointsReq.setRankIds(rankIds);
        mPointsReq.setContent(content);
        // Page number and name are sent even when their inputs are hidden, as whatever text the
        // fields hold.
        mPointsReq.setSourcePage(mPageNumEt.getText().toString());
        mPointsReq.setPointsName(mNameEt.getText().toString());

        // 图片处理
        if (imageAdapter.getData() != null && imageAdapter.getData().size() > 0) {
            // Image URLs are the compress paths of content cells, view type 2, skipping empty
            // values and the literal text "null", joined by commas.
            StringBuilder stringBuilder = new StringBuilder();
            int size = imageAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                int itemViewType = imageAdapter.getItemViewType(i);
                if (itemViewType == 2) {
                    LocalMedia localMedia = imageAdapter.getItem(i);
                    if (localMedia != null && !TextUtils.isEmpty(localMedia.getCompressPath()) && !"null".equalsIgnoreCase(localMedia.getCompressPath())) {
                        stringBuilder.append(localMedia.getCompressPath()).append(",");
                    }
                }
            }
            // When no image qualifies, imageUrl is left untouched, so a value from an earlier
            // attempt stays.
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                String picUrlText = stringBuilder.substring(0, stringBuilder.length() - 1);
                mPointsReq.setImageUrl(picUrlText);
            }
        }

        // 上传保存到数据库
        doSave(mPointsReq);

    }

    /**
     * 上传打分项到数据库接口
     *
     * @param pointsReq
     */
    private void doSave(PointsReq pointsReq) {
        // Sends the filled request; the loading dialog opens on start and closes on completion or
        // error.
        mPresenter.pointsAdd(pointsReq, new SubscriberCallBack<String>() {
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
            protected void onSuccess(String response) {
                // Three events are posted so other screens subscribed to them can refresh, then
                // this screen closes.
                EventBus.getDefault().post(new PointsReq());
                EventBus.getDefault().post(new UserTipsEntity());
                EventBus.getDefault().post(new UpdatePointsEvent());
                RankrollDetailActivity.this.finish();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    /**
     * The category spinner is only set up on the first render, when it has no adapter yet; later
     * calls rebuild only the item spinner for the chosen category.
     */
    private void renderSpinnerView(List<RankSubjectEntity> lists, int choiceIndex, int choiceIndexTwo, boolean isRenderCategory) {
        if (isRenderCategory) {
            mCategorySpinner.setAdapter(new ArrayAdapter(mContenxt, android.R.layout.simple_spinner_dropdown_item, lists));
            // This selection fires an initial onItemSelected, which the iniCategorySpiner flag
            // swallows.
            mCategorySpinner.setSelection(choiceIndex);

            mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Consumes only the first callback; every later category change refetches the
                    // whole subject list.
                    if (iniCategorySpiner) {
                        iniCategorySpiner = false;
                        return;
                    }
                    // A newly chosen category starts at its first item.
                    doGetRankrollSubjectList(position, 0);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        // choiceIndex must be a valid index into the server list, or get throws.
        RankSubjectEntity rankSubjectEntity = lists.get(choiceIndex);
        if (rankSubjectEntity.getItems() != null && rankSubjectEntity.getItems().size() > 0) {
            mCategoryItemSpinner.setAdapter(new ArrayAdapter(mContenxt, android.R.layout.simple_spinner_dropdown_item, rankSubjectEntity.getItems()));
            // The initial selection also fires onItemSelected; the id check below keeps it from
            // reloading the current item.
            mCategoryItemSpinner.setSelection(choiceIndexTwo);

            mCategoryItemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Picking an item reloads the rank types for that item, and a save goes to it.
                    // The item already shown keeps its loaded rank types and the user's picks.
                    RankSubjectEntity.ItemsBean itemsBean = rankSubjectEntity.getItems().get(position);
                    if (itemsBean.getItemId() == mItemsBean.getItemId()) {
                        return;
                    }
                    // Subject and item are replaced together so save sends a matching pair.
                    mSubjectEntity = rankSubjectEntity;
                    mItemsBean = itemsBean;
                    // Replaces the rank type adapter, which drops any ranks already checked for
                    // the previous item.
                    doGetRankrollSubjectTypeList(itemsBean.getItemId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

    }

    /**
     * 加载打分项列表数据
     *
     * @param choiceIndex
     * @param choiceIndexTwo
     */
    private void doGetRankrollSubjectList(int choiceIndex, int choiceIndexTwo) {
        // Without network the request is skipped and the spinners keep their current state.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        mPresenter.getRankSubjects(new SubscriberCallBack<ArrayList<RankSubjectEntity>>() {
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
            protected void onSuccess(ArrayList<RankSubjectEntity> response) {
                // Passes true only while the category spinner has no adapter, i.e. on the first
                // successful load.
                renderSpinnerView(response, choiceIndex, choiceIndexTwo, mCategorySpinner.getAdapter() == null);
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });

    }

    /**
     * 加载打分子项列表数据
     *
     * @param itemId
     */
    private void doGetRankrollSubjectTypeList(int itemId) {
        // Without network the rank type list keeps its previous content, or stays empty, and save
        // reports it.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }

        mPresenter.getRankSubjectTypes(itemId, new SubscriberCallBack<ArrayList<RankrollSubjectTypeEntity>>() {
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
            protected void onSuccess(ArrayList<RankrollSubjectTypeEntity> response) {
                // Each success builds a new adapter, so checked ranks never carry over between
                // loads.
                renderTypesView(response);
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });

    }

    /**
     * 渲染打分子项列表
     *
     * @param response
     */
    private void renderTypesView(ArrayList<RankrollSubjectTypeEntity> response) {
        // A new adapter and layout manager are set on every call rather than updating data in
        // place.
        RankrollSubjectTypeAdapter adapter = new RankrollSubjectTypeAdapter(response);
        mTypeRv.setAdapter(adapter);
        mTypeRv.setLayoutManager(new LinearLayoutManager(mContenxt));
    }

    /**
     * 渲染来源列表
     *
     * @param response
     */
    private void renderSourcesView(List<RankSubjectEntity.Sources> response) {
        // Called once from initData; the sources stay those of the item passed in the intent even
        // if the item spinner changes.
        RankrollSubjectSourcesAdapter sourcesAdapter = new RankrollSubjectSourcesAdapter(response, true);
        mSourcesRv.setAdapter(sourcesAdapter);
        mSourcesRv.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        sourcesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.checkbox) {
                    // 单选：只保留当前点击项为选中
                    List<RankSubjectEntity.Sources> datas = sourcesAdapter.getData();
                    // Unchecks every source except the tapped one, so at most one stays checked.
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        if (i == position) {
                            datas.get(i).setChecked(true);
                        } else {
                            datas.get(i).setChecked(false);
                        }
                    }
                    sourcesAdapter.notifyDataSetChanged();
                    RankSubjectEntity.Sources item = sourcesAdapter.getItem(position);
                    // Records that a source was picked, which doRankrollDetail checks before
                    // reading the checked source.
                    sourcesAdapter.setmChecked(true);
                    // The custom name input shows only for source id 0 and hides for any other
                    // source.
                    mSourceCustomeView.setVisibility(item.getSourceId() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1103 with data replaces the target user; a cancel
        // keeps the previous one.
        if (resultCode == RESULT_OK && requestCode == 1103 && data != null) {
            mUserRelationEntity = (UserRelationEntity) data.getSerializableExtra("user_relation_entity");
            mFindUserTv.setText(mUserRelationEntity.getUserName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the upload task and the compress/upload chain so neither keeps running after the
        // screen is gone.
        cancelTask();
    }

    /**
     * Each part is guarded against null and against being already cancelled or unsubscribed, so
     * calling it twice, from a delete and then onDestroy, is harmless.
     */
    private void cancelTask() {
        if (oSSAsyncTask != null && !oSSAsyncTask.isCanceled()) {
            oSSAsyncTask.cancel();
        }

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
