/*
 * Interface of five getters that give a room's player its channel, media service, logger, login
 * service and app info. AVPlayerBuilderService stores an implementation through
 * setPlayerServiceAdapter.
 */
package com.tencent.ilivesdk.avplayerservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;

/**
 * The services a room's player works over.
 */
public interface AVPlayerServiceAdapter {
    ChannelInterface getChannel();

    AVMediaServiceInterface getAVMediaService();

    LogInterface getLogger();

    LoginServiceInterface getLoginService();

    AppGeneralInfoService getAppInfo();
}
