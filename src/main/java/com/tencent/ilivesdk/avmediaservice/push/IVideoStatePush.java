package com.tencent.ilivesdk.avmediaservice.push;

/**
 * Room state notify interface.
 */
public interface IVideoStatePush
{
    /**
     * 视频状态广播
     * @param event 状态广播的详细信息
     */
    void onVideoBroadcast(VideoBroadcastEvent event);
}
