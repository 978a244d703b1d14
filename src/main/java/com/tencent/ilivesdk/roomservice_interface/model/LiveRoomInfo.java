package com.tencent.ilivesdk.roomservice_interface.model;

public class LiveRoomInfo {
    public long roomId;
    public String roomTitle;
    public String roomLogo;
    public long userId;
    public byte[] userSig;
    public int appVersion;
    public int loginType;
    public String bubbleText;
    public String promptText;
    /** The room's welcome text, shown first in the chat. */
    public String r;
    public String coverUrl;
    public int roomType;
    public String programId;
    public int gameType;
    public int shield;
    public int roomMode;
    /** The program's start time, as shared. */
    public long programTime;
    /** True when the room shares a WX public-account QR code, false for the mini-app code. */
    public boolean isWxPub;
    public String wxMiniAppUserName;
}
