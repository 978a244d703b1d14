/*
 * Plain data holder with public fields and no behaviour: room, channel, user and anchor ids, type
 * codes, signature byte arrays and stream settings. Callers set the fields and readers take them
 * as they stand.
 */
package com.tencent.ilivesdk.avmediaservice_interface.model;

/**
 * What the media layer needs to open the room's audio and video stream.
 */
public class AVMediaRequestInfo {
    public long roomId;
    public long channelId;
    public long userId;
    public long anchorUid;
    public long anchorUin;
    public String programId;
    public int roomType;
    public int sdkType;
    public int loginType;
    public int appVersion;
    public int gear;
    public int canAudio;
    public boolean isTest;
    public String imageUrl;
    public byte[] sig;
    public byte[] userSig;
    public byte[] roomSig;
    public byte[] roomParam;
    public int avType;
    public boolean enable;
    public String streamParam;
    public String roomTitle;
    public String roomLogo;
    public int roomMode;
    public int clientType;
    public String avConfig;
}
