/*
 * Supplies the user-info service with a logger, the network channel and the app's general
 * information, all taken from the host.
 */
package com.tencent.ilivesdk.userinfoservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface UserInfoServiceAdapter {
    LogInterface getLogger();

    ChannelInterface getChannel();

    AppGeneralInfoService getAppInfo();
}
