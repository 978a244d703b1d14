/*
 * Gives the gift service everything it needs from the host through one object passed to init. That
 * covers the request channel and push receiver for server traffic, toast, downloader, logger,
 * login and app info, and the current user and room ids.
 */
package com.tencent.ilivesdk.giftservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;

public interface GiftServiceAdapter {
    ChannelInterface getChannel();

    PushReceiver getPushReceiver();

    ToastInterface getToast();

    DownLoaderInterface getDownLoader();

    long getUid();

    AppGeneralInfoService getAppInfo();

    LogInterface getLogger();

    LoginServiceInterface getLoginService();

    long getRoomId();
}
