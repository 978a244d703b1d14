package com.tencent.component.av;

/** Whether the player's video is playing, paused or stopped. */
public enum VideoStatus {
    PLAY,
    PAUSE,
    STOP
}
