/*
 * Shows a grid of picked images and uploads each one, or shows FilesEntity items read-only. In
 * LocalMedia mode the rows are the images plus one trailing add tile while fewer than mMax are
 * present; convert starts an upload for any image whose compressPath is empty, and the upload
 * callback stores the returned URL there, which marks it done. mUploading and the tag on each
 * row's itemView tie an in-flight upload to its item, so rebinding does not upload twice and a
 * late callback only touches a holder that still shows that item.
 */
package com.prinovel.education.ui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinovel.education.MyApp;
import com.prinovel.education.R;
import com.prinovel.education.callback.UploadCallback;
import com.prinovel.education.data.FilesEntity;
import com.prinovel.education.utils.GlideUtils;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class FileImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    /**
     * A View visibility constant for the close button.
     */
    private int mVisible = View.VISIBLE;

    private int itemSize;
    public static final int TYPE_ADD = 1;             //添加按钮
    public static final int TYPE_IMAGE = 2;         //图片剪辑
    private int mMax;
    private boolean mFilesEntity;//older screens: FilesEntity items, their add tile (fileId 0) is in the list itself
    private OnItemClickListener mOnItemClickListener;
    /**
     * Compared by identity, so two distinct LocalMedia objects with equal fields are tracked
     * separately; an item is in the set only between the start of its upload and its main-thread
     * callback.
     */
    private final Set<LocalMedia> mUploading = Collections.newSetFromMap(new IdentityHashMap<LocalMedia, Boolean>());

    public FileImageAdapter(List<LocalMedia> data, int itemSize, int max) {
        super(R.layout.file_img_item, data);
        this.itemSize = itemSize;
        this.mMax = max;
    }

    /**
     * In this mode itemSize and mMax stay 0 and the list is shown as is.
     */
    public FileImageAdapter(List<FilesEntity> data) {
        super(R.layout.file_img_item, (List) data);
        mFilesEntity = true;
    }

    @Override
    public void setNewData(List data) {//also takes the older screens' List<FilesEntity>
        super.setNewData(data);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        // Kept so the FilesEntity branch of onBindViewHolder can call the listener itself.
        mOnItemClickListener = listener;
    }

    /**
     * FilesEntity items are shown here, read-only (no upload), since convert takes LocalMedia.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (!mFilesEntity) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Raw list access, since in this mode the data holds FilesEntity objects despite the
        // LocalMedia type.
        FilesEntity file = (FilesEntity) ((List) getData()).get(position);
        holder.setGone(R.id.close_img, false).setGone(R.id.progressBar, false).setGone(R.id.reupload_img, false);
        if (file.getFileId() == 0) {
            holder.setImageResource(R.id.image, R.mipmap.icon_add);
        } else {
            GlideUtils.load(mContext, file.getFileUrl(), (ImageView) holder.getView(R.id.image), R.mipmap.img_moreng01);
        }
        // The position is read at click time, so it stays right if rows moved after binding.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(FileImageAdapter.this, v, holder.getLayoutPosition());
            }
        });
    }

    public void setCloseVisibility(int mVisible) {
        this.mVisible = mVisible;
    }


    public void setmMax(int mMax) {
        this.mMax = mMax;
    }

    @Override
    public int getItemViewType(int position) {
        if (!mFilesEntity && position == getData().size() && getData().size() < mMax) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_img_item, parent, false);
            return new BaseViewHolder(view);
        } else if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_add_item, parent, false);
            return new BaseViewHolder(view);
        } else {
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemCount() {
        // For example with mMax 9: 4 images give 5 rows, the last being the add tile; 9 images
        // give 9 rows and no add tile. FilesEntity mode shows exactly the list size.
        return mFilesEntity ? getData().size() : getData().size() < mMax ? getData().size() + 1 : mMax;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final LocalMedia localMedia) {
        if (holder.getItemViewType() == TYPE_IMAGE) {
            // The tag records which item this holder last showed; upload callbacks compare it to
            // decide whether they may update this holder.
            holder.itemView.setTag(R.id.image, localMedia);
            holder.setGone(R.id.image, true);
            holder.getView(R.id.close_img).setVisibility(mVisible);
            holder.addOnClickListener(R.id.close_img);
            GlideUtils.loadRoundCorner(mContext, localMedia.getRealPath(), R.mipmap.img_moreng01,
                    (ImageView) holder.getView(R.id.image), itemSize, 4);
            // An empty compressPath means no URL yet; the upload starts only if one is not already
            // running for this item, and after a failure any rebind starts it again since the item
            // has left mUploading.
            if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                holder.setGone(R.id.progressBar, true);
                if (!mUploading.contains(localMedia)) {
                    uploadImgOss(holder, localMedia);
                }
            } else {
                holder.setGone(R.id.progressBar, false);
            }

        } else {
            ((ImageView)holder.getView(R.id.add_tv)).setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        }
    }

    /**
     * Upload callbacks are posted to the main thread. A holder that shows another item by then is
     * left alone, and the rows are redrawn so the item's own holder shows the result.
     */
    private void uploadImgOss(final BaseViewHolder holder, final LocalMedia filesEntity) {
        // Marked before the request so a rebind during the upload does not start a second one.
        mUploading.add(filesEntity);
        holder.setGone(R.id.progressBar, true);
        MyApp.getOssService().asyncPutImage(filesEntity.getRealPath(), new UploadCallback() {
            @Override
            public void onUploadProgress(String uploadId, long currentSize, long totalSize) {

            }

            @Override
            public void onAllUploadCompleted(final List<String> urls) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mUploading.remove(filesEntity);
                        // Only the first URL is kept; a non-empty compressPath stops later binds
                        // from showing progress or uploading again.
                        filesEntity.setCompressPath(urls.get(0));
                        if (holder.itemView.getTag(R.id.image) != filesEntity) {
                            notifyDataSetChanged();
                            return;
                        }
                        holder.setVisible(R.id.reupload_img, false);
                        holder.setVisible(R.id.progressBar, false);
                    }
                });
            }

            @Override
            public void onUploadFailed(String uploadId, String errorMessage) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mUploading.remove(filesEntity);
                        if (holder.itemView.getTag(R.id.image) != filesEntity) {
                            notifyDataSetChanged();
                            return;
                        }
                        // The retry button reuses the same holder; if it has been recycled by the
                        // time the new upload ends, that callback redraws all rows instead.
                        holder.setVisible(R.id.reupload_img, true);
                        holder.setVisible(R.id.progressBar, false);
                        holder.getView(R.id.reupload_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uploadImgOss(holder, filesEntity);
                            }
                        });
                    }
                });
            }
        });
    }
}
