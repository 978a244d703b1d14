package com.tencent.now.app.music.model.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A song picked on the music page: the song fields the live SDK's item holds, and the JS callback
 * the page waits on.
 */
public class MusicItem extends com.tencent.falco.base.libapi.music.MusicItem {
  public String callback;

  /**
   * Reads a song the page sent as JSON text; text that is no JSON object gives an empty item that
   * still carries the callback.
   */
  public static MusicItem parse(String json, String callback) {
    MusicItem item;
    try {
      item = parse(new JSONObject(json));
    } catch (JSONException | NullPointerException e) {
      item = new MusicItem();
    }
    item.callback = callback;
    return item;
  }

  public static MusicItem parse(String json) {
    return parse(json, null);
  }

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
}
