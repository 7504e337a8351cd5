/*
 * Runs one traffic report as a WorkManager job: reads the IDs, byte count and type from the input
 * Data, rejects the job unless the IDs and bytes are positive, and sends the data ID, user ID,
 * kilobytes, device ID and type through CommonPresenter.trafficAdd as a blocking Retrofit call.
 * HTTP success ends in success, server errors and IOExceptions in retry, which WorkManager
 * reschedules itself, and anything else in failure, which TrafficManager sees as FAILED.
 */
package com.prinovel.education.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.DeviceUtils;
import com.socks.library.KLog;
import com.prinovel.basiclib.domain.ResultResponse;
import com.prinovel.education.data.traffic.TrafficReportRequestEntity;
import com.prinovel.education.presenter.CommonPresenter;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class TrafficReportWorker extends Worker {
    private static final String TAG = "TrafficReportWorker";
    /**
     * A new presenter is built for each worker instance.
     */
    private CommonPresenter mPresenter;

    /**
     * These keys must match the ones TrafficManager writes into the input Data.
     */
    public static final String KEY_VIDEO_ID = "VIDEO_ID";
    public static final String KEY_USER_ID = "USER_ID";
    public static final String KEY_BYTES = "BYTES_CONSUMED";
    public static final String KEY_RETRY_COUNT = "retry_count";
    public static final String KEY_IS_PENDING_DATA = "is_pending_data";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_VIDEO_BYTES = "VIDEO_BYTES";
    public static final String KEY_AUDIO_BYTES = "AUDIO_BYTES";
    public static final String KEY_IMAGE_BYTES = "IMAGE_BYTES";
    public static final String KEY_OTHER_BYTES = "OTHER_BYTES";
    public static final String KEY_TYPE  = "type";

    public TrafficReportWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mPresenter = new CommonPresenter(context);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // 从输入数据中获取必要参数
        Data inputData = getInputData();
        // A missing ID or byte count reads as 0 and is rejected below. The manager uses -1 for
        // missing values, which is rejected too, as is a real ID of 0.
        int videoId = inputData.getInt(KEY_VIDEO_ID, 0);
        int userId = inputData.getInt(KEY_USER_ID, 0);
        long bytesConsumed = inputData.getLong(KEY_BYTES, 0);
        int type = inputData.getInt(KEY_TYPE, 0);
        if (videoId <= 0 || userId <= 0 || bytesConsumed <= 0) {
            KLog.e(TAG, "无效的输入数据，Worker 终止。");
            return ListenableWorker.Result.failure();
        }

        KLog.i(TAG, "Worker 正在执行: 上报 VideoID=" + videoId + ", Bytes=" + bytesConsumed);

        // 构造请求实体
        TrafficReportRequestEntity requestEntity = new TrafficReportRequestEntity();
        requestEntity.setDataId(videoId);
        requestEntity.setUserId(userId);
        // The server gets kilobytes rounded up, so 1500 bytes is sent as 2.
        requestEntity.setAmount(bytesToKB(bytesConsumed));
        requestEntity.setImei(DeviceUtils.getUniqueDeviceId());
        requestEntity.setType(type);
        KLog.i(TAG, "Worker 正在执行: 上报请求实体：" + requestEntity);
        try {
            Call<ResultResponse<Object>> call = mPresenter.trafficAdd(requestEntity);

            // Blocks the worker thread WorkManager runs doWork on until the response arrives.
            Response<ResultResponse<Object>> response = call.execute();

            if (response.isSuccessful()) {
                ResultResponse<Object> resultResponse = response.body();
                // A 2xx reply whose body is not OK is only logged; the job still succeeds, so
                // TrafficManager deletes the stored snapshot.
                if (resultResponse.isOk()) {
                    KLog.i(TAG, "Worker: 流量上报成功!");
                } else {
                    KLog.e(TAG, "Worker: 流量上报 API 失败，Code: " + resultResponse.status + ", Msg: " + resultResponse.message);
                }

                return ListenableWorker.Result.success();
            } else {
                KLog.e(TAG, "Worker: 流量上报 API 失败，Code: " + response.code() + ", Msg: " + response.message());
                // 5xx statuses ask WorkManager to retry; other non-2xx statuses fail the job.
                if (response.code() >= 500) {
                    return ListenableWorker.Result.retry();
                }
                return ListenableWorker.Result.failure();
            }
        } catch (IOException e) {
            KLog.e(TAG, "Worker: 流量上报网络连接错误。", e);
            // Network errors raise IOException and are retried by WorkManager.
            return ListenableWorker.Result.retry();
        } catch (Exception e) {
            KLog.e(TAG, "Worker: 流量上报发生未知错误。", e);
            return ListenableWorker.Result.failure();
        }
    }
    /**
     * Same rounding-up conversion as TrafficManager.bytesToKB.
     */
    public  int bytesToKB(long bytes) {
        if (bytes <= 0) {
            return 0;
        }
        return (int) ((bytes + 1023) / 1024);
    }
}
