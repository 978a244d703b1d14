package com.tencent.ilivesdk.giftservice_interface.model;

/**
 * The H264 effect file of a luxury gift and where it stands locally.
 */
public class GiftEffectResourceInfo {
    public int giftId;
    public String h264Url;
    public int h264Width;
    public int h264Height;
    public String h264LocalPath;
    public String h264Md5;
    public int h264State;
    public int h264Type;
    public long h264Size;
    public long h264Duration;
    public int h264Version;
}
