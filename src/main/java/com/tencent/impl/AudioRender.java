/*
 * Turns speaker output on or off through the shared audio control, either directly or debounced
 * through ThreadCenter. It also scales per-user dynamic volume. scheduleSpeaker stores the wanted
 * state in pendingEnable and reposts one shared Runnable, and that Runnable applies whatever value
 * was stored last.
 */
package com.tencent.impl;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.base.LogUtils;
import com.tencent.interfaces.ISpeaker;
import com.tencent.thread.ThreadCenter;

public class AudioRender implements ISpeaker {
    public boolean speakerEnabled = false;
    public boolean pendingEnable = false;
    /**
     * A single Runnable instance is reused so that removeTask in scheduleSpeaker can cancel the
     * pending run before a new one is posted.
     */
    public Runnable delayedSpeakerTask = new Runnable() {
        @Override
        public void run() {
            enableSpeakerOutput(pendingEnable);
        }
    };

    public final void enableSpeakerOutput(boolean isEnable) {
        if ((null != AVContextModel.getInstance().getAVContext()) && (null != AVContextModel.getInstance().getAVContext().getAudioCtrl())) {
            // The returned flag is the control's synchronous acceptance; the completion result is
            // only logged.
            boolean result = AVContextModel.getInstance().getAVContext().getAudioCtrl().enableSpeaker(isEnable, new AVAudioCtrl.EnableSpeakerCompleteCallback() {
                @Override
                public void onComplete(boolean b, int i) {
                    super.onComplete(b, i);
                    LogUtils.getLogger().debug("OpenSdk|AudioRender", "55 enableSpeaker b="+b +" i="+i);
                }
            });

            // Output mode 1 is set after every enableSpeaker call, whether it succeeded or not and
            // whether enabling or disabling.
            AVContextModel.getInstance().getAVContext().getAudioCtrl().setAudioOutputMode(1);

            if(result)
            {
                LogUtils.getLogger().debug("OpenSdk|AudioRender","enableSpeaker isEnable = " + isEnable +" success result = " + result);
            }
            else
            {
                LogUtils.getLogger().debug("OpenSdk|AudioRender","enableSpeaker isEnable = " + isEnable +" failed result = " + result);
            }

        } else {
            LogUtils.getLogger().debug("OpenSdk|AudioRender","enableSpeaker isEnable = " + isEnable + " AVContext = null");
        }
    }

    @Override
    public long getDynamicVolume(long identifier) {
        if ((AVContextModel.getInstance().getAVContext() != null) && (AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) ) {
            int realD = AVContextModel.getInstance().getAVContext().getAudioCtrl().getDynamicVolumeById(String.valueOf(identifier));
            // Multiplying before dividing keeps small values from truncating early: 16384 gives
            // 1638400/32768 = 50, and 500 gives 50000/32768 = 1.
            return realD * 100 / 32768;
        }
        // With no context or audio control the result is 0, the same value a silent user yields.
        return 0;
    }


    @Override
    public void scheduleSpeaker(boolean enable) {
        // pendingEnable is written before reposting so the task reads the newest value; e.g. true
        // then false within the delay applies only false.
        pendingEnable = enable;
        // only the last request within 200 ms is applied
        ThreadCenter.removeTask(delayedSpeakerTask);
        ThreadCenter.postDelayedTask(delayedSpeakerTask, 200L);
    }

}
