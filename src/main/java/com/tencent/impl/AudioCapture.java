/*
 * Bridges a microphone interface onto the shared audio control reached through the AVContextModel
 * singleton. isMicOpen reports whether that control's mic state is 1. enableMic2 first switches
 * the audio category and then asks the control to enable or disable the mic. The outcome code
 * reaches the caller's callback later from the control's completion, or at once when the request
 * is rejected or cannot be made. getVolume always reports 0.
 */
package com.tencent.impl;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.interfaces.IMicrophone;

public class AudioCapture implements IMicrophone{
    public IStreamPacket streamPacket = null;

    @Override
    public boolean isMicOpen() {

        // mic state 1 means the microphone is open
        if ((null != AVContextModel.getInstance().getAVContext())
                && (null != AVContextModel.getInstance().getAVContext().getAudioCtrl())
                && AVContextModel.getInstance().getAVContext().getAudioCtrl().getMicState() == 1){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches the audio category and enables or disables the microphone.
     * @param isEnable 是否启用麦克风
     * @param captureCallback receives the result code, may be null
     */
    @Override
    public synchronized void enableMic2(boolean isEnable, final CaptureCallback captureCallback) {
        // Without both a context and a room the mic call is skipped, yet the callback still
        // receives code 0 in the else branch, so 0 there does not mean the mic changed state.
        if((null!=AVContextModel.getInstance().getAVContext())&&(null!=AVContextModel.getInstance().getAVContext().getRoom())) {

            int nResultChangeAudioCategory;
            // Category 1 is requested when enabling and 2 when disabling; the result is only
            // logged, so a failed category change does not stop the enableMic call below.
            if (isEnable) {
                nResultChangeAudioCategory =  nResultChangeAudioCategory = AVContextModel.getInstance().getAVContext().getAudioCtrl().changeAudioCategory(1);
            } else {
                nResultChangeAudioCategory = AVContextModel.getInstance().getAVContext().getAudioCtrl().changeAudioCategory(2);
            }

            // When the audio control is absent, only a debug line is written and captureCallback
            // is never called on this path.
            if ((null != AVContextModel.getInstance().getAVContext()) && (null != AVContextModel.getInstance().getAVContext().getAudioCtrl())) {
                LogUtils.getLogger().info("OpenSdk|AudioCapture", "enableMic " + isEnable+" nResultChangeAudioCategory=" + nResultChangeAudioCategory);
                // The completion forwards the control's code i to captureCallback, possibly after
                // enableMic2 has returned; this is separate from the synchronous rejection handled
                // below.
                boolean enableResult = AVContextModel.getInstance().getAVContext().getAudioCtrl().enableMic(isEnable, new AVAudioCtrl.EnableMicCompleteCallback() {
                    @Override
                    public void onComplete(boolean b, int i) {
                        super.onComplete(b, i);

                        if(null!=captureCallback)
                        {
                            captureCallback.onCaptured(i);
                        }

                        LogUtils.getLogger().info("OpenSdk|AudioCapture", "enableMic onComplete: enable={}, code={}", b, i);
                    }
                });


                // A synchronous rejection is reported at once with the fixed code -100000000; the
                // completion callback may also fire, so a caller can receive two codes.
                if(!enableResult)
                {
                    if(null!=captureCallback)
                    {
                        captureCallback.onCaptured(-100000000);
                    }
                }

                // After a rejection the current mic state is logged, showing whether the mic ended
                // up open (state 1) or not.
                if(!enableResult){

                    if (AVContextModel.getInstance().getAVContext().getAudioCtrl().getMicState() != 1){
                        LogUtils.getLogger().info("OpenSdk|AudioCapture", "enableMic MicState close and enable={}", isEnable);

                    }else{
                        LogUtils.getLogger().info("OpenSdk|AudioCapture", "enableMic MicState  open");
                    }
                }

            } else {
                LogUtils.getLogger().debug("OpenSdk|AudioCapture","enableMic isEnable = " + isEnable + " AVContext = null");
            }

        }
        else
        {
            if(null!=captureCallback)
            {
                LogUtils.getLogger().info("OpenSdk|AudioCapture","AudioCapture --->   enableMic : room is null || AVcontext is null");
                captureCallback.onCaptured(0);
            }

        }
    }



    /**
     * The elapsed time is ignored and no level is measured.
     */
    @Override
    public long getVolume(long elapsedTime) {
        return 0;
    }

}
