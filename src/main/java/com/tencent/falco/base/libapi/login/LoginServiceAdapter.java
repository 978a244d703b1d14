/*
 * Everything the login service takes from its host: the channel, host proxy, web, log and data
 * report services. It also supplies facts about the app and the device, such as the channel id,
 * the client type, the version code and whether this is the main process.
 */
package com.tencent.falco.base.libapi.login;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.web.WebInterface;

/**
 * What the login service needs from the other services.
 */
public interface LoginServiceAdapter {
    ChannelInterface getChannel();

    boolean isMainProcess();

    HostProxyInterface getHostProxy();

    WebInterface getWeb();

    String getChannelId();

    int getClientType();

    LogInterface getLog();

    int getVersionCode();

    boolean isNotRooted();

    DataReportInterface getDataReport();
}
