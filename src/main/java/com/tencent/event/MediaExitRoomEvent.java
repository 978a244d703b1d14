/*
 * Holds the outcome of leaving a media room: the long result code and whether an enter was still
 * pending.
 */
package com.tencent.event;

public class MediaExitRoomEvent {
    public boolean enterRoomPending;
    public long result;

    public MediaExitRoomEvent(boolean enterRoomPending, long result) {
        this.enterRoomPending = enterRoomPending;
        this.result = result;
    }

    @Override
    public String toString() {
        return "MediaExitRoomEvent{enterRoomPending=" + enterRoomPending + ", result=" + result + "}";
    }
}
