/*
 * A plain snapshot of the accompaniment player. Each enum names the choices for one field, and the
 * fields are public and set without checks.
 */
package com.tencent.falco.base.libapi.music;

/**
 * The accompaniment player's state as the panel shows it. Volumes are percentages.
 */
public class AccompanyStatus {
    public enum MusicStatus {
        ORIGIN,
        ACCOMPANY
    }

    public enum LyricStatus {
        HAS_LYRIC,
        NO_LYRIC
    }

    public enum LoopMode {
        LOOP,
        SINGLE
    }

    /**
     * Which of the song's two tracks, original and accompaniment, are available to play.
     */
    public enum MusicResStatus {
        NONE,
        ORIGIN_ONLY,
        ACCOMPANY_ONLY,
        BOTH
    }

    public boolean isPlaying;
    public MusicItem currentMusic;
    public MusicStatus musicStatus;
    public MusicResStatus musicResStatus;
    public LyricStatus lyricStatus;
    public LoopMode loopMode;
    /**
     * Nothing here keeps these values between 0 and 100.
     */
    public int accompanyVolume;
    public int micVolume;
}
