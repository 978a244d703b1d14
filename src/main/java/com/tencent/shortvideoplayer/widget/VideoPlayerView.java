/*
 * Wraps a factory-made VideoViewApi player: it puts the player's view into a caller's FrameLayout
 * next to cover images, feeds it a local URI or a proxy-cached HTTP URL, and passes player events
 * on to a VideoInfoListener. The constructor hands the player a ListenerMux built around a
 * MuxNotifier, so the player's callbacks arrive in that inner class. A caller must bind the root
 * view through play(FrameLayout, VideoData) or initWidgetView before play(String) runs, because
 * play(String) adds to mRootView and shows doodleView. onPrepared sets mStartPlayed,
 * isFirstPrepare and mFirstStartPlayTime, and stopPlayback, suspend and onMediaPlaybackEnded read
 * them to report a "video_end" event with watch time and duration, with res1 set to 2, 1 and 3.
 * The class also writes to static fields in StatisticsUtil.
 */
package com.tencent.shortvideoplayer.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.danikula.videocache.NowHttpProxyCacheServer;
import com.danikula.videocache.NowhttpProxyServerListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.StatisticsUtil;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.shortvideoplayer.data.VideoData;
import com.tencent.shortvideoplayer.logic.StoryPlayController;
import com.tencent.shortvideoplayer.player.VideoViewFactory;
import com.tencent.shortvideoplayer.player.exo2.ExoMediaPlayer;
import com.tencent.shortvideoplayer.player.exo2.ExoTextureVideoView;
import com.tencent.shortvideoplayer.player.exo2.ListenerMux;
import com.tencent.shortvideoplayer.player.exo2api.VideoViewApi;
import com.tencent.shortvideoplayer.utils.ExoPlayerExceptionUtil;
import com.tencent.shortvideoplayer.utils.FitXImageView;
import com.tencent.shortvideoplayer.utils.MediaUtils;
import com.tencent.videoplayer.R;

import java.io.File;

public class VideoPlayerView
{

    /**
     * Player type values; play(String) sets mPlayerType to 1, the value of EXO_PLAYER.
     */
    public static final int NOWN_PLAYER = 0, EXO_PLAYER = 1, LOCAL_PLAYER = 2;

    private static final String TAG = "VideoPlayerView";

    private final int NULL_PATH_ERROR_CODE = 1024;

    private final int UNKNOWN_ERROR_ERROR_CODE = Integer.MIN_VALUE;

    /**
     * Given to the player in the constructor so that player callbacks are passed to muxNotifier.
     */
    protected ListenerMux listenerMux;

    /**
     * 是否在播放
     */
    protected boolean isPlaying = false;

    public int mPlayerType = NOWN_PLAYER;

    /**
     * Holds -1 until setProgressCallbackInterval stores a caller's value.
     */
    private long mInterval = -1;

    protected MuxNotifier muxNotifier;

    /**
     * Set only on the first onPrepared after isFirstPrepare is true, and used as the start point
     * for the watch time in every video_end report.
     */
    private long mFirstStartPlayTime;
    private long mStartPlayTime;
    private long mEndPlayTime;

    private String mCurrentPath;

    /**
     * True when the path sent to the player does not begin with "http"; error reports send obj1
     * "1" for local and "2" otherwise.
     */
    private boolean isLocalFile = true;

    private VideoData mVideoData;

    protected Context mContext;

    private FrameLayout mRootView;
    protected Handler mHandler;
    protected FitXImageView ivCover;
    private FitXImageView doodleView;

    /**
     * 视频信息状态回调
     */
    protected VideoInfoListener mVideoInfoListener;

    private boolean hasError = false;

    /**
     * Set back to 0 on each onPrepared.
     */
    private int retryCount = 0;

    private VideoViewApi mPlayer;
    private boolean mPaused = false;

