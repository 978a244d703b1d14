/*
 * Mixes a music track and a dub track into the audio engine by registering one callback for data
 * sources 1, 3 and 6 and filling each source 1 or 3 frame from its own decoder, both opened on the
 * same pair of files. play() registers the callback on a posted task and also listens for room
 * readiness so onRoomReady can register again; stop(1) unregisters it. Two frame counters keep the
 * paths in step: send frames are replaced with silence until play frames lead by minDelay frames.
 * With lyric sync on, each send frame feeds pushLrcTime, which compares decoder position with the
 * frame timestamp and notifies the listener when they drift. setRunning reports running-state
 * changes to stateCallback only when the state actually changes.
 */
package com.tencent.ilivesdk.musicservice;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.base.AppRuntime;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.music.MusicDubNotify;
import com.tencent.impl.musicdub.MusicDubStateCallback;
import com.tencent.ilivesdk.musicservice_interface.MusicDubAdapter;
import com.tencent.ilivesdk.musicservice_interface.MusicServiceInterface;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVRoomManager;
import com.tencent.impl.AVSdkCoreAudioFrame;
import com.tencent.impl.OpenSdkAudioDataCallbackManager;
import com.tencent.thread.ThreadCenter;
import com.tencent.utils.MediaUtil;

/**
 * Implements the enter-room listener so onRoomReady can register the audio callback again while
 * playing.
 */
public class MusicDubService implements MusicServiceInterface, AVRoomManager.OpenSdkEnterRoomListener {

    static final String LOG_TAG = "MusicDubService";

    /**
     * Set through setAdapter; the log adapter installed by attachContext reads its logger on every
     * lookup, so it should be set before logging starts.
     */
    public MusicDubAdapter adapter;

    // 混响模式: 0 静音, 2 使用重采样后的数据
    public int playMode = 1;

    // cur record status
    public boolean playing = false;
    /**
     * Set by enableLoop(1); when true, a decoder that reaches end of data is rewound instead of
     * ending playback. stop with any flag other than 1 clears it.
     */
    public boolean loopEnabled = false;
    /**
     * When true, each send frame updates sendingAudioTs and calls pushLrcTime, and the headset
     * check for send frames is skipped.
     */
    public boolean lrcSyncEnabled = false;
    /**
     * Set by setMixFlag; when false and no wired headset is detected, send frames are rejected
     * with 1 unless lyric sync is on.
     */
    public boolean enableMixToSend = true;

    public float musicDubVolume = 1.0F; // 调整音量

    // frame counters used to keep send and play in sync
    public int curPlayFrame = 0;
    /**
     * Each source 1 frame read increments curSendFrame and each source 3 frame increments
     * curPlayFrame; open() resets both to 0.
     */
    public int curSendFrame = 0;

    // 暂停
    public boolean paused = false;

    /**
     * Read through isFinished(), whose value LoopbackSwitchTask passes to enableLoopback2.
     */
    public boolean finished = false;

    /**
     * Receives 0 or 1 from setRunning; while null, changes are not reported and notifiedRunning
     * does not move.
     */
    public MusicDubStateCallback stateCallback;

    /**
     * Computed in play and onRoomReady as capture-play delay divided by 20 ms per frame, e.g. a
     * 100 ms delay gives 5 frames.
     */
    public int minDelay = 0; // 预期的延时长度


    /**
     * Feeds source 1 (send) frames; seek moves it together with dubDecoder.
     */
    public MusicDecoderEx musicDecoder = new MusicDecoderEx();

    /**
     * Feeds source 3 (play) frames, so the send and play paths keep separate read positions.
     */
    public MusicDecoderEx dubDecoder = new MusicDecoderEx();
    public boolean running = false;
    /**
     * Last state reported to stateCallback, so repeated setRunning calls with the same value
     * report only once.
     */
    public boolean notifiedRunning = false;

