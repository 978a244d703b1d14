package com.tencent.falco.base.libapi.music;

/**
 * Plays an accompaniment (with its original track) into the live audio. Music mode 1 plays the
 * original, 2 the accompaniment only.
 */
public interface MusicDubInterface {
    boolean init();

    boolean open(String musicFile, String dubFile);

    boolean play();

    void stop(int flag);

    void seek(int position);

    int getPlayState();

    float getVolume();

    void setVolume(float volume);

    void setMicVolume(float volume);

    void setAccompanyVolume(float volume);

    void setMixFlag(int mix);

    void setMusicMode(int mode);

    void setDubNotify(MusicDubNotify notify);
}
