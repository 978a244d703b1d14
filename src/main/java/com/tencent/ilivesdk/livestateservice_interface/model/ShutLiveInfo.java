package com.tencent.ilivesdk.livestateservice_interface.model;

/**
 * Ends a program: liveType 0 is a live from this app (liveMediaInfo), 1 a pushed stream
 * (pushMediaInfo).
 */
public class ShutLiveInfo {
    public int liveType;
    public String programId;
    public LiveMediaInfo liveMediaInfo;
    public PushMediaInfo pushMediaInfo;
}