    /**
     * Starts true and is set true again by stopPlayback, suspend and a reported completion, so the
     * next onPrepared restarts the watch-time clock.
     */
    private boolean isFirstPrepare = true;

    /**
     * flag for  if this video is played back
     */
    private boolean mStartPlayed;
    ShowLoadingWhenLoadingCoverListener mShowLoadingWhenLoadingCoverListener;

    /**
     * Builds the player at once and wires the notifier chain, so callbacks can arrive before any
     * view is bound; mRootView, ivCover, doodleView and mHandler stay null until initWidgetView.
     */
    public VideoPlayerView(Context context)
    {
        mContext = context;
        mPlayer = VideoViewFactory.getInstance(this.mContext).createVideoView(4);
        muxNotifier = new MuxNotifier();
        listenerMux = new ListenerMux(muxNotifier);
        mPlayer.setListenerMux(listenerMux);
    }


    public void setShowLoadingWhenLoadingCoverListener(ShowLoadingWhenLoadingCoverListener listener)
    {
        mShowLoadingWhenLoadingCoverListener = listener;
    }

    /**
     * Stores the VideoData first so reports can read videoId and anchorId, binds the views, then
     * plays the data's videoUrl.
     */
    public void play(FrameLayout rootView, VideoData videoData)
    {
        mVideoData = videoData;
        initWidgetView(rootView);
        play(videoData.videoUrl);
    }

    /**
     * Expects the root to contain iv_cover and doodle_view; the Handler is bound to the main
     * looper of the context.
     */
    public void initWidgetView(FrameLayout rootView)
    {
        mRootView = rootView;
        ivCover = (FitXImageView) mRootView.findViewById(R.id.iv_cover);
        doodleView = (FitXImageView) mRootView.findViewById(R.id.doodle_view);
        mHandler = new Handler(mContext.getMainLooper());
    }

    /**
     * Applies one visibility to both the cover and the doodle image; initWidgetView must have run.
     */
    public void setCoverVisibility(int visibility)
    {
        ivCover.setVisibility(visibility);
        doodleView.setVisibility(visibility);
    }

    public void setVideoPlayViewVisibility(int visibility)
    {
        if (mPlayer != null && mPlayer.getView() != null)
        {
            mPlayer.getView().setVisibility(visibility);
        }
    }

    public void setProgressCallbackInterval(long interval)
    {
        if (mPlayer != null)
        {

        }
        mInterval = interval;
    }

    public int getPlayerType()
    {
        return mPlayerType;
    }


