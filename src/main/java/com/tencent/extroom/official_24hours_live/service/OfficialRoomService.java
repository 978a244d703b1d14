/*
 * Initialises the official room's service. It creates the official room provider and builds
 * OfficialRoomMgr on it, so the program list manager writes into the same provider that the room
 * reads its program list and room state from.
 */
package com.tencent.extroom.official_24hours_live.service;

import com.tencent.extroom.official_24hours_live.logic.OfficialRoomMgr;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.room.service.BaseExtRoomService;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;

/**
 * The official 24-hour room's service: its status provider and its managers.
 */
public class OfficialRoomService extends BaseExtRoomService {
    private OfficialRoomMgr officialRoomMgr;

    @Override
    public void onInit() {
        super.onInit();
        // The cast below assumes that the official provider type yields an
        // OfficalRoomStatusProvider.
        createRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL);
        officialRoomMgr = new OfficialRoomMgr(
                (OfficalRoomStatusProvider) getRoomProvider(IRoomProvider.RoomProviderType.PROVIDER_TYPE_OFFICIAL));
    }

    /**
     * Null until onInit has run.
     */
    public OfficialRoomMgr getOfficialRoomMgr() {
        return officialRoomMgr;
    }
}
