// Stand-in for WeBank's camera library (com.webank.mbank.wecamera.video.config.RecordConfig): the settings of one
// recording, its listener and its longest duration in ms (0 or less: no auto stop).
package com.webank.mbank.wecamera.video.config;

import com.webank.mbank.wecamera.video.RecordListener;

public class RecordConfig {
    private RecordListener recordListener;
    private long maxDuration;

    public RecordListener getRecordListener() {
        return recordListener;
    }

    public long getMaxDuration() {
        return maxDuration;
    }
}
