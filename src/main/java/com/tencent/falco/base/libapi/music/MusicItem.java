package com.tencent.falco.base.libapi.music;

import android.text.TextUtils;

/**
 * A song the anchor can sing to: ids, names, lyric and the urls of its original and accompaniment
 * tracks.
 */
public class MusicItem {
    public String songId;
    public String mId;
    public String songName;
    public String singerName;
    public String songLyric;
    public String originalUrl;
    public String accompanyUrl;

    public boolean isEmpty() {
        return TextUtils.isEmpty(songId);
    }
}
