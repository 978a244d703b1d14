/*
 * Declares a fetch for a MusicItem whose result is handed to a FetchMusicCallBack as a JSONObject
 * instead of being returned.
 */
package com.tencent.ilivesdk.musicmanagerservice_interface;

import com.tencent.falco.base.libapi.music.MusicItem;

import org.json.JSONObject;

public interface MusicCgiHelperInterface {

    void fetchMusic(MusicItem musicItem, FetchMusicCallBack musicCallBack);

    public interface FetchMusicCallBack {
        void onFetched(JSONObject musicCacheInfo);
    }
}
