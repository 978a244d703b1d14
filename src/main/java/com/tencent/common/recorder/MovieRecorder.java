/*
 * Records an MP4 file by running an audio recorder and either a screen recorder or a frame-fed
 * video recorder, all writing into one MediaMuxer through the MediaMuxerDeleget methods. prepare
 * stores the session settings and arms statusFlag; start and stopAsync each run on a new thread
 * under sessionLock, building or tearing down the recorders. The muxer starts only on the second
 * startMuxer call and, once started, closes only on the second stopMuxer call, so two separate
 * callers must each report before the file opens or closes. Outcomes reach eventCallback as an
 * integer code plus a message or the file path, and clearStatus resets the counters for the next
 * start.
 */
package com.tencent.common.recorder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.tencent.base.LogUtils;
import com.tencent.common.recorder.audio.AudioRecorder;
import com.tencent.common.recorder.video.VideoRecorder;
import com.tencent.config.AVConfig;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.interfaces.IRecorder;
import com.tencent.mediasdk.common.recorder.RecordFileHelper;
import com.tencent.utils.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 短视频录制类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MovieRecorder implements IRecorder, MediaMuxerDeleget, ScreenRecorder.IScreenRecorderListener {

    /**
     * 录制流程:
     * prepare --> (start -->stop) *
     */

    public IRecordEventCallback eventCallback;
    /**
     * Passed unchanged to the ScreenRecorder constructor when screen recording.
     */
    public Object source;
    /**
     * Read only for screen recording, where its top, width and height go to
     * ScreenRecorder.configure, so it must be non-null whenever screenRecord is true.
     */
    public Rect region;

    /**
     * Set by createMuxer on every start; stop returns it, and stopMuxer and deleteRecordFile act
     * on it, so it always names the latest session's file.
     */
    public String filePath;
    /**
     * Prefix handed to createMuxer; the file name is appended to it directly.
     */
    public String outputDir;

    public MediaMuxer muxer;                                            //系统自带的多路混合器，将各路音视频编码器生成的音视频数据混合起来写入文件
    public VideoRecorder videoRecorder;                                 //视频录制器
    public AudioRecorder audioRecorder;                                 //音频录制器 (OpenSdk|Rtmp|ShortVideo)
    public ScreenRecorder screenRecorder;                               //屏幕录制器
    public RecorderType recorderType;                                   //录制类型

    public int audioType = 1;                                           //视频录制时所用的音频录制类型
    public boolean started = false;                                     //目前是否正在录制：true为正在录制中
    public int startCount = 0;                                          //请求启动混合器的次数
    public int stopCount = 0;                                           //请求停止混合器的次数
    public int audioTrackIndex = 0;                                     //音频作为track第几路写入
    public int videoTrackIndex = 0;                                     //视频作为track第几路写入
    public boolean cancelled = false;                                   //代表录制视频被主动取消
    /**
     * True means idle: prepare and clearStatus set it, start clears it while setting up a session,
     * and stopAsync sets it again; start answers code 7 while it is false.
     */
    public AtomicBoolean statusFlag = new AtomicBoolean();
    /**
     * Serialises the start and stop worker threads, so a stop cannot interleave with a start's
     * setup.
     */
    private final Object sessionLock = new Object();
    /**
     * Static and -1 until known, so the first prepare with an activity fixes the size for every
     * later instance.
     */
    public static double screenWidth = -1;
    public static double screenHeight = -1;

    public int videoWidth = 0;                                          //视频宽
    public int videoHeight = 0;                                         //视频高
    public boolean screenRecord = false;                                //是否是屏幕录制

    /**
     * Last size reported by ScreenRecorder through onSizeChanged.
     */
    public int screenRecordWidth = 0;
    public int screenRecordHeight = 0;
    public int bitRate = 1600;                                          //视频编码码率
    public int frameRate = 25;                                          //视频采集帧率
    public int iFrameInterval = 2;                                      //视频I帧的间隔
    public int densityDpi = 1;                                          //屏幕像素密度

    /**
     * Must run before start. The screen size is read only while it is still unknown; the density
     * is read for every instance.
     */
    @Override
    public void prepare(Object source, Activity activity, RecorderType recorderType, Rect region, String outputDir, int audioType, boolean isScreenRecord) {
        //1.检测屏幕动态宽和高
        if (activity != null) {
            Display mDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            // getRealMetrics reports the full display size, including system bar areas, rather
            // than just the app window.
            mDisplay.getRealMetrics(mDisplayMetrics);
            if (screenHeight <= 0 || screenWidth <= 0) {
                screenHeight = mDisplayMetrics.heightPixels;
                screenWidth = mDisplayMetrics.widthPixels;
            }
            densityDpi = mDisplayMetrics.densityDpi;
        }

        this.recorderType = recorderType;
        this.source = source;
        this.region = region;
        this.audioType = audioType;
        this.screenRecord = isScreenRecord;
        this.outputDir = outputDir;
        // Arms the recorder so the next start proceeds.
        this.statusFlag.set(true);
    }



    @Override
    public void start() {
        // Setup runs off the caller's thread, so start never throws; every outcome comes back only
        // through eventCallback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (sessionLock) {
                    try {
                        if (statusFlag.get()) {
                            // Resets counters and tears down recorders left from an earlier
                            // session before building new ones; clearStatus sets statusFlag true,
                            // and the next line clears it so a second start before stop gets code
                            // 7.
                            clearStatus();
                            releaseRecorders();
                            statusFlag.set(false);
                            LogUtils.getLogger().info("MediaSdk|MovieRecorder",  "start recorder");
                            // createMuxer also sets filePath; if it returns null the session ends
                            // here with code 1 and no recorders are built.
                            muxer = createMuxer(outputDir);
                            if (muxer == null) {
                                if (eventCallback != null) {
                                    eventCallback.onEvent(1, "create muxer error");
                                    LogUtils.getLogger().info("MediaSdk|MovieRecorder", "create muxer error");

                                }
                                return;
                            }
                            if (screenRecord) {
                                screenRecorder = new ScreenRecorder(source,MovieRecorder.this);
                                screenRecorder.setListener(MovieRecorder.this);
                                // The (int) casts truncate the static double size, which is still
                                // -1 if no prepare call had an activity.
                                screenRecorder.configure((int)screenWidth, (int)screenHeight, region.top, region.width(), region.height(), bitRate, densityDpi, frameRate, iFrameInterval);
                            } else {
                                videoRecorder = new VideoRecorder(MovieRecorder.this);
                                // Uses the size from setRecordConfig or the setters; both stay 0
                                // unless one of them was called.
                                videoRecorder.setVideoParams(bitRate, videoWidth, videoHeight, frameRate, iFrameInterval);
                            }
                            // Audio source by type: 1 builds the OpenSdk recorder, 2 the Rtmp one
                            // and 101 the ShortVideo one; sendAudioFrame feeds frames only to the
                            // last two.
                            if (audioType == 1) {
                                audioRecorder = new OpenSdkAudioRecorder(MovieRecorder.this, recorderType);
                            } else if (audioType == 2) {
                                audioRecorder = new RtmpAudioRecorder(MovieRecorder.this, recorderType);
                            } else if (audioType == 101) {
                                audioRecorder = new ShortVideoAudioRecorder(MovieRecorder.this, recorderType);
                            }
                            // Audio is started before the video or screen recorder.
                            audioRecorder.start();
                            if (screenRecord) {
                                screenRecorder.startRecording();
                            } else {
                                videoRecorder.start2();
                            }
                        } else {
                            if (eventCallback != null) {
                                eventCallback.onEvent(7, "recorder already running");
                                LogUtils.getLogger().info("MediaSdk|MovieRecorder", "recorder already running");
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during setup cancels the session and reports code 1; the
                        // stop thread that cancelRecording spawns waits on sessionLock until this
                        // block exits, so its teardown runs after this handler.
                        cancelRecording();
                        if (eventCallback != null) {
                            eventCallback.onEvent(1, "start fail");
                            LogUtils.getLogger().info("MediaSdk|MovieRecorder","start fail");
                        }
                        LogUtils.getLogger().error("MediaSdk|MovieRecorder", e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * Sets cancelled at once, then on a new thread under sessionLock marks the recorder idle and
     * stops and drops the audio and video recorders; it does not close the muxer, which is left to
     * stopMuxer.
     */
    public final void stopAsync(final boolean cancel) {
        // Set before the thread starts so stopMuxer can read it when choosing code 3 or 0 and when
        // deciding whether to skip switchHeader.
        this.cancelled = cancel;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (sessionLock) {
                    LogUtils.getLogger().info("MediaSdk|MovieRecorder","stopRecorder, cancel :" + cancel);
                    if (cancel) {
                        try {
                            // A cancel waits 500 ms before tearing down; an interrupt only cuts
                            // the wait short and is logged.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            LogUtils.getLogger().error("MediaSdk|MovieRecorder", e.getMessage());
                        }
                    }
                    statusFlag.set(true);
                    if (audioRecorder != null) {
                        audioRecorder.stop();
                        audioRecorder = null;
                    }
                    if (screenRecord) {
                        if (screenRecorder != null) {
                            screenRecorder.stopRecording();
                            screenRecorder.setListener(null);
                            screenRecorder = null;
                        }
                    } else {
                        if (videoRecorder != null) {
                            videoRecorder.stop();
                            videoRecorder = null;
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * @return 返回当前录制文件的路径
     */
    @Override
    public String stop() {
        // Returns at once with the current filePath while teardown runs on another thread, so the
        // file may not be finalised when the caller gets the path.
        stopAsync(false);
        return this.filePath;
    }

    @SuppressWarnings ("TryWithIdenticalCatches")
    @Override
    public synchronized void stopMuxer() {
        this.stopCount++;
        // && binds before ||: once started, the muxer closes on the second call; if it never
        // started but exists, the first call closes it. For example, started: stopCount 1 does
        // nothing and 2 closes; not started: call 1 closes and nulls muxer, so later calls skip.
        if (this.started && this.stopCount == 2 || !this.started && muxer != null) {
            try {
                if (muxer != null) {
                    // For a muxer that never started, MediaMuxer.stop throws
                    // IllegalStateException, which the first handler below turns into a deleted
                    // file and code 1.
                    muxer.stop();
                    muxer.release();
                    muxer = null;
                    boolean success = false;
                    File outputFile = new File(filePath);
                    // A missing file counts as success here; only a file that exists with zero
                    // length is treated as empty, deleted and reported with code 1.
                    if (outputFile.exists() && outputFile.length() <= 0) {
                        LogUtils.getLogger().error("MediaSdk|MovieRecorder",  "generate file is empty");
                        deleteRecordFile();
                        if (eventCallback != null) {
                            eventCallback.onEvent(1, "file generate error: file is empty!");
                        }
                    } else {
                        success = true;
                        if (eventCallback != null) {
                            if (!cancelled) {
                                // A switchHeader failure is only logged; the event below still
                                // reports the path as a success.
                                if (!RecordFileHelper.getInstance().switchHeader(filePath)) {   //取消录制时不调用switchHeader()方法
                                    LogUtils.getLogger().error("MediaSdk|MovieRecorder", "swtich header failed");
                                }
                            }
                            // Code 3 with the path for a cancelled recording, 0 otherwise.
                            eventCallback.onEvent(cancelled ? 3 : 0, filePath);
                        }
                        LogUtils.getLogger().error("MediaSdk|MovieRecorder", "mutex stop success");
                    }
                    new MovieRecorderReport().reportResult(success);
                }
            } catch (IllegalStateException e) {
                LogUtils.getLogger().error("MediaSdk|MovieRecorder", e.getMessage());
                deleteRecordFile();
                if (eventCallback != null) {
                    eventCallback.onEvent(1, "file generate error!");
                }
                try {
                    new MovieRecorderReport().reportResult(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                LogUtils.getLogger().error("MediaSdk|MovieRecorder",  "mutex stop fail: " + e.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whenever the close branch was entered, resetting started and both counters
                // so the next session counts from zero.
                clearStatus();
            }
        }

    }

    @Override
    public boolean isMuxerStarted() {
        return started;
    }

    public void cancelRecording() {
        // stopAsync only queues the teardown, so deleteRecordFile runs on the calling thread
        // before the stop thread's 500 ms wait and teardown.
        stopAsync(true);
        deleteRecordFile();
    }

    @SuppressWarnings ("ResultOfMethodCallIgnored")
    public final void deleteRecordFile() {
        //删除录制的临时文件
        LogUtils.getLogger().info("MediaSdk|MovieRecorder",  "cleanRecorderFile mRecorderFilePath="+ filePath);
        // A null or empty path means no start has set one, so there is nothing to delete.
        if (TextUtils.isEmpty(this.filePath)) {
            return;
        }
        File tmpRecordFile = new File(this.filePath);
        if (tmpRecordFile.exists()) {
            LogUtils.getLogger().info("MediaSdk|MovieRecorder",  "delete recorder file!!");
            tmpRecordFile.delete();
        }
    }

    /**
     * Same recorder teardown as stopAsync but done synchronously and without changing statusFlag
     * or cancelled; start calls it to drop leftovers from a previous session.
     */
    public final void releaseRecorders() {
        //1.释放掉音频
        if (audioRecorder != null) {
            LogUtils.getLogger().info("MediaSdk|MovieRecorder",  "mVoiceRecorder is not empty, then stop");
            audioRecorder.stop();
            audioRecorder = null;
        }
        //2.释放掉视频
        if (screenRecord) {
            if (screenRecorder != null) {
                LogUtils.getLogger().info("MediaSdk|MovieRecorder",  "mScreenRecorder is not empty, then stop");
                screenRecorder.stopRecording();
                screenRecorder.setListener(null);
                screenRecorder = null;
            }
        } else {
            if (videoRecorder != null) {
                LogUtils.getLogger().info("MediaSdk|MovieRecorder",  "mVideoRecorder is not empty, then stop");
                videoRecorder.stop();
                videoRecorder = null;
            }
        }
    }

    /**
     * Leaves muxer, filePath and cancelled untouched; only the flags, counters and track indices
     * are reset.
     */
    public final void clearStatus() {
        this.statusFlag.set(true);
        this.started = false;
        this.startCount = 0;
        this.stopCount = 0;
        this.audioTrackIndex = 0;
        this.videoTrackIndex = 0;
        LogUtils.getLogger().info("MediaSdk|MovieRecorder","clear status end!");
    }

    /**
     * Builds path + "shortvideo_" + timestamp with no separator added, creating the directory if
     * needed, and opens an MPEG-4 muxer there. If that fails with FileNotFoundException it retries
     * under a shortvideo_dir_ folder in external storage, reusing the first one listed or creating
     * a new timestamped one; any other IOException, or a second failure, returns null. filePath is
     * set even when null is returned.
     */
    public final MediaMuxer createMuxer(String path) {
        MediaMuxer muxer;
        try {
            filePath = path + "shortvideo_" + TimeUtil.getTimeStamp();
            File file = new File(path);
            if (!file.exists()) {
                // The mkdirs result is not checked; if it fails, the MediaMuxer constructor throws
                // and the fallback below is taken.
                file.mkdirs();
            }
            muxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException ioe) {
            LogUtils.getLogger().error("MediaSdk|MovieRecorder", ioe.getMessage());
            if (ioe instanceof FileNotFoundException) {
                String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/now/";
                File file = new File(dir);
                // File.list returns null when the directory does not exist, which the null check
                // below covers; its order is unspecified, so zipFiles[0] is whichever match the
                // platform lists first.
                String zipFiles[] = file.list(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.startsWith("shortvideo_dir_");
                    }
                });
                if (zipFiles != null && zipFiles.length > 0) {
                    filePath = dir + zipFiles[0] + "/shortvideo_" + TimeUtil.getTimeStamp();
                } else {
                    dir = dir + "/shortvideo_dir_" + TimeUtil.getTimeStamp();
                    File dirFile = new File(dir);
                    dirFile.mkdirs();
                    filePath = dir + "/shortvideo_" + TimeUtil.getTimeStamp();
                }
                try {
                    muxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                } catch (IOException e) {
                    LogUtils.getLogger().error("MediaSdk|MovieRecorder", e.getMessage());
                    return null;
                }
            } else {
                return null;
            }
        }
        return muxer;
    }


    @Override
    public void setRecordMode(int mode) {
        // Values outside 1600 to 6000 fall back to 1600: for example 1000 or 8000 give 1600, while
        // 3000 is kept. The rate applies to encoders built at the next start.
        if (mode < 1600 || mode > 6000) {
            this.bitRate = 1600;
        } else {
            this.bitRate = mode;
        }
        LogUtils.getLogger().info("MediaSdk|MovieRecorder", "videoRecord setbitRate " + this.bitRate);
    }

    /**
     * The record size the config gives, as MovieRecorderManager.setRecordConfig sets it.
     */
    @Override
    public void setRecordConfig(AVConfig.RecordConfig config) {
        setVideoWidth(config.width);
        setVideoHeight(config.height);
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setScreenRecord(boolean screenRecord) {
        this.screenRecord = screenRecord;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setIFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
    }

    @Override
    public void setEventCallback(IRecordEventCallback callback) {
        this.eventCallback = callback;
    }

    /**
     * @param frame 弄个音频帧先
     */
    public void sendAudioFrame(ICoreFrame frame) {
        if (audioRecorder != null) {
            // Frames reach only the type 101 and type 2 recorders; for type 1 they are dropped
            // here. The casts rely on audioType still matching the recorder start built.
            if (audioType == 101) {
                ((ShortVideoAudioRecorder)audioRecorder).onDataArrived(frame);
            } else if (audioType == 2) {
                ((RtmpAudioRecorder)audioRecorder).onDataArrived(frame);
            }
        }
    }

    /**
     * @param frame 弄个视频帧先
     */
    public void sendVideoFrame(ICoreFrame frame) {
        // Frames are ignored while screen recording, and also before start or after stop while
        // videoRecorder is null.
        if (!screenRecord) {
            if (videoRecorder != null){
                videoRecorder.onDataArrived(frame);
            }

        }
    }

    /**
     * 实现MediaMuxerDeleget接口，添加音频轨道
     */
    @Override
    public int addAudioTrack(MediaFormat format) {
        try {
            // If addTrack throws (muxer null, or already started), the error is logged and the
            // previous index, 0 after clearStatus, is returned instead.
            this.audioTrackIndex = this.muxer.addTrack(format);
        } catch (Exception e) {
            LogUtils.getLogger().error("MediaSdk|MovieRecorder" , e.getMessage());
        }
        LogUtils.getLogger().info("MediaSdk|MovieRecorder" ,"addAudioTrackToMuxer, track index: " + this.audioTrackIndex);
        return this.audioTrackIndex;
    }

    @Override
    public int addVideoTrack(MediaFormat format) {
        try {
            this.videoTrackIndex = this.muxer.addTrack(format);
        } catch (Exception e) {
            LogUtils.getLogger().error("MediaSdk|MovieRecorder" , e.getMessage());
        }
        LogUtils.getLogger().info("MediaSdk|MovieRecorder" ,"addVideoTrackToMuxer, track index: " + this.videoTrackIndex);
        return this.videoTrackIndex;
    }

    @Override
    public void writeAudioData(ByteBuffer buffer, MediaCodec.BufferInfo bi) {
        try {
            // Samples that arrive before the muxer has started are dropped, not queued; write
            // errors are logged and not rethrown.
            if (isMuxerStarted()) {
                this.muxer.writeSampleData(this.audioTrackIndex, buffer, bi);
                LogUtils.getLogger().info("MediaSdk|MovieRecorder" ,"writeAudioDataToMuxer, data size : " + bi.size);
            }
        } catch (Exception e) {
            LogUtils.getLogger().error("MediaSdk|MovieRecorder" , e.getMessage());
        }
    }


    /**
     * 需要两次请求之后才真正启动混合器
     */
    @Override
    public synchronized void startMuxer() {
        // Synchronized on this instance, like stopMuxer. For example: the first call makes count 1
        // and does nothing, the second starts the muxer, and a third or later call has no effect
        // because started is already true.
        this.startCount++;
        if (!this.started && this.startCount == 2) {
            this.muxer.start();
            this.started = true;
        }
    }

    @Override
    public void writeVideoData(ByteBuffer buffer, MediaCodec.BufferInfo bi) {
        try {
            if (isMuxerStarted()) {
                // Same rule as writeAudioData, written to the video track index.
                this.muxer.writeSampleData(this.videoTrackIndex, buffer, bi);
                LogUtils.getLogger().info("MediaSdk|MovieRecorder" ,"writeVideoDataToMuxer, data size : " + bi.size);
            }
        } catch (Exception e) {
            LogUtils.getLogger().error("MediaSdk|MovieRecorder" , e.getMessage());
        }
    }

    /**
     * 录制尺寸变化回调
     *
     * @param width
     * @param height
     */
    @Override
    public void onSizeChanged(int width, int height) {
        // Stores the size reported by ScreenRecorder through its listener; setListener(null) at
        // teardown stops these calls.
        this.screenRecordWidth = width;
        this.screenRecordHeight = height;
        LogUtils.getLogger().info("MediaSdk|MovieRecorder" ,"onRecordSizeChanged mScreenRecordWidth = " + this.screenRecordWidth + ", mScreenRecordHeight = " + this.screenRecordHeight);
    }

    class MovieRecorderReport {
        public MovieRecorderReport(){
        }

        public void reportResult(boolean bSuccess) throws Exception {
            throw new Exception("Unimplemented");
        }
    }
}
