/*
 * Lets a user create or edit a product. The form starts from a ProductEntity passed in the intent,
 * or from a blank one. Product types come from JSON cached in shared preferences, images are
 * picked into a grid, and one video is picked, re-encoded with FFmpeg and uploaded to OSS while
 * its grid cell shows progress. The single mProductEntity is the shared state: the pickers, the
 * uploads and the form inputs all write into it, and the save button validates the form, copies
 * the inputs into it and hands it to the presenter. The entity's status decides whether the
 * inputs, the delete icons and the save button are enabled.
 */
package com.prinovel.education.ui.activity.find;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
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
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.prinovel.education.data.find.ProductEntity;
import com.prinovel.education.data.find.ProductTypeEntity;
import com.prinovel.education.presenter.CommonPresenter;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.adapter.FileImageAdapter;
import com.prinovel.education.ui.adapter.MediaAdapter;
import com.prinovel.education.ui.adapter.find.ProductTypeItemAdapter;
import com.prinovel.education.ui.view.MyItemDecoration;
import com.prinovel.education.utils.DateUtils;
import com.prinovel.education.utils.GlideEngine;
import com.prinovel.education.utils.HPermissionUtils;
import com.prinovel.education.utils.ImageUtils;
import com.prinovel.education.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 项目发布编辑
 */
public class ProductPublishActivity extends HBaseActivity<CommonPresenter> {

    @BindView(R.id.toobar)
    Toolbar mToobar;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitleTv;
    @BindView(R.id.product_name)
    AppCompatEditText mProductNameEt;
    @BindView(R.id.product_type_recycleview)
    RecyclerView mProductTypeRv;
    @BindView(R.id.product_introduction)
    AppCompatEditText mProductIntroductionEt;
    @BindView(R.id.product_remarks)
    AppCompatEditText mProductRemarksEt;
    @BindView(R.id.product_endtime)
    TextView mProductEndTimeTv;
    /**
     * Built once in initTimePicker during initView; showEndTimePicker only shows it, so it stays
     * null until that setup has run.
     */
    private TimePickerView pvTime;
    @BindView(R.id.product_pic_recycleview)
    RecyclerView mProductPicRv;
    @BindView(R.id.product_video_recycleview)
    RecyclerView mProductVideoRv;
    @BindView(R.id.product_money)
    AppCompatEditText mProductMoneyEt;
    @BindView(R.id.product_max_num)
    AppCompatEditText mProductMaxNumEt;
    @BindView(R.id.product_save_btn)
    AppCompatButton mProductSaveBtn;
    /**
     * Product being created or edited. initData takes it from the intent or creates a fresh one,
     * the video upload writes its video URL, and submit overwrites its other fields before sending
     * it.
     */
    private ProductEntity mProductEntity;
    private FileImageAdapter imageAdapter;
    /**
     * List handed to mediaAdapter when it is created. After a video is picked, setNewData gives
     * the adapter the picker's result list instead.
     */
    private ArrayList<LocalMedia> mVideoFiles;
    private MediaAdapter mediaAdapter;
    /**
     * Subscription of the latest compress-and-upload chain. readVideoList overwrites it for each
     * picked video, and cancelTask unsubscribes it.
     */
    private Subscription subscription;
    /**
     * Handle of the current video upload, assigned inside the upload observable and kept so that
     * cancelTask can stop the transfer when the video is deleted or the screen is destroyed.
     */
    private OSSAsyncTask oSSAsyncTask;
    /**
     * Picker appearance built once in setSelectorUIStyle and passed to both the image picker and
     * the video picker.
     */
    private PictureSelectorStyle selectStyle;

