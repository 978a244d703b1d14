/*
 * Speaker playback. It is started and stopped, fed audio frames through play, and queried for its
 * running state and per-user volume. It also tracks lyric timing for music dub and takes a
 * listener through setSpeakerListener.
 */
package com.tencent.mediasdk.interfaces;

/**
 * 扬声器播放
 *
 */
public interface ISpeaker {


    /**
     * 开始播放
     */
    void start();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 获取扬声器是否运行
     */
    boolean isRunning();

    /**
     * 缓冲数据接入
     */

    int play(IAVFrame inputByteBuffer);



    /**
     * 判断当前歌词时间戳
     */
    long getCurrLrcTimeStamp(String lrc);


    /**
     * 获取动态音量
     */
    long getDynamicVolume(long userId);

    void onSetMusicDubLrcTime(long mPlayPosition, long mAudioMixDuration);

    //设置扬声器侦听
    void setSpeakerListener(IStreamPacket Listener);
}
