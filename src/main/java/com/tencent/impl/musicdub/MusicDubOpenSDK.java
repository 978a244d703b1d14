/*
 * Feeds a music file and its dub track into the SDK audio pipeline by registering one callback on
 * audio data sources 1, 3 and 6. open() prepares two decoders on the same file pair, play()
 * registers the callback on the main looper, onRoomReady registers it again after room entry while
 * running, and stop(1) unregisters it. For source 1 the callback decodes from musicDecoder and for
 * source 3 from dubDecoder, sending silence on source 1 until source 3 has played
 * renderDelayFrames more frames. At end of file it either rewinds, when looping, or posts stop(1)
 * with notify code 0, and source-1 frames drive lyric progress through pushLrcTime.
 */
package com.tencent.impl.musicdub;

import android.os.SystemClock;

import com.tencent.av.sdk.AVUILoopProxy;
import com.tencent.base.AppRuntime;
import com.tencent.base.LogUtils;
import com.tencent.data.SystemDictionary;
import com.tencent.ilive.opensdk.coreinterface.IMusicDecoderEx;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVRoomManager;
import com.tencent.impl.AVSdkCoreAudioFrame;
import com.tencent.impl.OpenSdkAudioDataCallbackManager;
import com.tencent.interfaces.IMusicDubBase;
import com.tencent.interfaces.IMusicDubNotify;
import com.tencent.thread.ThreadCenter;
import com.tencent.utils.MediaUtil;

public class MusicDubOpenSDK implements IMusicDubBase, AVRoomManager.OpenSdkEnterRoomListener {
    // Audio data sources: 1 = mix to send, 3 = mix to play, 6 = voice dispose
    public boolean running = false;
    /**
     * May stay null; setPlaying then neither notifies nor updates notifiedPlaying.
     */
    public MusicDubStateCallback stateCallback;
    /**
     * When true, reaching end of file rewinds the decoder instead of stopping; enableLoop sets it
     * and stop with any flag other than 1 clears it.
     */
    public boolean loopEnabled = false;
    /**
     * Only read in this class; when true, each source-1 frame records its timestamp and pushes
     * lyric progress.
     */
    public boolean sendEnabled = false;
    /**
     * Set by enableMix; if both this and sendEnabled are false and no wired headset is detected,
     * source-1 frames are rejected and play state turns false.
     */
    public boolean mixToSendEnabled = true;
    // 0 = silence, 1 = mixed, 2 = dub
    public int mode = 1;
    /**
     * Only updated when setVolume finds an AudioCtrl; play() re-applies it once callbacks are
     * registered.
     */
    public float volume = 1.0f;
    /**
     * curSendFrame counts frames delivered to source 1 and curPlayFrame those delivered to source
     * 3; their difference is compared with renderDelayFrames.
     */
    public int curPlayFrame = 0, curSendFrame = 0;
    /**
     * Only reset by open() in this class; while true, frames on sources 1 and 3 pass through
     * unchanged and play state turns false.
     */
    public boolean paused = false;
    public boolean pendingStart = false;
    /**
     * Capture-to-play delay in 20 ms frames, by integer division: a 150 ms delay gives 150 / 20 =
     * 7.
     */
    public int renderDelayFrames = 0;
    /**
     * Two decoders from the same factory, both opened on the same file pair, so the send stream
     * (source 1) and the play stream (source 3) advance independently.
     */
    public IMusicDecoderEx musicDecoder;
    public IMusicDecoderEx dubDecoder;
    public boolean playing = false;
    /**
     * Last value reported to stateCallback, so repeated setPlaying calls with the same value do
     * not notify again.
     */
    public boolean notifiedPlaying = false;

