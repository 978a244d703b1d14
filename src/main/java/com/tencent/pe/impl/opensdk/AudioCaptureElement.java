/*
 * Media pipeline element that opens and closes the device microphone through AudioCapture and
 * reports its state. mStartAndEnableMic decides what start() does: preview messages and the
 * start_enable_mic message set it, start() applies it, and stop() closes the mic and sets it back
 * to true. pause and resume map onto stop and start. getDescription reports the capture volume and
 * whether the mic is open.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.base.LogUtils;
import com.tencent.impl.AudioCapture;
import com.tencent.interfaces.IMicrophone;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

public class AudioCaptureElement
        extends MediaElement {
    /**
     * Stored only here; nothing in this class reads it beyond the log.
     */
    public boolean mAudioPowerCalcEnable = false;
    public AudioCapture mAudioCapture = new AudioCapture();
    /**
     * Holds the last requested state, not a confirmed one: it is set before enableMic2 runs and
     * stays set even if that call throws.
     */
    public boolean mMicrophoneOpen = false;
    /**
     * true means start() opens the mic; after a video-preview start it is false, so start()
     * instead closes it.
     */
    public boolean mStartAndEnableMic = true;

    public final boolean handleAudioPowerCalc(boolean enable) {
        this.mAudioPowerCalcEnable = enable;
        LogUtils.getLogger().info("MediaPE|AudioCaptureElement", "->HandleAudioPowerCalc(boolean enable).mMicrophoneAudioPowerCalcEnable:" + this.mAudioPowerCalcEnable);
        return true;
    }

    /**
     * Returns false in every path, so callers that go through handleMessage get false whether or
     * not the mic changed. Exceptions from enableMic2 are logged and not rethrown.
     */
    public final boolean handleMicrophone(boolean enable) {
        LogUtils.getLogger().warn("MediaPE|AudioCaptureElement", "->HandleMicrophone   enable:" + enable);
        boolean bResult = false;
        try {
            this.mMicrophoneOpen = enable;
            this.mAudioCapture.enableMic2(enable, new IMicrophone.CaptureCallback() {
                @Override
                public void onCaptured(int status) {
                    LogUtils.getLogger().info("MediaPE|AudioCaptureElement", "->HandleMicrophone(boolean enable)->mAudioCapture.enableMic()->onComplete().mMicrophoneOpenStatus:" + AudioCaptureElement.this.mMicrophoneOpen);
                }
            });
        } catch (Exception localException) {
            LogUtils.getLogger().warn("MediaPE|AudioCaptureElement", "->HandleMicrophone(boolean enable).error_message:" + localException.getLocalizedMessage());
        }
        return bResult;
    }

    @Override
    public boolean destroy() {
        LogUtils.getLogger().info("MediaPE|AudioCaptureElement", "->destroy()");

        return super.destroy();
    }

    @Override
    public boolean pause() {
        // Routed through stop(), which also resets mStartAndEnableMic to true, so a later resume
        // opens the mic even if a preview had turned that off.
        stop();
        return super.pause();
    }

    @Override
    public boolean resume() {
        start();
        return super.resume();
    }

    @Override
    public String getElementType() {
        return AudioCaptureElement.class.getName();
    }

    @Override
    public boolean start() {
        // Example: after "video sender start preview" the flag is false, so this closes the mic
        // rather than opening it.
        handleMicrophone(this.mStartAndEnableMic);
        return super.start();
    }

    @Override
    public boolean stop() {
        this.mStartAndEnableMic = true;
        handleMicrophone(false);
        return super.stop();
    }

    @Override
    public MediaDictionary getDescription(MediaArray attributes) {
        if (attributes.contains("microphone_volume")) {
            // The 0L argument is passed through to AudioCapture unchanged.
            this.mediaBaseDictionary.put("microphone_volume", this.mAudioCapture.getVolume(0L));
        }
        if (attributes.contains("mic_enable")) {
            if (mAudioCapture != null) {
                this.mediaBaseDictionary.put("mic_enable", Boolean.valueOf(this.mAudioCapture.isMicOpen()));
            } else {
                this.mediaBaseDictionary.put("mic_enable", false);
            }
        }
        return this.mediaBaseDictionary;
    }

    @Override
    public boolean handleMessage(String msg, Object message) {
        // The first switch turns the message name into an index and the second acts on it; an
        // unknown name stays -1 and falls through to return false.
        int i = -1;
        switch(msg) {
            case "video sender stop preview":
                i = 1;
                break;
            case "start_enable_mic":
                i = 4;
                break;
            case "video sender start preview":
                i = 0;
                break;
            case "audiocapture_start_mic":
                i = 2;
                break;
            case "audiocapture_audio_power_calc":
                i = 3;
                break;
        }

        switch(i) {
            case 0:
                // Only records the flag; the mic is left as it is until the next start().
                this.mStartAndEnableMic = false;
                LogUtils.getLogger().info("MediaPE|AudioCaptureElement", "AudioCaptureElement ID_VIDEOSENDERELEMENT_ACTION_START_PREVIEW mStartAndEnableMic=" + this.mStartAndEnableMic);
                break;
            case 1:
                // Stopping the preview turns the mic back on at once, not only on the next
                // start().
                this.mStartAndEnableMic = true;
                this.handleMicrophone(this.mStartAndEnableMic);
                LogUtils.getLogger().info("MediaPE|AudioCaptureElement", "AudioCaptureElement ID_VIDEOSENDERELEMENT_ACTION_STOP_PREVIEW mStartAndEnableMic =" + this.mStartAndEnableMic);
                break;
            case 2:
                // The message here and in cases 3 and 4 must be a Boolean; anything else throws
                // ClassCastException out of this method.
                return this.handleMicrophone(((Boolean)message).booleanValue());
            case 3:
                return this.handleAudioPowerCalc(((Boolean)message).booleanValue());
            case 4:
                // Records the flag only, and falls out of the switch to return false.
                this.mStartAndEnableMic = ((Boolean)message).booleanValue();
                LogUtils.getLogger().info("MediaPE|AudioCaptureElement", "AudioCaptureElement MEDIA_DESC_KEY_START_ENABLE_MIC mStartAndEnableMic =" + this.mStartAndEnableMic);
        }

        return false;
    }
}
