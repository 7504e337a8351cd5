/*
 * Shows a list of local image paths, one per row, loading each path through GlideUtils.loadLocal
 * into the image view of the introduce item layout.
 */
package com.prinovel.education.ui.adapter.rankroll;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinovel.education.R;
import com.prinovel.education.utils.GlideUtils;

import java.util.List;

public class RankrollFileImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RankrollFileImageAdapter(List<String> data) {
        super(R.layout.me_introduce_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideUtils.loadLocal(mContext,item, (ImageView) helper.getView(R.id.image));
    }
}
