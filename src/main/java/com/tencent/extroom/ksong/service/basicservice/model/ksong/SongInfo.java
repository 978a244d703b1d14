package com.tencent.extroom.ksong.service.basicservice.model.ksong;

/**
 * A song of the K-song room: its ids, name and singer.
 */
public class SongInfo {
    public String songId;
    public String mid;
    public String songName;
    public String singerName;
    public int songVersion;

    public SongInfo() {
    }

    /** A copy, so the song played does not change with the singer's record. */
    public SongInfo(SongInfo other) {
        songId = other.songId;
        mid = other.mid;
        songName = other.songName;
        singerName = other.singerName;
        songVersion = other.songVersion;
    }

    @Override
    public String toString() {
        return "SongInfo{songId=" + songId + ", mid=" + mid + ", songName=" + songName
                + ", singerName=" + singerName + ", songVersion=" + songVersion + "}";
    }
}
