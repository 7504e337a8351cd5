/*
 * Counts network bytes for one media item during ExoPlayer playback and passes them to a
 * TrafficManager, which saves and reports them. The caller calls startTracking, feeds byte counts
 * into onNetworkBytesTransferred, and finishes with scheduleTrafficReportWork. Each step does
 * nothing unless the request entity exists and has a positive dataId. Saves to storage are
 * batched: one happens whenever the bytes counted since the last save reach 2 MiB, and another on
 * each load error.
 */
package com.prinovel.education.service;

import android.content.Context;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.socks.library.KLog;
import com.prinovel.education.data.traffic.TrafficReportRequestEntity;
import com.prinovel.education.utils.LoginUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public class TrafficAnalyticsListener implements AnalyticsListener {
    private static final String TAG = "TrafficAnalyticsListener";
    private final TrafficManager trafficManager;
    private final Context mContext;
    /**
     * Supplies dataId, userId and type. It may be null, and each method checks before using it.
     */
    private final TrafficReportRequestEntity mRequestEntity;

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes of uncommitted traffic trigger a save.
     */
    private static final long BYTE_COMMIT_HTTP_THRESHOLD = 2 * 1024 * 1024L;
    /**
     * Bytes seen since the last save. It is reset to zero at start, at every save and at report.
     */
    private final AtomicLong uncommittedBytes = new AtomicLong(0);

    /**
     * 构造函数
     * @param context 应用上下文
     * @param requestEntity 视频请求实体，包含必要的视频信息
     */
    public TrafficAnalyticsListener(Context context, TrafficReportRequestEntity requestEntity) {
        // Builds a TrafficManager whose callback only logs report success or failure.
        this.mContext = context;
        this.mRequestEntity = requestEntity;

        // 初始化流量管理器
        this.trafficManager = new TrafficManager.Builder(context)
                .setCallback(new TrafficManager.TrafficReportCallback() {
                    @Override
                    public void onReportSuccess(int videoId, long totalBytes) {
                        KLog.i(TAG, "流量上报成功：VideoID=" + videoId + ", 字节数=" + totalBytes);
                    }

                    @Override
                    public void onReportFailure(int videoId, long totalBytes, String errorMsg) {
                        KLog.d(TAG, "流量上报失败：VideoID=" + videoId + ", 字节数=" + totalBytes + ", 原因=" + errorMsg);
                    }
                })
                .build();
    }

    public TrafficReportRequestEntity getRequestEntity() {
        return mRequestEntity;
    }

    public void startTracking
            () {
        // A missing entity or a dataId of zero or less skips tracking entirely.
        if (mRequestEntity != null && mRequestEntity.getDataId() > 0) {
            int userId = mRequestEntity.getUserId();
            if (userId <= 0) {
                // An entity without a positive userId falls back to the logged-in user's id.
                userId = LoginUtils.getUserId();
            }
            // 重置流量统计
            uncommittedBytes.set(0);
            // 开始追踪，设置视频ID和用户ID
            trafficManager.startTracking(mRequestEntity.getDataId(), userId, mRequestEntity.getType());
        }
    }

    @Override
    public void onLoadStarted(AnalyticsListener.EventTime eventTime,
                              LoadEventInfo loadEventInfo,
                              MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
        KLog.d(TAG, "onLoadStarted: dataId=" + (mRequestEntity != null ? mRequestEntity.getDataId() : "null") + 
                ", 数据类型=" + mediaLoadData.dataType + 
                ", 轨道类型=" + mediaLoadData.trackType);
    }

    /**
     * This is not an AnalyticsListener callback, so the caller must feed byte counts in. Counts of
     * zero or less are ignored.
     */
    public void onNetworkBytesTransferred(int bytesTransferred) {
        if (bytesTransferred <= 0) {
            return;
        }

        // 记录网络流量
        if (mRequestEntity != null && mRequestEntity.getDataId() > 0 && trafficManager != null) {
            // 累计未提交的字节数
            long uncommitted = uncommittedBytes.addAndGet(bytesTransferred);

            // 当累积流量超过阈值时写入存储
            if (uncommitted >= BYTE_COMMIT_HTTP_THRESHOLD) {
                // Example: with 1,900,000 bytes pending, a chunk of 300,000 makes 2,200,000, which
                // crosses the threshold. The manager saves, and the counter restarts at 0. The
                // crossing chunk is added to the manager only after the save, so it waits for the
                // next one.
                KLog.d("onNetworkBytesTransferred() uncommitted: " + uncommitted + "  bytesTransferred:" + bytesTransferred + " bytes for VideoID: " + mRequestEntity.getDataId());
                trafficManager.saveTrafficDataToStorage();
                uncommittedBytes.set(0);
            }

            // 添加流量数据
            trafficManager.addTraffic(bytesTransferred, 0);
        }
    }

    @Override
    public void onLoadCompleted(AnalyticsListener.EventTime eventTime,
                                LoadEventInfo loadEventInfo,
                                MediaLoadData mediaLoadData) {
        // Only logs. Byte counting happens through onNetworkBytesTransferred, not here.
        AnalyticsListener.super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
        KLog.d(TAG, "onLoadCompleted: " + loadEventInfo.bytesLoaded + " bytes");
    }


    /**
     * 加载错误时调用
     * 保存当前已消费的流量，不停止追踪
     */
    @Override
    public void onLoadError(AnalyticsListener.EventTime eventTime,
                            LoadEventInfo loadEventInfo,
                            MediaLoadData mediaLoadData,
                            IOException error,
                            boolean wasCanceled) {
        // This runs even when wasCanceled is true or the player retries the load, so it only
        // saves the data and tracking continues.
        AnalyticsListener.super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);

        // 加载错误时保存已消费流量
        if (mRequestEntity != null && mRequestEntity.getDataId() > 0) {
            KLog.d(TAG, "加载错误，保存已消耗流量: " + trafficManager.getCurrentBytesLoaded() + " bytes");
            trafficManager.saveTrafficDataToStorage();
            // Resetting after the error save starts a fresh 2 MiB window, so the next threshold
            // save does not come right after this one.
            uncommittedBytes.set(0);
        }
    }

    /**
     * 安排流量上报工作
     * 停止追踪并上报已消耗流量
     */
    public void scheduleTrafficReportWork() {
        if (mRequestEntity != null && mRequestEntity.getDataId() > 0 && trafficManager != null) {
            // Hands the stop-and-report step to the manager. Without a new startTracking call,
            // later bytes are still added to the manager.
            trafficManager.stopTrackingAndReport();
            uncommittedBytes.set(0);
        }
    }
}
