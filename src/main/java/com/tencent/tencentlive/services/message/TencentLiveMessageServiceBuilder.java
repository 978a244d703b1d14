/*
 * Creates the message service and initializes it with an adapter whose getters look up services
 * from the accessor each time they are called, so nothing is cached. Channel, push receiver, data
 * report, logger and host proxy come straight from the matching service. Two ids are derived:
 * getUin returns the anchor's uid from the room's live info, and getLoginUin returns the logged-in
 * user's uid.
 */
package com.tencent.tencentlive.services.message;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.tencentlive.services.channel.EChannelInterface;

public class TencentLiveMessageServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor baseServiceAccessor) {
        TencentLiveBizMessageService service = new TencentLiveBizMessageService();
        // init runs inside build, so push callbacks are registered as soon as the service is
        // created.
        service.init(new EcMessageServiceAdapter() {

            @Override
            public ChannelInterface getChannelInterface() {
                return baseServiceAccessor.getService(ChannelInterface.class);
            }

            @Override
            public PushReceiver getPushReceiver() {
                return baseServiceAccessor.getService(RoomPushServiceInterface.class).getPushReceiver();
            }

            @Override
            public long getUin() {
                // Resolved on every call, so the room service's live info and anchor info must
                // exist whenever a handler asks for this value.
                return baseServiceAccessor.getService(RoomServiceInterface.class).getLiveInfo().anchorInfo.uid;
            }

            @Override
            public EChannelInterface getChannel() {
                return baseServiceAccessor.getService(EChannelInterface.class);
            }

            @Override
            public HostProxyInterface getHostProxy() {
                return baseServiceAccessor.getService(HostProxyInterface.class);
            }

            @Override
            public DataReportInterface getDataReport() {
                return baseServiceAccessor.getService(DataReportInterface.class);
            }

            @Override
            public long getLoginUin() {
                return baseServiceAccessor.getService(LoginServiceInterface.class).getLoginInfo().uid;
            }

            @Override
            public LogInterface getLogger() {
                return baseServiceAccessor.getService(LogInterface.class);
            }
        });
        return service;
    }
}
