/*
 * Single-method callback through which a VideoRatePushData reaches a listener.
 */
package com.tencent.ilivesdk.changevideorateservice_interface.model;

public interface VideoRateServiceListener {
    /**
     * 设置记号帧与视频码率
     */
    void onVideoRatePush(VideoRatePushData pushData);

}
