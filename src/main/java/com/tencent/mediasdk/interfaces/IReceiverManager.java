package com.tencent.mediasdk.interfaces;

/**
 * 数据接收管理者
 */
public interface IReceiverManager {
    /**
     * 观播时 获取视频接收器对象
     */
    IVideoReceiver getVideoReceiver();

    /**
     * 观播时 获取音频接收器对象
     */
    IAudioReceiver  getAudioReceiver();

    /**
     *
     * 停止接收
     */
    void stop();

    /**
     * 获取质量检测提示信息
     */
    String getQualityTips();

}
