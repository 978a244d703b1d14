/*
 * Plays a music track and a dub track through the AV SDK's audio data callbacks, and reports lyric
 * progress. open readies both MusicDecoder instances and resets the counters. play then registers
 * one shared callback for the mix-to-send, mix-to-play and voice-dispose sources on the main
 * looper, and stop(1) unregisters them. On each callback the send path reads from musicDecoder and
 * the play path from dubDecoder, one 20 ms buffer at a time, with the send side held a fixed
 * number of frames behind the play side. End of track and errors are posted back to the main
 * looper, and lyric times reach IMusicDubNotify through a worker thread.
 */
package com.tencent.mediasdk.opensdk.musicDub;

import android.os.Build;
import android.os.SystemClock;

import com.tencent.karaoke.common.media.MusicDecoder;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVUILoopProxy;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.interfaces.IMusicDubBase;
import com.tencent.mediasdk.interfaces.IMusicDubNotify;
import com.tencent.mediasdk.nowsdk.tools.AVConfig;
import com.tencent.mediasdk.nowsdk.video.SystemDictionary;
import com.tencent.mediasdk.opensdk.AVContextModel;
import com.tencent.mediasdk.opensdk.AVRoomManager;

public class MusicDubOpenSDK implements IMusicDubBase, AVRoomManager.IAVRoomListener {

    private final String TAG = "AVRoom.MusicDub";
    /**
     * Gates the once-per-second fps log line in the audio callback.
     */
    private Logger.IntervalFpsLogTimer fpsTimer = new Logger.IntervalFpsLogTimer(1000);

    /**
     * True between play and stop(1). roomEnter and the posted stop tasks check it, so a second
     * posted stop does nothing.
     */
    private boolean running = false;
    /**
     * Set by enableLoop(1); when true, a short read rewinds the track instead of posting a stop.
     */
    private boolean loopEnabled = false;

    private boolean kmusicMode = false;
    private boolean mixToSend = true;
    /**
     * 0 makes the callback return 1 for every source, 2 sends DubData instead of OrgData, and any
     * other value sends OrgData.
     */
    private int audioMode = 1;
    private float volume = 1.0f;
    /**
     * Callback counts for the play and send paths; their difference decides whether the send path
     * outputs silence.
     */
    private int playFrame = 0;
    private int sendFrame = 0;
    private boolean paused = false;

    /**
     * The send path reads from musicDecoder and the play path from dubDecoder.
     */
    private MusicDecoder musicDecoder = new MusicDecoder();
    private MusicDecoder dubDecoder = new MusicDecoder();

    @Override
    public boolean init() {
        return true;
    }

    @Override
    public boolean open(String musicFile, String dubFile) {
        LogUtil.info(TAG, "open musicFile=" + musicFile + " dubFile=" + dubFile);

        boolean ret = false;
        // Both decoders receive the same two paths; the method returns true only if both opens
        // return 0.
        int resultMusic = musicDecoder.open(musicFile, dubFile);
        int resultDub = dubDecoder.open(musicFile, dubFile);

        // The accompany flag is set even if an open fails; only stop(1) clears it.
        SystemDictionary.instance().set("accompany", 1);

        playFrame = 0;
        sendFrame = 0;
        paused = false;
        audioMode = 1;

        // Restores the sentinel so the next pushMusicDubLrcTime call reports without any drift
        // check.
        lastShift = 6000 * 1000;
        sendingAudioTs = 0;
        lastSendingTs = 0L;
        lastNotifyTime=0L;

        ret = resultMusic == 0 && resultDub == 0;

        return ret;
    }

