/*
 * Declares six video quality reporting calls, each taking three long values. Implementations come
 * from getVideoRateQuality of the quality report service.
 */
package com.tencent.ilivesdk.qualityreportservice_interface;

public interface VideoRateQualityInterface {
    // 卡顿指标上报
    void reportStall(long time, long stallTime, long dlTraffic);
    // 丢帧指标上报
    void reportFrameDrop(long time, long frameDrop, long frameCount);
    // 码率指标上报
    void reportBitrate(long time, long packCount, long flux);
    // 视频长宽指标上报
    void reportResolution(long time, long resWidth, long resHeight);
    // 延时指标上报
    void reportLatency(long count, long ltcTime, long gateIp);
    // 帧率指标上报
    void reportFps(long curFps, long lossCnt, long totalCnt);
}
