/*
 * Plays videos for the picture-selector preview with ExoPlayer. Each StyledPlayerView gets a new
 * ExoPlayer when it is attached to the window and loses it on detach. onStarPlayer, onResume and
 * onPause do nothing while the view has no player. One shared Player.Listener relays errors and
 * playback states from every player to the registered OnPlayerListener callbacks. When a
 * TrafficReportRequestEntity is given, network bytes read by the data source go to the
 * TrafficAnalyticsListener, which is asked to schedule a report when playback ends and when
 * destroy runs.
 */
package com.prinovel.education.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.engine.VideoPlayerEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPlayerListener;
import com.prinovel.education.data.traffic.TrafficReportRequestEntity;
import com.prinovel.education.service.TrafficAnalyticsListener;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 图片/视频预览（PictureSelector）的视频播放引擎，基于 ExoPlayer。
 * With a TrafficReportRequestEntity the network bytes of each video are counted through
 * TrafficAnalyticsListener; without one nothing is reported.
 */
public class ExoPlayerEngine implements VideoPlayerEngine<StyledPlayerView> {

    /**
     * 视频封面参数，播放时去掉
     */
    private static final String SNAPSHOT_PARAM = "?x-oss-process=video/snapshot,t_0,f_png,w_0,h_0";

    /**
     * Copy-on-write, so the loops in PlayerListenerImpl iterate over a snapshot even if a callback
     * adds or removes listeners.
     */
    private final CopyOnWriteArrayList<OnPlayerListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * This one instance is added to each new player and removed before that player is released.
     */
    private final Player.Listener mPlayerListener = new PlayerListenerImpl();

    /**
     * Null when the one-argument constructor is used; each traffic step checks for null and is
     * then skipped.
     */
    private TrafficAnalyticsListener trafficAnalyticsListener;

    public ExoPlayerEngine(Context context) {
    }

    public ExoPlayerEngine(Context context, TrafficReportRequestEntity requestEntity) {
        trafficAnalyticsListener = new TrafficAnalyticsListener(context, requestEntity);
    }

    @Override
    public View onCreateVideoPlayer(Context context) {
        StyledPlayerView playerView = new StyledPlayerView(context);
        playerView.setUseController(true);
        return playerView;
    }