    /**
     * Fills the frame in place and returns 0, or returns 1 to reject it on a null frame, silent
     * mode, or a send frame with mixing off and no headset.
     */
    public OpenSdkAudioDataCallbackManager.CallbackWrapper audioCallback = new OpenSdkAudioDataCallbackManager.CallbackWrapper() {
        @Override
        public int onAudioFrame(AVSdkCoreAudioFrame.SdkCoreAudioFrame frame, int sourceId) {

            if (frame == null) {
                LogUtils.getInstance().error(LOG_TAG, "audioCallback audioFrame == null");

                setRunning(false);
                return 1;
            }

            // 如果关闭混响则不处理
            if (playMode == 0) {
                LogUtils.getInstance().error(LOG_TAG, "audioCallback play mode is silence.");

                setRunning(false);
                return 1;
            }

            // 1: AUDIO_DATA_SOURCE_MIXTOSEND, 3: AUDIO_DATA_SOURCE_MIXTOPLAY
            if (sourceId == 1 ||
                    sourceId == 3) {

                // While paused the frame is left untouched and neither counter advances.
                if (paused) {

                    LogUtils.getInstance().error(MusicDubService.LOG_TAG, "audioCallback isPause");

                    setRunning(false);
                    return 0;
                }

                // send silence until playback is at least minDelay frames ahead of sending
                if (sourceId == 1) {
                    // Example: curPlayFrame 3, curSendFrame 0, minDelay 5 gives 3 < 5, so this
                    // send frame becomes silence and curSendFrame stays 0; real data is sent once
                    // play leads by 5 frames.
                    int intervals = getCurPlayFrame() - getCurSendFrame();
                    int thisMinDelay = getMinDelay();
                    if (intervals < thisMinDelay) {
                        // one 20ms frame of 16 bit samples
                        frame.duration = frame.sampleRate * frame.channelCount * 2 / 50;
                        frame.bitsPerSample = 16;
                        // A new Java array is zero-filled, so the frame carries silence; e.g.
                        // 48000 Hz stereo gives 48000 * 2 * 2 / 50 = 3840 bytes.
                        frame.data = new byte[frame.duration];

                        LogUtils.getInstance().error(MusicDubService.LOG_TAG, "audioCallback intervals=" + intervals +
                                " minDelay=" + thisMinDelay + " curPlayFrame=" + getCurPlayFrame() + " curSendFrame=" + getCurSendFrame());
                        return 0;

                    }
                }


                MusicDecoderEx decoder = sourceId == 1 ?
                        getMusicDecoder() : getDubDecoder();

                int inSampleRate = (int) decoder.getSampleRate();
                int inChannel = decoder.getChannels();
                int inDuration = decoder.getOrgFrameLen();
                int outSampleRate = inSampleRate;
                int outChannel = inChannel;
                int outDuration = inDuration;

                // With dub info present, the output buffer takes the dub format's length, rate and
                // channels; otherwise output mirrors the input format.
                if (decoder.getDubInfo() != null) {
                    outDuration = decoder.getDubFrameLen();
                    outSampleRate = (int) decoder.getDubInfo().getSampleRate();
                    outChannel = decoder.getDubInfo().getChannels();
                }

                byte[] inBuffer = new byte[inDuration];
                byte[] outBuffer = new byte[outDuration];

                // A return equal to neither inDuration nor outDuration is treated below as end of
                // data.
                int readBytes = decoder.read(inBuffer, outBuffer, inDuration, outDuration);

                if (readBytes != inDuration && readBytes != outDuration) {

                    // loop enabled
                    if (isLoopEnabled()) {
                        // Rewinding moves both counters back by this source's count, so the
                        // play/send gap is kept.
                        decoder.seekTo(0);

                        // if loop mode, then clear frame counter
                        if (sourceId == 1) {
                            // Example: send source loops at play 105, send 100, giving play 5 and
                            // send 0, so the gap stays 5.
                            curPlayFrame = getCurPlayFrame() - getCurSendFrame();
                            curSendFrame = 0;
                        } else {
                            // Example: play source loops at send 100, play 105, giving send -5 and
                            // play 0, so play still leads by 5.
                            curSendFrame = getCurSendFrame() - getCurPlayFrame();
                            curPlayFrame = 0;
                        }

                        // If this second read also falls short, only a log is written and the
                        // frame is still filled from the buffers below.
                        readBytes = decoder.read(inBuffer, outBuffer, inDuration, outDuration);
                        if (readBytes != inDuration && readBytes != outDuration) {
                            LogUtils.getInstance().error(LOG_TAG, "AudioDataComplete | try to loop but failed");
                        }
                    } else {
                        // as finished, we will notify UI about this status
                        LogUtils.getInstance().error(LOG_TAG, "AudioDataComplete | reach file end");
                        // Posted to ThreadCenter instead of stopping inside the audio callback;
                        // the isPlaying check skips the task once playback is already stopped, and
                        // this frame is still filled below.
                        ThreadCenter.post(new Runnable() {
                            public void run() {
                                if (isPlaying()) {
                                    stop(1);
                                    getDubNotify().onNotify(0);
                                }
                            }
                        });

                    }
                }

                // Send frames advance curSendFrame, which the minDelay check compares with
                // curPlayFrame.
                if (sourceId == 1) {
                    curSendFrame = getCurSendFrame() + 1;

                    if (isLrcSyncEnabled()) {

                        // The mask keeps the low 32 bits as an unsigned value, so the timestamp
                        // wraps at 2^32, a case pushLrcTime handles.
                        sendingAudioTs = frame.timestamp & 0xFFFFFFFFL;

                        pushLrcTime(decoder.getCurrentTime());
                    } else if (!isMixToSendEnabled() && !MediaUtil.isWiredHeadsetOn(AppRuntime.getInstance().getContext())) {

                        LogUtils.getInstance().error(LOG_TAG, "AudioDataComplete | don't wear with headphones, so accompay  failed.");

                        setRunning(false);

                        return 1;
                    }
                } else {
                    curPlayFrame = getCurPlayFrame() + 1;
                }

                // Mode 2 sends the dub-format buffer; any other non-zero mode, including the
                // default 1, sends the input-format buffer.
                if (playMode == 2) {
                    frame.sampleRate = outSampleRate;
                    frame.channelCount = outChannel;
                    frame.bitsPerSample = 16;
                    frame.data = outBuffer;
                    frame.duration = outDuration;
                } else {
                    frame.sampleRate = inSampleRate;
                    frame.channelCount = inChannel;
                    frame.bitsPerSample = 16;
                    frame.data = inBuffer;
                    frame.duration = inDuration;
                }
            } else {
                // Source 6, which play and onRoomReady also register, ends up here and its frame
                // is left as is.
                LogUtils.getInstance().debug(LOG_TAG, "audioCallback src type is not audio " +
                        "AUDIO_DATA_SOURCE_MIXTOSEND and AUDIO_DATA_SOURCE_MIXTOPLAY");
            }

            return 0;
        }
    };

