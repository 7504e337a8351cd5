/*
 * Runs a review screen for one IntegralEntity taken from the intent, where the user ticks rank
 * items, attaches images and a video, writes a remark, picks a follow-up action and saves. Loading
 * is chained: doGetSystemImproves fetches the follow-up options and only on a non-empty result
 * calls doGetWorkerRank, which branches on workerRankStatus (1 renders fresh lists, 2 and 3 also
 * restore saved choices, 3 locks input). A picked video goes through one Rx chain that compresses
 * it with FFmpeg and uploads it to OSS. mIntegralEntity is the shared state every step reads and
 * fills before the presenter saves it.
 */
package com.prinovel.education.ui.activity.message;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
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
import com.prinovel.education.data.DictionaryEntity;
import com.prinovel.education.data.rankroll.IntegralEntity;
import com.prinovel.education.data.rankroll.UserRelationEntity;
import com.prinovel.education.data.rankroll.WorkerRank;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.DictionaryCheckAdapter;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.ui.adapter.MediaAdapter;
import com.prinovel.education.ui.adapter.WorkerRankAdapter;
import com.prinovel.education.ui.view.MyItemDecoration;
import com.prinovel.education.utils.GlideEngine;
import com.prinovel.education.utils.HPermissionUtils;
import com.prinovel.education.utils.ImageUtils;
import com.prinovel.education.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Desc: 专评
 */

public class WorkerRankActivity extends HBaseActivity<CommonPresenter> {
    /**
     * Bound by ButterKnife when the base activity binds the layout, so these views are usable from
     * initView onward but not in field initializers.
     */
    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;

    @BindView(R.id.rankroll_detail_save_btn)
    AppCompatButton mSaveBtn;

    /**
     * Holds the rank categories; renderTypesView swaps in a new WorkerRankAdapter, and getRanks
     * reads the ticked items back from that adapter on save.
     */
    @BindView(R.id.child_recycleview)
    RecyclerView mTypeRv;

    @BindView(R.id.rankroll_detail_pic_recycleview)
    RecyclerView mRankrollDetailPicRv;
    @BindView(R.id.rankroll_detail_video_recycleview)
    RecyclerView mRankrollDetailVideoRv;
    /**
     * Restored from workerRemarks for saved entries and copied back into workerRemarks on save.
     */
    @BindView(R.id.rankroll_detail_content_et)
    AppCompatEditText mContentEt;//备注

    /**
     * Tapping it opens FindUserActivity; onActivityResult writes the chosen user's name here.
     */
    @BindView(R.id.rankroll_subject_detail_userid_tv)
    TextView mFindUserTv;
    /**
     * Single-choice grid of follow-up options built by initImproveData; its checked option becomes
     * the entity's improve value on save.
     */
    @BindView(R.id.improve_recycleview)
    RecyclerView improveRv;
    /**
     * Its text is also used in the save validation toast, so changing the label changes that
     * message too.
     */
    @BindView(R.id.textViewRemark)
    TextView textViewRemark;

    /**
     * Built once in initView and shared by the image and the video picker, so it must exist before
     * any picker opens.
     */
    private PictureSelectorStyle selectStyle;
    /**
     * Backs the image grid; rows of view type 1 open the picker and rows of type 2 are the images
     * that a save collects.
     */
    private FileImageAdapter imageAdapter;

    /**
     * Starting list handed to mediaAdapter; it is left behind once setNewData replaces the
     * adapter's data with a picker result or restored videos.
     */
    private ArrayList<LocalMedia> mVideoFiles;
    private MediaAdapter mediaAdapter;
    /**
     * The record being edited, from the "integralEntity" extra; loading reads it and saving writes
     * its images, ranks, remarks, improve and video fields.
     */
    private IntegralEntity mIntegralEntity;

    /**
     * Set only from the FindUserActivity result; here it supplies the name shown in mFindUserTv.
     */
    private UserRelationEntity mUserRelationEntity;
    /**
     * Rx chain of the latest video compress-and-upload; cancelTask unsubscribes it so its
     * callbacks stop touching views.
     */
    private Subscription subscription;
    /**
     * The OSS upload of the latest video, assigned inside the upload Observable; cancelTask
     * cancels it on destroy or after the video is deleted.
     */
    private OSSAsyncTask oSSAsyncTask;

