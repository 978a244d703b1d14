/*
 * Pipeline element that drives a MusicDubOpenSDK instance for music and dubbing playback through
 * named messages. handleMessage casts each payload and hands it to one setter, which forwards it
 * to the SDK and then caches it in a field. getDescription reads the dub length and current
 * position back from the SDK. The element processes no media buffers, and start and stop only log.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.base.LogUtils;
import com.tencent.impl.musicdub.MusicDubOpenSDK;
import com.tencent.interfaces.IMusicDubNotify;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaCustomStruct;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

public class AudioMusicDubElement
        extends MediaElement {
    /**
     * loopEnabled, musicVolume, stopMode, switchMode and mixerFlag mirror the last value sent to
     * the SDK and start at zero; nothing in this class reads them back.
     */
    public Integer loopEnabled;
    public float musicVolume;
    public MusicDubOpenSDK musicDubSdk;
    public Integer stopMode;
    public Integer switchMode;
    public Integer mixerFlag;

    public AudioMusicDubElement() {
        this.switchMode = Integer.valueOf(0);
        this.loopEnabled = Integer.valueOf(0);
        this.musicVolume = 0.0F;
        this.stopMode = Integer.valueOf(0);
        this.mixerFlag = Integer.valueOf(0);
        // The SDK object is made once here and never replaced, so getMusicDubSdk returns it for
        // the element's whole life.
        this.musicDubSdk = new MusicDubOpenSDK();
        this.musicDubSdk.isAvailable();
    }

    /**
     * The tuple must not be null, since its fields are read for the log before the SDK check.
     */
    public final void openMusicDubFile(MediaCustomStruct.MediaFileTuple tuple) {
        LogUtils.getLogger().info("MediaPE|AudioMusicDubElement", "->HandleOpenMusicdubFile(String srcfile=%s,dubfile=%s)", new Object[]{tuple.srcFile, tuple.dubFile});
        MusicDubOpenSDK tmp = getMusicDubSdk();
        if (tmp != null) {
            tmp.open(tuple.srcFile, tuple.dubFile);
        }
    }

    public final void setLoopEnable(Integer enable) {
        LogUtils.getLogger().info("MediaPE|AudioMusicDubElement", "->HandleSetEnabeLoop(Boolean enable=%d)", new Object[]{enable});
        MusicDubOpenSDK tmp = getMusicDubSdk();
        if (tmp != null) {
            tmp.enableLoop(enable.intValue());
            // The cached value changes only after the SDK call returns, so an exception leaves the
            // old value in place.
            this.loopEnabled = enable;
        }
    }

    public final void setMusicVolume(float volume) {
        LogUtils.getLogger().info("MediaPE|AudioMusicDubElement", "->HandleSetMusicVolume(float value=%d)", new Object[]{Float.valueOf(volume)});
        MusicDubOpenSDK tmp = getMusicDubSdk();
        if (tmp != null) {
            tmp.setVolume(volume);
            this.musicVolume = volume;
        }
    }

    public final void setSwitchMode(Integer mode) {
        LogUtils.getLogger().info("MediaPE|AudioMusicDubElement", "->HandleSetSwitchMode(Integer mode=%d)", new Object[]{mode});
        MusicDubOpenSDK tmp = getMusicDubSdk();
        if (tmp != null) {
            tmp.setMode(mode.intValue());
            this.switchMode = mode;
        }
    }

    public final void setStopEnable(Integer mode) {
        LogUtils.getLogger().info("MediaPE|AudioMusicDubElement", "->HandleSetStopEnable(Integer mode=%d)", new Object[]{mode});
        MusicDubOpenSDK tmp = getMusicDubSdk();
        if (tmp != null) {
            tmp.stop(mode.intValue());
            this.stopMode = mode;
        }
    }

    public final void setEnableMixer(Integer flag) {
        LogUtils.getLogger().info("MediaPE|AudioMusicDubElement", "->HandleSetEnableMixer(Integer flag=%d)", new Object[]{flag});
        MusicDubOpenSDK tmp = getMusicDubSdk();
        if (tmp != null) {
            tmp.enableMix(flag.intValue());
            this.mixerFlag = flag;
        }
    }

    /**
     * Calls play() whatever the Boolean's value; the argument only appears in the log.
     */
    public final void setPlayEnable(Boolean enable) {
        LogUtils.getLogger().info("MediaPE|AudioMusicDubElement", "->HandleSetPlayEnable(Boolean enable=%d)", new Object[]{enable});
        MusicDubOpenSDK tmp = getMusicDubSdk();
        if (tmp != null) {
            tmp.play();
        }
    }

    public final MusicDubOpenSDK getMusicDubSdk() {
        return this.musicDubSdk;
    }

    /**
     * Returns -1 when there is no SDK object, otherwise whatever the SDK reports.
     */
    public final int getLength() {
        MusicDubOpenSDK tmp = getMusicDubSdk();
        if (tmp != null) {
            return tmp.getDubLength();
        }
        return -1;
    }

    public final int getTimestamp() {
        MusicDubOpenSDK tmp = getMusicDubSdk();
        if (tmp != null) {
            return tmp.getDubPosition();
        }
        return -1;
    }

    /**
     * true installs a notify listener and false removes it; the payload must not be null, since it
     * is unboxed.
     */
    public final void setLrcEnable(Boolean enable) {
        LogUtils.getLogger().info("MediaPE|AudioMusicDubElement", "->HandleSetLRCEnable(Boolean enable=%d)", new Object[]{enable});
        if (enable.booleanValue()) {
            registerMusicDubEvent();
        } else {
            unregisterMusicDubEvent();
        }
    }

    public final void registerMusicDubEvent() {
        LogUtils.getLogger().info("MediaPE|AudioMusicDubElement", "->processRegisterMusicDubEvent()");
        MusicDubOpenSDK tmp = getMusicDubSdk();
        if (tmp != null) {
            // Both handlers do nothing: handleCode always answers 0 and progress updates are
            // ignored.
            tmp.setMusicDubNotify(new IMusicDubNotify() {
                @Override
                public int handleCode(int hResult) {
                    return 0;
                }

                @Override
                public void onProgress(long len, long size) {
                }
            });
        }
    }

    public final void unregisterMusicDubEvent() {
        LogUtils.getLogger().info("MediaPE|AudioMusicDubElement", "->ProcessUnRegisterMusicDubEvent()");
        MusicDubOpenSDK tmp = getMusicDubSdk();
        if (tmp != null) {
            tmp.setMusicDubNotify(null);
        }
    }

    @Override
    public boolean start() {
        LogUtils.getLogger().info("MediaPE|AudioMusicDubElement", "->start()");
        return true;
    }

    @Override
    public boolean stop() {
        LogUtils.getLogger().info("MediaPE|AudioMusicDubElement", "->stop()");
        return true;
    }

    @Override
    public int doProcess(MediaBuffer input, MediaBuffer output) {
        return 0;
    }

    @Override
    public int input(MediaBuffer buffer) {
        return 0;
    }

    @Override
    public int postOutputData(MediaBuffer output) {
        return 0;
    }

    /**
     * Each requested key is refreshed from the SDK; keys not asked for keep their earlier values
     * in the shared dictionary.
     */
    @Override
    public MediaDictionary getDescription(MediaArray attributes) {
        if (attributes.contains("audiomusicdubelement_get_legth")) {
            this.mediaBaseDictionary.put("audiomusicdubelement_get_legth", Integer.valueOf(getLength()));
        }
        if (attributes.contains("audiomusicdubelement_get_timestamp")) {
            this.mediaBaseDictionary.put("audiomusicdubelement_get_timestamp", Integer.valueOf(getTimestamp()));
        }
        return this.mediaBaseDictionary;
    }

    @Override
    public boolean handleMessage(String msg, Object message) {
        // Each payload must be the type its setter expects; a wrong type throws
        // ClassCastException. Unknown messages are also answered true.
        switch (msg) {
            case "audiomusicelement_open_file":
                openMusicDubFile((MediaCustomStruct.MediaFileTuple) message);
                return true;
            case "audiomusicelement_set_mode":
                setSwitchMode((Integer) message);
                return true;
            case "audiomusicdubelement_play":
                setPlayEnable((Boolean) message);
                return true;
            case "audiomusicelement_enable_loop":
                setLoopEnable((Integer) message);
                return true;
            case "audiomusicdubelement_set_volume":
                setMusicVolume(((Float) message).floatValue());
                return true;
            case "audiomusicdubelement_stop":
                setStopEnable((Integer) message);
                return true;
            case "audiomusicdubelement_lrc_start":
                setLrcEnable((Boolean) message);
                return true;
            case "audiomusicdubelement_enable_mixter":
                setEnableMixer((Integer) message);
                return true;
        }
        return true;
    }
}