    /**
     * 播放
     *
     * @param videoPath 播放本地或网络视频
     */
    public void play(final String videoPath)
    {

        // On a null path the error path runs with a null player, so no player gets released, and
        // the method returns before it touches any view.
        mCurrentPath = videoPath;
        if (mCurrentPath == null)
        {
            muxNotifier.onExoPlayerError(null, new Exception());
            LogUtil.error(TAG, "play failed! Video Path is Null");
            return;
        }

        LogUtil.info(TAG, "play(String videoPath)! path is: " + videoPath);

        String path = mCurrentPath;

        if (AppConfig.isHttpOnly() && mCurrentPath.startsWith("https"))
        {
            path = "http" + path.substring("https".length());
        }

        // An Android view can have only one parent, and addView throws if the child is still
        // attached, so the player view is first removed from any earlier root.
        if (mPlayer != null && mPlayer.getView() != null && mPlayer.getView().getParent() != null)
        {
            ((ViewGroup) mPlayer.getView().getParent()).removeView(mPlayer.getView());
        }
        // Index 1 puts the player view just above the root's first child and below the children
        // after it, filling the whole root.
        if (mPlayer != null)
            mRootView.addView(mPlayer.getView(), 1, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        mRootView.requestLayout();

        mPlayerType = 1;

        // Worked out from the rewritten path, so the HTTP-only rewrite never turns a network URL
        // into a local one.
        isLocalFile = !path.startsWith("http");
        StatisticsUtil.isLocalVideo = isLocalFile;

        try
        {
            doodleView.setVisibility(View.VISIBLE);
            mPlayer.start();
            LogUtil.info(TAG, "player start!");

            // Only the first play in the process records these; onBufferUpdated later logs the
            // time elapsed since firstPlayTime.
            if (StatisticsUtil.isFirstPlay)
            {
                StatisticsUtil.firstPlayTime = System.currentTimeMillis();
                StatisticsUtil.firstVideoId = mVideoData != null ? mVideoData.videoId : "-1";
                StatisticsUtil.isFirstPlay = false;
            }

            // A local path is parsed directly as a URI and counted as videoSource 1.
            if (!path.startsWith("http"))
            {
                mPlayer.setVideoUri(Uri.parse(path));
                StatisticsUtil.videoSource = 1;
            } else
            {
                // Network URLs go through the caching proxy; the listener set here has empty
                // callbacks.
                String url = NowHttpProxyCacheServer.getInstance(AppRuntime.getContext()).getProxyUrl(path);
                NowHttpProxyCacheServer.getInstance(AppRuntime.getContext()).setListener(new NowhttpProxyServerListener()
                {
                    @Override
                    public void onCacheCompleted(String url, File cacheFile)
                    {
                    }

                    @Override
                    public void onCacheAvailable(String url, double percentsAvailable, long diff)
                    {

                    }

                    @Override
                    public void onError(Exception ex)
                    {
                    }
                });
                // 代理地址不是http时说明已有本地缓存
                if (!url.startsWith("http"))
                {
                    // Counted the same as a local file.
                    StatisticsUtil.videoSource = 1;
                } else
                {
                    // The proxy still returns an http URL, so the video comes from the network.
                    StatisticsUtil.videoSource = 2;
                }
                if (mVideoInfoListener != null)
                {
                    mVideoInfoListener.onPlayStarting();
                }

                // The URI is set only after start() has been called on the player.
                mPlayer.setVideoUri(Uri.parse(url));
            }

            // Cleared so that a resume() after a new play does not call the player's resume.
            mPaused = false;
        } catch (Exception ex)
        {
            Log.e(TAG, ex.toString());
            // Any exception during setup goes down the same path as a player error, which stops
            // playback and reports to the listener.
            muxNotifier.onExoPlayerError(null, ex);
        }


    }


    public void setOnVideoInfoListener(VideoInfoListener listener)
    {
        mVideoInfoListener = listener;
    }


    /**
     * Sets mStartPlayed, so a later stop, suspend or completion still reports video_end even if
     * onPrepared has not run again.
     */
    public void seekTo(@IntRange(from = 0) long l)
    {
        mPlayer.seekTo(l);
        mStartPlayed = true;
    }


    public boolean isPlaying()
    {
        return mPlayer.isPlaying();
    }

    /**
     * Sets mPaused, which decides whether resume() calls the player's resume.
     */
    public void pause()
    {
        LogUtil.info(TAG, "pause");
        mPlayer.pause();
        mPaused = true;
    }

    /**
     * The listener hears onStopPlayback before the report. If playback started, obj2 is the time
     * since the first prepare, for example prepared at 1000 ms and stopped at 6000 ms gives 5000,
     * and res1 is 2. Setting isFirstPrepare here makes the next prepare restart that clock.
     */
    public void stopPlayback(boolean clearSurface)
    {
        LogUtil.info(TAG, "stopPlayback, clearSurface=" + clearSurface);
        if (mVideoInfoListener != null)
        {
            mVideoInfoListener.onStopPlayback();
        }
        if (mStartPlayed)
        {
            mEndPlayTime = System.currentTimeMillis();
            long timeDif = mEndPlayTime - mFirstStartPlayTime;
            long mDuration = mPlayer.getDuration();
            mStartPlayed = false;
            new ReportTask().setModule("short_video").setAction("video_end")
                    .putString("obj1", MediaUtils.sourceType).putLong("obj2", timeDif).putLong("obj3", mDuration)
                    .putInt("res1", 2)
                    .putString("res2", mVideoData != null ? mVideoData.videoId : "-1")
                    .putLong("anchor", mVideoData != null ? mVideoData.anchorId : 0)
                    .report();

        }
        mPlayer.stopPlayback(clearSurface);
        mPaused = false;
        isFirstPrepare = true;

    }

    public boolean restart()
    {
        LogUtil.info(TAG, "restart");
        return mPlayer.restart();
    }

    /**
     * Resumes the player only after pause(). If it was not paused and the player is in
     * STATE_READY, the listener gets onResumeFromPosition(0) and the player is left as it is.
     */
    public void resume()
    {
        if (mPaused)
        {
            LogUtil.info(TAG, "resume");
            mPlayer.resume();
        } else
        {
            LogUtil.info(TAG, "!not paused, do not resume");
            if (getMostRecentPlayerState() == ExoPlayer.STATE_READY)
            {
                LogUtil.info(TAG, "ExoPlayer.STATE_READY ! do not resume instead of play");
                if (mVideoInfoListener != null)
                {
                    mVideoInfoListener.onResumeFromPosition(0);
                }

            }
        }
    }

    /**
     * Reports like stopPlayback but with res1 1. mPaused is left as it is, and isFirstPrepare is
     * set before the player is suspended.
     */
    public void suspend()
    {
        LogUtil.info(TAG, "suspend");
        if (mStartPlayed)
        {
            mEndPlayTime = System.currentTimeMillis();
            long timeDif = mEndPlayTime - mFirstStartPlayTime;
            long mDuration = mPlayer.getDuration();
            mStartPlayed = false;
            new ReportTask().setModule("short_video").setAction("video_end")
                    .putString("obj1", MediaUtils.sourceType).putLong("obj2", timeDif).putLong("obj3", mDuration)
                    .putInt("res1", 1)
                    .putString("res2", mVideoData != null ? mVideoData.videoId : "-1")
                    .putLong("anchor", mVideoData != null ? mVideoData.anchorId : 0)
                    .report();

        }
        isFirstPrepare = true;
        mPlayer.suspend();
    }


    public void release()
    {
        LogUtil.info(TAG, "release");
        mPlayer.release();
    }

    /**
     * 底层视频播放器通知
     */
    protected class MuxNotifier extends ListenerMux.Notifier
    {

        /**
         * 缓冲进度回调
         *
         * @param percent 缓冲进度百分比
         */
        @Override
        public void onBufferUpdated(int percent)
        {
            // Only exact values trigger these branches, so a buffer update that jumps from 98 to
            // 100 never fires onBufferFull.
            if (percent == 50)
            {
                LogUtil.verbose("StatisticsUtil", "buffer 5% time is: " + (System.currentTimeMillis() - StatisticsUtil.firstPlayTime));
            }
            if (percent == 99)
            {
                LogUtil.verbose(TAG, "onBufferUpdated 100");
                if (VideoPlayerView.this.mVideoInfoListener != null)
                    VideoPlayerView.this.mVideoInfoListener.onBufferFull();
            }
        }

        @Override
        public void onBufferProgress(int percent)
        {
            if (mVideoInfoListener != null)
                mVideoInfoListener.onBufferProgress(percent);
        }

        /**
         * Completion is due once position plus the rewind margin reaches the duration: position
         * 9500, rewindMs 500 and duration 10000 give 10000 >= 10000, which is true.
         */
        @Override
        public boolean shouldNotifyCompletion(long rewindMs)
        {
            return (getCurrentPosition() + rewindMs >= getDuration());
        }

        /**
         * Stops playback and clears the surface first, then releases the passed player when it is
         * non-null; play(String) passes null. errorType stays -1 unless ExoPlayerExceptionUtil
         * classifies the exception as type 1, when it is cast to ExoPlaybackException and its type
         * is read. The listener callback and the two quality reports happen only when a listener
         * is set.
         */
        @Override
        public void onExoPlayerError(ExoMediaPlayer player, Exception exception)
        {

            mPlayer.stopPlayback(true);
            if (null != player)
            {
                player.release();
            }
            LogUtil.error(TAG, "onExoPlayerError, error!! " + exception.getClass().getName().toString());
            exception.printStackTrace();


            int errorType = -1;
            if (mPlayer != null)
            {
                if (ExoPlayerExceptionUtil.getExceptionType(exception) == 1)
                {
                    errorType = ((ExoPlaybackException) exception).type;
                    LogUtil.debug(TAG, "ExoPlaybackException error Type is: " + errorType);
                    if (((ExoPlaybackException) exception).type != ExoPlaybackException.TYPE_SOURCE)
                    {
                    }
                }
                if (mVideoInfoListener != null)
                {
                    mVideoInfoListener.onPlayError();
                    new ReportTask().setModule("VideoFeedsQuality")
                            .setBid("b_sng_im_personal_live")
                            .setTid("personal_live_liveroom_quality")
                            .setAction("PlayResult").putInt("errCode", 1).putString("obj1", isLocalFile ? "1" : "2").report(); // 出错
                    String videoID = mVideoData != null ? mVideoData.videoId : "";
                    new ReportTask().setModule("VideoFeedsQuality")
                            .setBid("b_sng_im_personal_live")
                            .setTid("personal_live_liveroom_quality")
                            .setAction("PlayResultNew").putInt("errCode", 1)
                            .putInt("extra", errorType)
                            .putString("obj1", isLocalFile ? "1" : "2").putString("obj2", videoID).report(); // 出错
                }
            }

        }

        /**
         * mStartPlayed is cleared whenever it was set, but video_end with res1 3 is sent, and
         * isFirstPrepare reset, only when the listener's StoryPlayController is non-null,
         * skipEndReport is false and reporting is enabled. onPlayCompleted is called whenever a
         * listener exists.
         */
        @Override
        public void onMediaPlaybackEnded()
        {
            LogUtil.verbose(TAG, "onMediaPlaybackEnded, play completion");
            if (mVideoInfoListener != null)
            {
                LogUtil.verbose(TAG, " mVideoInfoListener.onComplete()" +
                        "mplay is null? " + ((mPlayer == null)));
                if (mStartPlayed)
                {
                    mEndPlayTime = System.currentTimeMillis();
                    long timeDif = mEndPlayTime - mFirstStartPlayTime;
                    long mDuration = mPlayer.getDuration();
                    mStartPlayed = false;
                    if (mVideoInfoListener.getStoryPlayController() != null)
                    {
                        if (!mVideoInfoListener.getStoryPlayController().skipEndReport && mVideoInfoListener.isReportEnabled())
                        {
                            new ReportTask().setModule("short_video").setAction("video_end")
                                    .putString("obj1", MediaUtils.sourceType).putLong("obj2", timeDif).putLong("obj3", mDuration)
                                    .putInt("res1", 3)
                                    .putString("res2", mVideoData != null ? mVideoData.videoId : "-1")
                                    .putLong("anchor", mVideoData != null ? mVideoData.anchorId : 0)
                                    .report();
                            isFirstPrepare = true;
                        }
                    }
                }
                mVideoInfoListener.onPlayCompleted();
            }

        }

        @Override
        public void onSeekComplete()
        {
        }

        /**
         * Scales only the y axis, about the view centre, by the video's height/width ratio over
         * the view's. A 720x1280 video (1.778) in a 1080x1620 view (1.5) gives 1.185, while a
         * 1080x1920 view gives 1. The cast requires the player view to be an ExoTextureVideoView.
         */
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio)
        {
            float vWidth = mPlayer.getView().getWidth();
            float vHeight = mPlayer.getView().getHeight();
            int videoWidth = width;
            int videoHeight = height;
            Matrix matrix = new Matrix();
            matrix.setScale(1,
                    ((float) videoHeight / videoWidth) / (vHeight / vWidth),
                    (int) (vWidth / 2),
                    (int) (vHeight / 2));
            ((ExoTextureVideoView) mPlayer.getView()).setTransform(matrix);
            mPlayer.getView().requestLayout();

        }

        /**
         * The listener is told first. Each prepare then marks playback as started and sets
         * retryCount back to 0, but only the first prepare since a reset stamps
         * mFirstStartPlayTime.
         */
        @Override
        public void onPrepared()
        {
            LogUtil.verbose(TAG, "play onPrepared");
            if (mVideoInfoListener != null)
            {
                mVideoInfoListener.onPrepared();
            }
            mStartPlayTime = System.currentTimeMillis();
            mStartPlayed = true;
            retryCount = 0;
            if (isFirstPrepare)
            {
                mFirstStartPlayTime = System.currentTimeMillis();
                isFirstPrepare = false;
            }

        }

        @Override
        public void onSurfaceTextureAvailableChanged(boolean mSurfaceTextureAvailable)
        {
        }

        /**
         * Passes the first-frame surface on to the listener, if one is set.
         */
        @Override
        public void onRenderedFirstFrame(Surface surface)
        {
            LogUtil.verbose(TAG, "onRenderedFirstFrame");
            if (mVideoInfoListener != null)
            {
                mVideoInfoListener.onFirstFrameRendered(surface);
            }
        }
    }


