/*
 * Relays a video info result to the callback of the TVKVodInfoGetter held in getter, mapping
 * onError to onFailure.
 */
package com.tencent.qqlive.tvkplayer.vinfo.vod;

import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.apiinner.ITVKVideoInfoResponse;

public class TVKVodInfoGetter$2 implements ITVKVideoInfoResponse {
    /**
     * Must be set before any reply arrives, because the getter's callback is read at call time.
     */
    public TVKVodInfoGetter getter;

    @Override
    public void onError(int identifier, int detailError, String error, int specificError, String errMessage) {
        TVKVodInfoGetter.getCallback(this.getter).onFailure(identifier, detailError, error, specificError, errMessage);
    }

    @Override
    public void onSuccess(int identifier, TVKVideoInfo videoInfo) {
        TVKVodInfoGetter.getCallback(this.getter).onSuccess(identifier, videoInfo);
    }
}
