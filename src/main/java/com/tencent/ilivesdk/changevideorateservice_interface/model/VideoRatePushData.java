/*
 * Plain holder for one pushed video rate, tagged with a sequence id and a millisecond timestamp.
 */
package com.tencent.ilivesdk.changevideorateservice_interface.model;

public class VideoRatePushData {
    public long seqId;

    public long timestampMs;

    public int videoRate;
}
