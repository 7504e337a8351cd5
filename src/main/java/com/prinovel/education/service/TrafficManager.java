/*
 * Counts the bytes loaded during one video viewing session, split into video, audio, image and
 * other buckets, and hands the totals to WorkManager as a TrafficReportWorker job that waits for a
 * connected network. startTracking opens a session and zeroes the counters, addTraffic adds to
 * them while a session is active, and stopTrackingAndReport or reportIfNeededOnPause schedules the
 * session's report, guarded by a per-session flag. A session snapshot can also be written to
 * SharedPreferences; checkAndReportPendingTraffic re-enqueues stored snapshots on a later run, and
 * a successful job deletes them. Job results are watched through LiveData, so FAILED jobs are
 * re-enqueued a limited number of times before the optional callback hears of it.
 */
package com.prinovel.education.service;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.socks.library.KLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class TrafficManager {

    /**
     * Storage keys are KEY_PENDING_PREFIX + videoId + one of these suffixes, so video 12 stores
     * its total under "pending_12_total_bytes" and its user under "pending_12_user_id".
     */
    private static final String KEY_PENDING_PREFIX = "pending_";
    private static final String KEY_VIDEO_ID = "_video_id";
    private static final String KEY_USER_ID = "_user_id";
    private static final String KEY_TYPE = "_type_id"; // 对应 type 的键名
    private static final String KEY_TOTAL_BYTES = "_total_bytes";
    private static final String KEY_VIDEO_BYTES = "_video_bytes";
    private static final String KEY_AUDIO_BYTES = "_audio_bytes";
    private static final String KEY_IMAGE_BYTES = "_image_bytes";
    private static final String KEY_OTHER_BYTES = "_other_bytes";
    private static final String KEY_TIMESTAMP = "_timestamp";

    /**
     * Bucket codes that key trafficByType; addTraffic counts any other code as OTHER.
     */
    public static final int TRAFFIC_TYPE_VIDEO = 0;
    public static final int TRAFFIC_TYPE_AUDIO = 1;
    public static final int TRAFFIC_TYPE_IMAGE = 2;
    public static final int TRAFFIC_TYPE_OTHER = 3;
    /**
     * Session-level type given to startTracking and sent with every report as KEY_TYPE; it is
     * separate from the per-chunk bucket codes passed to addTraffic.
     */
    private int mType ;
    private static final String TAG = "TrafficManager";
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * One unique work name per video ID; with the REPLACE policy a new report for the same video
     * replaces one still queued for it.
     */
    private static final String UNIQUE_WORK_PREFIX = "traffic_report_";
    private static final String PREF_NAME = "traffic_manager_data";
    private final Context applicationContext;
    /**
     * Sum of all buckets, because addTraffic adds each chunk both here and to one bucket.
     */
    private final AtomicLong totalBytesLoaded = new AtomicLong(0);
    /**
     * Filled with exactly four counters in the constructor; later code only reads or resets them
     * and never adds keys.
     */
    private final Map<Integer, AtomicLong> trafficByType = new HashMap<>();
    /**
     * Held weakly so the manager does not keep the listener alive; once it is collected,
     * notifications are silently dropped.
     */
    private WeakReference<TrafficReportCallback> callbackRef;

    /**
     * -1 means no session; saving and scheduling both do nothing while either ID is -1.
     */
    private int currentVideoId = -1;
    private int currentUserId = -1;
    private boolean isTrackingActive = false;
    /**
     * Stops a pause followed by a stop from enqueueing the same session twice; only startTracking
     * clears it.
     */
    private boolean isReportScheduledForCurrentSession = false;
    /**
     * Shared by every report this manager enqueues, including reports rebuilt from storage, and
     * reset only by startTracking.
     */
    private int retryCount = 0;

    public TrafficManager(Context context) {
        trafficByType.put(TRAFFIC_TYPE_VIDEO, new AtomicLong(0));
        trafficByType.put(TRAFFIC_TYPE_AUDIO, new AtomicLong(0));
        trafficByType.put(TRAFFIC_TYPE_IMAGE, new AtomicLong(0));
        trafficByType.put(TRAFFIC_TYPE_OTHER, new AtomicLong(0));
        // Keeps the application context, so this long-lived object and its WorkManager and
        // SharedPreferences calls hold no Activity.
        applicationContext = context.getApplicationContext();
    }

    public void setTrafficReportCallback(TrafficReportCallback trafficReportCallback) {
        callbackRef = new WeakReference<>(trafficReportCallback);
    }

    /**
     * Starting a new video or user while a session is active first schedules the old session's
     * report; restarting with the same IDs skips that and simply zeroes the counters.
     */
    public synchronized void startTracking(int videoId, int userId,int type) {
        if (isTrackingActive && (this.currentVideoId != videoId || this.currentUserId != userId)) {
            KLog.e(TAG, "正在切换跟踪，从 VideoID=" + this.currentVideoId + " 切换到 VideoID=" + videoId + "。如果需要，将上报上一个会话。");
            // Must run before the fields below are overwritten, because scheduling reads
            // currentVideoId, currentUserId, mType and the counters.
            scheduleTrafficReportWorkIfNeeded(); // 切换前上报上一个会话
        }
        KLog.e(TAG, "开始跟踪流量，VideoID=" + videoId + ", UserID=" + userId);
        this.currentVideoId = videoId;
        this.currentUserId = userId;
        this.mType = type;
        resetTrafficCounters();
        isTrackingActive = true;
        isReportScheduledForCurrentSession = false;
        retryCount = 0;
    }


    /**
     * Ignored outside a session and for zero or negative sizes; addTraffic(500, 7) adds 500 to the
     * total and to OTHER, since 7 has no counter.
     */
    public synchronized void addTraffic(long bytes, int type) {
        if (!isTrackingActive || bytes <= 0) {
            return;
        }
        totalBytesLoaded.addAndGet(bytes);
        AtomicLong typeCounter = trafficByType.get(type);
        if (typeCounter != null) {
            typeCounter.addAndGet(bytes);
        } else {
            trafficByType.get(TRAFFIC_TYPE_OTHER).addAndGet(bytes);
        }
    }


    /**
     * Counters are kept after stopping, so the getters still return the final values until the
     * next startTracking zeroes them.
     */
    public synchronized void stopTrackingAndReport() {
        if (!isTrackingActive) {
            KLog.i(TAG, "调用了停止跟踪，但当前未在跟踪。");
            return;
        }
        KLog.i(TAG, "停止跟踪 VideoID=" + currentVideoId + " 的流量。最终字节数：" + formatBytes(totalBytesLoaded.get()));
        for (Map.Entry<Integer, AtomicLong> entry : trafficByType.entrySet()) {
            KLog.d(TAG, "流量类型 " + getTrafficTypeName(entry.getKey()) + ": " + formatBytes(entry.getValue().get()));
        }
        scheduleTrafficReportWorkIfNeeded();
        isTrackingActive = false;
    }

    /**
     * The snapshot is saved before scheduling so that a job lost with the process can be rebuilt
     * by checkAndReportPendingTraffic; tracking stays active, but the set flag keeps a later stop
     * from scheduling again.
     */
    public synchronized void reportIfNeededOnPause() {
        if (!isTrackingActive) {
            KLog.d(TAG, "reportIfNeededOnPause：未跟踪，跳过上报。");
            return;
        }
        KLog.i(TAG, "应用已暂停。检查 VideoID=" + currentVideoId + " 是否需要上报流量。");
        saveTrafficDataToStorage();
        scheduleTrafficReportWorkIfNeeded();
    }

    public long getCurrentBytesLoaded() {
        return totalBytesLoaded.get();
    }

    /**
     * Unknown codes return 0.
     */
    public long getTrafficByType(int type) {
        AtomicLong counter = trafficByType.get(type);
        return counter != null ? counter.get() : 0;
    }

    /**
     * Not synchronized. Entries with no bytes or a missing ID are left in storage, and an
     * exception ends the whole scan after logging.
     */
    public void checkAndReportPendingTraffic() {
        try {
            SharedPreferences preferences = applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            Map<String, ?> allEntries = preferences.getAll();

            Set<String> pendingVideoIds = new HashSet<>();
            for (String key : allEntries.keySet()) {
                // "pending_12_video_id" yields the prefix "pending_12", which then rebuilds every
                // other key of that snapshot.
                if (key.contains(KEY_VIDEO_ID)) {
                    String videoIdStr = key.substring(0, key.indexOf(KEY_VIDEO_ID));
                    pendingVideoIds.add(videoIdStr);
                }
            }

            for (String videoIdStr : pendingVideoIds) {
                int videoId = preferences.getInt(videoIdStr + KEY_VIDEO_ID, -1);
                int userId = preferences.getInt(videoIdStr + KEY_USER_ID, -1);
                int type = preferences.getInt(videoIdStr + KEY_TYPE, -1); // Read the type, default to -1
                long totalBytes = preferences.getLong(videoIdStr + KEY_TOTAL_BYTES, 0);
                long videoBytes = preferences.getLong(videoIdStr + KEY_VIDEO_BYTES, 0);
                long audioBytes = preferences.getLong(videoIdStr + KEY_AUDIO_BYTES, 0);
                long imageBytes = preferences.getLong(videoIdStr + KEY_IMAGE_BYTES, 0);
                long otherBytes = preferences.getLong(videoIdStr + KEY_OTHER_BYTES, 0);
                // A snapshot without a stored timestamp is sent with the current time.
                long timestamp = preferences.getLong(videoIdStr + KEY_TIMESTAMP, System.currentTimeMillis());

                if (totalBytes > 0 && videoId != -1 && userId != -1) {
                    KLog.i(TAG, "发现未上报的流量数据：VideoID=" + videoId + ", 字节数=" + formatBytes(totalBytes));

                    Data.Builder dataBuilder = new Data.Builder()
                            .putInt(TrafficReportWorker.KEY_VIDEO_ID, videoId)
                            .putInt(TrafficReportWorker.KEY_USER_ID, userId)
                            .putInt(TrafficReportWorker.KEY_TYPE, type) // Put the loaded type into the Data object
                            .putLong(TrafficReportWorker.KEY_BYTES, totalBytes)
                            .putLong(TrafficReportWorker.KEY_VIDEO_BYTES, videoBytes)
                            .putLong(TrafficReportWorker.KEY_AUDIO_BYTES, audioBytes)
                            .putLong(TrafficReportWorker.KEY_IMAGE_BYTES, imageBytes)
                            .putLong(TrafficReportWorker.KEY_OTHER_BYTES, otherBytes)
                            .putLong(TrafficReportWorker.KEY_TIMESTAMP, timestamp)
                            .putBoolean(TrafficReportWorker.KEY_IS_PENDING_DATA, true);
                    // These jobs carry KEY_IS_PENDING_DATA and leave
                    // isReportScheduledForCurrentSession untouched; sharing the video's unique
                    // name, one replaces any report still queued for that video.
                    scheduleTrafficReportWorkWithData(dataBuilder.build(), videoId);
                }
            }
        } catch (Exception e) {
            KLog.e(TAG, "检查未上报流量数据失败: " + e.getMessage());
        }
    }

    /**
     * Counters are zeroed in place, so the map keeps its four entries.
     */
    private void resetTrafficCounters() {
        totalBytesLoaded.set(0);
        for (AtomicLong counter : trafficByType.values()) {
            counter.set(0);
        }
    }

    private String getTrafficTypeName(int type) {
        switch (type) {
            case TRAFFIC_TYPE_VIDEO: return "视频";
            case TRAFFIC_TYPE_AUDIO: return "音频";
            case TRAFFIC_TYPE_IMAGE: return "图片";
            case TRAFFIC_TYPE_OTHER: return "其他";
            default: return "未知(" + type + ")";
        }
    }

    /**
     * Keys depend only on the video ID, so each save overwrites that video's earlier snapshot;
     * apply() writes in the background.
     */
    public void saveTrafficDataToStorage() {
        if (!isTrackingActive || currentVideoId == -1 || currentUserId == -1) {
            return;
        }
        try {
            SharedPreferences preferences = applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            String videoIdStr = KEY_PENDING_PREFIX + currentVideoId;
            editor.putInt(videoIdStr + KEY_VIDEO_ID, currentVideoId);
            editor.putInt(videoIdStr + KEY_USER_ID, currentUserId);
            editor.putInt(videoIdStr + KEY_TYPE, mType);
            editor.putLong(videoIdStr + KEY_TOTAL_BYTES, totalBytesLoaded.get());
            editor.putLong(videoIdStr + KEY_VIDEO_BYTES, getTrafficByType(TRAFFIC_TYPE_VIDEO));
            editor.putLong(videoIdStr + KEY_AUDIO_BYTES, getTrafficByType(TRAFFIC_TYPE_AUDIO));
            editor.putLong(videoIdStr + KEY_IMAGE_BYTES, getTrafficByType(TRAFFIC_TYPE_IMAGE));
            editor.putLong(videoIdStr + KEY_OTHER_BYTES, getTrafficByType(TRAFFIC_TYPE_OTHER));
            editor.putLong(videoIdStr + KEY_TIMESTAMP, System.currentTimeMillis());
            editor.apply();
        } catch (Exception e) {
            KLog.e(TAG, "保存流量数据到本地存储失败: " + e.getMessage());
        }
    }

    /**
     * Removes the same nine keys that saveTrafficDataToStorage writes.
     */
    private void clearPendingTrafficData(int videoId) {
        try {
            String videoIdStr = KEY_PENDING_PREFIX + videoId;
            SharedPreferences preferences = applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.remove(videoIdStr + KEY_VIDEO_ID);
            editor.remove(videoIdStr + KEY_USER_ID);
            editor.remove(videoIdStr + KEY_TYPE);
            editor.remove(videoIdStr + KEY_TOTAL_BYTES);
            editor.remove(videoIdStr + KEY_VIDEO_BYTES);
            editor.remove(videoIdStr + KEY_AUDIO_BYTES);
            editor.remove(videoIdStr + KEY_IMAGE_BYTES);
            editor.remove(videoIdStr + KEY_OTHER_BYTES);
            editor.remove(videoIdStr + KEY_TIMESTAMP);
            editor.apply();
            KLog.d(TAG, "已清除 VideoID=" + videoId + " 的待上报流量数据");
        } catch (Exception e) {
            KLog.e(TAG, "清除待上报流量数据失败: " + e.getMessage());
        }
    }

    /**
     * Reports only a session with bytes, both IDs set and no report yet scheduled; the
     * synchronized callers hold the lock while this runs.
     */
    public void scheduleTrafficReportWorkIfNeeded() {
        long bytesToSend = totalBytesLoaded.get();
        if (bytesToSend <= 0 || currentVideoId == -1 || currentUserId == -1 || isReportScheduledForCurrentSession) {
            KLog.d(TAG, "跳过流量上报调度。字节=" + bytesToSend + ", VideoID=" + currentVideoId + ", UserID=" + currentUserId + ", 已调度=" + isReportScheduledForCurrentSession);
            return;
        }
        KLog.i(TAG, "满足调度流量上报的条件，VideoID=" + currentVideoId);
        scheduleTrafficReportWork(bytesToSend, currentVideoId, currentUserId);
    }

    /**
     * Bucket values are read from the live counters at this moment; the flag is set only after the
     * request is enqueued.
     */
    private void scheduleTrafficReportWork(long bytesToSend, int videoId, int userId) {
        KLog.i(TAG, String.format("调度流量上报任务：VideoID=%d, UserID=%d, 字节数=%d (%s)", videoId, userId, bytesToSend, formatBytes(bytesToSend)));
        Data.Builder dataBuilder = new Data.Builder()
                .putInt(TrafficReportWorker.KEY_VIDEO_ID, videoId)
                .putInt(TrafficReportWorker.KEY_USER_ID, userId)
                .putInt(TrafficReportWorker.KEY_TYPE, mType)
                .putLong(TrafficReportWorker.KEY_BYTES, bytesToSend)
                .putLong(TrafficReportWorker.KEY_VIDEO_BYTES, getTrafficByType(TRAFFIC_TYPE_VIDEO))
                .putLong(TrafficReportWorker.KEY_AUDIO_BYTES, getTrafficByType(TRAFFIC_TYPE_AUDIO))
                .putLong(TrafficReportWorker.KEY_IMAGE_BYTES, getTrafficByType(TRAFFIC_TYPE_IMAGE))
                .putLong(TrafficReportWorker.KEY_OTHER_BYTES, getTrafficByType(TRAFFIC_TYPE_OTHER))
                .putInt(TrafficReportWorker.KEY_RETRY_COUNT, retryCount);
        scheduleTrafficReportWorkWithData(dataBuilder.build(), videoId);
        isReportScheduledForCurrentSession = true;
    }

    /**
     * Every request waits for a connected network. The observer removes itself once the job
     * reaches a finished state; success deletes the stored snapshot and reports KEY_BYTES, FAILED
     * goes to retry handling, and CANCELLED (as when replaced) does nothing more.
     */
    private void scheduleTrafficReportWorkWithData(Data inputData, int videoId) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest trafficWorkRequest = new OneTimeWorkRequest.Builder(TrafficReportWorker.class).setInputData(inputData).setConstraints(constraints).build();
        String uniqueWorkName = UNIQUE_WORK_PREFIX + videoId;
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, trafficWorkRequest);
        KLog.i(TAG, "流量上报任务已入队，唯一名称：" + uniqueWorkName + ", ID: " + trafficWorkRequest.getId());
        final LiveData<WorkInfo> workInfoLiveData = WorkManager.getInstance(applicationContext).getWorkInfoByIdLiveData(trafficWorkRequest.getId());
        workInfoLiveData
                .observeForever(new Observer<WorkInfo>() {
                    @Override
                    public void onChanged(WorkInfo workInfo) {
                        // A worker returning retry() is re-enqueued by WorkManager itself and
                        // never reaches a finished state here.
                        if (workInfo != null && workInfo.getState().isFinished()) {
                            workInfoLiveData.removeObserver(this);
                            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                KLog.i(TAG, "流量上报成功，VideoID=" + videoId);
                                clearPendingTrafficData(videoId);
                                notifyReportSuccess(videoId, inputData.getLong(TrafficReportWorker.KEY_BYTES, 0));
                            } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                                KLog.e(TAG, "流量上报失败，VideoID=" + videoId);
                                handleReportFailure(videoId, inputData);
                            }
                        }
                    }
                });
    }

    /**
     * After the first failure, up to MAX_RETRY_COUNT more requests are enqueued: 1 + 3 = 4
     * attempts in total. After that the callback is told. retryCount is reset only by
     * startTracking. A retry sends the failed request's input again.
     */
    private void handleReportFailure(int videoId, Data failedInput) {
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++;
            KLog.i(TAG, "尝试重新上报流量，重试次数：" + retryCount);
            // putAll copies the failed input, so the pending flag and timestamp carry over and
            // only the retry count changes.
            Data retryData = new Data.Builder().putAll(failedInput).putInt(TrafficReportWorker.KEY_RETRY_COUNT, retryCount).build();
            scheduleTrafficReportWorkWithData(retryData, videoId);
        } else {
            KLog.e(TAG, "流量上报失败，已达到最大重试次数：" + MAX_RETRY_COUNT);
            notifyReportFailure(videoId, failedInput.getLong(TrafficReportWorker.KEY_BYTES, 0), "已达到最大重试次数");
        }
    }

    /**
     * Does nothing when no callback was set or it has been collected.
     */
    private void notifyReportSuccess(int videoId, long bytesSent) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onReportSuccess(videoId, bytesSent);
        }
    }

    private void notifyReportFailure(int videoId, long bytesToSend, String errorMsg) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onReportFailure(videoId, bytesToSend, errorMsg);
        }
    }

    /**
     * 1,500,000 bytes is 1465 KB after rounding up, which is not under 1024, so the result is 1465
     * / 1024 = "1.4 MB"; negative input shows "0 KB".
     */
    private String formatBytes(long bytes) {
        if (bytes < 0) return "0 KB";
        int kb = bytesToKB(bytes);
        if (kb < 1024) {
            return kb + " KB";
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.getDefault(), "%.1f MB", mb);
        }
        double gb = mb / 1024.0;
        if (gb < 1024) {
            return String.format(Locale.getDefault(), "%.1f GB", gb);
        }
        double tb = gb / 1024.0;
        return String.format(Locale.getDefault(), "%.1f TB", tb);
    }

    /**
     * Rounds up to whole kilobytes: 1 byte gives 1, 1024 gives 1, 1025 gives 2; zero or negative
     * gives 0.
     */
    public int bytesToKB(long bytes) {
        if (bytes <= 0) return 0;
        return (int) ((bytes + 1023) / 1024);
    }

    public interface TrafficReportCallback {
        void onReportSuccess(int videoId, long bytesSent);
        void onReportFailure(int videoId, long bytesSent, String errorMessage);
    }

    /**
     * The callback is attached only when one was given.
     */
    public static class Builder {
        private final Context context;
        private TrafficReportCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallback(TrafficReportCallback callback) {
            this.callback = callback;
            return this;
        }

        public TrafficManager build() {
            TrafficManager manager = new TrafficManager(context);
            if (callback != null) {
                manager.setTrafficReportCallback(callback);
            }
            return manager;
        }
    }
}
