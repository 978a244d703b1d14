package com.tencent.ilivesdk.avmediaservice.logic;

/**
 * Current status of the audio and video
 */
public enum VideoStatus {

    /**
     * Image Playing Status
     */
    PLAY,

    /**
     * Video Stop Play Status
     */
    STOP,

    /**
     * Video Pause status
     */
    PAUSE;
}