    @Override
    public void onStarPlayer(StyledPlayerView exoPlayer, LocalMedia media) {
        Player player = exoPlayer.getPlayer();
        if (null != player) {
            String path = media.getAvailablePath();
            // Only an exact match of the whole parameter string is removed; any other query string
            // is passed on unchanged.
            if (!TextUtils.isEmpty(path) && path.contains(SNAPSHOT_PARAM)) {
                path = path.replace(SNAPSHOT_PARAM, "");
            }
            MediaItem mediaItem;
            if (PictureMimeType.isContent(path)) {
                mediaItem = MediaItem.fromUri(Uri.parse(path));
            } else if (PictureMimeType.isHasHttp(path)) {
                mediaItem = MediaItem.fromUri(path);
                if (null != trafficAnalyticsListener) {
                    trafficAnalyticsListener.startTracking();
                }
            } else {
                mediaItem = MediaItem.fromUri(Uri.fromFile(new File(path.replace("file://", ""))));
            }
            // Looping follows the selector's isLoopAutoPlay setting. With REPEAT_MODE_ALL the
            // single item repeats, so STATE_ENDED is not reached and the end-of-playback report is
            // not scheduled from the listener.
            player.setRepeatMode(SelectorProviders.getInstance().getSelectorConfig().isLoopAutoPlay
                    ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
            // setMediaItem replaces whatever item the player had, and prepare and play then start
            // loading it.
            player.setMediaItem(mediaItem);
            player.prepare();
            player.play();
        }
    }

    @Override
    public void onResume(StyledPlayerView exoPlayer) {
        Player player = exoPlayer.getPlayer();
        if (null != player) {
            player.play();
        }
    }

    @Override
    public void onPause(StyledPlayerView exoPlayer) {
        Player player = exoPlayer.getPlayer();
        if (null != player) {
            player.pause();
        }
    }

    @Override
    public boolean isPlaying(StyledPlayerView exoPlayer) {
        Player player = exoPlayer.getPlayer();
        return null != player && player.isPlaying();
    }

    @Override
    public void addPlayListener(OnPlayerListener playerListener) {
        // Duplicate registrations are ignored, so each listener is called once per event.
        if (!listeners.contains(playerListener)) {
            listeners.add(playerListener);
        }
    }

    @Override
    public void removePlayListener(OnPlayerListener playerListener) {
        // Passing null removes every listener.
        if (null != playerListener) {
            listeners.remove(playerListener);
        } else {
            listeners.clear();
        }
    }

    /**
     * 每次 attach 新建一个 ExoPlayer，detach 时释放
     */
    @Override
    public void onPlayerAttachedToWindow(StyledPlayerView exoPlayer) {
        // A new data source factory is built on each attach. When traffic is tracked, its transfer
        // listener passes every network byte count to the shared TrafficAnalyticsListener and
        // ignores reads where isNetwork is false.
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(exoPlayer.getContext());
        if (null != trafficAnalyticsListener) {
            // 统计网络传输的字节数
            dataSourceFactory.setTransferListener(new TransferListener() {
                @Override
                public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
                }

                @Override
                public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
                }

                @Override
                public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
                    if (isNetwork) {
                        trafficAnalyticsListener.onNetworkBytesTransferred(bytesTransferred);
                    }
                }

                @Override
                public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
                }
            });
        }
        // The player is built with that factory, so every media item it loads, of any path kind,
        // is read through the transfer listener.
        ExoPlayer player = new ExoPlayer.Builder(exoPlayer.getContext())
                .setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory))
                .build();
        exoPlayer.setPlayer(player);
        player.addListener(mPlayerListener);
        if (null != trafficAnalyticsListener) {
            player.addAnalyticsListener(trafficAnalyticsListener);
        }
        // Stretches the view to fill its FrameLayout parent.
        exoPlayer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPlayerDetachedFromWindow(StyledPlayerView exoPlayer) {
        Player player = exoPlayer.getPlayer();
        if (null != player) {
            player.removeListener(mPlayerListener);
            // After release, the view's player is set to null, so later onStarPlayer, onResume and
            // onPause calls return early and isPlaying returns false.
            player.release();
            exoPlayer.setPlayer(null);
        }
    }

    @Override
    public void destroy(StyledPlayerView exoPlayer) {
        Player player = exoPlayer.getPlayer();
        if (null != player) {
            player.removeListener(mPlayerListener);
            player.release();
        }
        // 上报已统计的流量
        if (null != trafficAnalyticsListener) {
            // Requested on every destroy, whether or not playback reached its end.
            trafficAnalyticsListener.scheduleTrafficReportWork();
        }
    }

    private class PlayerListenerImpl implements Player.Listener {

        @Override
        public void onPlayerError(PlaybackException error) {
            for (OnPlayerListener listener : listeners) {
                listener.onPlayerError();
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            for (OnPlayerListener listener : listeners) {
                // STATE_IDLE is not forwarded; the other three states map to the ready, loading
                // and end callbacks.
                if (playbackState == Player.STATE_READY) {
                    listener.onPlayerReady();
                } else if (playbackState == Player.STATE_BUFFERING) {
                    listener.onPlayerLoading();
                } else if (playbackState == Player.STATE_ENDED) {
                    listener.onPlayerEnd();
                }
            }
            // Checked once, outside the loop, so the report is scheduled even when no
            // OnPlayerListener is registered.
            if (playbackState == Player.STATE_ENDED && null != trafficAnalyticsListener) {
                trafficAnalyticsListener.scheduleTrafficReportWork();
            }
        }
    }
}
