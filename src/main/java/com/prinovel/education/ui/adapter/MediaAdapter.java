/*
 * Shows picked videos with their durations plus a trailing add tile while fewer than mMax are
 * present, with no upload of its own. getItemViewType and getItemCount together put the add tile
 * at the index equal to the data size; convert fills image rows from each LocalMedia and sizes the
 * add tile to itemSize.
 */
package com.prinovel.education.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinovel.education.R;
import com.prinovel.education.utils.DateTimeUtils;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class MediaAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    /**
     * 0 is the value of View.VISIBLE, so close buttons show until setCloseVisibility changes it.
     */
    private int mVisible = 0;

    private int itemSize;
    public static final int TYPE_ADD = 1;             //添加按钮
    public static final int TYPE_IMAGE = 2;         //图片剪辑
    private int mMax;

    public MediaAdapter(List<LocalMedia> data, int itemSize, int max) {
        super(R.layout.media_image_item, data);
        this.itemSize = itemSize;
        this.mMax = max;
    }

    public int getmVisible() {
        return mVisible;
    }

    public void setCloseVisibility(int mVisible) {
        this.mVisible = mVisible;
    }


    @Override
    public int getItemViewType(int position) {
        // The index equal to the data size is the extra add row, present only below mMax.
        if (position == getData().size() && getData().size() < mMax) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The add tile uses its own layout; image rows use the same layout as the constructor's
        // default.
        if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_image_item, parent, false);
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
        // For example with mMax 3: 2 items give 3 rows ending in the add tile, and 3 items give 3
        // rows with none; with more than mMax items only the first mMax are shown.
        return getData().size() < mMax ? getData().size() + 1 : mMax;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final LocalMedia localMedia) {
        if (holder.getItemViewType() == TYPE_IMAGE) {
            // Close clicks go to the adapter's child-click listener, which identifies the item by
            // position.
            holder.addOnClickListener(R.id.close_img);
            holder.setText(R.id.media_time, DateTimeUtils.formatDuration(localMedia.getDuration()));
            // The progress bar is shown while compressPath is empty and hidden once it is set.
            holder.setGone(R.id.progressBar, TextUtils.isEmpty(localMedia.getCompressPath()));
            holder.setGone(R.id.cpv, false);
            // Applied on every bind, so setCloseVisibility only shows up once items are rebound.
            holder.getView(R.id.close_img).setVisibility(mVisible);
            ImageView imageView = (ImageView) holder.getView(R.id.image);
            GlideUtils.loadRoundCorner(mContext, localMedia.getRealPath(), R.mipmap.img_moreng01, imageView,
                    itemSize, 4);
        } else {
            ((ImageView)holder.getView(R.id.add_tv)).setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        }
    }
}
