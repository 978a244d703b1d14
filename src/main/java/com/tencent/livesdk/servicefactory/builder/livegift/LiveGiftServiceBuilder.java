/*
 * Builds the gift service and calls init with an adapter that exposes these dependencies: channel,
 * push receiver, toast, downloader, login, app info, logger, uid and current room id. Every getter
 * resolves its value from the accessor at call time. As a result, uid and room id reflect the
 * login and room state when the gift service asks, not when it is built. Unlike the live config
 * builder, the login service here is taken from this same accessor.
 */
package com.tencent.livesdk.servicefactory.builder.livegift;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilivesdk.giftservice.GiftService;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceAdapter;
import com.tencent.ilivesdk.giftservice_interface.GiftServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class LiveGiftServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor accessor) {

        GiftServiceInterface gsi = new GiftService();
        // The adapter is handed to init before the service is returned. None of its getters run
        // during build.
        gsi.init(new GiftServiceAdapter() {
            @Override
            public ChannelInterface getChannel() {
                return accessor.getService(ChannelInterface.class);
            }

            @Override
            public PushReceiver getPushReceiver() {
                // The receiver is obtained through the room push service rather than looked up as
                // a PushReceiver service of its own.
                return accessor.getService(RoomPushServiceInterface.class).getPushReceiver();
            }

            @Override
            public ToastInterface getToast() {
                return accessor.getService(ToastInterface.class);
            }

            @Override
            public DownLoaderInterface getDownLoader() {
                return accessor.getService(DownLoaderInterface.class);
            }

            @Override
            public long getUid() {
                // Reads the uid from the login info current at the time of the call, so a later
                // login change is picked up.
                return accessor.getService(LoginServiceInterface.class).getLoginInfo().uid;
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return accessor.getService(AppGeneralInfoService.class);
            }


            @Override
            public LogInterface getLogger() {
                return accessor.getService(LogInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                return accessor.getService(LoginServiceInterface.class);
            }

            @Override
            public long getRoomId() {
                // 直播间id
                RoomServiceInterface rsi = accessor.getService(RoomServiceInterface.class);
                // Both the live info and its room info are checked for null before the room id is
                // read.
                LiveInfo info = rsi.getLiveInfo();

                // 0 is the fallback. With no live info yet, or with live info whose roomInfo is
                // null, this method returns 0 instead of a real room id.
                long roomId = 0;
                if (info != null
                        && info.roomInfo != null) {
                    roomId = info.roomInfo.roomId;
                }

                return roomId;
            }
        });

        return gsi;
    }

}