    /**
     * Callbacks from the wrapper to its owner, called on whatever thread the mux notifier runs on.
     */
    public interface VideoInfoListener
    {
        /**
         * 准备
         */
        void onPrepareStart();

        /**
         * 从指定时间点继续播放
         *
         * @param position 播放的时间点
         */
        void onResumeFromPosition(long position);

        /**
         * 第一帧已就绪
         *
         * @param surface 指定播放器第一帧的surface
         */
        void onFirstFrameRendered(Surface surface);

        /**
         * 播放完毕
         */
        void onPlayCompleted();

        /**
         * 加载完毕
         */
        void onBufferFull();

        /**
         * 准备就绪
         */
        void onPrepared();

        /**
         * 缓冲进度
         */
        void onBufferProgress(int percent);

        /**
         * 底层播放器出错
         */
        void onPlayError();

        /**
         * 开始
         */
        void onPlayStarting();

        /**
         * Read only at natural completion, to decide whether video_end is reported.
         */
        boolean isReportEnabled();

        /**
         * Called at the start of stopPlayback, before any report or player stop.
         */
        void onStopPlayback();

        /**
         * Read only at completion; a null controller means no completion report is sent.
         */
        StoryPlayController getStoryPlayController();
    }

    /**
     * Returns the player's playback state; resume() compares it with ExoPlayer.STATE_READY.
     */
    public int getMostRecentPlayerState()
    {
        return mPlayer.getPlaybackState();
    }

    /**
     * 获取视频时长
     */
    @IntRange(from = 0)
    public long getDuration()
    {


        return mPlayer.getDuration();
    }

    /**
     * 获取此刻播放时间点
     */
    @IntRange(from = 0)
    public long getCurrentPosition()
    {


        return mPlayer.getCurrentPosition();
    }

    /**
     * 获取百分比
     */
    @IntRange(from = 0, to = 100)
    public int getBufferedPercent()
    {


        return mPlayer.getBufferedPercent();
    }

    /**
     * 隐藏下载进度
     */
    public void hideDownloadProgress()
    {

    }

    /**
     * Stored through setShowLoadingWhenLoadingCoverListener.
     */
    public interface ShowLoadingWhenLoadingCoverListener
    {
        boolean shouldShowLoading();
    }
}
