// Stand-in for WeBank's camera SDK (com.webank.mbank.wecamera) record settings: how long a
// recording may last (ms, 0 or less for no limit) and who hears its progress.
package com.webank.mbank.wecamera.video.config;

import com.webank.mbank.wecamera.video.RecordListener;

public class RecordConfig {
    private final long maxDuration;
    private final RecordListener recordListener;

    public RecordConfig(long maxDuration, RecordListener recordListener) {
        this.maxDuration = maxDuration;
        this.recordListener = recordListener;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public RecordListener getRecordListener() {
        return recordListener;
    }
}
