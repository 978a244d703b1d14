/*
 * Creates the chat message service and initializes it with an adapter that exposes the channel,
 * the room push receiver, the host proxy, the logger, data reporting, and the current room and
 * login identifiers. The adapter resolves every dependency through the ServiceAccessor when it is
 * asked. As a result, the room id and uin reflect the room and login state at call time rather
 * than at build time.
 */
package com.tencent.livesdk.servicefactory.builder.chatmessage;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilivesdk.messageservice.MessageService;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceAdapter;
import com.tencent.ilivesdk.messageservice_interface.MessageServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class ChatMessageServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        //弹幕消息
        MessageServiceInterface msi = new MessageService();
        // The adapter is handed over through init rather than a setter, so the service has
        // received it before build returns the service.
        msi.init(new MessageServiceAdapter() {

            @Override
            public ChannelInterface getChannelInterface() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public PushReceiver getPushReceiver() {
                return accessor.getService(RoomPushServiceInterface.class).getPushReceiver();
            }

            public long getRoomId() {
                LiveInfo liveInfo = accessor.getService(RoomServiceInterface.class).getLiveInfo();
                // When there is no live info, the room id is 0, so 0 stands for "no room" here.
                // Otherwise the id is read from liveInfo.roomInfo.
                return liveInfo != null ? liveInfo.roomInfo.roomId : 0;
            }

            @Override
            public HostProxyInterface getHostProxy() {
                return accessor.getService(HostProxyInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public long getLoginUin() {
                LoginInfo loginInfo = accessor.getService(LoginServiceInterface.class).getLoginInfo();
                // Login uses the same fallback: with no login info the uin is 0; otherwise it is
                // the logged-in uid.
                return loginInfo != null ? loginInfo.uid : 0;
            }

            // The enter-room push skips the entry whose uin is our own.
            @Override
            public long getUin() {
                // getUin reuses getLoginUin, so both return the same value, including 0 when there
                // is no login info.
                return getLoginUin();
            }

            @Override
            public DataReportInterface getDataReport() {
                return accessor.getService(DataReportInterface.class);
            }
        });
        return msi;
    }
}
