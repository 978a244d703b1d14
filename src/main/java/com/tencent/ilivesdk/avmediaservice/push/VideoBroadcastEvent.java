/*
 * Mutable holder for one decoded room video state broadcast, filled in by AVMediaPushMgr.
 */
package com.tencent.ilivesdk.avmediaservice.push;

public class VideoBroadcastEvent
{
    public int operType;
    public int liveType;
    public long uin;
    public int closeType;
    public String closeDescription;
    public int avTypeChange;
}
