/*
 * Microphone capture. Start and stop report back through CaptureCallback with an error code, and
 * captured audio goes to the IStreamPacket set by setOnCaptureListener. isRunning and
 * getDynamicVolume query its state.
 */
package com.tencent.mediasdk.interfaces;

public interface IMicrophone {

    /**
     * 开启麦克风
     */
    void start(CaptureCallback callback);

    /**
     * 停止麦克风
     */
    void stop(CaptureCallback callback);

    /**
     * 是否正在使用麦克风
     */
    boolean isRunning();

    /**
     * 获取当前音量大小
     */
    long getDynamicVolume(long userId);

    /**
     * Takes an IParam such as CommonParam.MicrophoneCaptureParameter.
     */
    void setCaptureParameter(IParam parameter);

    void setOnCaptureListener(IStreamPacket packet);

    /**
     * 获取麦克类型
     */
    int getMicCapType();


    /**
     * 音频采集回调
     */
    interface CaptureCallback {
        void onStarted(int error);

        void onStopped(int error);
    }

}
