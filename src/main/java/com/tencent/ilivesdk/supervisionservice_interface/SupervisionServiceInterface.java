package com.tencent.ilivesdk.supervisionservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Room supervision: kick-out, room admins, reports and chat bans, one part each.
 */
public interface SupervisionServiceInterface extends ServiceBaseInterface {
    KickOutRoomInterface getKickOutRoomInterface();

    RoomAdminInterface getRoomAdminInterface();

    ReportInterface getReportInterface();

    BanChatInterface getBanChatInterface();

    /**
     * Drops the parts, so the next get builds them again for the next room.
     */
    void reset();
}
