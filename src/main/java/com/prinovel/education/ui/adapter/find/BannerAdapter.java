/*
 * Binds banner entries, each a URL string, to banner rows. The play icon is shown only when
 * CommonUtils.isVideoUrl accepts the URL and is otherwise set to GONE. The image view loads the
 * same URL through GlideUtils, with img_moreng02 as the default.
 */
package com.prinovel.education.ui.adapter.find;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.utils.CommonUtils;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class BannerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BannerAdapter(List<String> data) {
        super(R.layout.product_banner_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String imageUrl) {
        helper.setGone(R.id.play_img,CommonUtils.isVideoUrl(imageUrl));
        GlideUtils.load(mContext,imageUrl,(ImageView) helper.getView(R.id.imageView),R.mipmap.img_moreng02);
    }
}