    @Override
    protected CommonPresenter createPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_product_publish;
    }

    /**
     * Builds the picker style and the end-time dialog once, so the click handlers can reuse them
     * instead of rebuilding them on every tap.
     */
    @Override
    public void initView() {
        super.initView();
        initToolbar(this, mTitleTv, "发布产品", true, mToobar);
        setSelectorUIStyle();
        initTimePicker();
    }

    /**
     * Only configures selectStyle and shows nothing. The main list, the title bar and the bottom
     * bar are styled separately and attached to selectStyle at the end.
     */
    private void setSelectorUIStyle() {
        selectStyle = new PictureSelectorStyle();
        // S- 主体
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setSelectNumberStyle(true);// 是否使用数字勾选
        mainStyle.setPreviewSelectNumberStyle(false);// 预览界面选择是否使用数字样式
        mainStyle.setPreviewDisplaySelectGallery(true);// 预览界面选择是否有类似微信样式的机选图库
        mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);// 数字样式选择按钮背景
        mainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);// 预览界面勾选按钮背景
        mainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);//底部发送按钮
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(mContenxt, R.color.ps_color_53575e));
        mainStyle.setSelectNormalText(R.string.ps_send);
        mainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg); // 预览图列表背景
        // Preview gallery thumbnails are 52dp, converted to pixels for the current screen density.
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

        // S- 顶部标题栏
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        // S- 底部导航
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
     * Fills the form, then builds the three grids (types, images, video) and wires their click
     * handlers. Each grid's editable state follows the entity's status.
     */
    @Override
    public void initData() {
        super.initData();
        // A product passed under the key "product" means edit mode, so its values are shown.
        // Otherwise a blank entity is created, and its default values drive the status checks
        // below.
        mProductEntity = (ProductEntity) getIntent().getSerializableExtra("product");
        if (mProductEntity == null) {
            mProductEntity = new ProductEntity();
        } else {
            bindDataToView(mProductEntity);
        }

        // Product types are read from a JSON list cached under "product_types". Gson needs the
        // TypeToken because the generic list type is erased at runtime.
        String productTypeJson = SPUtils.getInstance().getString("product_types");
        Type type = new TypeToken<ArrayList<ProductTypeEntity>>() {
        }.getType();
        ArrayList<ProductTypeEntity> types = new Gson().fromJson(productTypeJson, type);
        ProductTypeItemAdapter adapter = new ProductTypeItemAdapter(types);
        // A type id of 0 counts as no type chosen. Otherwise an entity carrying only the saved id
        // and name becomes the selection, so submitting without touching the grid keeps the
        // current type.
        if (mProductEntity.getProductTypeId() != 0) {
            ProductTypeEntity productTypeEntity = new ProductTypeEntity();
            productTypeEntity.setProductTypeId(mProductEntity.getProductTypeId());
            productTypeEntity.setProductTypeName(mProductEntity.getProductTypeName());
            adapter.setmSelectProductType(productTypeEntity);
        }
        // The type grid accepts changes only when the status is -1 or 2.
        adapter.setmEnabled(mProductEntity.getStatus() == -1 || mProductEntity.getStatus() == 2);
        mProductTypeRv.setAdapter(adapter);
        mProductTypeRv.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        // Makes the check boxes behave as a single choice: tapping one checks only that row,
        // records it as the selected type and redraws the whole grid.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.checkbox:
                        List<ProductTypeEntity> datas = adapter.getData();
                        if (datas != null) {
                            int size = datas.size();
                            //选中当前项，其他项设置为不选中
                            for (int i = 0; i < size; i++) {
                                ProductTypeEntity entity = datas.get(i);
                                // For example, with three types and a tap at position 1, the
                                // checked flags become false, true, false.
                                entity.setChecked(i == position);
                            }

                            adapter.setmSelectProductType((ProductTypeEntity) baseQuickAdapter.getItem(position));
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
        // Each cell is one third of the screen width after 16dp of padding on both sides. On a
        // 1080px screen where 16dp is 48px, that is (1080 - 96) / 3 = 328px.
        int itemWidth = ((ScreenUtils.getScreenWidth() - Utils.dp2px(16) * 2)) / 3;
        List<LocalMedia> imgFiles = new ArrayList<>();
        if (!TextUtils.isEmpty(mProductEntity.getImages())) {
            String imageStr = mProductEntity.getImages();
            // Saved images are one comma-joined string. Each part becomes a LocalMedia whose real
            // and compressed paths are both that URL; submit reads the compressed path back later.
            String[] images = imageStr.split(",");
            for (String path : images) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setRealPath(path);
                localMedia.setCompressPath(path);
                imgFiles.add(localMedia);
            }
        }
        imageAdapter = new FileImageAdapter(imgFiles, itemWidth, 3);
        // The delete icons are visible only for status -1 or 2.
        int closeVisibility = (mProductEntity.getStatus() == -1 || mProductEntity.getStatus() == 2) ? View.VISIBLE : View.GONE;
        imageAdapter.setCloseVisibility(closeVisibility);
        // An editable grid allows up to 3 images. A locked grid's maximum is the current count, so
        // two saved images give a maximum of 2.
        int max = 3;
        if (closeVisibility == View.GONE) {
            max = imgFiles.size();
        }
        imageAdapter.setmMax(max);
        mProductPicRv.setAdapter(imageAdapter);
        mProductPicRv.addItemDecoration(new MyItemDecoration(20));
        mProductPicRv.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // view type 1: the "add" item
                if (adapter.getItemViewType(position) == 1) {
                    // Picked images are only placed in the grid here; nothing is uploaded at this
                    // step.
                    toSelectImgAndUpload();
                }
            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.close_img:
                        // Removing an image first deletes the object at its real path through the
                        // OSS service. The grid entry is removed only after the delete succeeds,
                        // and a loading dialog is shown in the meantime.
                        String url = ((LocalMedia) adapter.getItem(position)).getRealPath();
                        showLoading();
                        MyApp.getOssService().asyncDeleteFile(url, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                            @Override
                            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                                // The OSS callback is moved to the UI thread before the dialog and
                                // the adapter are touched.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismisDialog();
                                        // Removes the entry at the position captured when the
                                        // close icon was tapped.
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
                                        // On failure the entry stays in the grid, so the user can
                                        // tap close again.
                                        ToastUtils.showLong("删除图片失败，请重试");
                                    }
                                });
                            }
                        });
                        break;
                }
            }
        });

        // The saved video string is split on commas the same way as the images, and each part
        // becomes one LocalMedia.
        mVideoFiles = new ArrayList<>();
        if (!TextUtils.isEmpty(mProductEntity.getVideo())) {
            String imageStr = mProductEntity.getVideo();
            String[] videoPaths = imageStr.split(",");
            for (String path : videoPaths) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setRealPath(path);
                localMedia.setCompressPath(path);
                mVideoFiles.add(localMedia);
            }
        }
        mediaAdapter = new MediaAdapter(mVideoFiles, itemWidth, 1);
        // The video delete icon follows the same status rule as the image grid: visible only for
        // status -1 or 2.
        mediaAdapter.setCloseVisibility((mProductEntity.getStatus() == -1 || mProductEntity.getStatus() == 2) ? View.VISIBLE : View.GONE);
        mProductVideoRv.setAdapter(mediaAdapter);
        mProductVideoRv.addItemDecoration(new MyItemDecoration(20));
        mProductVideoRv.setLayoutManager(new GridLayoutManager(mContenxt, 3));
        mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // view type 1: the "add" item
                if (adapter.getItemViewType(position) == 1) {
                    // Passes the tapped position so that upload progress is drawn on that cell.
                    toSelectVideoAndUpload(position);
                }
            }
        });
        mediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.close_img:
                        // Removing the video deletes the OSS object first. On success the cell's
                        // progress is reset, the item is dropped, the entity's video is cleared
                        // and any compression or upload still running is cancelled.
                        String url = ((LocalMedia) adapter.getItem(position)).getRealPath();
                        showLoading();
                        MyApp.getOssService().asyncDeleteFile(url, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                            @Override
                            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismisDialog();
                                        // The progress is reset before the item is removed, while
                                        // a view holder still exists at that position.
                                        setProgressBarByProgress(0, position);
                                        mediaAdapter.getData().remove(position);
                                        mediaAdapter.notifyDataSetChanged();
                                        // After this, submit sends an empty video unless a new one
                                        // is uploaded.
                                        mProductEntity.setVideo("");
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
                        break;
                }
            }
        });
    }

    /**
     * Fills the inputs from an existing product and sets the save button's text and enabled state
     * from its status. Statuses -1 and 2, and any value not listed, leave everything editable; 0,
     * 1 and 3 disable the button and all inputs.
     */
    private void bindDataToView(ProductEntity productEntity) {
        mProductNameEt.setText(productEntity.getProductName());
        mProductIntroductionEt.setText(productEntity.getIntroduction());
        mProductRemarksEt.setText(productEntity.getRemarks());
        mProductEndTimeTv.setText(productEntity.getEndTime());
        mProductMoneyEt.setText(String.valueOf(productEntity.getMoney()));
        mProductMaxNumEt.setText(String.valueOf(productEntity.getMaxNum()));
        boolean enabled = false;
        switch (productEntity.getStatus()) {
            case -1:
                mProductSaveBtn.setText("提 交");
                mProductSaveBtn.setEnabled(true);
                enabled = true;
                break;
            case 0://审核中
                mProductSaveBtn.setText("审核中");
                mProductSaveBtn.setEnabled(false);
                break;
            case 1://进行中
                mProductSaveBtn.setText("进行中");
                mProductSaveBtn.setEnabled(false);
                break;
            case 2:
                mProductSaveBtn.setText("修 改");
                mProductSaveBtn.setEnabled(true);
                enabled = true;
                break;
            case 3://完成
                mProductSaveBtn.setText("已完成");
                mProductSaveBtn.setEnabled(false);
                break;
            default:
                mProductSaveBtn.setText("提 交");
                mProductSaveBtn.setEnabled(true);
                enabled = true;
                break;
        }
        // The edit state covers every text input and the end time field. A disabled end time field
        // receives no clicks, so the time picker cannot open for a locked product.
        mProductNameEt.setEnabled(enabled);
        mProductIntroductionEt.setEnabled(enabled);
        mProductRemarksEt.setEnabled(enabled);
        mProductEndTimeTv.setEnabled(enabled);
        mProductMoneyEt.setEnabled(enabled);
        mProductMaxNumEt.setEnabled(enabled);
    }

    /**
     * Opens an image-only gallery limited to 3 picks, with the current grid items preselected so
     * the user edits the existing set. The result replaces the whole grid list, and cancelling
     * leaves the grid unchanged.
     */
    private void toSelectImgAndUpload() {
        PictureSelector.create(mContenxt)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(3)
                .setPermissionDescriptionListener(HPermissionUtils.getDescriptionListener())
                .setSelectedData(imageAdapter.getData())
                .setSelectorUIStyle(selectStyle)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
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
     * Opens a video-only gallery for exactly one pick, with the current video preselected. The
     * result replaces the adapter's data, then readVideoList compresses and uploads it.
     */
    private void toSelectVideoAndUpload(int position) {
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
                        mediaAdapter.setNewData(result);
                        readVideoList(result, position);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * For each picked video, builds two lazy observables: FFmpeg compression into an app video
     * path, then an OSS upload of that output. concatMap chains them so the upload starts only
     * after compression emits. On success, the media item and the entity's video field receive the
     * uploaded URL.
     */
    private void readVideoList(ArrayList<LocalMedia> result, final int position) {
        for (LocalMedia media : result) {
            String inputPath = media.getRealPath();
            // The output file path comes from ImageUtils.getVideoPath, based on the source file
            // name.
            String outFile = ImageUtils.getVideoPath(mContenxt, media.getFileName());
            Observable<String> reduceObservable = Observable.create(subscriber -> {
                try {
                    // Re-encodes the video as H.264 with the superfast preset at CRF 28 and the
                    // audio as AAC at 128 kbit/s; -y overwrites an existing output file.
                    String[] commands = {"-i", inputPath, "-c:v", "libx264", "-preset", "superfast", "-crf",
                            "28", "-c:a", "aac", "-b:a", "128k", "-y", outFile};
                    int rc = FFmpeg.execute(commands);
                    // 0: success, 255: cancelled
                    if (rc == 0) {
                        subscriber.onNext(outFile);
                        subscriber.onCompleted();
                    } else if (rc == 255) {
                        // A cancelled run emits nothing and does not complete, so the subscriber
                        // gets neither a URL nor an error.
                        KLog.e("压缩视频取消");
                    } else {
                        // The error handler matches this exact message to show a
                        // compression-specific toast.
                        subscriber.onError(new Exception("视频压缩失败！"));
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            });

            Observable<String> uploadObservable = Observable.create(subscriber -> {
                try {
                    // The upload starts inside the observable body. Its result arrives through the
                    // OSS callbacks, which feed the same subscriber, and the returned task is kept
                    // for cancelTask.
                    oSSAsyncTask = MyApp.getOssService().putVideo(outFile, new OSSProgressCallback<PutObjectRequest>() {
                                @Override
                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            KLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                                            // The percentage is computed in long before the int
                                            // cast. For example, 2,500,000 of 10,000,000 bytes
                                            // gives 250,000,000 / 10,000,000 = 25.
                                            int progress = (int) (100 * currentSize / totalSize);
                                            KLog.d("progress:" + progress);
                                            setProgressBarByProgress(progress, position);
                                        }
                                    });
                                }
                            },
                            new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    // The public URL is the api_base_url string, then the bucket
                                    // name, a slash and the object key.
                                    String url = getString(R.string.api_base_url) + request.getBucketName() + "/" + request.getObjectKey();
                                    subscriber.onNext(url);
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                    // 请求异常。
                                    String errString = "";
                                    // When both exceptions are present, the service exception's
                                    // text is reported because it is assigned last.
                                    if (clientExcepion != null) {
                                        // 本地异常，如网络异常等。
                                        clientExcepion.printStackTrace();
                                        errString = clientExcepion.toString();
                                    }
                                    if (serviceException != null) {
                                        // 服务异常。
                                        KLog.e("ErrorCode", serviceException.getErrorCode());
                                        KLog.e("RequestId", serviceException.getRequestId());
                                        KLog.e("HostId", serviceException.getHostId());
                                        KLog.e("RawMessage", serviceException.getRawMessage());
                                        errString = serviceException.toString();
                                    }
                                    subscriber.onError(new Exception(errString));
                                }
                            });
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            });
            // subscribeOn runs both observable bodies, including the blocking FFmpeg.execute, on
            // the io scheduler. observeOn delivers the success and error lambdas on the main
            // thread so they can update views.
            subscription = reduceObservable
                    .concatMap(result1 -> {
                        return uploadObservable;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url -> {
                        KLog.e("onAllUploadCompleted:" + url);
                        setProgressBarGone(position);
                        // The media item keeps the local compressed file as its path and the
                        // uploaded URL as its compressed path; only the URL goes into the entity's
                        // video field.
                        media.setPath(outFile);
                        media.setCompressPath(url.toString());
                        mProductEntity.setVideo(url.toString());
                    }, throwable -> {
                        throwable.printStackTrace();
                        setProgressBarGone(position);
                        // Only the compression failure message is shown as it is. Any other error,
                        // including an upload failure, gets the generic retry toast.
                        if (throwable != null && "视频压缩失败！".equals(throwable.getMessage())) {
                            ToastUtils.showLong(throwable.getMessage());
                        } else {
                            ToastUtils.showLong("上传视频失败,请重试！");
                        }
                    });
        }
    }

    /**
     * Looks up the view holder laid out at position. A value of 0 or more shows the circular
     * progress set to that value; a negative value shows only the indeterminate bar. For example,
     * 40 hides the bar and sets the circle to 40, while -1 hides the circle.
     */
    private void setProgressBarByProgress(int progress, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) mProductVideoRv.findViewHolderForLayoutPosition(position);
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
     * Hides both indicators on the cell and resets the circle to 0. This is the cell's end state
     * after an upload succeeds or fails.
     */
    private void setProgressBarGone(int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) mProductVideoRv.findViewHolderForLayoutPosition(position);
        ProgressBar progressBar = viewHolder.getView(R.id.progressBar);
        CircleProgressView cpv = viewHolder.getView(R.id.cpv);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);

        }
        if (cpv != null) {
            cpv.setVisibility(View.GONE);
            cpv.setProgress(0);
        }
    }

    /**
     * Stops the pending OSS upload and unsubscribes the compress-and-upload chain. Each check
     * makes its step do nothing when nothing is running or it was already stopped.
     */
    private void cancelTask() {
        if (oSSAsyncTask != null && !oSSAsyncTask.isCanceled()) {
            oSSAsyncTask.cancel();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Cancels the background work before the activity goes away, so results from the chain are no
     * longer delivered to this screen.
     */
    @Override
    protected void onDestroy() {
        cancelTask();
        super.onDestroy();
    }

    /**
     * The end time field opens the date picker; the save button validates the form and submits it.
     */
    @OnClick({R.id.product_endtime, R.id.product_save_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.product_endtime://结束时间
                showEndTimePicker();
                break;
            case R.id.product_save_btn:
                doSubmitAddOrEditeProduct();
                break;
        }
    }

    /**
     * pvTime is built in initView, so the null check only matters if a click arrives before that
     * setup.
     */
    private void showEndTimePicker() {
        if (pvTime != null) {
            pvTime.show();
        }
    }

    /**
     * Builds a date-time picker in dialog mode. setType enables year, month, day, hour and minute
     * but not seconds, and the chosen date is written to the end time field through
     * DateUtils.getYmdhm.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        pvTime = new TimePickerBuilder(mContenxt, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    mProductEndTimeTv.setText(DateUtils.getYmdhm(date.getTime()));
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .build();

        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {

            // The container fills the width and sits at the bottom. Together with the window
            // gravity and the slide animation set below, the picker rises from the bottom edge.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Checks, in order, the network, name, type, introduction, end time and money, and stops at
     * the first failure with a toast. Remarks and max number are optional. It then rebuilds the
     * image string, copies the inputs into mProductEntity and sends it through the presenter.
     */
    private void doSubmitAddOrEditeProduct() {
        if (!NetWorkUtils.isNetworkAvailable(mContenxt)) {
            ToastUtils.showLong("网络错误,请稍后重试");
            return;
        }
        String productName = mProductNameEt.getText().toString();
        if (TextUtils.isEmpty(productName)) {
            ToastUtils.showLong("请输入名称");
            return;
        }
        ProductTypeItemAdapter typeItemAdapter = (ProductTypeItemAdapter) mProductTypeRv.getAdapter();
        if (typeItemAdapter.getmSelectProductType() == null) {
            ToastUtils.showLong("请选择类型");
            return;
        }
        String introduction = mProductIntroductionEt.getText().toString();
        if (TextUtils.isEmpty(introduction)) {
            ToastUtils.showLong("请输入介绍");
            return;
        }
        String endTime = mProductEndTimeTv.getText().toString();
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showLong("请选择结束时间");
            return;
        }

        String payMoney = mProductMoneyEt.getText().toString();
        if (TextUtils.isEmpty(payMoney)) {
            ToastUtils.showLong("请输入报名积分");
            return;
        }

        // Images are cleared first, so a grid with no usable image submits an empty string rather
        // than the old list.
        mProductEntity.setImages("");
        if (imageAdapter.getData() != null && imageAdapter.getData().size() > 0) {
            StringBuilder imageUrlBuilder = new StringBuilder();
            int count = imageAdapter.getData().size();
            for (int i = 0; i < count; i++) {
                // view type 2: an image item
                if (imageAdapter.getItemViewType(i) == 2) {
                    LocalMedia localMedia = imageAdapter.getItem(i);
                    // Only compressed paths are collected; entries whose compressed path is empty
                    // or the literal text "null", in any case, are skipped.
                    if (localMedia != null && !TextUtils.isEmpty(localMedia.getCompressPath()) && !"null".equalsIgnoreCase(localMedia.getCompressPath())) {
                        imageUrlBuilder.append(localMedia.getCompressPath()).append(",");
                    }
                }
            }
            if (!TextUtils.isEmpty(imageUrlBuilder.toString())) {
                // Drops the trailing comma, for example "a.jpg,b.jpg," becomes "a.jpg,b.jpg". The
                // entity keeps no images when no path was collected.
                mProductEntity.setImages(imageUrlBuilder.substring(0, imageUrlBuilder.length() - 1));
            }
        }

        ProductTypeEntity selectType = typeItemAdapter.getmSelectProductType();
        mProductEntity.setProductTypeId(selectType.getProductTypeId());
        mProductEntity.setProductName(productName);
        mProductEntity.setIntroduction(introduction);
        mProductEntity.setRemarks(mProductRemarksEt.getText().toString());
        mProductEntity.setEndTime(endTime);
        // Money is required and parsed as an integer. Max number is set only when filled in, so an
        // empty field keeps the value the entity already had.
        mProductEntity.setMoney(Integer.parseInt(payMoney));
        String maxNum = mProductMaxNumEt.getText().toString();
        if (!TextUtils.isEmpty(maxNum)) {
            mProductEntity.setMaxNum(Integer.parseInt(maxNum));
        }

        // The loading dialog opens when the request starts and closes when it completes or fails.
        mPresenter.addOrEditProduct(mProductEntity, new SubscriberCallBack<String>() {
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
                // On success the updated entity is posted on the default EventBus for any
                // subscribers, then the screen closes.
                EventBus.getDefault().post(mProductEntity);
                finish();
            }

            @Override
            protected void onError() {
                dismisDialog();
            }
        });
    }
}
