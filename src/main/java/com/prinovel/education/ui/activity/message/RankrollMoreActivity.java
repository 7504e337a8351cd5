/*
 * Edits one check-in entry: it fills a text box, an image grid and a video grid from the
 * IntegralEntity passed in the intent, then sends the edits through the presenter. Images are
 * picked from the gallery and replace the grid's list. A picked video is compressed with FFmpeg
 * and uploaded to OSS, and its progress is drawn on the clicked grid cell. Deleting an item that
 * already has a remote path removes it from OSS first. mPointsReq is shared state: upload success
 * and video deletion write its video field, and saving writes its text and image fields.
 * cancelTask stops the upload task and the compress-and-upload subscription, on destroy or when a
 * video is deleted.
 */
package com.prinovel.education.ui.activity.message;

import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL;
import static com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.prinovel.education.data.rankroll.IntegralEntity;
import com.prinovel.education.data.rankroll.PointsReq;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.ui.adapter.MediaAdapter;
import com.prinovel.education.ui.view.MyItemDecoration;
import com.prinovel.education.utils.GlideEngine;
import com.prinovel.education.utils.HPermissionUtils;
import com.prinovel.education.utils.ImageUtils;
import com.prinovel.education.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RankrollMoreActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.rankroll_detail_content_et)
    AppCompatEditText mContentEt;
    @BindView(R.id.rankroll_detail_pic_recycleview)
    RecyclerView mRankrollDetailPicRv;
    @BindView(R.id.rankroll_detail_video_recycleview)
    RecyclerView mRankrollDetailVideoRv;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;
    /**
     * Starts as the entity's stored video paths and is the first data of the video adapter;
     * picking a video later hands the adapter the picker's result list.
     */
    private ArrayList<LocalMedia> mVideoFiles;
    private FileImageAdapter imageAdapter;
    private MediaAdapter mediaAdapter;
    private PictureSelectorStyle selectStyle;
    /**
     * The latest OSS video upload, stored so cancelTask can stop it; each new upload overwrites
     * it.
     */
    private OSSAsyncTask oSSAsyncTask;
    /**
     * Built up across the screen and sent on save. Its video field is set only by a finished
     * upload and cleared by a video deletion, so a video that was only loaded from the entity is
     * not written here.
     */
    private PointsReq mPointsReq = new PointsReq();
    /**
     * The compress-then-upload chain; each picked video overwrites it, so cancelTask can reach
     * only the latest one.
     */
    private Subscription subscription;
    /**
     * Read from the intent in initData; supplies the pre-filled values and the pointsId used when
     * saving.
     */
    private IntegralEntity mIntegralEntity;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_rankroll_more;
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before either picker can open, because both pickers pass selectStyle.
        setSelectorUIStyle();
    }

    private void setSelectorUIStyle() {
        // One style object shared by the image picker and the video picker; sizes given in dp are
        // turned into pixels with DensityUtil.dip2px.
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
        selectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(mContenxt, 52));
        selectMainStyle.setPreviewSelectText(R.string.ps_select);
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_white));
        selectMainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(mContenxt, 6));
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        selectMainStyle.setSelectText(R.string.ps_send_num);
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_white));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mContenxt, R.color.ps_color_black));
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);

        // 头部TitleBar 风格
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        // 底部NavBar 风格
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(mContenxt,R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(R.string.ps_preview);
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mContenxt,R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(R.string.ps_preview_num);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mContenxt,R.color.ps_color_white));

        // 设置样式
        selectStyle.setTitleBarStyle(titleBarStyle);
        selectStyle.setBottomBarStyle(bottomNavBarStyle);
        selectStyle.setSelectMainStyle(selectMainStyle);
    }

    @Override
    public void initData() {
        super.initData();
        // The caller must supply the "integralEntity" extra, because the lines below dereference
        // it without a null check.
        mIntegralEntity = (IntegralEntity) getIntent().getSerializableExtra("integralEntity");
        initToolbar(this, mTitleTv, "补打卡", true, mToobar);
        if (!TextUtils.isEmpty(mIntegralEntity.getMoreContent())){
            mContentEt.setText(mIntegralEntity.getMoreContent());
        }

        // 三列网格中每个条目的宽度
        int size = (ScreenUtils.getScreenWidth() - Utils.dp2px(16) * 2) / 3;

        ArrayList<LocalMedia> files = new ArrayList<>();
        if (!TextUtils.isEmpty(mIntegralEntity.getMoreImages())){
            // Stored images are a comma-separated list. Each entry becomes a LocalMedia with
            // realPath and compressPath both set to it. Deletion and saving read compressPath, so
            // the stored value serves for both.
            String[] split = mIntegralEntity.getMoreImages().split(",");
            for (String s : split) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setRealPath(s);
                localMedia.setCompressPath(s);
                files.add(localMedia);
            }
        }
        // The same list object is what the picker later receives as its pre-selected data, and
        // what the delete handler edits.
        imageAdapter = new FileImageAdapter(files, size, 6);
        mRankrollDetailPicRv.setAdapter(imageAdapter);
        // Twenty units of item spacing, with a three-column grid matching the size computed above.
        mRankrollDetailPicRv.addItemDecoration(new MyItemDecoration(20));
        mRankrollDetailPicRv.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only items of view type 1 open the picker; other items react only through their
                // close button.
                if (baseQuickAdapter.getItemViewType(position) == 1) {
                    toSelectImgAndUpload();
                }
            }
        });

        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // If the item has no compressPath, it has no remote copy and is dropped locally.
                // Otherwise the OSS object is deleted first, and the item is removed only when the
                // delete succeeds. Position is captured at click time and used as the index after
                // the callback returns.
                if(view.getId() == R.id.close_img){
                    LocalMedia item = (LocalMedia) adapter.getItem(position);
                    String path = item.getCompressPath();
                    if (TextUtils.isEmpty(path)) {
                        imageAdapter.getData().remove(position);
                        imageAdapter.notifyDataSetChanged();
                        return;
                    }
                    showLoading();
                    // The delete is asynchronous, so the loading dialog stays up until one of the
                    // two callbacks dismisses it.
                    MyApp.getOssService().asyncDeleteFile(path, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                        @Override
                        public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                            // The adapter and the dialog are touched only inside runOnUiThread, so
                            // nothing here depends on which thread delivers the callback.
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
                        public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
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

        mVideoFiles = new ArrayList<>();
        // The stored video list is split on commas like the images; both paths are set to each
        // stored value.
        if (!TextUtils.isEmpty(mIntegralEntity.getMoreVideo())){
            String[] split = mIntegralEntity.getMoreVideo().split(",");
            for (String s : split) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setRealPath(s);
                localMedia.setCompressPath(s);
                mVideoFiles.add(localMedia);
            }
        }
        // The same item size as the image grid, so both grids line up in three columns.
        mediaAdapter = new MediaAdapter(mVideoFiles, size, 1);
        mRankrollDetailVideoRv.setAdapter(mediaAdapter);
        mRankrollDetailVideoRv.addItemDecoration(new MyItemDecoration(20));
        mRankrollDetailVideoRv.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The clicked position is kept and used later to find the view holder whose
                // progress views show the upload.
                if (baseQuickAdapter.getItemViewType(position) == 1) {
                    toSelectVideoAndUpload(position);
                }
            }
        });
        mediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.close_img){
                    LocalMedia item = (LocalMedia) adapter.getItem(position);
                    String file = item.getCompressPath();
                    // compressPath receives the uploaded URL only when the upload finishes, so an
                    // empty value is taken to mean the upload is still running, and deletion is
                    // refused.
                    if (TextUtils.isEmpty(file)){
                        ToastUtils.showLong("视频正在上传中...");
                        return;
                    }
                    showLoading();
                    MyApp.getOssService().asyncDeleteFile(file, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                        @Override
                        public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismisDialog();
                                    // After the remote delete, progress is reset and the item
                                    // removed. The request's video field is cleared so a save
                                    // won't send the deleted URL. Any running upload or
                                    // subscription is then stopped.
                                    setProgressBarByProgress(0,position);
                                    mediaAdapter.getData().remove(position);
                                    mediaAdapter.notifyDataSetChanged();
                                    mPointsReq.setMoreVideo("");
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

    /**
     * 打开相册选取图片
     */
    private void toSelectImgAndUpload() {
        // Allows up to six images and passes the current list as pre-selected, so the result holds
        // the whole new selection. Cancelling the picker leaves the list unchanged.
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
                        // The list is replaced rather than appended to, because the result already
                        // includes the items that were pre-selected.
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
     * 打开相册并上传
     */
    private void toSelectVideoAndUpload(final int position) {
        // One video at most; the whole result then goes through compression and upload.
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
                        // The grid shows the picked video right away, before it has been
                        // compressed or uploaded.
                        mediaAdapter.setNewData(result);

                        for (final LocalMedia localMedia : result) {
                            final String srcPath = localMedia.getRealPath();
                            //压缩的保存路径
                            String name = localMedia.getFileName();
                            // The compressed copy is written to a path that ImageUtils derives
                            // from the picked file's name.
                            final String compressPath = ImageUtils.getVideoPath(mContenxt, name);

                            // 创建一个压缩视频Observable
                            Observable<String> compressObservable = Observable.create(subscriber -> {
                                try {
                                    // Re-encodes video as H.264 with the superfast preset at CRF
                                    // 28 and audio as AAC at 128k; -y overwrites any file already
                                    // at compressPath.
                                    String[] ffmpegCommand = new String[]{
                                            "-i", srcPath,
                                            "-c:v", "libx264",
                                            "-preset", "superfast",
                                            "-crf", "28",
                                            "-c:a", "aac",
                                            "-b:a", "128k",
                                            "-y",
                                            compressPath
                                    };
                                    int returnCode = FFmpeg.execute(ffmpegCommand);
                                    if (returnCode == RETURN_CODE_SUCCESS) {
                                        subscriber.onNext(compressPath);
                                        subscriber.onCompleted();
                                    }  else if (returnCode == RETURN_CODE_CANCEL) {
                                        KLog.e("压缩视频取消");
                                    }  else {
                                        // This exact message is checked in the error handler to
                                        // choose which toast to show.
                                        subscriber.onError(new Exception("视频压缩失败！"));
                                    }
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                }
                            });

                            // 创建一个上传文件Observable
                            Observable<String> uploadObservable = Observable.create(subscriber -> {
                                try {
                                    // The upload reads the captured compressPath rather than the
                                    // value emitted by compression. The returned task is stored so
                                    // cancelTask can stop it.
                                    oSSAsyncTask = MyApp.getOssService()
                                            .putVideo(compressPath, new OSSProgressCallback<PutObjectRequest>() {
                                                @Override
                                                public void onProgress(PutObjectRequest request,
                                                                       final long currentSize,
                                                                       final long totalSize) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            KLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                                            // 100L makes the product a long before dividing, so
                                                            // large sizes don't overflow int. For example,
                                                            // 3,000,000 of 12,000,000 bytes gives 25.
                                                            int progress = (int) (100L * currentSize / totalSize);
                                                            KLog.d("progress:" + progress);
                                                            setProgressBarByProgress(progress,position);
                                                        }
                                                    });
                                                }
                                            }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                @Override
                                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                    // The emitted URL is the api_base_url string
                                                    // resource, then the bucket name, a slash and the
                                                    // object key.
                                                    final String url = getString(R.string.api_base_url) + request.getBucketName() + "/" + request.getObjectKey();
                                                    subscriber.onNext(url);
                                                    subscriber.onCompleted();
                                                }

                                                @Override
                                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                    // 请求异常。
                                                    String msg = "";
                                                    // 本地异常如网络异常等。
                                                    if (clientExcepion != null) {
                                                        clientExcepion.printStackTrace();
                                                        msg = clientExcepion.toString();
                                                    }
                                                    // 服务异常。
                                                    if (serviceException != null) {
                                                        KLog.e("ErrorCode", serviceException.getErrorCode());
                                                        KLog.e("RequestId", serviceException.getRequestId());
                                                        KLog.e("HostId", serviceException.getHostId());
                                                        KLog.e("RawMessage", serviceException.getRawMessage());
                                                        msg = serviceException.toString();
                                                    }
                                                    subscriber.onError(new Exception(msg));
                                                }
                                            });
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                }
                            });

                            // 压缩完成后开始上传
                            subscription = compressObservable.concatMap((Func1<String, Observable<?>>) s -> uploadObservable)
                                    .subscribeOn(Schedulers.io()) // 在子线程中执行压缩和上传操作
                                    .observeOn(AndroidSchedulers.mainThread()) // 将回调设置在主线程中
                                    .subscribe(object -> {
                                        KLog.e("onAllUploadCompleted:" + object);
                                        setProgressBarGone(position);
                                        localMedia.setPath(compressPath);
                                        localMedia.setCompressPath(object.toString());
                                        mPointsReq.setMoreVideo(object.toString());
                                    }, e -> {
                                        e.printStackTrace();
                                        setProgressBarGone(position);
                                        mediaAdapter.getData().remove(localMedia);
                                        mediaAdapter.notifyDataSetChanged();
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
     * A value of zero or more hides the spinning bar and shows the circle at that percent; a
     * negative value shows only the spinning bar. The holder is found by layout position.
     */
    private void setProgressBarByProgress(int progress,int position){
        BaseViewHolder holder = (BaseViewHolder) mRankrollDetailVideoRv.findViewHolderForLayoutPosition(position);
        ProgressBar progressBar = holder.getView(R.id.progressBar);
        CircleProgressView view = holder.getView(R.id.cpv);
        if (progress >= 0) {
            progressBar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            view.setProgress(progress);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
        KLog.e("progressBar:"+progressBar);
    }

    /**
     * Hides both progress views and resets the circle to 0, so a reused cell doesn't show an old
     * value.
     */
    private void setProgressBarGone(int position){
        BaseViewHolder holder = (BaseViewHolder) mRankrollDetailVideoRv.findViewHolderForLayoutPosition(position);
        ProgressBar progressBar = holder.getView(R.id.progressBar);
        CircleProgressView view = holder.getView(R.id.cpv);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (view != null) {
            view.setVisibility(View.GONE);
            view.setProgress(0);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * Only the save button is bound, so this switch has one branch.
     */
    @OnClick({R.id.rankroll_detail_save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rankroll_detail_save_btn:
                doRankrollDetail();
                break;
        }
    }

    /**
     * Stops early with a toast if there is no network or the text is empty. Otherwise it fills
     * mPointsReq and sends it with the entity's pointsId.
     */
    private void doRankrollDetail() {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        String content = mContentEt.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastUtils.showLong("请输入内容");
            return;
        }
        mPointsReq.setMoreContent(content);

        // Joins the compressPath of each type-2 item with commas, skipping null items and paths
        // that are empty or the text "null". For example, paths a and b build "a,b,", which is
        // trimmed to "a,b". If no path qualifies, the image field keeps whatever mPointsReq
        // already held.
        if (imageAdapter.getData() != null && imageAdapter.getData().size() > 0) {
            StringBuilder scrpath = new StringBuilder();
            int dataSize = imageAdapter.getData().size();
            for (int i = 0; i < dataSize; i++) {
                if (imageAdapter.getItemViewType(i) == 2) {
                    LocalMedia item = imageAdapter.getItem(i);
                    if(item == null){
                        continue;
                    }
                    if(TextUtils.isEmpty(item.getCompressPath()) || "null".equalsIgnoreCase(item.getCompressPath())){
                        continue;
                    }
                    scrpath.append(item.getCompressPath()).append(",");
                }
            }
            if(!TextUtils.isEmpty(scrpath.toString())){
                mPointsReq.setMoreImages(scrpath.substring(0, scrpath.length() - 1));
            }
        }

        // onStart shows the loading dialog, and both onCompleted and onError dismiss it.
        mPresenter.pointsEdite(mIntegralEntity.getPointsId(), mPointsReq, new SubscriberCallBack<String>() {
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
                // Posts a new, empty PointsReq on the default EventBus to notify subscribers, then
                // closes this screen.
                EventBus.getDefault().post(new PointsReq());
                finish();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops any running upload, so its callbacks no longer update this screen's views.
        super.onDestroy();
        cancelTask();
    }

    /**
     * Cancels the OSS task unless it is already cancelled, and unsubscribes the chain unless it is
     * already unsubscribed. The null checks let it run even when no upload was started.
     */
    private void cancelTask(){
        if (oSSAsyncTask != null && !oSSAsyncTask.isCanceled()){
            oSSAsyncTask.cancel();
        }
        if (subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
