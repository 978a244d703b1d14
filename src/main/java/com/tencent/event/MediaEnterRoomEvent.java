/*
 * Holds the outcome of entering a media room: a result code, its error text, and whether a retry
 * may help.
 */
package com.tencent.event;

public class MediaEnterRoomEvent {
    public int result;
    public String errorInfo;
    public boolean canRetry;

    public MediaEnterRoomEvent(int result, String errorInfo, boolean canRetry) {
        this.result = result;
        this.errorInfo = errorInfo;
        this.canRetry = canRetry;
    }

    @Override
    public String toString() {
        // MediaEventManager.postEvent concatenates an event into its log line, which uses this
        // text.
        return "MediaEnterRoomEvent{result=" + result + ", errorInfo=" + errorInfo + ", canRetry=" + canRetry + "}";
    }
}
