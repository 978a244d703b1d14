/*
 * Turns the microphone on and off through the audio control of the shared AV context, which lets
 * it act as an IMicrophone. start and stop both set the running flag first and then call
 * setMicEnabled. setMicEnabled switches the audio category, requests enableMic, and reports the
 * outcome through the callback's onStarted. It does so for both enabling and disabling.
 */
package com.tencent.mediasdk.opensdk;

import android.util.Log;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.component.core.log.LogUtil;
import com.tencent.mediasdk.interfaces.IMicrophone;
import com.tencent.mediasdk.interfaces.IParam;
import com.tencent.mediasdk.interfaces.IStreamPacket;

/**
 * 通过AVSDK实现音频采集
 */

public class AudioCapture implements IMicrophone {

    private IStreamPacket captureListener = null;

    private boolean running;

    @Override
    public int getMicCapType() {
        return -1;
    }

    @Override
    public void setCaptureParameter(IParam capParam) {
    }

    @Override
    public void setOnCaptureListener(IStreamPacket listener) {
        captureListener = listener;
    }

    @Override
    public void start(CaptureCallback callback) {
        // The flag is set before the request, so isRunning returns true even if enabling the mic
        // later fails.
        running = true;
        setMicEnabled(true, callback);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void stop(CaptureCallback callback) {
        LogUtil.error("limkmic", "AudioCapture ---> stop");
        running = false;
        setMicEnabled(false, callback);
    }

    @Override
    public long getDynamicVolume(long blockTimeUs) {
        // Reads the current volume from the room manager singleton and returns 0 when there is no
        // instance.
        return AVRoomManager.getInstance() != null ? AVRoomManager.getInstance().getDynamicVolume() : 0;
    }

    /**
     * Synchronized so that start and stop on the same instance do not interleave the category
     * change with the enableMic call.
     */
    public synchronized void setMicEnabled(boolean enable, final CaptureCallback callback) {
        int mErrorCode = 0;
        // When there is no context or room, nothing is changed and the callback receives 0.
        if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getRoom() != null) {
            if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                if (enable) {

                    // Sets category 1 before enabling and category 2 before disabling. The
                    // category is changed before the mic request is made.
                    AVContextModel.getInstance().getAVContext().getAudioCtrl().changeAudioCategory(1);
                } else {

                    AVContextModel.getInstance().getAVContext().getAudioCtrl().changeAudioCategory(2);
                }
                // The return value only tells whether the request was accepted. The real result
                // arrives later in onComplete, which forwards its errorCode to onStarted.
                boolean mSuccess = AVContextModel.getInstance().getAVContext().getAudioCtrl().enableMic(enable, new AVAudioCtrl.EnableMicCompleteCallback() {
                    @Override
                    protected void onComplete(boolean result, int errorCode) {
                        super.onComplete(result, errorCode);
                        if (callback != null) {
                            callback.onStarted(errorCode);
                            LogUtil.error("AVRoom.AudioCapture", "AudioCapture --->   enableMic : enable:" + result + " code:" + errorCode);
                        }
                    }
                });

                // A refused request is reported to the callback at once with -100000000.
                if (!mSuccess && null != callback) {
                    //回调客户，开启失败
                    callback.onStarted(-100000000);
                }

                LogUtil.error("limkmic", "AudioCapture --->   enableMic " + enable);
                if (mSuccess) {
                    Log.d("AVRoom.AudioCapture", "enableMic isEnable = " + enable + " success result = " + mSuccess);
                } else {
                    Log.d("AVRoom.AudioCapture", "enableMic isEnable = " + enable + " failed result = " + mSuccess);
                }
            } else {
                // If the audio control is missing, the call only logs and the callback is never
                // invoked.
                Log.d("AVRoom.AudioCapture", "enableMic isEnable = " + enable + " AVContext = null");
            }
        } else {
            if (callback != null) {
                LogUtil.error("AVRoom.AudioCapture", "AudioCapture --->   enableMic : room is null || AVcontext is null");
                callback.onStarted(mErrorCode);
            }
        }
    }
}