    private MusicDubAdapter getAdapter() {
        return adapter;
    }

    private boolean isPlaying() {
        return this.playing;
    }

    private MusicDubNotify getDubNotify() {
        return mMusicDubNotify;
    }

    private boolean isLrcSyncEnabled() {
        return lrcSyncEnabled;
    }

    private float getMusicDubVolume() {
        return this.musicDubVolume;
    }

    public boolean isFinished() {
        return this.finished;
    }

    private int getCurPlayFrame() {
        return curPlayFrame;
    }

    private int getCurSendFrame() {
        return this.curSendFrame;
    }

    private int getMinDelay() {
        return this.minDelay;
    }

    private MusicDecoderEx getMusicDecoder() {
        return musicDecoder;
    }

    private MusicDecoderEx getDubDecoder() {
        return this.dubDecoder;
    }

    private boolean isLoopEnabled() {
        return loopEnabled;
    }

    // --------------------------------------------------------------

    @Override
    public void onDestroy() {

    }

    /**
     * Returns true at once; registration happens later on a posted task, which only reports not
     * running if audio control is missing. The listener added first lets onRoomReady register
     * again when a room becomes ready.
     */
    @Override
    public boolean play() {
        this.playing = true;
        LogUtils.getInstance().info(LOG_TAG, "play ");

        AVRoomManager.getInstance().addEnterRoomListener(this);

        ThreadCenter.post(new Runnable() {
            public void run() {
                if (!AVContextModel.getInstance().hasAudioCtrl()) {
                    LogUtils.getInstance().error(LOG_TAG, "play  av context or  audio ctrl is null");
                    setRunning(false);
                    return;
                }

                // 大于多少帧认为是异常, 每帧 20ms
                minDelay = AVContextModel.getInstance().getCapturePlayDelayMs() / 20;

                LogUtils.getInstance().info(LOG_TAG, "play AUDIO_DATA_SOURCE_MIXTOSEND  mAudioCallback");

                // 本端说话时耳返配置
                OpenSdkAudioDataCallbackManager.getInstance().
                        registerCallback(1, audioCallback);

                OpenSdkAudioDataCallbackManager.getInstance().
                        registerCallback(3, audioCallback);

                OpenSdkAudioDataCallbackManager.getInstance().
                        registerCallback(6, audioCallback);

                // Reapplies the stored volume through setVolume, which touches source 3 only.
                setVolume(getMusicDubVolume());
                setRunning(true);
            }
        });

        return true;
    }

