/*
 * The services the core data service takes from its host: the room and program ids to ask about,
 * the push receiver, the logger and the request channel.
 */
package com.tencent.ilivesdk.coredataserviceinterface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface CoreDataServiceAdapter {
    long getRoomId();

    String getProgramId();

    PushReceiver getPushReceiver();

    LogInterface getLogger();

    ChannelInterface getChannel();
}
