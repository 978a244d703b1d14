/*
 * Base class giving IReceiverManager default behaviour. Both receiver getters return null, stop
 * does nothing and getQualityTips returns an empty string, so subclasses override only what they
 * provide.
 */
package com.tencent.mediasdk.interfaces;

public abstract  class IMulitAVReceiverManager  implements IReceiverManager{

    /**
     * 观播时 获取视频接收器对象
     */
    @Override
    public IVideoReceiver getVideoReceiver(){
        // Callers must handle null here unless a subclass overrides this method.
        return null;
    }

    /**
     * 观播时 获取音频接收器对象
     */
    @Override
    public IAudioReceiver getAudioReceiver(){
        return null;
    }

    /**
     * 停止接收
     */
    @Override
    public void stop() {

    }

    @Override
    public String getQualityTips(){
        return "";
    }
}
