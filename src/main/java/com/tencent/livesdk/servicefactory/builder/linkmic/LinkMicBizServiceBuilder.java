/*
 * Builds the link-mic business service with an adapter that resolves the channel, a push receiver,
 * the login service and the logger through the accessor on every call. It answers getAppId with
 * the anchor uid from the room service's current live info.
 */
package com.tencent.livesdk.servicefactory.builder.linkmic;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilivesdk.linkmicbizservice.LinkMicBizService;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceAdapter;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Builds the link-mic business service. The service compares getAppId with the logged-in uid to
 * tell whether it runs on the anchor's side, so it gets the room's anchor uid.
 */
public class LinkMicBizServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {
        LinkMicBizService service = new LinkMicBizService();
        service.setAdapter(new LinkMicBizServiceAdapter() {
            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public PushReceiver getPushReceiver() {
                // Each call makes a new receiver from the room push service, which must be
                // reachable from this accessor's scope.
                return accessor.getService(RoomPushServiceInterface.class).createPushReceiver();
            }

            @Override
            public long getAppId() {
                LiveInfo liveInfo = accessor.getService(RoomServiceInterface.class).getLiveInfo();
                // Falls back to 0 while live info or anchor info is absent. For example, anchor
                // uid 1001 and logged-in uid 1001 compare equal, which marks the anchor's side;
                // for a viewer with uid 2002 they differ.
                return liveInfo != null && liveInfo.anchorInfo != null ? liveInfo.anchorInfo.uid : 0;
            }

            @Override
            public LoginServiceInterface getLoginService() {
                // Supplies the login service whose uid the service compares with getAppId.
                return accessor.getService(LoginServiceInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }
        });
        return service;
    }
}
