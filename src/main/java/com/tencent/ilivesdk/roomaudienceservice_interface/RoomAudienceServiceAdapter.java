/*
 * Host facilities the audience service is given: a push receiver, a logger and a channel, plus a
 * profile lookup. requestUserInfo answers through IUserInfoBack, either with the users or with an
 * error that flags timeouts separately.
 */
package com.tencent.ilivesdk.roomaudienceservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;

import java.util.List;

public interface RoomAudienceServiceAdapter {
    PushReceiver getPushReceiver();

    LogInterface getLogger();

    ChannelInterface getChannel();

    /**
     * Fills in the profiles of the users, then hands them back.
     */
    void requestUserInfo(List<UserServer> users, IUserInfoBack back);

    interface IUserInfoBack {
        void onUserInfo(List<UserServer> users);

        void onError(boolean isTimeout, int errCode, String errMsg);
    }
}
