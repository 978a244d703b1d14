/*
 * Holds a room disconnect's error code and text; toString renders both, and a null text shows as
 * "null".
 */
package com.tencent.event;

public class MediaRoomDisconnectEvent {
    public int error;
    public String errorInfo;

    public MediaRoomDisconnectEvent(int error, String errorInfo) {
        this.error = error;
        this.errorInfo = errorInfo;
    }

    @Override
    public String toString() {
        return "MediaRoomDisconnectEvent{error=" + error + ", errorInfo=" + errorInfo + "}";
    }
}
