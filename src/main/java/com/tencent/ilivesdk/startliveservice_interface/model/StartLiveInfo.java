/*
 * A mutable request of public fields with no checks. Each cover picture field, namely roomLogo,
 * roomLogo_16_9 and roomLogo_3_4, has its own long time field beside it.
 */
package com.tencent.ilivesdk.startliveservice_interface.model;

import java.util.List;

/**
 * What the prepare page sends when the anchor starts the live.
 */
public class StartLiveInfo {
    public long roomId;
    public String programId;
    public String title;
    public String source;
    public String channelId;
    public String deviceInfo;
    public String locationName;
    public String subjectName;
    public String description;
    public boolean giftEnabled;
    public boolean coverEdited;
    public List<RoomTagElement> roomTags;
    public String roomLogo;
    public long roomLogoTime;
    public String roomLogo_16_9;
    public long roomLogo_16_9_Time;
    public String roomLogo_3_4;
    public long roomLogo_3_4_Time;

    /**
     * Logs only roomId, programId, title, source and coverEdited, leaving the device, location and
     * cover fields out.
     */
    @Override
    public String toString() {
        return "StartLiveInfo{roomId=" + roomId + ", programId=" + programId + ", title=" + title
                + ", source=" + source + ", coverEdited=" + coverEdited + "}";
    }
}
