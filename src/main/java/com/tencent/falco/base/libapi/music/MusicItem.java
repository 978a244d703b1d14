package com.tencent.falco.base.libapi.music;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * One song is one songId, whatever else the two items carry.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MusicItem && TextUtils.equals(songId, ((MusicItem) o).songId);
    }

    @Override
    public int hashCode() {
        return songId == null ? 0 : songId.hashCode();
    }

    /**
     * Reads a song as the accompaniment page and the music CGI send it.
     */
    public static MusicItem parse(JSONObject json) {
        MusicItem item = new MusicItem();
        item.songId = json.optString("song_id");
        item.mId = json.optString("song_mid");
        item.songName = json.optString("song_name");
        item.singerName = json.optString("singer_name");
        item.songLyric = json.optString("lyric");
        item.originalUrl = json.optString("original_url");
        item.accompanyUrl = json.optString("accompany_url");
        return item;
    }

    /**
     * Text that is no JSON object gives an empty item.
     */
    public static MusicItem parse(String json) {
        try {
            return parse(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return new MusicItem();
        }
    }
}
