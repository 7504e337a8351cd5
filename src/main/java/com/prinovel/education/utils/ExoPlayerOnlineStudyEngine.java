/*
 * Plays course videos for the picture selector's preview through ExoPlayer, resuming from a saved
 * position and reporting progress and traffic. onPlayerAttachedToWindow builds a fresh player on
 * each attach, optionally counting network bytes, and onStarPlayer then loads the media, seeks to
 * a pending or locally saved position and starts playback. Pausing, detaching and destroying try
 * to save the position to SPUtils and enqueue a server sync. The ended state clears the saved
 * entry and reports viewNum 1. The shared progress, courseId and currentVideoUrl fields tie these
 * paths together, and setCourseId must supply a positive id before any position is saved.
 */
package com.prinovel.education.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPlayerListener;
import com.luck.picture.lib.utils.DoubleUtils;
import com.socks.library.KLog;
import com.prinovel.education.MyApp;
import com.prinovel.education.data.online.VideoProgressEntity;
import com.prinovel.education.data.traffic.TrafficReportRequestEntity;
import com.prinovel.education.service.TrafficAnalyticsListener;
import com.prinovel.education.service.VideoProgressSyncWorker;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayerOnlineStudyEngine implements VideoPlayerEngine<StyledPlayerView> {
    /**
     * Used for the caching proxy and WorkManager enqueueing, and, when it is an Activity, for
     * fullscreen flags and orientation changes.
     */
    private Context mContext;
    /**
     * Copy-on-write, so callbacks can iterate by index while listeners are added or removed;
     * addPlayListener keeps entries unique.
     */
    private final CopyOnWriteArrayList<OnPlayerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One shared instance is added to every player built in onPlayerAttachedToWindow and removed
     * again before that player is released.
     */
    private final Player.Listener mPlayerListener;

    /**
     * Built once in the constructor and attached to each new player; it also receives network byte
     * counts and schedules the traffic report.
     */
    private TrafficAnalyticsListener trafficAnalyticsListener;

    /**
     * Pending start position in milliseconds: onStarPlayer uses it when positive, otherwise loads
     * the saved position, and resets it to 0 after seeking.
     */
    private long progress;

    /**
     * Must be positive, or savePlaybackPosition stores and syncs nothing.
     */
    private int courseId;

    /**
     * Path of the video last started, with the snapshot parameter stripped; its hashCode string is
     * the key for the saved position.
     */
    private String currentVideoUrl;

    /**
     * Call before onStarPlayer to override the saved position, e.g. 90000 starts playback at 1:30.
     */
    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public ExoPlayerOnlineStudyEngine(Context context, TrafficReportRequestEntity requestEntity) {
        mPlayerListener = new PlayerListenerImpl();
        mContext = context;
        // The request entity's dataId later decides whether onPlayerAttachedToWindow counts
        // transferred bytes.
        trafficAnalyticsListener = new TrafficAnalyticsListener(mContext, requestEntity);
    }

    @Override
    public View onCreateVideoPlayer(Context context) {
        KLog.d("onCreateVideoPlayer()");
        StyledPlayerView styledPlayerView = new StyledPlayerView(context);
        styledPlayerView.setUseController(true);
        return styledPlayerView;
    }

    /**
     * Does nothing until onPlayerAttachedToWindow has set a player on the view.
     */
    @Override
    public void onStarPlayer(StyledPlayerView exoPlayer, LocalMedia media) {
        Player player = exoPlayer.getPlayer();
        if (null != player) {
            String path = media.getAvailablePath();
            // 去除视频封面参数
            if (!TextUtils.isEmpty(path) && path.contains("x-oss-process=video/snapshot,t_0,f_png,w_0,h_0")) {
                path = path.replace("?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0", "");
            }
            KLog.d("path:" + path);
            // Recorded before proxying, so the saved-position key depends only on the original
            // path.
            currentVideoUrl = path;
            ((PlayerListenerImpl) mPlayerListener).mPlayer = player;
            // A caller-supplied position wins; otherwise the position saved by an earlier session
            // is used, or 0 if none exists.
            if (this.progress <= 0) {
                this.progress = getSavedPlaybackPosition(path);
                KLog.d("获取保存的播放进度: " + progress);
            }
            String proxyUrl = path;
            // 网络地址走缓存代理
            if (PictureMimeType.isHasHttp(path)) {
                proxyUrl = MyApp.getProxy(mContext).getProxyUrl(path);
            }
            // 去除file:///前缀
            if (proxyUrl.startsWith("file:///")) {
                proxyUrl = proxyUrl.replace("file:///", "");
            }
            KLog.d("proxyUrl:" + proxyUrl);

            // Checked on the possibly rewritten proxyUrl, so traffic tracking starts only when the
            // final address is http.
            boolean isHttp = PictureMimeType.isHasHttp(proxyUrl);
            KLog.d("isHttp:" + isHttp);
            if (null != trafficAnalyticsListener && isHttp) {
                trafficAnalyticsListener.startTracking();
            }

            MediaItem mediaItem;
            // Content URIs are parsed as is, http addresses are passed as strings, and anything
            // else is treated as a local file path.
            if (PictureMimeType.isContent(proxyUrl)) {
                mediaItem = MediaItem.fromUri(Uri.parse(proxyUrl));
            } else if (PictureMimeType.isHasHttp(proxyUrl)) {
                mediaItem = MediaItem.fromUri(proxyUrl);
            } else {
                mediaItem = MediaItem.fromUri(Uri.fromFile(new File(proxyUrl)));
            }
            player.setRepeatMode(
                SelectorProviders
                    .getInstance()
                    .getSelectorConfig()
                    .isLoopAutoPlay ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF
            );
            player.setMediaItem(mediaItem);
            player.prepare();
            // 如果有保存的进度，从该位置继续播放
            if (progress > 0) {
                player.seekTo(progress);
            }
            // Cleared so a later onStarPlayer call for another video does not reuse this position.
            progress = 0;
            player.play();
        }
    }

    /**
     * Resumes without reloading; the media set by onStarPlayer stays loaded.
     */
    @Override
    public void onResume(StyledPlayerView exoPlayer) {
        KLog.d("onResume()");
        Player player = exoPlayer.getPlayer();
        if (null != player) {
            player.play();
        }
    }

    /**
     * The position is saved first, so each pause leaves a resume point whenever the save
     * conditions hold.
     */
    @Override
    public void onPause(StyledPlayerView exoPlayer) {
        Player player = exoPlayer.getPlayer();
        if (null != player) {
            savePlaybackPosition(player);
            player.pause();
        }
    }

    /**
     * False when no player is attached to the view.
     */
    @Override
    public boolean isPlaying(StyledPlayerView exoPlayer) {
        Player player = exoPlayer.getPlayer();
        return null != player && player.isPlaying();
    }

    /**
     * Adding a listener that is already registered has no effect.
     */
    @Override
    public void addPlayListener(OnPlayerListener playerListener) {
        KLog.d("addPlayListener():" + playerListener);
        if (!listeners.contains(playerListener)) {
            listeners.add(playerListener);
        }
    }

    /**
     * Passing null removes every listener.
     */
    @Override
    public void removePlayListener(OnPlayerListener playerListener) {
        KLog.d("removePlayListener():" + playerListener);
        if (null != playerListener) {
            listeners.remove(playerListener);
        } else {
            listeners.clear();
        }
    }

    private void videoPlayError() {
        KLog.d("videoPlayError():");
        for (int i = 0; i < listeners.size(); i++) {
            OnPlayerListener listener = listeners.get(i);
            listener.onPlayerError();
        }
    }

    /**
     * mPlayer is set in onStarPlayer. Until then, the end-of-video branch skips
     * clearing progress.
     */
    private class PlayerListenerImpl implements Player.Listener {
        Player mPlayer;

        /**
         * Every playback failure is forwarded to each registered listener, without the error
         * details.
         */
        @Override
        public void onPlayerError(PlaybackException error) {
            for (int i = 0; i < listeners.size(); i++) {
                OnPlayerListener listener = listeners.get(i);
                listener.onPlayerError();
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            KLog.d("onPlaybackStateChanged():" + playbackState);
            // READY and BUFFERING map to the ready and loading callbacks; other states besides
            // ENDED are only logged.
            if (playbackState == Player.STATE_READY) {
                for (int i = 0; i < listeners.size(); i++) {
                    OnPlayerListener listener = listeners.get(i);
                    listener.onPlayerReady();
                }
            } else if (playbackState == Player.STATE_BUFFERING) {
                for (int i = 0; i < listeners.size(); i++) {
                    OnPlayerListener listener = listeners.get(i);
                    listener.onPlayerLoading();
                }
            } else if (playbackState == Player.STATE_ENDED) {
                for (int i = 0; i < listeners.size(); i++) {
                    OnPlayerListener listener = listeners.get(i);
                    listener.onPlayerEnd();
                }
                // 清除播放进度记录
                if (!TextUtils.isEmpty(currentVideoUrl) && mPlayer != null) {
                    // Milliseconds are truncated to whole seconds, e.g. 125900 becomes 125.
                    int totalDurationSeconds = (int) (mPlayer.getDuration() / 1000);
                    KLog.d("视频总时长（秒）: " + totalDurationSeconds);
                    clearVideoProgress(currentVideoUrl, totalDurationSeconds);
                    KLog.d("视频播放完成，清除进度记录: " + currentVideoUrl);
                }
                // Each completion schedules a traffic report; destroy also schedules one if a
                // player is still attached.
                if (null != trafficAnalyticsListener) {
                    trafficAnalyticsListener.scheduleTrafficReportWork();
                }
            }
        }
    }

    /**
     * A new ExoPlayer is built on every attach because onPlayerDetachedFromWindow releases the
     * previous one.
     */
    @Override
    public void onPlayerAttachedToWindow(StyledPlayerView exoPlayer) {
        // 原始的数据源
        DataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(
                exoPlayer.getContext()
        );

        // 只有在 DataId 有效时才应用 TransferListener
        if (null != trafficAnalyticsListener
                && trafficAnalyticsListener.getRequestEntity() != null
                && trafficAnalyticsListener.getRequestEntity().getDataId() > 0) {

            // 为 DefaultDataSource 设置传输监听器，用于流量统计
            // 创建一个内部类，实现 TransferListener 接口，监听数据传输行为
            // 将 TransferListener 附加到 dataSourceFactory 上
            ((DefaultDataSource.Factory) dataSourceFactory).setTransferListener(new TransferListener() {
                @Override
                public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
                    // 数据传输开始
                }

                @Override
                public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
                    // 当有数据字节传输时会回调
                    // isNetwork 为 true 表示来自网络传输，
                    // bytesTransferred 表示传输的字节数
                    if (isNetwork && bytesTransferred > 0) {
                        // Each chunk is added to the listener's running count; reads not flagged
                        // as network, such as local files, are ignored.
                        trafficAnalyticsListener.onNetworkBytesTransferred(bytesTransferred);
                    }
                }

                @Override
                public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
                    // 当数据传输结束时回调
                }

                @Override
                public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
                    // 数据传输正在初始化
                }
            });
            KLog.d("TransferListener attached for DataId: " + trafficAnalyticsListener.getRequestEntity().getDataId());
        } else {
            KLog.d("TransferListener NOT attached (invalid DataId or listener is null).");
        }

        // 使用数据源工厂创建 MediaSourceFactory
        DefaultMediaSourceFactory dataSourceFactory1 = new DefaultMediaSourceFactory(dataSourceFactory);
        // The media source factory wraps the data source factory, so the transfer listener, when
        // attached, sees every read this player makes.
        ExoPlayer player = new ExoPlayer.Builder(exoPlayer.getContext()).setMediaSourceFactory(dataSourceFactory1).build();
        exoPlayer.setPlayer(player);
        // The shared listener gets this player's state changes; onPlayerDetachedFromWindow removes
        // it before release.
        player.addListener(mPlayerListener);
        exoPlayer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        exoPlayer.setControllerVisibilityListener(new StyledPlayerView.ControllerVisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                KLog.d("onVisibilityChanged（）: " + visibility);
            }
        });

        // 在设置完 Player 后，处理全屏按钮的回调
        if (mContext instanceof Activity) {
            // Only an Activity context can change window flags and orientation; with any other
            // context the fullscreen button gets no handler here.
            Activity activity = (Activity) mContext;

            // 设置全屏按钮点击监听器
            exoPlayer.setFullscreenButtonClickListener(new StyledPlayerView.FullscreenButtonClickListener() {
                @Override
                public void onFullscreenButtonClick(boolean isFullScreen) {
                    if (isFullScreen) {
                        // 进入全屏模式
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        // 强制设置为横屏，并允许传感器在正向和反向横屏之间切换
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                        // 退出全屏模式
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        // 关闭全屏时，强制设置为竖屏
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    }
                }
            });
        }
        KLog.d("onPlayerAttachedToWindow():" + trafficAnalyticsListener);
        if (null != trafficAnalyticsListener) {
            // Attached to this new player so traffic analytics follow its events for as long as it
            // lives.
            player.addAnalyticsListener(trafficAnalyticsListener);
        }

    }

    /**
     * Saves only when the view's player is the one started by onStarPlayer, then releases it and
     * clears the view, so a later destroy finds no player and skips its own save and report.
     */
    @Override
    public void onPlayerDetachedFromWindow(StyledPlayerView exoPlayer) {
        Player player = exoPlayer.getPlayer();
        if (null != player) {
            if (player == ((PlayerListenerImpl) mPlayerListener).mPlayer) {
                savePlaybackPosition(player);
            }
            player.removeListener(mPlayerListener);
            player.release();
            exoPlayer.setPlayer(null);
        }

    }

    @Override
    public void destroy(StyledPlayerView exoPlayer) {
        KLog.d("destroy():" + exoPlayer);
        Player player = exoPlayer.getPlayer();
        if (null != player) {
            savePlaybackPosition(player);
            player.removeListener(mPlayerListener);
            player.release();
            // 此处调用 TrafficAnalyticsListener 的公共方法，将统计流量的 Worker 调度起来
            if (null != trafficAnalyticsListener) {
                trafficAnalyticsListener.scheduleTrafficReportWork();
            }
        }
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            KLog.d("ExoPlayerOnlineStudyEngine: Destroying. Attempting to set orientation to SENSOR_PORTRAIT.");
            // 清除全屏标志，然后显式设置为 SENSOR_PORTRAIT
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 强制设置为竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * 保存播放进度
     */
    private void savePlaybackPosition(Player player) {
        // Stores the position locally in milliseconds and enqueues a server sync in seconds with
        // viewNum 0; without a courseId or a started URL nothing happens.
        if (null != player && courseId > 0 && !TextUtils.isEmpty(currentVideoUrl)) {
            long currentPosition = player.getCurrentPosition();
            long duration = player.getDuration();
            KLog.d("获取保存的播放进度duration：" + duration + ", 当前位置：" + currentPosition);
            // 只有在播放时间大于0且不是播放完成状态时才保存进度
            if (currentPosition > 0 && currentPosition < duration - 2000) {
                KLog.d("本地保存播放进度: " + currentPosition + ", 视频: " + currentVideoUrl);
                saveVideoProgress(currentVideoUrl, currentPosition);

                KLog.d("服务器同步播放进度: " + currentPosition + ", 视频: " + currentVideoUrl);
                VideoProgressEntity entity = new VideoProgressEntity();
                entity.setCourseId(courseId);
                // The server gets whole seconds, e.g. 83750 ms becomes 83.
                entity.setLastViewTime(currentPosition / 1000);
                entity.setViewNum(0);
                // 调用WorkManager保存视频进度
                VideoProgressSyncWorker.enqueueWork(mContext, entity);

            }
        }
    }

    /**
     * 保存视频播放进度
     */
    private void saveVideoProgress(String videoUrl, long position) {
        // The key is the decimal string of the URL's hashCode, so the same URL always maps to the
        // same entry; non-positive positions are never stored.
        if (!TextUtils.isEmpty(videoUrl) && position > 0) {
            String key = String.valueOf(videoUrl.hashCode());
            SPUtils.getInstance().put(key, position);
        }
    }

    /**
     * 获取保存的播放进度
     */
    private long getSavedPlaybackPosition(String videoUrl) {
        // Returns 0 for an empty URL or when nothing was saved under its key.
        if (TextUtils.isEmpty(videoUrl)) {
            return 0;
        }
        String key = String.valueOf(videoUrl.hashCode());
        return SPUtils.getInstance().getLong(key, 0);
    }

    /**
     * 清除播放进度记录
     */
    private void clearVideoProgress(String videoUrl, int totalDurationSeconds) {
        // Removes the local entry and the pending progress so the next start begins at 0, then
        // reports the full duration in seconds with viewNum 1.
        String key = String.valueOf(videoUrl.hashCode());
        SPUtils.getInstance().remove(key);

        progress = 0;

        // 上报播放完成
        VideoProgressEntity entity = new VideoProgressEntity();
        entity.setCourseId(courseId);
        entity.setLastViewTime(totalDurationSeconds);
        entity.setViewNum(1);
        // 调用WorkManager保存视频进度
        VideoProgressSyncWorker.enqueueWork(mContext, entity);

    }
}
