package com.prinovel.education.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.socks.library.KLog;
import com.prinovel.basiclib.update.dialog.AppDialog;
import com.prinovel.education.data.online.CourseDetailEntity;
import com.prinovel.education.data.online.CourseItemEntity;
import com.prinovel.education.data.rankroll.IntegralEntity;
import com.prinovel.education.data.traffic.TrafficReportRequestEntity;
import com.prinovel.education.ui.activity.message.RankrollManageActivity;
import com.prinovel.education.ui.activity.message.RelationDealActivity;
import com.prinovel.education.ui.activity.puman.IntegralDetailActivity;
import com.prinovel.education.ui.activity.puman.PointsExchangeActivity;
import com.prinovel.education.ui.activity.puman.RechargeAccountActivity;
import com.prinovel.education.ui.activity.study.OnlineStudyDetailActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IntentUtils {

    public static void toRankrollManage(Context context) {
        context.startActivity(new Intent(context, RankrollManageActivity.class));
    }

    public static void toRelationDeal(Context context) {
        context.startActivity(new Intent(context, RelationDealActivity.class));
    }

    /**
     * The id travels under the key "user_id", which the detail activity must read with the same
     * name.
     */
    public static void toIntegralDetail(Context context,int userId) {
        Intent intent = new Intent(context, IntegralDetailActivity.class);
        intent.putExtra("user_id",userId);
        context.startActivity(intent);
    }

    public static void toIntegralRecord(Context context) {
        context.startActivity(new Intent(context, PointsExchangeActivity.class));
    }

    public static void toRechargeAccount(Context context) {
        context.startActivity(new Intent(context, RechargeAccountActivity.class));
    }

    /**
     * paths must not be empty, because the last entry is read first. The balance check runs only
     * when the preview opens on the last item and that item is a video. Other items open freely,
     * and long-press download checks again.
     */
    public static void toBigImage(Context context, int position, IntegralEntity pointsData, List<String> paths) {
        String lastPath = paths.get(paths.size() - 1);
        //最后一个是视频
        if (position == paths.size() - 1 && CommonUtils.isVideoUrl(lastPath)) {
            BigDecimal balance = LoginUtils.getUserBalance();
            if (balance.compareTo(BigDecimal.ZERO) <= 0) {
                DialogUtils.showCustomConfirmDialog(context, "账户余额不足，请先充值再观看视频。", "立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppDialog.INSTANCE.dismissDialog();
                        toRechargeAccount(context);
                    }
                });
                return;
            }
        }
        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        for (String path : paths) {
            LocalMedia localMedia = new LocalMedia();
            if (CommonUtils.isVideoUrl(path)) {
                // The video MIME type is the text after the last dot, e.g. "clip.mp4" gives
                // "video/mp4".
                localMedia.setMimeType("video/" + path.substring(path.lastIndexOf(".") + 1));
                //视频预览时先加载截取的第一帧图片
                localMedia.setPath(path + "?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0");
            } else {
                localMedia.setPath(path);
            }
            localMediaList.add(localMedia);
        }
        // The report type is 1 here, 3 in toBigImageByWorker and 2 for course videos.
        TrafficReportRequestEntity entity = new TrafficReportRequestEntity();
        entity.setType(1);
        // Without pointsData the data id is left unset.
        if (pointsData != null) {
            entity.setDataId(pointsData.getPointsId());
        }
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(new ExoPlayerEngine(context, entity))
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                             @Override
                             public void onPreviewDelete(int position) {
                                 KLog.e("onPreviewDelete:" + position);
                             }

                             @Override
                             public boolean onLongPressDownload(Context context, LocalMedia media) {
                                 String path = media.getAvailablePath();
                                 // For a blocked video the handler ends with true once the
                                 // recharge dialog is shown.
                                 if (longPressedEnableLoadVideo(context, path)) return true;
                                 //替换掉加载缩略图时候的地址
                                 if (!TextUtils.isEmpty(path) && path.contains("x-oss-process=video/snapshot,t_0,f_png,w_0,h_0")) {
                                     path = path.replace("?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0", "");
                                 }
                                 KLog.e("path:" + path);
                                 // The stripped path is stored back on media before returning
                                 // false, so what follows sees the video address rather than the
                                 // snapshot.
                                 media.setPath(path);
                                 return false;
                             }
                         }
                )
                .startActivityPreview(position, false, localMediaList);

    }

    /**
     * Returns true, after showing the recharge dialog, only for a video path when the balance is
     * zero or negative. Images always return false. True therefore means the load is blocked.
     */
    public static boolean longPressedEnableLoadVideo(Context context, String path) {
        BigDecimal balance = LoginUtils.getUserBalance();
        boolean isVideoUrl = CommonUtils.isVideoUrl(path);
        if (isVideoUrl && balance.compareTo(BigDecimal.ZERO) <= 0) {
            DialogUtils.showCustomConfirmDialog(context, "账户余额不足，请先充值再观看视频。", "立即充值", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDialog.INSTANCE.dismissDialog();
                    toRechargeAccount(context);
                }
            });
            return true;

        }
        return false;
    }

    /**
     * Same as toBigImage, but the report uses type 3 and pointId, where 0 means no data id is set.
     */
    public static void toBigImageByWorker(Context context, int position, int pointId, List<String> paths) {
        String lastPath = paths.get(paths.size() - 1);
        //最后一个是视频
        if (position == paths.size() - 1 && CommonUtils.isVideoUrl(lastPath)) {
            BigDecimal balance = LoginUtils.getUserBalance();
            if (balance.compareTo(BigDecimal.ZERO) <= 0) {
                DialogUtils.showCustomConfirmDialog(context, "账户余额不足，请先充值再观看视频。", "立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppDialog.INSTANCE.dismissDialog();
                        toRechargeAccount(context);
                    }
                });
                return;
            }
        }

        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        for (String path : paths) {
            LocalMedia localMedia = new LocalMedia();
            if (CommonUtils.isVideoUrl(path)) {
                localMedia.setMimeType("video/" + path.substring(path.lastIndexOf(".") + 1));
                //视频预览时先加载截取的第一帧图片
                localMedia.setPath(path + "?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0");
            } else {
                localMedia.setPath(path);
            }
            localMediaList.add(localMedia);
        }
        TrafficReportRequestEntity entity = new TrafficReportRequestEntity();
        entity.setType(3);
        if (pointId != 0) {
            entity.setDataId(pointId);
        }
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(new ExoPlayerEngine(context, entity))
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                             @Override
                             public void onPreviewDelete(int position) {

                             }

                             @Override
                             public boolean onLongPressDownload(Context context, LocalMedia media) {
                                 String path = media.getAvailablePath();
                                 if (longPressedEnableLoadVideo(context, path)) return true;
                                 //替换掉加载缩略图时候的地址
                                 if (!TextUtils.isEmpty(path) && path.contains("x-oss-process=video/snapshot,t_0,f_png,w_0,h_0")) {
                                     path = path.replace("?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0", "");
                                 }
                                 KLog.e("path:" + path);
                                 media.setPath(path);
                                 return false;
                             }
                         }
                )
                .startActivityPreview(position, false, localMediaList);

    }

    /**
     * A cached copy plays even with a zero or negative balance. The balance only blocks playback
     * that would come from the server.
     */
    public static void toOnlineStudyVideo(Context context, CourseDetailEntity item) {
        BigDecimal balance = LoginUtils.getUserBalance();
        String videoCachePath = LoginUtils.getVideoCachePath(item.getVideo());
        boolean existCache =!TextUtils.isEmpty(videoCachePath);
        if (!existCache && balance.compareTo(BigDecimal.ZERO) <= 0) {
            DialogUtils.showCustomConfirmDialog(context, "账户余额不足，请先充值再观看视频。", "立即充值", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppDialog.INSTANCE.dismissDialog();
                    toRechargeAccount(context);
                }
            });
            return;
        }

        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        String video = item.getVideo();
        // The MIME type comes from the remote address in both the cached and the uncached case.
        localMedia.setMimeType("video/" + video.substring(video.lastIndexOf(".") + 1));
        if (existCache) {
            //如果缓存存在，就读取缓存文件
            localMedia.setPath(videoCachePath);
        } else {
            //视频预览时先加载截取的第一帧图片
            localMedia.setPath(video + "?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0");

        }
        localMediaList.add(localMedia);
        TrafficReportRequestEntity entity = new TrafficReportRequestEntity();
        entity.setType(2);
        entity.setDataId(item.getCourseId());

        ExoPlayerOnlineStudyEngine exoPlayerOnlineStudyEngine = new ExoPlayerOnlineStudyEngine(context, entity);
        // getProgress() must be a decimal integer string or parseInt throws. At 100 or more no
        // start position is set. Otherwise lastViewTime is scaled by 1000, e.g. 75 becomes 75000.
        int progress = Integer.parseInt(item.getProgress());
        if (progress < 100) {
            //未看完的视频才设置开始播放时间
            exoPlayerOnlineStudyEngine.setProgress(item.getLastViewTime()*1000);
        }
        exoPlayerOnlineStudyEngine.setCourseId(item.getCourseId());
        // The list holds a single item, so the preview always opens at index 0.
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(exoPlayerOnlineStudyEngine)
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                             @Override
                             public void onPreviewDelete(int position) {

                             }

                             @Override
                             public boolean onLongPressDownload(Context context, LocalMedia media) {
                                 String path = media.getAvailablePath();
                                 if (longPressedEnableLoadVideo(context, path)) return true;
                                 //替换掉加载缩略图时候的地址
                                 if (!TextUtils.isEmpty(path) && path.contains("x-oss-process=video/snapshot,t_0,f_png,w_0,h_0")) {
                                     path = path.replace("?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0", "");
                                 }
                                 KLog.e("path:" + path);
                                 media.setPath(path);
                                 return false;
                             }
                         }
                )
                .startActivityPreview(0, false, localMediaList);
    }

    /**
     * The id travels under the key "courseId", which the detail activity must read with the same
     * name.
     */
    public static void toOnlineStudyDetailActivity(Context mContenxt, CourseItemEntity item) {
        int couserId = item.getCourseId();
        Intent intent = new Intent(mContenxt, OnlineStudyDetailActivity.class);
        intent.putExtra("courseId", couserId);
        mContenxt.startActivity(intent);
    }
}
