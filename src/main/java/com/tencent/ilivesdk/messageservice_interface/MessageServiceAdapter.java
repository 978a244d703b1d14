/*
 * Everything the message service takes from its host: the channel for sending, a push receiver,
 * the current and logged-in uins, the host proxy, data reporting and a logger.
 */
package com.tencent.ilivesdk.messageservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface MessageServiceAdapter {
    ChannelInterface getChannelInterface();

    PushReceiver getPushReceiver();

    long getUin();

    long getLoginUin();

    HostProxyInterface getHostProxy();

    DataReportInterface getDataReport();

    LogInterface getLogger();
}
