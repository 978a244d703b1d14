/*
 * Creates the official room's program list manager over the given status provider. getManager
 * returns it for the anchor-list manager type and returns null for every other type, so callers
 * must handle null.
 */
package com.tencent.extroom.official_24hours_live.logic;

import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.extroom.official_24hours_live.service.logic.programlistmgr.ProgramListMgr;
import com.tencent.extroom.room.service.logic.IManager;

/**
 * Holds the official 24-hour room's managers and hands them out by type.
 */
public class OfficialRoomMgr {
    /**
     * Built once per OfficialRoomMgr, so every lookup returns the same instance with the same
     * stored list version.
     */
    private final ProgramListMgr programListMgr;

    public OfficialRoomMgr(OfficalRoomStatusProvider statusProvider) {
        programListMgr = new ProgramListMgr(statusProvider);
    }

    public IManager getManager(IManager.Official_24Hour_ManagerType type) {
        if (type == IManager.Official_24Hour_ManagerType.MANAGER_TYPE_AnchorList) {
            return programListMgr;
        }
        return null;
    }
}
