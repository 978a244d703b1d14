/*
 * Static accessors for services used by the link-mic UI. The user info, image loader, toast and
 * logger services come from the engines held by BizEngineMgr. The link-mic service comes through
 * the room adapter stored in a static field.
 */
package com.tencent.tencentlive.uicomponents.linkmic;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.utils.RoomServiceAdapter;

/**
 * 连麦对象缓存
 */

public class LinkMicUtils {

    /**
     * Set by the component's setRoomServiceAdapter and cleared in its onDestroy; while it is null,
     * getLinkMicService returns null.
     */
    public static RoomServiceAdapter roomServiceAdapter;

    /**
     * The only lookup here that goes through the user engine; the image loader, toast and logger
     * come from the live engine.
     */
    public static UserInfoServiceInterface getUserInfoService() {
        return BizEngineMgr.getInstance().getUserEngine().getService(UserInfoServiceInterface.class);
    }

    public static ImageLoaderInterface getImageLoader() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(ImageLoaderInterface.class);
    }

    public static EcLinkMicServiceInterface getLinkMicService() {
        // Returns null when no adapter or room accessor exists, so callers must check before use.
        if (roomServiceAdapter == null || roomServiceAdapter.getServiceAccessor() == null) {
            return null;
        }
        return roomServiceAdapter.getServiceAccessor().getService(EcLinkMicServiceInterface.class);
    }

    public static ToastInterface getToast() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
    }

    public static LogInterface getLogger() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
    }

}