    @Override
    public boolean init() {
        return true;
    }

    /**
     * Ignores the context and routes LogUtils output to the adapter's logger.
     */
    @Override
    public void attachContext(Context context) {
        LogUtils.getInstance().setLogAdapter(new LogInterface.LogAdapter() {
            @Override
            public LogInterface getLog() {
                return getAdapter().getLogger();
            }
        });
    }

    /**
     * Resets counters, pause, mode and lyric-push state before opening so a reopen starts a fresh
     * sync; returns true only when both decoders return 0.
     */
    @Override
    public boolean open(String musicFile, String dubFile) {

        LogUtils.getInstance().info(LOG_TAG, "open musicFile=" + musicFile + " dubFile=" + dubFile);

        curPlayFrame = 0;
        curSendFrame = 0;
        paused = false;

        playMode = 1;

        // Restoring the marker makes the next pushLrcTime call push unconditionally.
        lastShift = MAX_CLEAR_TIME;

        sendingAudioTs = 0L;
        previousSendingTs = 0L;
        lastPushTime = 0L;


        // 音乐播放
        int musicPlayRet = musicDecoder.open(musicFile, dubFile);

        // 配音播放
        int dubPlayRet = dubDecoder.open(musicFile, dubFile);

        return musicPlayRet == 0 && dubPlayRet == 0 ? true : false;
    }

    @Override
    public float getVolume() {
        return musicDubVolume;
    }

    /**
     * Returns the dub decoder's current position from getCurrentTime.
     */
    public int getDubDuration() {
        return this.dubDecoder.getCurrentTime();
    }

    public void enableLoop(final int flag) {
        LogUtils.getInstance().info(LOG_TAG, "enableLoop flag=" + flag);
        // Any flag other than 1 disables looping.
        loopEnabled = (flag == 1 ? true : false);
    }

    /**
     * Moves both decoders to the position, in milliseconds.
     */
    @Override
    public void seek(int position) {
        musicDecoder.seekTo(position);
        dubDecoder.seekTo(position);
    }

    /**
     * 1 while playing, 0 otherwise.
     */
    @Override
    public int getPlayState() {
        return playing ? 1 : 0;
    }

