/*
 * Compresses a video to H.264 with mobile-ffmpeg using CRF 28, the fast preset and -y so an
 * existing output file is overwritten. The first overload builds the arguments and starts
 * FFmpeg.executeAsync, handing the library's ExecuteCallback straight back to the caller. The
 * second overload runs synchronously. It first registers log and statistics listeners on the
 * static Config, then blocks until FFmpeg returns and turns the return code into a
 * CompressionCallback result. That overload also re-encodes audio to AAC at 128k.
 */
package com.prinovel.education.service;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

public class VideoCompressor {

    /**
     * Callback for the synchronous overload; onProgress may fire many times while FFmpeg runs,
     * before exactly one of onSuccess or onFailure.
     */
    public interface CompressionCallback {
        void onSuccess(String outputPath);
        void onFailure(String errorMessage);
        void onProgress(float progress);
    }

    // 压缩方法（基于 mobile-ffmpeg）
    public static void compressVideo(String inputPath, String outputPath, ExecuteCallback callback) {
        // 构建 FFmpeg 命令
        String[] command = {
                "-i", inputPath, // 输入文件
                "-vcodec", "libx264", // 视频编码器
                "-crf", "28", // 压缩质量（值越大，质量越低，文件越小）
                "-preset", "fast", // 编码速度（ultrafast, fast, medium, slow, veryslow）
                "-y", // 覆盖输出文件
                outputPath // 输出文件路径
        };

        // 异步执行 FFmpeg 命令
        FFmpeg.executeAsync(command, callback);
    }

    /**
     * Blocks the calling thread until FFmpeg finishes; the success and failure callbacks are
     * invoked on that same thread after the run.
     */
    public static void compressVideo(String inputPath, String outputPath, final CompressionCallback callback) {
        // Listeners are set on the static Config, so they are not scoped to this call and stay
        // registered after it returns.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage logMessage) {
                System.out.println(logMessage);
            }
        });

        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                // Statistics time is in milliseconds, so 15500 becomes 15.5; this is elapsed media
                // time in seconds, not a 0 to 1 fraction, because no total duration is known here.
                callback.onProgress(statistics.getTime() / 1000f);
            }
        });

        int rc = FFmpeg.execute(new String[]{
                "-i", inputPath,  // 输入文件路径
                "-c:v", "libx264",  // 视频编码器
                "-preset", "fast",  // 编码速度
                "-crf", "28",  // 压缩质量
                "-c:a", "aac",  // 音频编码器
                "-b:a", "128k",  // 音频比特率
                "-y", // 覆盖输出文件
                outputPath  // 输出文件路径
        });

        // Zero means the run completed, 255 is the library's cancel code, and any other value is
        // reported with the raw code.
        if (rc == 0) {
            callback.onSuccess(outputPath);
        } else if (rc == 255) {
            callback.onFailure("Compression was cancelled");
        } else {
            callback.onFailure("Compression failed with rc=" + rc);
        }
    }

}
