/*
 * Binds each review entry under a check-in record. Each entry shows a 2-column grid of its ranks
 * through WorkerRankTypeAdapter, a 3-column grid of its images followed by its videos, optional
 * remarks, and an HTML header line made of the time, a bold bracketed name and the reviewer's
 * name. Tapping a thumbnail calls IntentUtils.toBigImageByWorker with the entry's points id and
 * the tapped index. The private toBigImage turns the paths into LocalMedia items and opens a
 * PictureSelector preview with the Glide and ExoPlayer engines.
 */
package com.prinovel.education.ui.adapter.rankroll;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.socks.library.KLog;
import com.prinovel.education.R;
import com.prinovel.education.data.rankroll.WorkerRankInfo;
import com.prinovel.education.ui.adapter.VideoImgAdapter;
import com.prinovel.education.ui.view.MyItemDecoration;
import com.prinovel.education.utils.CommonUtils;
import com.prinovel.education.utils.ExoPlayerEngine;
import com.prinovel.education.utils.GlideEngine;
import com.prinovel.education.utils.IntentUtils;
import com.prinovel.education.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntegralPuncherWorkerRankInfoAdapter extends BaseQuickAdapter<WorkerRankInfo, BaseViewHolder> {
    /**
     * Uses the same cell formula as the parent adapter: the screen width less 2×16dp and 48dp,
     * divided by three columns.
     */
    private int itemSize = (ScreenUtils.getScreenWidth() - Utils.dp2px(16) * 2  - Utils.dp2px(48)) / 3;

    public IntegralPuncherWorkerRankInfoAdapter(List<WorkerRankInfo> data) {
        super(R.layout.intergral_puncher_worker_rank_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerRankInfo item) {
        RecyclerView workerRankRv = helper.getView(R.id.worker_type_recycleview);
        workerRankRv.setAdapter(new WorkerRankTypeAdapter(item.getWorkerRanks()));
        workerRankRv.setLayoutManager(new GridLayoutManager(mContext, 2));

        // Images are added before videos, both split on commas; the click position indexes into
        // this combined order.
        List<String> imagesWorker = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getWorkerImages())) {
            imagesWorker.addAll(Arrays.asList(item.getWorkerImages().split(",")));
        }
        if (!TextUtils.isEmpty(item.getWorkerVideo())) {
            String[] split = item.getWorkerVideo().split(",");
            imagesWorker.addAll(Arrays.asList(split));
        }

        RecyclerView imgRv = helper.getView(R.id.worker_imgvideo_recycleview);
        imgRv.setVisibility(TextUtils.isEmpty(item.getWorkerVideo()) && TextUtils.isEmpty(item.getWorkerImages()) ? View.GONE : View.VISIBLE);
        VideoImgAdapter videoImgAdapterWorker = new VideoImgAdapter(imagesWorker, itemSize);
        imgRv.setAdapter(videoImgAdapterWorker);
        // Added only once, because the row's RecyclerView is reused and repeated decorations would
        // add up.
        if (imgRv.getItemDecorationCount() <= 0) {
            imgRv.addItemDecoration(new MyItemDecoration(20));
        }
        imgRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        videoImgAdapterWorker.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> imgStrings = adapter.getData();
                // Passes the adapter's own path list, which is the combined list built above,
                // along with the entry's points id.
                IntentUtils.toBigImageByWorker(mContext, position, item.getPointsId(), imgStrings);
            }
        });

        // The remarks line is shown only when remarks exist; its text is set either way, which
        // clears any value left from a recycled row.
        helper.setGone(R.id.worker_rank_remarker_tv,!TextUtils.isEmpty(item.getWorkerRemarks()));
        helper.setText(R.id.worker_rank_remarker_tv, item.getWorkerRemarks());

        // The name is shown bold and colored inside square brackets. A null name would appear as
        // "[null]" because of string concatenation.
        String improveName2 = "<font color='#0000FF'><b>[" + item.getImproveName() + "]</b></font>";
        StringBuffer sbd2 = new StringBuffer();
        // Header order is the creation time, the bracketed name and the reviewer's user name,
        // separated by single spaces, then rendered as HTML.
        sbd2.append(item.getCreateTimeStr()).append(" ").append(improveName2).append(" ").append(item.getWorkerUserName());
        helper.setText(R.id.integral_puncher_rank_username, Html.fromHtml(sbd2.toString(), Html.FROM_HTML_MODE_LEGACY));

    }

    /**
     * Builds one LocalMedia per path in the given order, so position selects the item that opens
     * first in the preview.
     */
    private void toBigImage(int position, List<String> imgStrings) {
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        for (String imgString : imgStrings) {
            LocalMedia localMedia = new LocalMedia();
            // For video URLs, the MIME type comes from the text after the last dot (for example,
            // "x/clip.mp4" gives "video/mp4"), and the path gets a fixed snapshot query appended.
            // Images keep their path unchanged.
            if (CommonUtils.isVideoUrl(imgString)) {
                String substring = imgString.substring(imgString.lastIndexOf(".") + 1);
                String mimeType = "video/" + substring;
                String concat = "?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0";
                localMedia.setMimeType(mimeType);
                localMedia.setPath(imgString + concat);
            } else {
                localMedia.setPath(imgString);
            }
            selectList.add(localMedia);
        }

        PictureSelector.create(mContext)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(new ExoPlayerEngine(mContext))
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        String path = media.getAvailablePath();
                        if (IntentUtils.longPressedEnableLoadVideo(context,path))
                            return true;
                        String concat = "x-oss-process=video/snapshot,t_0,f_png,w_0,h_0";
                        // Only "?" plus the query is removed, matching exactly what was appended
                        // when the list was built.
                        if (!TextUtils.isEmpty(path)&&path.contains(concat)){
                            path=path.replace("?"+concat,"");
                        }
                        KLog.e("path:"+path);
                        media.setPath(path);
                        return false;
                    }
                    @Override
                    public void onPreviewDelete(int position) {
                    }
                })
                .startActivityPreview(position, false, selectList);

    }
}
