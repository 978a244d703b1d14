/*
 * Value object for a recommended live room, compared by all four fields. equals and hashCode use
 * the same fields, so equal objects hash alike, and string fields may be null through
 * Objects.equals and Objects.hash.
 */
package com.tencent.ilivesdk.liveoverservice_interface.model;

import java.util.Objects;

public class RecmdLive {

    public String roomPic;
    public int userNum;
    public String jumpUrl;
    public int anchorType;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an instance of a subclass never equals a RecmdLive.
        if (o == null || RecmdLive.class != o.getClass()) return false;
        RecmdLive live = (RecmdLive) o;
        return userNum == live.userNum &&
                anchorType == live.anchorType &&
                Objects.equals(roomPic, live.roomPic) &&
                Objects.equals(jumpUrl, live.jumpUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomPic, userNum, jumpUrl, anchorType);
    }

    @Override
    public String toString() {
        return "RecmdLive{" +
                "roomPic='" + roomPic + '\'' +
                ", userNum=" + userNum +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", anchorType=" + anchorType +
                '}';
    }
}
