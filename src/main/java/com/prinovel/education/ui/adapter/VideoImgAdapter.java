/*
 * Shows a grid of media thumbnails from URL strings, with the close and time views hidden. Video
 * URLs get a play icon, and their thumbnails are loaded with a snapshot query added to the URL.
 */
package com.prinovel.education.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.utils.CommonUtils;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class VideoImgAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private int itemSize;
    public VideoImgAdapter(List<String> data, int itemSize) {
        super(R.layout.media_image_item, data);
        this.itemSize = itemSize;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
       holder.setGone(R.id.close_img,false);
       holder.setGone(R.id.time_ll, false);
       // setVisible toggles between VISIBLE and INVISIBLE, so the play icon keeps its space on
       // image rows.
       holder.setVisible(R.id.play_img,CommonUtils.isVideoUrl(item));
       String url;
       if (CommonUtils.isVideoUrl(item)){
           // For videos a video-snapshot processing query is appended, so a still image is
           // requested instead of the video file.
           url=item+"?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0";
       }else {
           url=item;
       }
        // itemSize and a corner value of 4 go to the loader, with img_moreng01 as the placeholder.
        GlideUtils.loadRoundCorner(mContext, url,  R.mipmap.img_moreng01, (ImageView) holder.getView(R.id.image), itemSize, 4);
    }
}
