/*
 * Declares what a pendant service needs from its host: the room id, a channel, a push receiver and
 * a logger, all supplied through one adapter object.
 */
package com.tencent.ilivesdk.pendantservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface PendantServiceAdapter {
    /**
     * 获取房间id
     *
     * @return room_id
     */
    public long getRoomId();

    /**
     * 获取通道
     *
     * @return IChannel
     */
    public ChannelInterface getChannel();

    public PushReceiver getPushReceiver();

    public LogInterface getLogger();
}