    @Override
    public void setMixFlag(final int flag) {
        LogUtils.getInstance().info(LOG_TAG, "enableMix flag=" + flag);

        enableMixToSend = (flag == 1 ? true : false);

        // XOR is true when mix-to-send and the headset state disagree, e.g. mixing on without a
        // headset; the mismatch is only logged.
        if (enableMixToSend ^ MediaUtil.isWiredHeadsetOn(AppRuntime.getInstance().getContext())) {
            LogUtils.getInstance().error(LOG_TAG, " enableMix getIsWiredHeadsetOn=" + MediaUtil.isWiredHeadsetOn(AppRuntime.getInstance().getContext()) +
                    " mIsEnableMixToSend=" + enableMixToSend);
        }
    }

    public final boolean isMixToSendEnabled() {
        return enableMixToSend;
    }


    @Override
    public void setMusicMode(int flag) {
        LogUtils.getInstance().info(LOG_TAG, "switchMode flag=" + flag);

        // Read on every frame: 0 rejects frames, 2 sends the dub-format buffer, anything else the
        // input-format buffer; no range check is applied.
        playMode = flag;
    }

    @Override
    public void setMicVolume(float flag) {
        // Applies to source 6 only and, unlike the other volume setters, does not store the value.
        if (!AVContextModel.getInstance().hasAudioCtrl()) {
            LogUtils.getInstance().error(LOG_TAG, "setVolume | AudioCtrl is null");
            return;
        }

        //play to ori
        AVContextModel.getInstance().setAudioDataVolume2(6, flag);
        LogUtils.getInstance().info(LOG_TAG, "setMicrophoneVolume | AudioCtrl value" + flag);
    }

    /**
     * Sets both send (1) and play (3) sources, where setVolume sets only 3; both store the value,
     * which play later reapplies to source 3 alone.
     */
    @Override
    public void setAccompanyVolume(float flag) {
        if (!AVContextModel.getInstance().hasAudioCtrl()) {
            LogUtils.getInstance().error(LOG_TAG, "setMusicDubVolume | AudioCtrl is null");
            return;
        }

        LogUtils.getInstance().info(LOG_TAG, "setMusicDubVolume value=" + flag);

        //send to ori
        AVContextModel.getInstance().setAudioDataVolume2(1, flag);

        //play to ori
        AVContextModel.getInstance().setAudioDataVolume2(3, flag);

        musicDubVolume = flag;
        LogUtils.getInstance().info(LOG_TAG, "setMusicDubVolume | AudioCtrl value" + flag);
    }


    @Override
    public void setVolume(float flag) {
        if (!AVContextModel.getInstance().hasAudioCtrl()) {
            LogUtils.getInstance().error(LOG_TAG, "setVolume | AudioCtrl is null");
            return;
        }

        LogUtils.getInstance().info(LOG_TAG, "setVolume value=" + flag);

        //play to ori
        AVContextModel.getInstance().setAudioDataVolume2(3, flag);

        musicDubVolume = flag;
        LogUtils.getInstance().info(LOG_TAG, "setVolume | AudioCtrl value" + flag);
    }

    @Override
    public void setAdapter(final MusicDubAdapter config) {
        this.adapter = config;
    }

    @Override
    public void setDubNotify(MusicDubNotify flag) {
        this.mMusicDubNotify = flag;
    }