    /**
     * The presenter returned here is what mPresenter refers to in every load and save call below.
     */
    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    /**
     * Sets the toolbar title and back button, then prepares the picker style; data loading happens
     * later in initData.
     */
    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "专评", true, mToobar);

        setSelectorUIStyle();
    }

    /**
     * Fills improveRv with the follow-up options in a three-column grid and makes the selection
     * single-choice.
     */
    private void initImproveData(ArrayList<DictionaryEntity.Options> response) {
        textViewRemark.setText("后续行动");
        DictionaryCheckAdapter adapter = new DictionaryCheckAdapter(response, true);
        improveRv.setAdapter(adapter);
        improveRv.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        // Tapping a row checks only that row and clears the rest, e.g. tapping position 1 of three
        // options leaves [false, true, false], so at most one option is checked when saving.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<DictionaryEntity.Options> data = adapter.getData();
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    boolean selected = i == position;
                    data.get(i).setChecked(selected);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds one PictureSelectorStyle from a main style, a title bar style and a bottom bar style;
     * the three are attached at the end, so all setters must run before the style is used.
     */
    private void setSelectorUIStyle() {
        selectStyle = new PictureSelectorStyle();
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setSelectNumberStyle(true);
        mainStyle.setPreviewSelectNumberStyle(false);
        mainStyle.setPreviewDisplaySelectGallery(true);
        mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        mainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        mainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_53575e));
        mainStyle.setSelectNormalText(R.string.ps_send);
        mainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        mainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(mContenxt, 52));
        mainStyle.setPreviewSelectText(R.string.ps_select);
        mainStyle.setPreviewSelectTextSize(14);
        mainStyle.setPreviewSelectTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_white));
        mainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(mContenxt, 6));
        mainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        mainStyle.setSelectText(R.string.ps_send_num);
        mainStyle.setSelectTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_white));
        mainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContenxt, R.color.ps_color_black));
        mainStyle.setCompleteSelectRelativeTop(true);
        mainStyle.setPreviewSelectRelativeBottom(true);
        mainStyle.setAdapterItemIncludeEdge(false);
        // 头部TitleBar 风格
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);
        // 底部NavBar 风格
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(mContenxt, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(R.string.ps_preview);
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(R.string.ps_preview_num);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_white));
        selectStyle.setTitleBarStyle(titleBarStyle);
        selectStyle.setBottomBarStyle(bottomNavBarStyle);
        selectStyle.setSelectMainStyle(mainStyle);
    }


    /**
     * Reads the entity, applies the read-only state, starts the chained load, and wires both media
     * grids with their pick and delete handlers.
     */
    @Override
    public void initData() {
        super.initData();
        mIntegralEntity = (IntegralEntity) getIntent().getSerializableExtra("integralEntity");
        // Status 3 locks every input and hides save; the grids' own click handlers and
        // renderTypesView also check this status, since disabling a RecyclerView does not block
        // item clicks.
        if (mIntegralEntity.getWorkerRankStatus() == 3) {//禁用
            mTypeRv.setEnabled(false);
            mRankrollDetailPicRv.setEnabled(false);
            mRankrollDetailVideoRv.setEnabled(false);
            mContentEt.setEnabled(false);
            mFindUserTv.setEnabled(false);
            mSaveBtn.setVisibility(View.GONE);
        }
        //1）查询系统有效打分项

        doGetSystemImproves(mIntegralEntity);

        // Cell width for a three-column grid inside 16dp side margins, e.g. a 1080px screen at
        // density 3 gives (1080 − 48·2) / 3 = 328px per cell.
        int width = (ScreenUtils.getScreenWidth() - Utils.dp2px(16) * 2) / 3;
        imageAdapter = new FileImageAdapter(new ArrayList<LocalMedia>(), width, 6);
        mRankrollDetailPicRv.setAdapter(imageAdapter);
        mRankrollDetailPicRv.addItemDecoration(new MyItemDecoration(20));
        mRankrollDetailPicRv.setLayoutManager(new GridLayoutManager(mContenxt, 3));

        // Only a tap on a type 1 cell opens the picker; taps on existing images do nothing.
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The read-only status blocks adding images, while the close icons are hidden
                // separately once saved data loads.
                if (mIntegralEntity.getWorkerRankStatus() == 3) return;
                int type = baseQuickAdapter.getItemViewType(position);
                if (type == 1) {
                    //弹出界面
                    toSelectImgAndUpload();
                }
            }
        });

        /**
         * 点击删除图片监听
         */
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.close_img) {
                    // compressPath is used as the remote key to delete. For entries restored from
                    // the server it holds the saved address; a local pick that was never uploaded
                    // has none and is only taken off the list.
                    LocalMedia model = (LocalMedia) adapter.getItem(position);
                    String filePath = model.getCompressPath();
                    if (TextUtils.isEmpty(filePath)) {
                        imageAdapter.getData().remove(position);
                        imageAdapter.notifyDataSetChanged();
                        return;
                    }
                    // The dialog stays up until the OSS callback answers, so the row is removed
                    // only after the remote delete succeeds.
                    showLoading();
                    MyApp.getOssService().asyncDeleteFile(filePath, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                        @Override
                        public void onSuccess(DeleteObjectRequest deleteObjectRequest, DeleteObjectResult result) {
                            // OSS callbacks arrive off the main thread, so adapter changes and the
                            // dialog are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismisDialog();
                                    imageAdapter.getData().remove(position);
                                    imageAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void onFailure(DeleteObjectRequest request, ClientException e, ServiceException e1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismisDialog();
                                    ToastUtils.showLong("删除图片失败，请重试");
                                }
                            });
                        }
                    });
                }
            }
        });

        // The video grid uses the same cell width; its adapter is built with an empty list until a
        // pick or restore fills it.
        mVideoFiles = new ArrayList<>();
        mediaAdapter = new MediaAdapter(mVideoFiles, width, 1);
        mRankrollDetailVideoRv.setAdapter(mediaAdapter);
        mRankrollDetailVideoRv.addItemDecoration(new MyItemDecoration(20));
        mRankrollDetailVideoRv.setLayoutManager(new GridLayoutManager(mContenxt, 3));

        // A type 1 cell opens the video picker, and the tapped position is passed on so upload
        // progress is drawn in that row.
        mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                int type = baseQuickAdapter.getItemViewType(position);
                if (type == 1) {
                    //弹出界面
                    toSelectVideoAndUpload(position);
                }
            }
        });
        // Removing a video first deletes the remote object, then clears the row and workerVideo
        // and stops any running compress or upload.
        mediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.close_img) {
                    LocalMedia model = (LocalMedia) adapter.getItem(position);
                    // The video row's realPath is the key sent to the OSS delete call.
                    String filePath = model.getRealPath();
                    showLoading();
                    MyApp.getOssService().asyncDeleteFile(filePath, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                        @Override
                        public void onSuccess(DeleteObjectRequest deleteObjectRequest, DeleteObjectResult result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismisDialog();
                                    // Resets the row's circle progress to zero before the row is
                                    // removed.
                                    setProgressBarByProgress(0, position);
                                    mediaAdapter.getData().remove(position);
                                    mediaAdapter.notifyDataSetChanged();
                                    mIntegralEntity.setWorkerVideo("");//删除了上传的视频
                                    // Cancels the OSS task and unsubscribes the Rx chain so a
                                    // running upload cannot write workerVideo again after the
                                    // delete.
                                    cancelTask();
                                }
                            });
                        }

                        @Override
                        public void onFailure(DeleteObjectRequest request, ClientException e, ServiceException e1) {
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

    /**
     * First step of loading: fetches follow-up options for the entity's item id; the dialog shown
     * in onStart is closed here only on empty or failed results, otherwise doGetWorkerRank's
     * callbacks close it.
     */
    private void doGetSystemImproves(IntegralEntity mIntegralEntity) {
        mPresenter.getSystemImproves(mIntegralEntity.getItemId(), new SubscriberCallBack<ArrayList<DictionaryEntity.Options>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }


            @Override
            protected void onSuccess(ArrayList<DictionaryEntity.Options> response) {
                // The rank query runs only after the options grid exists, because restoring saved
                // data in doGetWorkerRank reads improveRv's adapter.
                if (response != null && response.size() > 0) {
                    initImproveData(response);

                    //2）.1 根据项Id，查询当前项的具体打分项
                    doGetWorkerRank(mIntegralEntity);

                } else {
                    // With no options the chain stops here and the rank lists are never loaded, so
                    // getRanks later finds no adapter.
                    dismisDialog();
                    ToastUtils.showLong("暂无数据");
                }
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });

    }

    /**
     * 调用相册选择图片并显示
     */

    private void toSelectImgAndUpload() {
        // Opens the image picker with the current list preselected, capped at six images.
        PictureSelector.create(mContenxt)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(6)
                .setPermissionDescriptionListener(HPermissionUtils.getDescriptionListener())
                .setSelectedData(imageAdapter.getData())
                .setSelectorUIStyle(selectStyle)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The picker result is the full new selection, so it replaces the list
                        // rather than adding to it; restored server images stay only if still
                        // selected in the picker.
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
     * Picks a single video, shows it, then compresses and uploads it; adapterPosition is the
     * tapped cell used for progress and reset.
     */
    private void toSelectVideoAndUpload(int adapterPosition) {
        PictureSelector.create(mContenxt)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxVideoSelectNum(1)
                .setMaxSelectNum(1)
                .setPermissionDescriptionListener(HPermissionUtils.getDescriptionListener())
                .setSelectedData(mediaAdapter.getData())
                .setSelectorUIStyle(selectStyle)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Shows the picked video at once, before compression and upload start.
                        mediaAdapter.setNewData(result);

                        // With one video allowed this runs once; each pass reassigns subscription
                        // and oSSAsyncTask, so they hold the last chain started.
                        for (LocalMedia item : result) {
                            //压缩视频
                            String path = item.getRealPath();
                            //目标路径
                            String outputPath = ImageUtils.getVideoPath(mContenxt, item.getFileName());

                            // 开始进行压缩
                            Observable<String> compressObservable = Observable.create(subscriber -> {
                                // FFmpeg re-encodes to H.264 at the superfast preset with CRF 28
                                // and AAC audio at 128k, and -y overwrites any file already at
                                // outputPath.
                                try {
                                    // 压缩视频
                                    int result1 = FFmpeg.execute(new String[]{"-i", path, "-c:v", "libx264", "-preset",
                                            "superfast", "-crf", "28", "-c:a", "aac", "-b:a", "128k", "-y", outputPath});
                                    // A zero return emits outputPath for the upload step; any
                                    // other code except 255 fails the chain with the compression
                                    // message.
                                    if (result1 == 0) {
                                        subscriber.onNext(outputPath);
                                        subscriber.onCompleted();
                                    } else if (result1 == 255) {
                                        // On 255 nothing is emitted and the chain does not end, so
                                        // neither the upload nor either subscribe callback runs.
                                        KLog.e("压缩视频取消");
                                    } else {
                                        subscriber.onError(new Exception("视频压缩失败！"));
                                    }
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                }
                            });
                            // 上传阿里云OSS服务
                            Observable<String> uploadObservable = Observable.create(subscriber -> {
                                // Runs only when concatMap subscribes to it after compression
                                // emits, so it always uploads the finished output file.
                                try {
                                    // 上传到阿里云
                                    oSSAsyncTask = MyApp.getOssService()
                                            .putVideo(outputPath, new OSSProgressCallback<PutObjectRequest>() {
                                                @Override
                                                public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            KLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                                            // Multiplying before dividing keeps whole
                                                            // percentages in long arithmetic, e.g. 512000 of
                                                            // 2048000 bytes gives 512000·100 / 2048000 = 25.
                                                            int progress = (int) (currentSize * 100 / totalSize);
                                                            KLog.d("progress:" + progress);
                                                            setProgressBarByProgress(progress, adapterPosition);
                                                        }
                                                    });

                                                }
                                            }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                @Override
                                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                    // 拼接上传后的访问地址
                                                    String path = getString(R.string.api_base_url) + request.getBucketName() + "/";
                                                    // The public address is the api_base_url string, the
                                                    // bucket name, a slash and the object key, in that
                                                    // order.
                                                    path += request.getObjectKey();
                                                    // This address is what the subscribe callback stores
                                                    // as the item's compressPath and as workerVideo.
                                                    subscriber.onNext(path);
                                                    subscriber.onCompleted();
                                                }

                                                @Override
                                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                    // 异常处理
                                                    String info = "";
                                                    // When both exceptions are present, the service
                                                    // exception's text overwrites the client one in the
                                                    // error passed on.
                                                    if (clientExcepion != null) {
                                                        clientExcepion.printStackTrace();
                                                        info = clientExcepion.toString();
                                                    }
                                                    if (serviceException != null) {
                                                        // Service exception
                                                        KLog.e("ErrorCode", serviceException.getErrorCode());
                                                        KLog.e("RequestId", serviceException.getRequestId());
                                                        KLog.e("HostId", serviceException.getHostId());
                                                        KLog.e("RawMessage", serviceException.getRawMessage());
                                                        info = serviceException.toString();
                                                    }
                                                    subscriber.onError(new Exception(info));
                                                }
                                            });
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                }
                            });

                            // concatMap waits for compression before starting the upload; the work
                            // runs on the IO scheduler and the result callbacks on the main
                            // thread.
                            subscription = compressObservable.
                                    concatMap((String s) -> {
                                        return uploadObservable;
                                    }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(onAllUploadCompleted -> {// 所有操作完成后的回调
                                        KLog.e("onAllUploadCompleted:" + onAllUploadCompleted);
                                        // Hides both progress views in the tapped row once the
                                        // upload address arrives.
                                        setProgressBarGone(adapterPosition);
                                        // The row's path becomes the compressed local file, and
                                        // compressPath and workerVideo become the uploaded
                                        // address.
                                        item.setPath(outputPath);
                                        item.setCompressPath(onAllUploadCompleted.toString());
                                        mIntegralEntity.setWorkerVideo(onAllUploadCompleted.toString());
                                    }, throwable -> {// 任务执行过程中出现错误的回调
                                        throwable.printStackTrace();
                                        setProgressBarGone(adapterPosition);
                                        // Only the compression failure message is shown as-is;
                                        // upload errors and exceptions thrown by FFmpeg.execute
                                        // get the generic retry toast.
                                        if (throwable != null && "视频压缩失败！".equals(throwable.getMessage())) {
                                            ToastUtils.showLong(throwable.getMessage());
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
     * A negative progress shows the spinning bar; zero or more shows the circle at that
     * percentage.
     */
    private void setProgressBarByProgress(int progress, int position) {
        BaseViewHolder holder = (BaseViewHolder) mRankrollDetailVideoRv.findViewHolderForLayoutPosition(position);
        // The row may not be laid out, in which case there is no holder and nothing is drawn.
        if (holder == null) return;
        ProgressBar progressBar =
                holder.getView(R.id.progressBar);
        CircleProgressView cpv = holder.getView(R.id.cpv);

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
     * Hides both progress views and resets the circle to zero, leaving the row with no progress
     * shown.
     */
    private void setProgressBarGone(int position) {
        BaseViewHolder holder = (BaseViewHolder) mRankrollDetailVideoRv.findViewHolderForLayoutPosition(position);
        ProgressBar progressBar =
                holder.getView(R.id.progressBar);
        CircleProgressView cpv = holder.getView(R.id.cpv);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (cpv != null) {
            cpv.setVisibility(View.GONE);
            cpv.setProgress(0);
        }
    }

    /**
     * Save builds and sends the review; the user label starts FindUserActivity with request code
     * 1103, matched in onActivityResult.
     */
    @OnClick({R.id.rankroll_detail_save_btn, R.id.rankroll_subject_detail_userid_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rankroll_detail_save_btn:
                doAddOrEditeWorkerRank(mIntegralEntity);
                break;
            case R.id.rankroll_subject_detail_userid_tv:
                Intent intent = new Intent(this, FindUserActivity.class);
                startActivityForResult(intent, 1103);
                break;
        }
    }

    /**
     * 打分项查询
     *
     * @param integralEntity
     */
    private void doGetWorkerRank(IntegralEntity integralEntity) {
        // Second step of loading; without a network it closes the dialog left open by
        // doGetSystemImproves and stops.
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            dismisDialog();
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        // Its onCompleted closes the loading dialog opened in doGetSystemImproves.
        mPresenter.doGetWorkerRank(integralEntity, new SubscriberCallBack<ArrayList<WorkerRank>>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismisDialog();
            }

            @Override
            protected void onSuccess(ArrayList<WorkerRank> response) {
                // An empty or null list ends the screen. The toast is shown, and the
                // activity finishes 2 seconds later.
                if (response == null || response.size() <= 0) {
                    ToastUtils.showLong("查询专评打分项数据为空！");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                } else if (integralEntity.getWorkerRankStatus() == 1) {
                    // Status 1 shows the rank lists with nothing pre-ticked and no media or
                    // remarks restored.
                    renderTypesView(response);
                } else if (integralEntity.getWorkerRankStatus() == 2
                        || integralEntity.getWorkerRankStatus() == 3) {

                    // Ticks each returned rank item whose id appears in the entity's saved ranks,
                    // stopping at the first match per item.
                    for (WorkerRank workerRank : response) {
                        for (WorkerRank.Ranks ranks : workerRank.getRanks()) {
                            for (WorkerRank.Ranks ranks2 : mIntegralEntity.getWorkerRanks()) {
                                if (ranks.getWorkerRankId() == ranks2.getWorkerRankId()) {
                                    ranks.setChecked(true);
                                    break;
                                }
                            }
                        }
                    }

                    // In read-only mode the close icons are hidden so restored media cannot be
                    // removed.
                    if (mIntegralEntity.getWorkerRankStatus() == 3) {
                        imageAdapter.setCloseVisibility(View.GONE);
                        mediaAdapter.setCloseVisibility(View.GONE);
                    }
                    renderTypesView(response);

                    if (!TextUtils.isEmpty(integralEntity.getWorkerImages())) {
                        // Saved addresses are comma separated. Each one is used as realPath and
                        // as compressPath (the delete key and what a save sends).
                        String[] urlImgs = integralEntity.getWorkerImages().split(",");
                        ArrayList<LocalMedia> objectArrayList = new ArrayList<>();
                        for (String path : urlImgs) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setRealPath(path);
                            localMedia.setCompressPath(path);
                            objectArrayList.add(localMedia);
                        }
                        imageAdapter.setNewData(objectArrayList);
                    }
                    // Videos are restored the same way, with each address as both realPath and
                    // compressPath.
                    if (!TextUtils.isEmpty(integralEntity.getWorkerVideo())) {
                        String[] urlvideo = integralEntity.getWorkerVideo().split(",");
                        ArrayList<LocalMedia> objectArrayList = new ArrayList<>();
                        for (String path : urlvideo) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setRealPath(path);
                            localMedia.setCompressPath(path);
                            objectArrayList.add(localMedia);
                        }
                        mediaAdapter.setNewData(objectArrayList);
                    }


                    mContentEt.setText(integralEntity.getWorkerRemarks());

                    // Re-checks the first option whose value equals the saved improve value; this
                    // relies on doGetSystemImproves having set the adapter first.
                    DictionaryCheckAdapter checkAdapter = (DictionaryCheckAdapter) improveRv.getAdapter();
                    List<DictionaryEntity.Options> data = checkAdapter.getData();
                    for (DictionaryEntity.Options option : data) {
                        if (option.getValue() == integralEntity.getImprove()) {
                            option.setChecked(true);
                            break;
                        }
                    }
                    checkAdapter.notifyDataSetChanged();

                }
            }


            @Override
            protected void onError() {
            }
        });
    }

    /**
     * Replaces the rank adapter each call, so getRanks always reads the lists from the latest
     * load.
     */
    private void renderTypesView(ArrayList<WorkerRank> response) {
        //2）.1 根据项Id，展示当前项的具体打分项
        WorkerRankAdapter workerRankAdapter = new WorkerRankAdapter(response);
        // Passes the read-only state into the adapter so its own item controls are disabled.
        if (mIntegralEntity.getWorkerRankStatus() == 3) {//禁用
            workerRankAdapter.setEnabled(false);
        }
        mTypeRv.setAdapter(workerRankAdapter);
        mTypeRv.setLayoutManager(new LinearLayoutManager(mContenxt));
    }

    /**
     * Collects images, ranks, remark and follow-up choice into mIntegralEntity, checks them, and
     * sends the save; integralEntity is that same field, passed in by onViewClicked.
     */
    private void doAddOrEditeWorkerRank(IntegralEntity integralEntity) {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        // Cleared first, so an empty image list saves as an empty workerImages string.
        mIntegralEntity.setWorkerImages("");
        if (imageAdapter.getData() != null && imageAdapter.getData().size() > 0) {
            //所有已选择上传完的
            StringBuilder builder = new StringBuilder();
            int size = imageAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                // Only type 2 rows count as images; the type 1 add cell is skipped.
                if (imageAdapter.getItemViewType(i) == 2) {
                    LocalMedia fileImage = imageAdapter.getItem(i);
                    // Only rows with a compressPath are sent; blanks and the literal text "null"
                    // are left out.
                    if (fileImage != null && !TextUtils.isEmpty(fileImage.getCompressPath()) && !"null".equalsIgnoreCase(fileImage.getCompressPath())) {
                        builder.append(fileImage.getCompressPath()).append(",");
                    }
                }
            }
            //当前选择图片集合，
            if (builder.length() > 0) {
                // The trailing comma is dropped: "a,b," becomes "a,b". When nothing qualifies,
                // workerImages stays empty.
                mIntegralEntity.setWorkerImages(builder.substring(0, builder.length() - 1));
            }
        }
        //多选打分项！
        List<WorkerRank.Ranks> ranks = getRanks();//打分项
        // A null result means getRanks has already shown a toast, so save stops here.
        if (ranks == null) return;
        mIntegralEntity.setWorkerRanks(ranks);
        // An empty list means nothing was ticked, so save stops with a prompt.
        if (mIntegralEntity.getWorkerRanks() != null && mIntegralEntity.getWorkerRanks().size() <= 0) {
            ToastUtils.showLong("请选择打分细项！");
            return;
        }
        mIntegralEntity.setWorkerRemarks(mContentEt.getText().toString());//专评备注
        // Copies the single checked follow-up option's value into improve.
        DictionaryCheckAdapter checkAdapter = (DictionaryCheckAdapter) improveRv.getAdapter();
        List<DictionaryEntity.Options> data = checkAdapter.getData();
        for (DictionaryEntity.Options option : data) {
            if (option.isChecked()) {
                mIntegralEntity.setImprove(option.getValue());//后续行动
                break;
            }
        }
        // setImprove runs only for a checked option; with none checked the value already on the
        // entity decides whether this check stops the save.
        if (mIntegralEntity.getImprove() < 0) {
            ToastUtils.showLong("请选择" + textViewRemark.getText() + "!");
            return;
        }

        //专评添加或修改
        mPresenter.doAddOrEditeWorkerRank(integralEntity, new SubscriberCallBack<WorkerRank>() {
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
            protected void onSuccess(WorkerRank response) {
                // On success the caller gets RESULT_OK with an empty intent and this screen
                // closes.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            protected void onError() {
            }
        });

    }


    /**
     * Builds the ranks to send from the adapter and checks that each category has a choice; it
     * returns null after a toast when any check fails.
     */
    private List<WorkerRank.Ranks> getRanks() {
        WorkerRankAdapter workerRankAdapter = (WorkerRankAdapter) mTypeRv.getAdapter();
        if (workerRankAdapter == null) {
            ToastUtils.showLong("暂无数据");
            return null;
        }
        // New Ranks objects are built for sending, so the adapter's rows keep their own state.
        List<WorkerRank.Ranks> ranks = new ArrayList<>();
        for (WorkerRank workerRank : workerRankAdapter.getData()) {
            for (WorkerRank.Ranks ranks2 : workerRank.getRanks()) {
                //已选择的系统打分项
                if (ranks2.isChecked() && ranks2.getWorkerRankId() != 0) {
                    // A ticked system item keeps its server id, so saving an existing entry sends
                    // the same id back.
                    WorkerRank.Ranks ranks1 = new WorkerRank.Ranks();
                    //从服务器查询回来的是有id的！上传时也要之前的id
                    ranks1.setWorkerRankId(ranks2.getWorkerRankId());
                    ranks1.setWorkerRankName(ranks2.getWorkerRankName());
                    ranks1.setWorkerRankValue(ranks2.getWorkerRankValue());
                    ranks1.setWorkerRankTypeId(ranks2.getWorkerRankTypeId());
                    ranks1.setWorkerRankTypeName(ranks2.getWorkerRankTypeName());
                    ranks1.setChecked(ranks2.isChecked());
                    ranks.add(ranks1);
                    workerRank.setSelected(ranks2.isChecked());
                    workerRank.setSelectedCus(false);
                }
                //没有id说明是自定义打分项！
                if (ranks2.isChecked() && ranks2.getWorkerRankId() == 0) {
                    //是否选择自定义打分项
                    workerRank.setSelected(ranks2.isChecked());
                    // A ticked item with id 0 is the custom choice, and it requires custName and
                    // custValue below.
                    workerRank.setSelectedCus(true);
                }
            }

            // A custom entry is added with id 0 when both name and value are filled in, whether or
            // not its row was ticked.
            if (!TextUtils.isEmpty(workerRank.getCustName()) && !TextUtils.isEmpty(workerRank.getCustValue())) {
                //手动添加的自定义打分项，新项没有id
                WorkerRank.Ranks ranks1 = new WorkerRank.Ranks();
                ranks1.setWorkerRankId(0);
                ranks1.setWorkerRankName(workerRank.getCustName());
                // custValue must parse as an int; Integer.parseInt throws NumberFormatException
                // otherwise.
                ranks1.setWorkerRankValue(Integer.parseInt(workerRank.getCustValue()));
                ranks1.setWorkerRankTypeId(workerRank.getWorkerRankTypeId());
                ranks1.setWorkerRankTypeName(workerRank.getWorkerRankTypeName());
                ranks.add(ranks1);
                workerRank.setSelected(true);
            }

            // Every category needs at least one choice; the first category without one stops the
            // save and is named in the toast.
            if (!workerRank.isSelected()) {
                ToastUtils.showLong(workerRank.getWorkerRankTypeName() + "：请选择该项打分项!");
                return null;
            }

            if (workerRank.isSelectedCus()) {
                if (TextUtils.isEmpty(workerRank.getCustName()) || TextUtils.isEmpty(workerRank.getCustValue())) {
                    ToastUtils.showLong("请输入自定义打分项名称或分数!");
                    return null;
                }
            }
        }
        // Reached only when every category passed, e.g. two categories with one system item each
        // give two entries.
        return ranks;
    }


    /**
     * 获取选择的用户
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the user pick launched with request code 1103 is handled; a cancelled pick leaves
        // the label unchanged.
        if (resultCode == RESULT_OK && requestCode == 1103) {
            if (data != null) {
                mUserRelationEntity = (UserRelationEntity) data.getSerializableExtra("user_relation_entity");
                mFindUserTv.setText(mUserRelationEntity.getUserName());
            }
        }
    }


    /**
     * Ending the screen stops any running compress or upload so their callbacks no longer reach
     * views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTask();
    }

    /**
     * Safe to call repeatedly: each part acts only when it exists and is still active.
     */
    private void cancelTask() {
        if (oSSAsyncTask != null && !oSSAsyncTask.isCanceled()) {
            oSSAsyncTask.cancel();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_worker_rank;
    }
}
