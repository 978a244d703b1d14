package com.tencent.falco.base.libapi.music;

/**
 * Events of the music dub player. onNotify gets 0 when a track has played to its end.
 */
public interface MusicDubNotify {
    void onError(long whichObject, long error);

    int onNotify(int result);

    default void onPushMusicDubLrcTime(long audioTimestamp, int shift) {
    }
}
