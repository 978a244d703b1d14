/*
 * Supplies the background component with what its request needs: the login service for the uid,
 * the channel to send on, the room id and a logger.
 */
package com.tencent.tencentlive.uicomponents.nestbackground;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.tencentlive.services.channel.EChannelInterface;

public interface NestBgComponentAdapter {

    LoginServiceInterface getLoginService();

    EChannelInterface getChannel();

    long getRoomId();

    LogInterface getLogger();
}