    /**
     * One callback serves sources 1, 3 and 6 and rewrites the given frame in place; it returns 1
     * on a null frame, silence mode, a headset-less drop or an exception, and 0 otherwise.
     */
    public OpenSdkAudioDataCallbackManager.CallbackWrapper audioCallback = new OpenSdkAudioDataCallbackManager.CallbackWrapper() {
        @Override
        public int onAudioFrame(AVSdkCoreAudioFrame.SdkCoreAudioFrame audioframe, int sourceType) {
            try {
                if (audioframe == null) {
                    LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK", "AudioDataComplete.mAudioCallback.audioframe");
                    setPlaying(false);
                    return 1;
                }

                // The silence check comes before the source check, so it also covers source 6.
                if (getMode() == 0) {
                    LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK", "AudioDataComplete | SilenceMode");
                    setPlaying(false);
                    return 1;
                }
                // Source 6 skips this block and returns 0 with its frame untouched.
                if (sourceType == 1 || sourceType == 3) {

                    if (isPaused()) {
                        LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK", "AudioDataComplete | isPause");
                        setPlaying(false);
                        return 0;
                    }

                    if (sourceType == 1) {
                        // Example: with renderDelayFrames 7, after 3 played and 0 sent frames
                        // intervals is 3 < 7, so silence goes out; source 1 starts decoding once
                        // play leads send by 7.
                        int intervals = getCurPlayFrame() - getCurSendFrame();
                        int rdelay = getRenderDelayFrames();
                        if (intervals < rdelay) {
                            // send 20 ms of 16-bit silence while the played audio catches up
                            audioframe.frameSize = (audioframe.sampleRate * audioframe.channelCount * 2) / 50;
                            audioframe.bitsPerSample = 16;
                            // At 48000 Hz stereo this is 48000 * 2 * 2 / 50 = 3840 bytes, and a
                            // new Java array is all zeros.
                            audioframe.data = new byte[audioframe.frameSize];
                            LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK", "AudioDataComplete | intervals=" + intervals + " rdelay=" + rdelay
                                    + " mCurPlayFrame=" + getCurPlayFrame() + " mCurSendFrame=" + getCurSendFrame());
                            // The send counter is not advanced here, so the gap closes only as
                            // source 3 keeps playing.
                            return 0;
                        }
                    }


                    IMusicDecoderEx decoder = sourceType == 1 ? getMusicDecoder() : getDubDecoder();
                    int sampleRate = decoder.getSampleRate();
                    int channelCount = decoder.getChannelNum();
                    int channelBytes = decoder.getFrameSize();
                    int sampleRate2 = sampleRate;
                    int channelCount2 = channelCount;
                    int channelBytes2 = channelBytes;
                    // The dub track may have its own format, so buffer2 is sized from it; if any
                    // of the three dub queries throws, all three fall back to the main format.
                    if (decoder.hasDubTrack()) {
                        try {
                            channelBytes2 = decoder.getDubFrameSize();
                            sampleRate2 = decoder.getDubSampleRate();
                            channelCount2 = decoder.getDubChannelNum();
                        } catch (Exception e) {
                            sampleRate2 = sampleRate;
                            channelCount2 = channelCount;
                            channelBytes2 = channelBytes;
                        }
                    }

                    byte[] buffer = new byte[channelBytes];
                    byte[] buffer2 = new byte[channelBytes2];
                    // readFrame fills both buffers; a return equal to either expected size counts
                    // as a full frame, and anything else as end of file or a short read.
                    int sz = decoder.readFrame(buffer, buffer2, channelBytes, channelBytes2);
                    if (sz == channelBytes || sz == channelBytes2) {
                    } else if (isLoopEnabled()) { // 当前是单曲重播的模式
                        // Rewinding resets this source's counter and moves the other by the same
                        // amount, so their difference is kept; it is incremented below.
                        decoder.seekTo(0);
                        if (sourceType == 1) {
                            // Example: with play 120 and send 113 on source 1, play becomes 7 and
                            // send 0, and send is then incremented to 1 below.
                            setCurPlayFrame(getCurPlayFrame() - getCurSendFrame());
                            setCurSendFrame(0);
                        } else {
                            setCurSendFrame(getCurSendFrame() - getCurPlayFrame());
                            setCurPlayFrame(0);
                        }
                        // If this second read also falls short, the frame still goes out with
                        // whatever the buffers hold.
                        sz = decoder.readFrame(buffer, buffer2, channelBytes, channelBytes2);
                        if (sz == channelBytes || sz == channelBytes2) {
                        } else {
                            LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK", "AudioDataComplete | try to loop but failed");
                        }
                    } else {
                        // The stop is posted to the main looper, so this frame is still delivered
                        // below and later frames keep reading until the task runs.
                        LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK", "AudioDataComplete | reach file end");
                        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
                            @Override
                            public void run() {
                                // The running check makes the task do nothing if stop(1) already
                                // ran; this path sends notify code 0, while the exception path
                                // sends -1.
                                if (isRunning()) {
                                    stop(1);
                                    if (getMusicDubNotify() != null) {
                                        getMusicDubNotify().handleCode(0);
                                    }
                                }
                            }
                        });
                    }

                    // Counters advance even after a short read, keeping the play/send gap
                    // consistent with what was delivered.
                    if (sourceType == 1) {
                        setCurSendFrame(getCurSendFrame() + 1);
                        if (isSendEnabled()) {
                            // The frame timestamp is masked to its unsigned 32-bit value, which
                            // pushLrcTime needs for its wraparound check.
                            setSendingAudioTs(audioframe.timestamp & 0xffffffffL);
                            pushLrcTime((int) decoder.getPosition());
                        }
                    } else {
                        setCurPlayFrame(getCurPlayFrame() + 1);
                    }

                    // This drop happens after the decoder read and counter increment, so the music
                    // position still advances while nothing is sent.
                    if (sourceType == 1 && !isSendEnabled() && !isMixToSend()
                            && !MediaUtil.isWiredHeadsetOn(AppRuntime.getInstance().getContext())) {
                        //若耳机未连接并且不上行则直接返回
                        LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK", "AudioDataComplete | don't wear with headphones, so accompay failed.");
                        setPlaying(false);
                        return 1;
                    }

                    // Only the data and format fields are replaced; the other fields of the frame,
                    // such as the timestamp, are kept.
                    if (getMode() == 2) {
                        audioframe.sampleRate = sampleRate2;
                        audioframe.channelCount = channelCount2;
                        audioframe.bitsPerSample = 16;
                        audioframe.data = buffer2;
                        audioframe.frameSize = channelBytes2;
                    } else {
                        audioframe.sampleRate = sampleRate;
                        audioframe.channelCount = channelCount;
                        audioframe.bitsPerSample = 16;
                        audioframe.data = buffer;
                        audioframe.frameSize = channelBytes;
                    }
                }
            } catch (Exception e) {
                // Any exception in the block, for example from a decoder call, posts stop(1) with
                // notify code -1 and reports play state false.
                LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK", "AudioDataComplete.Exception.e=" + e);
                AVUILoopProxy.postTaskToMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        if (isRunning()) {
                            stop(1);
                            if (getMusicDubNotify() != null) {
                                getMusicDubNotify().handleCode(-1);
                            }
                        }
                    }
                });
                e.printStackTrace();
                setPlaying(false);
                return 1;
            }
            return 0;
        }
    };

    public IMusicDubNotify musicDubNotify = null;
    /**
     * 6000000 marks that no progress has been pushed yet; open() restores it so the first
     * pushLrcTime after opening always notifies.
     */
    public long lastShift = 6000000L;
    /**
     * sendingAudioTs is the latest masked send timestamp, prevSendingAudioTs its value at the last
     * progress decision, and lastNotifyTs the wall-clock millis of the last onProgress.
     */
    public long sendingAudioTs, prevSendingAudioTs = 0, lastNotifyTs = 0;

    /**
     * Both decoders come from the factory current at construction, and the casts fail unless that
     * factory's decoders implement IMusicDecoderEx.
     */
    public MusicDubOpenSDK() {
        musicDecoder = (IMusicDecoderEx) MusicDecoderFactory.getFactory().createDecoder();
        dubDecoder = (IMusicDecoderEx) MusicDecoderFactory.getFactory().createDecoder();
    }


    public boolean isAvailable() {
        return true;
    }

    /**
     * Reports 0 to stateCallback when playing becomes true and 1 when it becomes false, only on a
     * change.
     */
    public final void setPlaying(boolean playing) {
        this.playing = playing;
        if (stateCallback != null) {
            if (notifiedPlaying != this.playing) {
                notifiedPlaying = this.playing;
                if (notifiedPlaying) {
                    stateCallback.onPlayStateChanged(0);
                } else {
                    stateCallback.onPlayStateChanged(1);
                }
            }
        }
    }

    @Override
    public void stop(int flag) {
        LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","stop flag=" + flag);
        if (flag == 1) {
            running = false;
            AVRoomManager.getInstance().removeEnterRoomListener(this);
            SystemDictionary.getInstance().put("accompany", 0);
            setPlaying(false);
            // Without an AudioCtrl, unregistering and the sleep are both skipped.
            if (AVContextModel.getInstance().getAVContext() == null || AVContextModel.getInstance().getAVContext().getAudioCtrl() == null) {
                LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK", "Stop | AudioCtrl is null");
                return;
            }

            int nRet = OpenSdkAudioDataCallbackManager.getInstance().unregisterCallback(1, audioCallback);
            LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","Stop | unregisterAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND =" + nRet);

            nRet = OpenSdkAudioDataCallbackManager.getInstance().unregisterCallback(3, audioCallback);
            LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","Stop | unregisterAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND =" + nRet);

            nRet = OpenSdkAudioDataCallbackManager.getInstance().unregisterCallback(6, audioCallback);
            LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","Stop | unregisterAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND =" + nRet);
            try {
                LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK","Stop |  Thread.sleep(300) ");
                // Blocks the calling thread for 300 ms; on the end-of-file and error paths that
                // thread is the main looper.
                Thread.sleep(300);
            } catch (Exception e) {
                LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK","Stop |  Thread.sleep(300) Exception=" + e);
                e.printStackTrace();
            }
        } else {
            loopEnabled = false;
        }
    }

    @Override
    public void setMode(int flag) {
        LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","switchMode flag=" + flag);
        // The value is not checked: 0 silences, 2 selects the dub buffer, and anything else plays
        // as mixed.
        mode = flag;
    }

    @Override
    public boolean play() {
        // Returns true at once. Registration runs later on the main looper and only if an
        // AudioCtrl exists; otherwise play state turns false, but running stays true so
        // onRoomReady can register later.
        LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","play ");
        running = true;
        AVRoomManager.getInstance().addEnterRoomListener(this);
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            @Override
            public void run() {

                if (AVContextModel.getInstance().getAVContext() == null ||
                        AVContextModel.getInstance().getAVContext().getAudioCtrl() == null) {
                    LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK", "Start | AudioCtrl is null");
                    setPlaying(false);
                    return;
                }
                setRenderDelayFrames(AVContextModel.getInstance().getAVContext().getAudioCtrl().GetCapPlayDelayMs() / 20);
                LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","play AUDIO_DATA_SOURCE_MIXTOSEND  mAudioCallback");
                OpenSdkAudioDataCallbackManager.getInstance().registerCallback(1, audioCallback);
                OpenSdkAudioDataCallbackManager.getInstance().registerCallback(3, audioCallback);
                OpenSdkAudioDataCallbackManager.getInstance().registerCallback(6, audioCallback);
                // Re-applies the stored volume now that AudioCtrl is known to exist.
                setVolume(volume);
                setPlaying(true);
            }
        });

        return true;
    }

    public boolean open(String musicfile, String dubfile) {
        // Resets counters, pause, mode and progress state, then opens both decoders on the same
        // file pair. Returns true only if both opens return 0, but the accompany entry is set to 1
        // either way.
        LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","open musicFile=" + musicfile + " dubFile=" + dubfile);
        curSendFrame = curPlayFrame = 0;
        paused = false;
        mode = 1;
        lastShift = 6000000L;
        sendingAudioTs = 0;
        prevSendingAudioTs = 0;
        lastNotifyTs = 0;
        int ret1 = musicDecoder.open(musicfile, dubfile);
        int ret2 = dubDecoder.open(musicfile, dubfile);
        SystemDictionary.getInstance().put("accompany", 1);
        return (ret1 == 0) && (ret2 == 0);
    }

    @Override
    public void onRoomReady() {
        // While running, registers the same three sources after room entry and sends notify code
        // 101. Unlike play(), it sets neither the play state nor the volume.
        LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","roomEnter mIsRunning=" + running);

        if (running) {
            if (AVContextModel.getInstance().getAVContext() == null ||
                    AVContextModel.getInstance().getAVContext().getAudioCtrl() == null) {
                LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK", "Start | AudioCtrl is null");
                return;
            }
            setRenderDelayFrames(AVContextModel.getInstance().getAVContext().getAudioCtrl().GetCapPlayDelayMs() / 20);
            LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","roomEnter AUDIO_DATA_SOURCE_MIXTOSEND  mAudioCallback");
            int nRet = OpenSdkAudioDataCallbackManager.getInstance().registerCallback(1, audioCallback);
            LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK", "roomEnter | registAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND =" + nRet);

            nRet = OpenSdkAudioDataCallbackManager.getInstance().registerCallback(3, audioCallback);
            LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK", "roomEnter | registAudioDataCallback AUDIO_DATA_SOURCE_MIXTOPLAY =" + nRet);

            nRet = OpenSdkAudioDataCallbackManager.getInstance().registerCallback(6, audioCallback);
            LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK", "roomEnter | registAudioDataCallback AUDIO_DATA_SOURCE_VOICEDISPOSE nRet=" + nRet);
            if (musicDubNotify != null) {
                musicDubNotify.handleCode(101);
            }
        }
    }

    @Override
    public void enableMix(int flag) {
        LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","enableMix flag=" + flag);
        // Only flag 1 enables mixing; a mismatch with the wired-headset state is logged and
        // nothing more.
        mixToSendEnabled = flag == 1 ? true : false;
        //耳机的接入模式和mixToSendEnabled选中不一致，则打印日志
        if(mixToSendEnabled ^ MediaUtil.isWiredHeadsetOn(AppRuntime.getInstance().getContext())) {

            LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK"," enableMix getIsWiredHeadsetOn=" + MediaUtil.isWiredHeadsetOn(AppRuntime.getInstance().getContext())
                    + " mIsEnableMixToSend=" + mixToSendEnabled);
        }
    }

    @Override
    public void enableLoop(int flag) {
        LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","enableLoop flag=" + flag);
        loopEnabled = flag == 1 ? true : false;
    }

    @Override
    public void setVolume(float value) {
        // Volume is applied to data source 3 only. Without an AudioCtrl the value is dropped
        // rather than stored, so play() later re-applies the older volume.
        if (AVContextModel.getInstance().getAVContext() == null ||
                AVContextModel.getInstance().getAVContext().getAudioCtrl() == null) {
            LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK", "setVolume | AudioCtrl is null");
            return;
        }
        LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK","setVolume value=" + value);
        AVContextModel.getInstance().getAVContext().getAudioCtrl().setAudioDataVolume(3, value);
        volume = value;
        LogUtils.getLogger().info("OpenSdk|MusicDubOpenSDK", "setVolume | AudioCtrl value" + value);
    }

    @Override
    public int getDubPosition() {
        return (int) dubDecoder.getPosition();
    }

    @Override
    public int getDubLength() {
        return (int) dubDecoder.getLength();
    }

    @Override
    public void setMusicDubNotify(IMusicDubNotify musicDubNotify) {
        this.musicDubNotify = musicDubNotify;
    }

    private IMusicDubNotify getMusicDubNotify() {
        return musicDubNotify;
    }

    public void pushLrcTime(final int value) {
        // The first call after open() always notifies. Later calls notify when the decoder
        // position's change since the last report differs by at least 1000 from the send
        // timestamp's change, and more than 3000 ms of wall time have passed since the last
        // onProgress.
        boolean shouldNotify = false;
        if (lastShift == 6000000L) {
            shouldNotify = true;
        } else {
            final long delta = value - lastShift;
            long delta2;
            // the 32-bit send timestamp may have wrapped around
            if (prevSendingAudioTs > 4288967296L && sendingAudioTs < 6000000L) {
                // Example: prev 4294967000 and current 704 give 704 + 4294967296 - 4294967000 =
                // 1000.
                delta2 = sendingAudioTs + 4294967296L - prevSendingAudioTs;
            } else {
                delta2 = sendingAudioTs - prevSendingAudioTs;
            }
            // Example: the position moved 2000 while the timestamp moved 500, so |500 - 2000| =
            // 1500 >= 1000, and it notifies if 3000 ms have elapsed.
            if (Math.abs(delta2 - delta) >= 1000
                    && (System.currentTimeMillis() - lastNotifyTs) > 3000) {
                shouldNotify = true;
            }
        }
        if (shouldNotify) {
            if (getMusicDubNotify() != null){
                long now = SystemClock.elapsedRealtime();

                // onProgress runs in a ThreadCenter task and reads sendingAudioTs when it runs,
                // which may be newer than when the task was posted.
                ThreadCenter.postTask(new Runnable() {
                    @Override
                    public void run() {
                        long now = SystemClock.elapsedRealtime();
                        try {
                            if(getMusicDubNotify() != null){
                                lastNotifyTs = System.currentTimeMillis();
                                LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK","mMusicDubNotify onPushMusicDubLrcTime ");
                                getMusicDubNotify().onProgress(getSendingAudioTs(), value);

                                LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK","mMusicDubNotify onPushMusicDubLrcTime mSendingAudioTs="
                                        + getSendingAudioTs() + " nowShift=" + value);

                            }
                        }catch (Exception exception){
                            LogUtils.getLogger().error("OpenSdk|MusicDubOpenSDK","mMusicDubNotify onPushMusicDubLrcTime Exception=" + exception);
                            exception.printStackTrace();
                        }
                        }
                },true,MusicDubOpenSDK.class.getSimpleName());

            }
            // Baselines update whenever shouldNotify is true, even with no notify listener set.
            prevSendingAudioTs = sendingAudioTs;
            lastShift = value;
        }
    }

    public final boolean isMixToSend() {
        return mixToSendEnabled;
    }

    private IMusicDecoderEx getMusicDecoder() {
        return musicDecoder;
    }

    private IMusicDecoderEx getDubDecoder() {
        return dubDecoder;
    }

    private int getMode() {
        return mode;
    }

    private boolean isPaused() {
        return paused;
    }

    private boolean isLoopEnabled() {
        return loopEnabled;
    }

    private boolean isSendEnabled() {
        return sendEnabled;
    }

    private long getSendingAudioTs() {
        return sendingAudioTs;
    }

    private long setSendingAudioTs(long ts) {
        this.sendingAudioTs = ts;
        return ts;
    }

    private boolean isRunning() {
        return running;
    }

    private int getCurPlayFrame() {
        return curPlayFrame;
    }

    private int setCurPlayFrame(int i) {
        this.curPlayFrame = i;
        return i;
    }

    private int getCurSendFrame() {
        return curSendFrame;
    }

    private int setCurSendFrame(int i) {
        this.curSendFrame = i;
        return i;
    }

    private int getRenderDelayFrames() {
        return renderDelayFrames;
    }

    private int setRenderDelayFrames(int renderDelayFrames) {
        this.renderDelayFrames = renderDelayFrames;
        return renderDelayFrames;
    }
}