    /**
     * Flag 1 clears playing, drops the room listener, reports not running, unregisters all three
     * sources and then blocks the caller 300 ms. Any other flag only turns looping off, so
     * playback ends at end of data.
     */
    @Override
    public void stop(final int flag) {
        LogUtils.getInstance().info(LOG_TAG, "stop flag=" + flag);

        // 强制停止
        if (flag == 1) {
            this.playing = false;

            AVRoomManager.getInstance().removeEnterRoomListener(this);

            setRunning(false);

            // Without audio control the method returns before unregistering and before the sleep.
            if (!AVContextModel.getInstance().hasAudioCtrl()) {
                LogUtils.getInstance().error(LOG_TAG, "Stop | AudioCtrl is null");
                return;
            }

            int nRet = OpenSdkAudioDataCallbackManager.getInstance().
                    unregisterCallback(1, audioCallback);
            LogUtils.getInstance().info(LOG_TAG, "Stop | unregisterAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND nRet=" + nRet);

            int nRet2 = OpenSdkAudioDataCallbackManager.getInstance().
                    unregisterCallback(3, audioCallback);
            LogUtils.getInstance().info(LOG_TAG, "Stop | unregisterAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND nRet=" + nRet2);

            int nRet3 = OpenSdkAudioDataCallbackManager.getInstance().
                    unregisterCallback(6, audioCallback);
            LogUtils.getInstance().info(LOG_TAG, "Stop | unregisterAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND nRet=" + nRet3);

            try {
                LogUtils.getInstance().error(LOG_TAG, "Stop |  Thread.sleep(300) ");
                // Blocks whichever thread called stop, including the posted end-of-data task.
                Thread.sleep(300);
            } catch (Exception e) {
                LogUtils.getInstance().error(LOG_TAG, "Stop |  Thread.sleep(300) Exception=" + e);

                e.printStackTrace();
            }
        } else {
            loopEnabled = false;
        }
    }

    // --------------------------------------------------------------

    // 音频帧的时间戳
    public long sendingAudioTs;

    // MAX_CLEAR_TIME 表示还没有推送过
    public long lastShift = MAX_CLEAR_TIME;

    /**
     * Timestamp stored at the last push; the next push is judged by how far timestamps moved since
     * then.
     */
    public long previousSendingTs = 0;

    // 上一次推送歌词的时间
    public long lastPushTime = 0;

    // 歌词的PUSH实现
    public void pushLrcTime(final int nowShift) {

        // 剧烈波动推送
        // 1 No previous push
        // 2 Shift differs from ts by 1s or more, at most every 3s
        boolean needPush = false;
        if (lastShift == MAX_CLEAR_TIME) {
            needPush = true;
        } else {
            // diffShift is how far the decoder moved since the last push and diffTs how far the
            // frame timestamp moved; a drift between them of 1000 or more, with the last delivery
            // over 3000 ms ago, triggers a push.
            long diffShift = nowShift - lastShift;
            long diffTs = 0;

            // Caution: if overflow
            if (previousSendingTs > MAX_OVERFLOW_TH && sendingAudioTs < MAX_CLEAR_TIME) {
                // Example: previous 0xFFFFFF00 and current 0x100 give 0x100 + 2^32 - 0xFFFFFF00 =
                // 0x200.
                diffTs = sendingAudioTs + 0x100000000L - previousSendingTs;
            } else {
                diffTs = sendingAudioTs - previousSendingTs;
            }

            // Example: timestamps advance 5000 while the decoder advances 3800, so drift is 1200
            // and a push follows if 3 s have passed.
            long dltShift2Ts = Math.abs(diffTs - diffShift);

            if (dltShift2Ts >= 1000 && (System.currentTimeMillis() - lastPushTime > 3000)) {
                // 1s
                needPush = true;
            }
        }

        if (needPush) {
            if (mMusicDubNotify != null) {
                final long now = SystemClock.elapsedRealtime();

                // The task reads sendingAudioTs when it runs, so it may carry a later frame's
                // timestamp, while nowShift is captured now.
                ThreadCenter.postTask(new Runnable() {
                    public void run() {
                        long test = SystemClock.elapsedRealtime();
                        try {
                            if (mMusicDubNotify != null) {
                                // lastPushTime is set only when the listener is actually called,
                                // so the 3 s limit counts from delivery.
                                lastPushTime = System.currentTimeMillis();
                                LogUtils.getInstance().error(LOG_TAG, "mMusicDubNotify onPushMusicDubLrcTime ");
                                mMusicDubNotify.onPushMusicDubLrcTime(sendingAudioTs, nowShift);

                                LogUtils.getInstance().error(LOG_TAG, "mMusicDubNotify onPushMusicDubLrcTime mSendingAudioTs=" + sendingAudioTs + " nowShift=" + nowShift);
                            }
                        } catch (Exception e) {
                            LogUtils.getInstance().error(LOG_TAG, "mMusicDubNotify onPushMusicDubLrcTime Exception=" + e);

                            e.printStackTrace();
                        }
                    }
                }, true, LOG_TAG);
            }


            // The baseline moves even with no listener set, so later drift is measured from this
            // point.
            previousSendingTs = sendingAudioTs;
            lastShift = nowShift;
        }
    }

