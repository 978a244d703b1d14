/*
 * Static lookups that feed the common fields of each tracking event. App info, host proxy and
 * logger come from the live engine; the login service and start-live service come from the user
 * accessor; room data comes from the room accessor. The isRoomServiceReady and isStartLiveReady
 * checks tell callers which of the room-id sources can be read. Missing room data yields "" or 0
 * rather than null.
 */
package com.tencent.tencentlive.tencentlivedatareport.impl;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessorMgr;

public class TLReportUtils {

    /**
     * Static and null until setFromId is called; TencentLiveReportImpl adds it to events only when
     * it is non-empty.
     */
    public static String fromId;

    public static void setFromId(String fromId) {
        TLReportUtils.fromId = fromId;
    }

    public static AppGeneralInfoService getAppGeneralInfo() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class);
    }

    /**
     * The channel id reported is the process name from the app info service.
     */
    public static String getChannelId() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class).getProcessName();
    }

    public static String getFromId() {
        return fromId;
    }

    public static HostProxyInterface getHostProxy() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(HostProxyInterface.class);
    }

    public static LogInterface getLogger() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
    }

    public static LoginServiceInterface getLoginService() {
        return ServiceAccessorMgr.getInstance().getUserAccessor().getService(LoginServiceInterface.class);
    }

    /**
     * Expects the room service to exist (buildCommonParams calls this only after
     * isRoomServiceReady); for example, programId 12345 becomes "12345", and missing live or room
     * info gives "".
     */
    public static String getProgramId() {
        RoomServiceInterface roomService = ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class);
        if (roomService.getLiveInfo() != null && roomService.getLiveInfo().roomInfo != null) {
            return String.valueOf(roomService.getLiveInfo().roomInfo.programId);
        }
        return "";
    }

    public static String getRoomId() {
        RoomServiceInterface roomService = ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class);
        if (roomService.getLiveInfo() != null && roomService.getLiveInfo().roomInfo != null) {
            return String.valueOf(roomService.getLiveInfo().roomInfo.roomId);
        }
        return "";
    }

    /**
     * Returns the numeric room type, or 0 when live or room info is absent.
     */
    public static int getRoomType() {
        RoomServiceInterface roomService = ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class);
        if (roomService.getLiveInfo() != null && roomService.getLiveInfo().roomInfo != null) {
            return roomService.getLiveInfo().roomInfo.roomType;
        }
        return 0;
    }

    /**
     * Reads the room that was applied for when starting a live stream; when the service or its
     * room info is missing, it logs and returns "".
     */
    public static String getStartLiveProgramId() {
        StartLiveServiceInterface startLiveService = ServiceAccessorMgr.getInstance().getUserAccessor().getService(StartLiveServiceInterface.class);
        if (startLiveService != null && startLiveService.getLiveApplyRoomInfo() != null) {
            return String.valueOf(startLiveService.getLiveApplyRoomInfo().programId);
        } else {
            getLogger().e("TLReportUtils", "roomService =" + startLiveService);
        }
        return "";
    }

    public static String getStartLiveRoomId() {
        StartLiveServiceInterface startLiveService = ServiceAccessorMgr.getInstance().getUserAccessor().getService(StartLiveServiceInterface.class);
        if (startLiveService != null && startLiveService.getLiveApplyRoomInfo() != null) {
            return String.valueOf(startLiveService.getLiveApplyRoomInfo().roomId);
        }
        return "";
    }

    /**
     * Checks that the accessor and the service are non-null before reading live info, so it can be
     * called before a room exists.
     */
    public static boolean isRoomServiceReady() {
        if (ServiceAccessorMgr.getInstance().getRoomAccessor() != null && ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class) != null) {
            RoomServiceInterface roomService = ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class);
            return roomService.getLiveInfo() != null;
        }
        return false;
    }


    /**
     * Same guard as isRoomServiceReady, applied to the user accessor and the start-live room info.
     */
    public static boolean isStartLiveReady() {
        if (ServiceAccessorMgr.getInstance().getUserAccessor() != null && ServiceAccessorMgr.getInstance().getUserAccessor().getService(StartLiveServiceInterface.class) != null) {
            return ServiceAccessorMgr.getInstance().getUserAccessor().getService(StartLiveServiceInterface.class).getLiveApplyRoomInfo() != null;
        }
        return false;
    }

    /**
     * The anchor id is the uid of the live info's anchor; "" when anchor info is absent.
     */
    public static String getAnchorId() {
        RoomServiceInterface roomService = ServiceAccessorMgr.getInstance().getRoomAccessor().getService(RoomServiceInterface.class);
        if (roomService.getLiveInfo() != null && roomService.getLiveInfo().anchorInfo != null) {
            return String.valueOf(roomService.getLiveInfo().anchorInfo.uid);
        }
        return "";
    }

    /**
     * Always "0" in this code.
     */
    public static String getRoomMode() {
        return "0";
    }
}
