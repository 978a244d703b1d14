/*
 * Turns a player request into TVKVideoInfoParams, drawing on the user info, the player video info
 * and process-wide settings, and starts a new TVKVideoInfoRequest for it. Replies are relayed to
 * the callback given to setCallback. That callback is read when each reply arrives, so it must be
 * set by then. Each call uses its own request object, so calls share no request state.
 */
package com.tencent.qqlive.tvkplayer.vinfo.vod;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.qqlive.tvkplayer.TVideoMgr;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKVcSystemInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.api.ITVKVodInfoGetter;
import com.tencent.qqlive.tvkplayer.vinfo.apiinner.ITVKVideoInfoResponse;

public class TVKVodInfoGetter implements ITVKVodInfoGetter {
    public Context context;
    public ITVKVodInfoGetterCallback callback;

    public TVKVodInfoGetter(Context context) {
        this.context = context;
    }

    /**
     * Static accessor for the callback field, used by TVKVodInfoGetter$2.
     */
    public static ITVKVodInfoGetterCallback getCallback(TVKVodInfoGetter getter) {
        return getter.callback;
    }

    @Override
    public void setCallback(ITVKVodInfoGetterCallback callback) {
        this.callback = callback;
    }

    /**
     * vkey is sent as the device id, channelId as the stream index and adaptId as the format id.
     * The return value is the request id from TVKVideoInfoRequest.
     */
    @Override
    public int requestVideoInfo(@NonNull TVKUserInfo userInfo, @NonNull TVKPlayerVideoInfo playerVideoInfo,
                                @NonNull String vkey, int channelId, int adaptId) {
        // setExtraRequestParamsMap runs before setLoginCookie, so the user's login cookie always
        // replaces any "cookie" entry moved out of the extra map, even when the user cookie is
        // null.
        TVKVideoInfoParams requestParams = new TVKVideoInfoParams.TVKVInfoRequestParasBuilder(
                playerVideoInfo.getVid())
                .setUin(userInfo.getUin())
                .setRetryCount(0)
                .setStreamIndex(channelId)
                .setNeedCharge(playerVideoInfo.isNeedCharge() ? 1 : 0)
                .setProxyExtraMap(playerVideoInfo.getProxyExtraMap())
                .setExtraRequestParamsMap(playerVideoInfo.getExtraRequestParamsMap())
                .setDeviceId(vkey)
                .setLoginCookie(userInfo.getLoginCookie())
                .setPlatformKey(TVideoMgr.getPlatformKey(playerVideoInfo.getPlatform()))
                .setPlatform(playerVideoInfo.getPlatform())
                .setFormatId(adaptId)
                .setExtraInfo(TVideoMgr.extraInfo)
                .setAppId(TVKVcSystemInfo.getAppId())
                .setSdkVersion(TVideoMgr.getSdkVersion())
                .setPlayerType(TVKMediaPlayerConfig.PlayerConfig.playerType.getValue())
                .setOsType(TVKVcSystemInfo.getOsType(context))
                .setOpenId(userInfo.getWxOpenID())
                .setChannel(TVideoMgr.getChannel())
                .build();

        TVKVideoInfoRequest infoRequest = new TVKVideoInfoRequest();
        // The anonymous listener reads callback when a reply arrives, not when the request starts,
        // so a setCallback call in between changes where the reply goes.
        return infoRequest.requestVideoInfo(requestParams, new ITVKVideoInfoResponse() {
            @Override
            public void onSuccess(int identifier, TVKVideoInfo videoInfo) {
                callback.onSuccess(identifier, videoInfo);
            }

            @Override
            public void onError(int identifier, int detailError, String error, int specificError, String errMessage) {
                callback.onFailure(identifier, detailError, error, specificError, errMessage);
            }
        });

    }
}
