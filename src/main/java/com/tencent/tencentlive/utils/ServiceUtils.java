/*
 * Looks up services by interface class from three places. The live engine of BizEngineMgr gives
 * logging, toasts, reports, app info, images, config and channel. The user engine gives login. A
 * room's ServiceAccessor, reached through a RoomServiceAdapter, gives link-mic and push. Each call
 * asks again and nothing is cached, so the result follows whatever the engine or room holds at
 * that moment.
 */
package com.tencent.tencentlive.utils;

import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceInterface;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.tencentlive.services.channel.EChannelInterface;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;

/**
 * Shortcuts to the services of the live engine, and of a room through its adapter.
 */
public class ServiceUtils {

    public static LogInterface getLogService() {
        // The live engine answers for every getter from here down to getChannelService.
        return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
    }

    public static ToastInterface getToastService() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
    }

    public static DataReportInterface getDataReportService() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class);
    }

    public static AppGeneralInfoService getAppGeneralInfoService() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class);
    }

    public static ImageLoaderInterface getImageLoader() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(ImageLoaderInterface.class);
    }

    public static LiveConfigServiceInterface getConfigService() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(LiveConfigServiceInterface.class);
    }

    public static EChannelInterface getChannelService() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(EChannelInterface.class);
    }

    public static LoginServiceInterface getLoginService() {
        // Login is the one service taken from the user engine rather than the live engine.
        return BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
    }

    public static EcLinkMicServiceInterface getEcLinkMicService(RoomServiceAdapter adapter) {
        // Room-scoped services come from the adapter's accessor, so the caller picks the room by
        // the adapter it passes.
        return adapter.getServiceAccessor().getService(EcLinkMicServiceInterface.class);
    }

    public static LinkMicBizServiceInterface getLinkMicBizService(RoomServiceAdapter adapter) {
        return adapter.getServiceAccessor().getService(LinkMicBizServiceInterface.class);
    }

    public static PushReceiver getPushReceiver(RoomServiceAdapter adapter) {
        // Returns the push service's receiver rather than the service itself; the push service is
        // looked up in the same room accessor.
        return adapter.getServiceAccessor().getService(RoomPushServiceInterface.class).getPushReceiver();
    }
}
