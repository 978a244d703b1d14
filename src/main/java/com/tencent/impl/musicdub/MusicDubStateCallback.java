package com.tencent.impl.musicdub;

public interface MusicDubStateCallback {
    /**
     * state is 0 when playback starts and 1 when it stops.
     */
    void onPlayStateChanged(int state);
}