    // 未推送标记, 也用于判断时间戳是否回绕
    private static final long MAX_CLEAR_TIME = 100 * 60 * 1000L;
    /**
     * Equals 2^32 - 6,000,000; a previous timestamp above it with a current one below 6,000,000 is
     * treated as one 32-bit wrap.
     */
    private static final long MAX_OVERFLOW_TH = 0x100000000L - MAX_CLEAR_TIME;
    public MusicDubNotify mMusicDubNotify = null;

    /**
     * Does nothing unless playing; otherwise recomputes minDelay, registers the three sources
     * again and sends notify code 101.
     */
    @Override
    public void onRoomReady() {
        LogUtils.getInstance().info(LOG_TAG, "onEnterRoom music dub is starting:" + playing);

        if (!playing) {
            LogUtils.getInstance().info(LOG_TAG, "onEnterRoom music dub is not starting nothing to setting");
            return;
        }

        if (!AVContextModel.getInstance().hasAudioCtrl()) {
            LogUtils.getInstance().error(LOG_TAG, "onEnterRoom  av context or audio ctrl is null");
            return;
        }

        // 大于多少帧认为是异常, 每帧 20ms
        minDelay = AVContextModel.getInstance().getCapturePlayDelayMs() / 20;

        // 设置云端混音
        // 本端说话时耳返配置
        int nRet = OpenSdkAudioDataCallbackManager.getInstance().
                registerCallback(1, audioCallback);
        LogUtils.getInstance().info(LOG_TAG, "onEnterRoom registerAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND result=" + nRet);

        int nRet2 = OpenSdkAudioDataCallbackManager.getInstance().
                registerCallback(3, audioCallback);
        LogUtils.getInstance().info(LOG_TAG, "onEnterRoom registerAudioDataCallback AUDIO_DATA_SOURCE_MIXTOPLAY result=" + nRet2);

        int nRet3 = OpenSdkAudioDataCallbackManager.getInstance().
                registerCallback(6, audioCallback);
        LogUtils.getInstance().info(LOG_TAG, "onEnterRoom registerAudioDataCallback AUDIO_DATA_SOURCE_VOICEDISPOSE result=" + nRet3);

        if (getDubNotify() != null) {
            getDubNotify().onNotify(101);
        }
    }

    /**
     * running is always stored; example: two setRunning(false) calls in a row report 1 once, and a
     * later true reports 0.
     */
    public final void setRunning(boolean running) {
        this.running = running;

        if (stateCallback != null) {
            if (notifiedRunning != this.running) {
                notifiedRunning = this.running;
                // 0: running, 1: stopped
                if (notifiedRunning) {
                    stateCallback.onPlayStateChanged(0);
                } else {
                    stateCallback.onPlayStateChanged(1);
                }
            }
        }
    }

    /**
     * service must be set before run; passes service.isFinished() to enableLoopback2 and logs the
     * result, or returns early without audio control.
     */
    public static class LoopbackSwitchTask implements Runnable {
        public MusicDubService service;

        @Override
        public void run() {
            if (!AVContextModel.getInstance().hasAudioCtrl()) {
                LogUtils.getInstance().error(MusicDubService.LOG_TAG, "setVolume | AudioCtrl is null");
                return;
            }
            boolean result = AVContextModel.getInstance().enableLoopback2(service.isFinished());

            LogUtils.getInstance().error(MusicDubService.LOG_TAG, "enableLoopback set result:" + result);
        }
    }
}
