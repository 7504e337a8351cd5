/*
 * Uploads local files to one OSS bucket and deletes them, building every object key as "upload/" +
 * year + "/" + month + "/" + day + the file name, using today's date from DateUtils. The list
 * upload starts one async put per file. A CountDownLatch shared by all the callbacks fires
 * onAllUploadCompleted once, after every file has either succeeded or failed. The single-file
 * methods report completion only on success. putVideo hands back the SDK task and the callbacks
 * are the caller's. asyncDeleteFile rebuilds the key from the current date, so it only finds an
 * object uploaded on the same day.
 */
package com.prinovel.education.service;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.socks.library.KLog;
import com.prinovel.education.MyApp;
import com.prinovel.education.R;
import com.prinovel.education.callback.UploadCallback;
import com.prinovel.education.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class OssService {
    /**
     * The client that sends every put and delete request in this class.
     */
    public OSS mOss;
    private static String mResumableObjectKey = "resumableObject";
    // 设置回调服务器地址
    private String mCallbackAddress;

    /**
     * The bucket is used in every request and also as a path segment of the URLs built after a
     * successful upload.
     */
    private String mBucket;

    public OssService(OSS oss, String bucket) {
        this.mOss = oss;
        this.mBucket = bucket;
    }

    /**
     * Uploads all paths at once and returns at once. Progress, per-file failures and the final
     * list of URLs all arrive later through uploadCallback, which may be null.
     */
    public void asyncPutImage(List<String> localFiles, final UploadCallback uploadCallback) {
        long upload_start = System.currentTimeMillis();
        KLog.i("upload start");
        String ossObjectName = "";
        // 构造上传请求
        PutObjectRequest put ;
        // A null or empty list returns before any callback, so the caller never receives
        // onAllUploadCompleted for it.
        if (localFiles == null || localFiles.size() <= 0) {
            KLog.w("AsyncPutImage", "ObjectNull");
            return;
        }
        
        // Holds the URLs of successful uploads only. It is also the lock that guards the latch
        // check in both callbacks.
        final List<String> uploadedUrls = new ArrayList<>();
        // One count per file; it reaches zero when every file has finished, whether it succeeded
        // or failed.
        final CountDownLatch latch = new CountDownLatch(localFiles.size());
        // The date is read once per call, so every file in the batch lands in the same day folder.
        int year = DateUtils.getYear();
        int month = DateUtils.getMonth();
        int day = DateUtils.getDay();
        
        for (final String localFile : localFiles) {
            KLog.i("create PutObjectRequest ");
            // substring keeps the last slash, so "/sdcard/pic/a.jpg" gives
            // "upload/<year>/<month>/<day>/a.jpg". A path with no slash makes lastIndexOf return
            // -1, and substring(-1) throws.
            ossObjectName = "upload/" + year + "/" + month + "/" + day + localFile.substring(localFile.lastIndexOf("/"));
            put = new PutObjectRequest(mBucket, ossObjectName, localFile);

            // 开启CRC64校验并指定进度回调
            put.setCRC64(OSSRequest.CRC64Config.YES);

            // Each file gets its own progress listener, which captures localFile so the caller can
            // tell the reports apart.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    KLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    long progress = (currentSize * 100) / totalSize;

                    if (uploadCallback != null) {
                        uploadCallback.onUploadProgress(localFile, currentSize, totalSize);
                    }
                }
            });
            KLog.i(" asyncPutObject ");
            // The call returns before the upload ends. Callbacks for different files may run
            // concurrently, which is why shared state is only touched under the lock.
            mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    KLog.d("PutObject", "UploadSuccess");
                    KLog.d("ETag", result.getETag());
                    KLog.d("RequestId", result.getRequestId());
                    // Time is measured from the start of the method, so for later files in a batch
                    // it includes the time spent waiting alongside the other uploads.
                    KLog.i(
                            "upload cost: "
                                    + (System.currentTimeMillis() - upload_start)
                                    / 1000.0f);
                    // 构建访问URL
                    String uploadedUrl = MyApp.getMyApp().getString(R.string.api_base_url) + mBucket
                            + "/" + request.getObjectKey();
                    // The URL is the api_base_url string + bucket + "/" + the object key. allDone
                    // is read in the same locked block as countDown, so only the callback that
                    // makes the final decrement sees zero, and completion fires exactly once.
                    final boolean allDone;
                    synchronized (uploadedUrls) {
                        uploadedUrls.add(uploadedUrl);

                        // 减少计数，当所有上传完成时回调
                        latch.countDown();
                        allDone = latch.getCount() == 0;
                    }
                    // Runs outside the lock. The caller receives the shared list itself, not a
                    // copy.
                    if (allDone && uploadCallback != null) {
                        uploadCallback.onAllUploadCompleted(uploadedUrls);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                      ServiceException serviceException) {
                    // 减少计数，即使失败也要减少
                    final boolean allDone;
                    // Failures also count down, so one failed file cannot keep the batch from
                    // completing.
                    synchronized (uploadedUrls) {
                        latch.countDown();
                        allDone = latch.getCount() == 0;
                    }
                    
                    // 请求异常
                    String exceptionMessage = "";
                    // If both exceptions are present, the service exception's text wins because it
                    // is assigned last.
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        exceptionMessage = clientExcepion.toString();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        KLog.e("ErrorCode", serviceException.getErrorCode());
                        KLog.e("RequestId", serviceException.getRequestId());
                        KLog.e("HostId", serviceException.getHostId());
                        KLog.e("RawMessage", serviceException.getRawMessage());
                        exceptionMessage = serviceException.toString();
                    }

                    // 回调单个文件上传失败
                    if (uploadCallback != null) {
                        // The per-file failure is always reported before any final completion call
                        // from this same callback.
                        uploadCallback.onUploadFailed(localFile, exceptionMessage);
                    }

                    // 所有任务完成
                    if (allDone && uploadCallback != null) {
                        // If every file failed, this passes an empty list.
                        uploadCallback.onAllUploadCompleted(uploadedUrls);
                    }
                }
            });
        }
    }

    /**
     * Single-file upload. A null or empty path returns silently. On success, onAllUploadCompleted
     * gets a one-element list. On failure, only onUploadFailed is called and completion never
     * fires.
     */
    public void asyncPutImage(String localFile, UploadCallback uploadCallback) {
        long upload_start = System.currentTimeMillis();
        KLog.i("upload start");
        String ossObjectName = "";
        // 构造上传请求
        PutObjectRequest put;
        if (TextUtils.isEmpty(localFile)) {
            KLog.w("AsyncPutImage", "ObjectNull");
            return;
        }

        // Created fresh on each call and holds at most one URL.
        final List<String> uploadedUrls = new ArrayList<>();
        int year = DateUtils.getYear();
        int month = DateUtils.getMonth();
        int day = DateUtils.getDay();

            KLog.i("create PutObjectRequest ");
            // Same key rule as the list upload: the last path segment goes under today's folder,
            // and a path with no slash throws.
            ossObjectName = "upload/" + year + "/" + month + "/" + day + localFile.substring(localFile.lastIndexOf("/"));
            put = new PutObjectRequest(mBucket, ossObjectName, localFile);

            // 开启CRC64校验并指定进度回调
            put.setCRC64(OSSRequest.CRC64Config.YES);

            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    KLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                    long progress = (currentSize * 100) / totalSize;

                    if (uploadCallback != null) {
                        uploadCallback.onUploadProgress(localFile, currentSize, totalSize);
                    }
                }
            });
            KLog.i(" asyncPutObject ");
            mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    KLog.d("PutObject", "UploadSuccess");
                    KLog.d("ETag", result.getETag());
                    KLog.d("RequestId", result.getRequestId());
                    KLog.i(
                            "upload cost: "
                                    + (System.currentTimeMillis() - upload_start)
                                    / 1000.0f);
                    // 构建访问URL
                    String uploadedUrl = MyApp.getMyApp().getString(R.string.api_base_url) + mBucket
                            + "/" + request.getObjectKey();
                    // Only one callback fires per request, so this list needs no lock, unlike the
                    // batch version.
                    uploadedUrls.add(uploadedUrl);
                    if (uploadCallback != null) {
                        uploadCallback.onAllUploadCompleted(uploadedUrls);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                      ServiceException serviceException) {
                    // 请求异常
                    String exceptionMessage = "";
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                        exceptionMessage = clientExcepion.toString();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        KLog.e("ErrorCode", serviceException.getErrorCode());
                        KLog.e("RequestId", serviceException.getRequestId());
                        KLog.e("HostId", serviceException.getHostId());
                        KLog.e("RawMessage", serviceException.getRawMessage());
                        exceptionMessage = serviceException.toString();
                    }

                    // 回调单个文件上传失败
                    if (uploadCallback != null) {
                        // Nothing calls onAllUploadCompleted after a failure, so callers must
                        // handle onUploadFailed to learn that the upload ended.
                        uploadCallback.onUploadFailed(localFile, exceptionMessage);
                    }
                }
            });
    }

    /**
     * Same flow and callback rules as the single-image upload, applied to a video path.
     */
    public void asyncPutVideo(String compressPath, UploadCallback uploadCallback) {
        long upload_start = System.currentTimeMillis();
        KLog.i("upload start");
        String ossObjectName = "";
        // 构造上传请求
        PutObjectRequest put;
        if (TextUtils.isEmpty(compressPath)) {
            KLog.w("AsyncPutVideo", "ObjectNull");
            return;
        }

        final List<String> uploadedUrls = new ArrayList<>();
        int year = DateUtils.getYear();
        int month = DateUtils.getMonth();
        int day = DateUtils.getDay();


        KLog.i("create PutObjectRequest ");
        // Example: "/cache/v1.mp4" becomes "upload/<year>/<month>/<day>/v1.mp4".
        ossObjectName = "upload/" + year + "/" + month + "/" + day + compressPath.substring(compressPath.lastIndexOf("/"));
        put = new PutObjectRequest(mBucket, ossObjectName, compressPath);

        // 开启CRC64校验并指定进度回调
        put.setCRC64(OSSRequest.CRC64Config.YES);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                KLog.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                long progress = (currentSize * 100) / totalSize;

                if (uploadCallback != null) {
                    uploadCallback.onUploadProgress(compressPath, currentSize, totalSize);
                }
            }
        });

        KLog.i(" asyncPutObject ");
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                KLog.d("PutObject", "UploadSuccess");
                KLog.d("ETag", result.getETag());
                KLog.d("RequestId", result.getRequestId());
                KLog.i(
                        "upload cost: "
                                + (System.currentTimeMillis() - upload_start)
                                / 1000.0f);
                // 构建访问URL
                String uploadedUrl = MyApp.getMyApp().getString(R.string.api_base_url) + mBucket
                        + "/" + request.getObjectKey();
                uploadedUrls.add(uploadedUrl);
                if (uploadCallback != null) {
                    uploadCallback.onAllUploadCompleted(uploadedUrls);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // 请求异常
                String exceptionMessage = "";
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    exceptionMessage = clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    KLog.e("ErrorCode", serviceException.getErrorCode());
                    KLog.e("RequestId", serviceException.getRequestId());
                    KLog.e("HostId", serviceException.getHostId());
                    KLog.e("RawMessage", serviceException.getRawMessage());
                    exceptionMessage = serviceException.toString();
                }

                // 回调单个文件上传失败
                if (uploadCallback != null) {
                    // As with the single image, failure ends the upload without any completion
                    // call.
                    uploadCallback.onUploadFailed(compressPath, exceptionMessage);
                }
            }
        });
    }
    /**
     * Builds the same dated put request but leaves progress and completion to the caller's
     * callbacks. It returns the SDK task so the caller can manage it, or null when the path is
     * empty.
     */
    public OSSAsyncTask putVideo(String compressPath, OSSProgressCallback<PutObjectRequest> progressCallback, OSSCompletedCallback oSSCompletedCallback) throws ServiceException, ClientException {
        long upload_start = System.currentTimeMillis();
        KLog.i("upload start");
        String ossObjectName = "";
        // 构造上传请求
        PutObjectRequest put;
        if (TextUtils.isEmpty(compressPath)) {
            KLog.w("AsyncPutVideo", "ObjectNull");
            return null;
        }
        
        int year = DateUtils.getYear();
        int month = DateUtils.getMonth();
        int day = DateUtils.getDay();


        KLog.i("create PutObjectRequest ");
        ossObjectName = "upload/" + year + "/" + month + "/" + day + compressPath.substring(compressPath.lastIndexOf("/"));
        put = new PutObjectRequest(mBucket, ossObjectName, compressPath);

        // 开启CRC64校验并指定进度回调
        put.setCRC64(OSSRequest.CRC64Config.YES);

        // The caller's listener is attached unchanged; nothing here wraps or checks it.
        put.setProgressCallback(progressCallback);

        KLog.i(" asyncPutObject ");
        // The completion callback is a raw type, so its generic arguments are not checked at
        // compile time.
        OSSAsyncTask ossAsyncTask =    mOss.asyncPutObject(put, oSSCompletedCallback);
        KLog.i(" asyncPutObject " + ossAsyncTask);
        return   ossAsyncTask;

    }

    /**
     * Deletes the object whose key is rebuilt from the file name and today's date. The path is not
     * checked first, so null, or a path with no slash, throws here.
     */
    public void asyncDeleteFile(String compressPath, OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> deleteCallback) {
        String ossObjectName = "";
        // 构造删除请求
        DeleteObjectRequest deleteRequest;
        
        int year = DateUtils.getYear();
        int month = DateUtils.getMonth();
        int day = DateUtils.getDay();


        ossObjectName = "upload/" + year + "/" + month + "/" + day + compressPath.substring(compressPath.lastIndexOf("/"));
        // Logs the computed key, which helps when a delete misses an object stored under another
        // day's folder.
        KLog.e("objectKey " + ossObjectName);
        deleteRequest = new DeleteObjectRequest(mBucket, ossObjectName);
        KLog.i(" asyncDeleteObject ");
        // Asynchronous: the result or error arrives only through deleteCallback.
        mOss.asyncDeleteObject(deleteRequest, deleteCallback);
    }
}
