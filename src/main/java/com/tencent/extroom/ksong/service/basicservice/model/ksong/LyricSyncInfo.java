package com.tencent.extroom.ksong.service.basicservice.model.ksong;

/**
 * Where the singer's song was at a server time: progress of totalTime at syncTime.
 */
public class LyricSyncInfo {
    public long syncTime;
    public long progress;
    public long totalTime;
}
