package com.tencent.component.av;

/** The anchor's video came back after a pause; recoverCode tells how. */
public class VideoRecoverEvent {
    public final int recoverCode;

    public VideoRecoverEvent(int recoverCode) {
        this.recoverCode = recoverCode;
    }
}
