package com.tencent.component.av;

/** The frame rate the player measured: level 0 fine, 1 below 5 fps, 2 no frames. */
public class FPSEvent {
    public final int level;

    public FPSEvent(int level) {
        this.level = level;
    }
}
