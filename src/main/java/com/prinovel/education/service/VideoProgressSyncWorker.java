/*
 * Uploads one video playback progress record in the background through WorkManager. enqueueWork
 * serializes the entity to JSON and stores it in the work input under KEY_PROGRESS_DATA. It
 * enqueues a one-time request with linear backoff starting at 10 seconds. WorkManager later runs
 * doWork on a background thread, which parses the JSON back and calls the presenter's progressAdd
 * synchronously. The outcome becomes success, retry or failure, and the retry path reuses the
 * backoff delay set at enqueue time.
 */
package com.prinovel.education.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.prinovel.basiclib.domain.ResultResponse;
import com.prinovel.education.data.online.VideoProgressEntity;
import com.prinovel.education.presenter.CommonPresenter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Each instance handles exactly one progress record, taken from its own input Data.
 */
public class VideoProgressSyncWorker extends Worker {

    private static final String TAG = "VideoProgressSyncWorker";
    /**
     * Shared key between the Data written by enqueueWork and the lookup in doWork; both must use
     * the same string.
     */
    private static final String KEY_PROGRESS_DATA = "progress_data";

    private CommonPresenter mPresenter;

    /**
     * A fresh presenter is built per worker from the worker's context, since no activity is
     * available here.
     */
    public VideoProgressSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // 在后台线程中，我们需要手动创建 Presenter 实例
        // 注意：这不会自动管理生命周期，但对于调用同步 API 来说通常足够
        mPresenter = new CommonPresenter(context);
    }

    /**
     * Runs on WorkManager's background thread, so the blocking execute call below does not touch
     * the UI thread.
     */
    @NonNull
    @Override
    public Result doWork() {
        // 1. 从输入数据中获取 JSON 字符串
        String json = getInputData().getString(KEY_PROGRESS_DATA);
        // Missing or empty input can never succeed later, so it fails immediately instead of
        // retrying.
        if (TextUtils.isEmpty(json)) {
            return Result.failure();
        }

        try {
            // 2. 从 JSON 重新创建实体对象
            VideoProgressEntity entity = new Gson().fromJson(json, VideoProgressEntity.class);

            // An HTTP 2xx response with an ok body is success. A 2xx response with a business
            // error is also reported as success, so it is dropped without retry. A non-2xx code of
            // 500 or more retries, for example 503, while others such as 404 fail. An IOException
            // retries, and any other exception fails.
            try {
                // 3. 同步调用 API
                Response<ResultResponse<String>> response = mPresenter.progressAdd(entity).execute();

                // 4. 根据 HTTP 响应判断成功或失败
                if (response.isSuccessful()) {
                    ResultResponse<String> resultResponse = response.body();
                    if (resultResponse.isOk()) {
                        KLog.i(TAG, "Worker: 同步播放进度上报成功!");
                        return Result.success();
                    } else {
                        // HTTP 请求成功，但业务逻辑失败
                        KLog.e(TAG, "Worker: 同步播放进度上报 API 失败，Code: " + resultResponse.status + ", Msg: " + resultResponse.message);
                        // 对于这类失败，我们不重试，避免无效请求
                        return Result.success(); // 返回 success 避免无效重试
                    }
                } else {
                    // HTTP 错误 (如 404, 500)
                    KLog.e(TAG, "Worker: 同步播放进度上报 API 失败，Code: " + response.code() + ", Msg: " + response.message());
                    // 如果是服务器错误(5xx)，可以返回 retry，否则返回 failure
                    return response.code() >= 500 ? Result.retry() : Result.failure();
                }

            } catch (IOException e) {
                // 网络错误，是需要重试的典型场景
                KLog.e(TAG, "Worker: 同步播放进度上报网络连接错误。", e);
                // With linear backoff and a 10 second start, retries are spaced roughly 10, 20, 30
                // seconds and so on.
                return Result.retry();
            } catch (Exception e) {
                // 其他未知异常
                KLog.e(TAG, "Worker: 同步播放进度上报发生未知错误。", e);
                // Exceptions other than IOException raised while sending or reading the response
                // end the work without retry.
                return Result.failure();
            }
        } catch (Exception e) {
            // JSON 解析失败等其他异常
            KLog.e("同步播放进度异常: " + e.getMessage());
            // Only exceptions thrown outside the inner try reach here, such as from Gson parsing;
            // they request a retry after backoff.
            return Result.retry();
        }
    }

    /**
     * 静态辅助方法，用于在外部方便地入队任务
     */
    public static void enqueueWork(Context context, VideoProgressEntity entity) {
        // 1. 将实体对象转为 JSON 字符串
        String json = new Gson().toJson(entity);

        // 2. 创建输入数据
        Data inputData = new Data.Builder()
                .putString(KEY_PROGRESS_DATA, json)
                .build();

        // 3. 创建一个“一次性”的 Worker 请求
        OneTimeWorkRequest syncWorkRequest = new OneTimeWorkRequest.Builder(VideoProgressSyncWorker.class)
                .setInputData(inputData)
                .setBackoffCriteria(
                        BackoffPolicy.LINEAR, // 线性退避
                        10000, // 初始延迟10秒
                        TimeUnit.MILLISECONDS)
                .build();

        // 4. 将请求加入 WorkManager 队列
        WorkManager.getInstance(context).enqueue(syncWorkRequest);
    }
}
