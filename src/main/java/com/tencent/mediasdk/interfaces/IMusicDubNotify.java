package com.tencent.mediasdk.interfaces;

/**
 * 监听伴奏播放进度
 * <br>
 */
public interface IMusicDubNotify {

    /**
     * 播放进度回调
     * @param position  当前播放进度
     * @param duration          当前文件总时长
     */
    void onProgress(long position, long duration);

    /**
     *  查询附加信息接口
     */
    int onQuery(int type);
}