    @Override
    public boolean play() {
        LogUtil.info(TAG, "play ");
        running = true;
        // Registering as a room listener lets roomEnter re-register the callbacks when a room is
        // entered while playing.
        AVRoomManager.getInstance().addRoomListener(this);
        // Registration happens later on the main looper, so it may not be done when play returns
        // true. If the audio control is missing, nothing is registered and play still returns
        // true.
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            @Override
            public void run() {
                if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                    LogUtil.info(TAG, "play AUDIO_DATA_SOURCE_MIXTOSEND  mAudioCallback");
                    AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallback(AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOSEND, mAudioCallback);
                    AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallback(AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOPLAY, mAudioCallback);
                    AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallback(AVAudioCtrl.AUDIO_DATA_SOURCE_VOICEDISPOSE, mAudioCallback);
                    // Re-applies the stored volume to the mix-to-play source once the callbacks
                    // are in place.
                    setVolume(volume);

                } else {
                    LogUtil.error(TAG, "Start | AudioCtrl is null");
                }
            }
        });
        return true;
    }

    @Override
    public void stop(int type) {
        LogUtil.info(TAG, "stop flag=" + type);

        // Only type 1 fully stops: it clears running, drops the room listener, resets accompany
        // and unregisters the three sources. Any other type only turns looping off, and playback
        // continues.
        if (type == 1) {
            running = false;
            AVRoomManager.getInstance().removeRoomListener(this);

            SystemDictionary.instance().set("accompany", 0);
            if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                int nRet = AVContextModel.getInstance().getAVContext().getAudioCtrl().unregistAudioDataCallback(AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOSEND);
                LogUtil.info(TAG, "Stop | unregistAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND nRet=" + nRet);
                nRet = AVContextModel.getInstance().getAVContext().getAudioCtrl().unregistAudioDataCallback(AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOPLAY);
                LogUtil.info(TAG, "Stop | unregistAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND nRet=" + nRet);
                nRet = AVContextModel.getInstance().getAVContext().getAudioCtrl().unregistAudioDataCallback(AVAudioCtrl.AUDIO_DATA_SOURCE_VOICEDISPOSE);
                LogUtil.info(TAG, "Stop | unregistAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND nRet=" + nRet);

                // Blocks the calling thread for 300 ms after unregistering; stop(1) posted from
                // the callback runs on the main looper, so that thread stalls too.
                try {
                    LogUtil.error(TAG, "Stop |  Thread.sleep(300) ");
                    Thread.sleep(300);
                } catch (Exception e) {
                    LogUtil.error(TAG, "Stop |  Thread.sleep(300) Exception=" + e);
                    e.printStackTrace();
                }
            } else {
                LogUtil.error(TAG, "Stop | AudioCtrl is null");
            }
        } else {
            loopEnabled = false;
        }
    }

    @Override
    public void pause() {
        LogUtil.info(TAG, "pause");
        // While paused, both mix sources return 0 without reading a decoder or moving the frame
        // counters.
        paused = true;
    }

    @Override
    public void replay() {
        LogUtil.info(TAG, "replay");
        paused = false;
    }

    @Override
    public void switchMode(int flag) {
        LogUtil.info(TAG, "switchMode flag=" + flag);
        // Read on every callback, so the change applies from the next frame.
        audioMode = flag;
    }

    @Override
    public void setVolume(float value) {
        // If the audio control is missing, nothing changes, not even the stored volume that play
        // later re-applies.
        if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
            LogUtil.info(TAG, "setVolume value=" + value);
            AVContextModel.getInstance().getAVContext().getAudioCtrl().setAudioDataVolume(
                    AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOPLAY, value);
            volume = value;
            LogUtil.info(TAG, "setVolume | AudioCtrl value" + value);
        } else {
            LogUtil.error(TAG, "setVolume | AudioCtrl is null");
        }
    }

    @Override
    public void setMusciDubVolume(float value) {
        // Sets both mix sources to the same value and stores it, but play re-applies it to
        // mix-to-play only.
        if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
            LogUtil.info(TAG, "setMusciDubVolume value=" + value);
            AVContextModel.getInstance().getAVContext().getAudioCtrl().setAudioDataVolume(
                    AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOSEND, value);
            AVContextModel.getInstance().getAVContext().getAudioCtrl().setAudioDataVolume(
                    AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOPLAY, value);
            volume = value;
            LogUtil.info(TAG, "setMusciDubVolume | AudioCtrl value" + value);
        } else {
            LogUtil.error(TAG, "setMusciDubVolume | AudioCtrl is null");
        }
    }

    @Override
    public void setMicrophoneVolume(float value) {
        // Applies to the voice-dispose source only; the value is not stored.
        if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {

            AVContextModel.getInstance().getAVContext().getAudioCtrl().setAudioDataVolume(
                    AVAudioCtrl.AUDIO_DATA_SOURCE_VOICEDISPOSE, value);
            LogUtil.info(TAG, "setMicrophoneVolume | AudioCtrl value" + value);
        } else {
            LogUtil.error(TAG, "setVolume | AudioCtrl is null");
        }
    }

    @Override
    public void enableLoop(int flag) {
        LogUtil.info(TAG, "enableLoop flag=" + flag);
        loopEnabled = flag == 1;
    }

    @Override
    public int getLength() {
        // Length and timestamp both come from dubDecoder, the play-path decoder.
        return dubDecoder.getLength();
    }

    @Override
    public int getTimestamp() {
        return dubDecoder.getTimestamp();
    }

    @Override
    public void enableMix(int flag) {
        LogUtil.info(TAG, "enableMix flag=" + flag);
        // When false, the send callback returns 1; in kmusic mode this applies only if
        // AVConfig.isKmusicSupported().
        mixToSend = flag == 1;
    }

    @Override
    public void setKmusicMode(boolean value) {
        kmusicMode = value;
        LogUtil.info(TAG, "bMusicMode:" + kmusicMode);
    }


    private IMusicDubNotify notify = null;

    @Override
    public void setNotify(IMusicDubNotify m) {
        notify = m;
    }

    /**
     * Re-registers all three callbacks when a room is entered during playback.
     */
    @Override
    public void roomEnter() {
        LogUtil.info(TAG, "roomEnter mIsRunning=" + running);
        // Does nothing when not playing. Registration results are only logged, and onQuery(101) is
        // sent after all three calls.
        if (running) {
            if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                LogUtil.info(TAG, "roomEnter AUDIO_DATA_SOURCE_MIXTOSEND  mAudioCallback");

                int nRet = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallback(
                        AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOSEND, mAudioCallback);
                LogUtil.info(TAG, "roomEnter | registAudioDataCallback AUDIO_DATA_SOURCE_MIXTOSEND nRet=" + nRet);

                nRet = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallback(
                        AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOPLAY, mAudioCallback);
                LogUtil.info(TAG, "roomEnter | registAudioDataCallback AUDIO_DATA_SOURCE_MIXTOPLAY nRet=" + nRet);

                nRet = AVContextModel.getInstance().getAVContext().getAudioCtrl().registAudioDataCallback(
                        AVAudioCtrl.AUDIO_DATA_SOURCE_VOICEDISPOSE, mAudioCallback);
                LogUtil.info(TAG, "roomEnter | registAudioDataCallback AUDIO_DATA_SOURCE_VOICEDISPOSE nRet=" + nRet);
                if (notify != null) {
                    notify.onQuery(101);
                }

            } else {
                LogUtil.error(TAG, "Start | AudioCtrl is null");
            }
        }
    }

    /**
     * One callback serves all three sources, and audioDataSource says which path is asking.
     * Voice-dispose frames pass through unchanged and return 0 unless audioMode is 0. For the two
     * mix sources, the frame's data is replaced with decoded PCM.
     */
    AVAudioCtrl.RegistAudioDataCompleteCallback mAudioCallback = new AVAudioCtrl.RegistAudioDataCompleteCallback() {
        @Override
        protected int onComplete(AVAudioCtrl.AudioFrame audioframe, int audioDataSource)
        {
            try {
                if (audioframe == null) {
                    LogUtil.error(TAG, "AudioDataComplete.mAudioCallback.audioframe");
                    return 1;
                }

                // Silence mode returns 1 for every source, including voice-dispose.
                if (audioMode == 0) {
                    LogUtil.error(TAG, "AudioDataComplete | SilenceMode");
                    return 1;
                }

                if (audioDataSource == AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOSEND || audioDataSource == AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOPLAY) {
                    if (paused) {
                        LogUtil.error(TAG, "AudioDataComplete | isPause");
                        return 0;
                    }

                    if (audioDataSource == AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOSEND) {
                        // Example: with playFrame 20 and sendFrame 10 the gap is 10, under 12, so
                        // a silent frame goes out and sendFrame stays 10. This repeats until play
                        // is two frames further ahead. At 20 ms a frame, the default gap is about
                        // 240 ms.
                        int intervals = playFrame - sendFrame;
                        int rdelay = 12;
                        // One manufacturer's devices, matched by name without case, use a gap of
                        // 16 frames, about 320 ms.
                        if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                            rdelay = 16;
                        }
                        // send side is not far enough behind the play side: send an empty frame
                        if (intervals < rdelay) {
                            // Zeroed 16-bit PCM sized to 20 ms at the frame's own format; for
                            // example, 48000 Hz stereo gives 48000*2*2/50 = 3840 bytes.
                            int dataLen = audioframe.sampleRate * audioframe.channelNum * 2 / 50;

                            audioframe.dataLen = dataLen;
                            audioframe.bits = 16;
                            audioframe.data = new byte[audioframe.dataLen];
                            LogUtil.error(TAG, "AudioDataComplete | intervals=" + intervals + " rdelay=" + rdelay + " mCurPlayFrame=" + playFrame + " mCurSendFrame=" + sendFrame);
                            return 0;
                        }
                    }

                    MusicDecoder decoder = audioDataSource == AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOSEND ? musicDecoder : dubDecoder;

                    int sampleRate = (int) decoder.getSampleRate();
                    int channelNum = decoder.getChannels();
                    // Bytes for 20 ms of 16-bit PCM in the decoder's format; for example, 44100 Hz
                    // stereo gives 3528 bytes, and bufLen is 3528/4 = 882.
                    int nBufferSize = sampleRate * channelNum * 2 / 50;
                    int bufLen = nBufferSize / 4;


                    byte[] OrgData = new byte[nBufferSize];
                    byte[] DubData = new byte[nBufferSize];

                    // The returned count is compared in 4-byte units against bufLen; fewer units
                    // than requested is treated as the end of the track.
                    int ret = decoder.get(OrgData, DubData, nBufferSize);
                    int rlen = ret / 4;
                    if (fpsTimer.shouldLog()) {
                        LogUtil.info(TAG, "AudioDataComplete.mAudioCallback.Fps." + fpsTimer.getFps() + " orgData.dubData.sampleRate:" + sampleRate + " channelNum:" + channelNum + " mCurPlayFrame=" + playFrame + " mCurSendFrame=" + sendFrame + " readFrames=" + rlen + " frameCntToRead=" + bufLen);
                    }
                    // On a short read without looping, a stop is posted, but this frame still goes
                    // out with the partly filled buffer padded by zeros.
                    if (rlen < bufLen) {
                        if (loopEnabled) {
                            // Rewinds and resets this path's counter, moving the other counter by
                            // the same amount so playFrame - sendFrame is kept.
                            decoder.seekTo(0);
                            if (audioDataSource == AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOSEND) {
                                playFrame -= sendFrame;
                                sendFrame = 0;
                            } else {
                                sendFrame -= playFrame;
                                playFrame = 0;
                            }
                            // Refills both buffers from the start of the track, overwriting the
                            // partial read.
                            rlen = decoder.get(OrgData, DubData, nBufferSize);
                            if (rlen / 4 < bufLen) {
                                LogUtil.error(TAG, "AudioDataComplete | try to loop but failed");
                            }
                        } else {
                            LogUtil.error(TAG, "AudioDataComplete | reach file end");
                            // stop(1) runs on the main looper, not on the audio thread. The
                            // running check lets only the first of several posted tasks stop and
                            // send onQuery(0).
                            AVUILoopProxy.postTaskToMainLooper(new Runnable() {

                                @Override
                                public void run() {
                                    if (running) {
                                        stop(1);
                                        if (notify != null) {
                                            notify.onQuery(0);
                                        }
                                    }
                                }
                            });
                        }
                    }


                    // Counters advance even when the mix check below drops the frame, so the gap
                    // counts callbacks, not frames actually sent.
                    if (audioDataSource == AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOSEND) {
                        sendFrame++;
                        // In kmusic mode each sent frame records its audio timestamp, masked to an
                        // unsigned 32-bit value, and pushes the decoder position for lyric sync.
                        if (kmusicMode) {
                            sendingAudioTs = (audioframe.timeStamp & 0xFFFFFFFFL);
                            pushMusicDubLrcTime(decoder.getTimestamp());
                        }
                    } else {
                        playFrame++;
                    }

                    // Without kmusic mode, mixToSend decides alone. With kmusic mode it is
                    // honoured only when AVConfig.isKmusicSupported(), and otherwise the frame is
                    // sent regardless.
                    if (audioDataSource == AVAudioCtrl.AUDIO_DATA_SOURCE_MIXTOSEND) {
                        if (!kmusicMode) {
                            if (!mixToSend) {
                                LogUtil.error(TAG, "AudioDataComplete | mIsEnableMixToSend=false");
                                return 1;
                            }
                        } else if (AVConfig.isKmusicSupported()) {
                            if (!mixToSend) {
                                LogUtil.error(TAG, "AudioDataComplete | mIsEnableMixToSend=false");
                                return 1;
                            }
                        }
                    }

                    // The frame takes the decoder's format and the full buffer length, even after
                    // a short read.
                    audioframe.sampleRate = sampleRate;
                    audioframe.channelNum = channelNum;
                    audioframe.bits = 16;
                    audioframe.data = OrgData;
                    audioframe.dataLen = OrgData.length;
                    // Mode 2 swaps in the dub buffer, which has the same length, so dataLen stays
                    // valid.
                    if (audioMode == 2) {
                        audioframe.data = DubData;
                    }
                }
            } catch (final Exception e) {
                LogUtil.error(TAG, "AudioDataComplete.Exception.e=" + e);

                AVUILoopProxy.postTaskToMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        if (running) {
                            stop(1);
                            if (notify != null) {
                                notify.onQuery(-1);
                            }
                        }
                    }
                });
                e.printStackTrace();
                return 1;
            }
            return 0;
        }
    };

    /**
     * Last send timestamp, written on the audio thread and read by the notify task on a worker
     * thread.
     */
    private long sendingAudioTs;
    /**
     * 6000*1000 is the sentinel meaning no lyric time has been reported since open.
     */
    private long lastShift = 6000 * 1000;
    /**
     * Send timestamp at the last report; pushMusicDubLrcTime measures drift from it.
     */
    private long lastSendingTs = 0L;
    /**
     * Wall-clock time of the last report, used to space reports at least 3 s apart.
     */
    private long lastNotifyTime = 0L;

    /**
     * Reports the send timestamp and the decoder position nowShift through notify.onProgress. dif
     * is how far the audio timestamp moved since the last report, and lrcDif is how far the
     * decoder moved. A report goes out only when the two differ by at least 1000 and more than
     * 3000 ms have passed since the previous one.
     */
    public void pushMusicDubLrcTime(final int nowShift) {
        long dif = 0;
        long lrcDif = 0;
        boolean can_show_lrc = true;
        if (lastShift == 6000 * 1000) { // 第一次显示歌词
        } else {

            // the 32-bit audio timestamp wrapped around since the last notification
            if (lastSendingTs > 0x100000000L - 6000000 && sendingAudioTs < 6000000) {
                dif = (sendingAudioTs + 0x100000000L) - lastSendingTs;
            } else
                dif = sendingAudioTs - lastSendingTs;
            lrcDif = nowShift - lastShift;

            if (Math.abs(dif - lrcDif) >= 1 * 1000
                    && (System.currentTimeMillis() - lastNotifyTime) > 3 * 1000) {
                can_show_lrc = true;
            } else {
                can_show_lrc = false;
            }
        }

        // lastSendingTs and lastShift move only when a report is due, even with no notify set.
        // Later drift is therefore measured from the last report, not the last frame.
        if (can_show_lrc) {
            if (notify != null) {

                final long startTime = SystemClock.elapsedRealtime();

                // The callback runs on a ThreadCenter worker, off the audio thread. lastNotifyTime
                // is set when the task runs, so the 3 s window starts then.
                ThreadCenter.post(new Runnable() {
                    @Override
                    public void run() {
                        long elapsed = (SystemClock.elapsedRealtime() - startTime);
                        try {
                            if (notify != null) {
                                lastNotifyTime = System.currentTimeMillis();
                                LogUtil.error(TAG, "mMusicDubNotify onPushMusicDubLrcTime ");
                                notify.onProgress(sendingAudioTs, nowShift);
                                LogUtil.error(TAG, "mMusicDubNotify onPushMusicDubLrcTime mSendingAudioTs=" + sendingAudioTs + " nowShift=" + nowShift);
                            }

                        } catch (Exception e) {
                            LogUtil.error(TAG, "mMusicDubNotify onPushMusicDubLrcTime Exception=" + e);
                            e.printStackTrace();
                        }


                    }
                }, MusicDubOpenSDK.class.getSimpleName());
            }
            lastSendingTs = sendingAudioTs;
            lastShift = nowShift;
        }
    }

}
