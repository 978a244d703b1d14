/*
 * Two constants that tell an audio-only link-mic apart from a video one.
 */
package com.tencent.ilivesdk.user;

public enum LinkMicAVType {
    AUDIO_LINK_MIC,
    VIDEO_LINK_MIC
}
