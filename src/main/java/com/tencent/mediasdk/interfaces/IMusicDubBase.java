/*
 * Plays a music track with lyrics for dubbing. The caller runs init, then open with the music and
 * lyric paths, then play, pause, replay or stop. Music, dub and microphone volumes are set
 * separately, and progress goes to the IMusicDubNotify set by setNotify.
 */
package com.tencent.mediasdk.interfaces;

public interface IMusicDubBase {

    boolean init();

    boolean open(final String musicPath, String lrcPath);

    boolean play();

    void pause();

    void stop(int musicState);

    void setVolume(float volume);

    void setMusciDubVolume(float volume);

    void setMicrophoneVolume(float volume);

    void enableLoop(int loopcount);

    int getLength();

    int getTimestamp();

    void setKmusicMode(boolean flag);

    void enableMix(int type);

    void replay();

    void setNotify(IMusicDubNotify notify);

    void switchMode(int i);
}
