/*
 * Displays a read-only set of image URLs as rounded thumbnails.
 */
package com.prinovel.education.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int itemSize;

    /**
     * itemSize is passed to the image loader for every row.
     */
    public ImageAdapter(List<String> data, int itemSize) {
        super(R.layout.me_introduce_recycler_item, data);
        this.itemSize = itemSize;
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        // The shared item layout also carries a close button and an add tile, both hidden here so
        // each row shows only the image.
        holder.setGone(R.id.image, true);
        holder.setGone(R.id.close_img, false);
        holder.setGone(R.id.add_tv, false);
        GlideUtils.loadRoundCorner(mContext, url, R.mipmap.img_moreng01,
                (ImageView) holder.getView(R.id.image), itemSize, 4);

    }
}
