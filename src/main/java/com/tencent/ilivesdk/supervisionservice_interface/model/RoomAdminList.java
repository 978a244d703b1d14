/*
 * The admin list, its limit, and whether the master is in the room.
 */
package com.tencent.ilivesdk.supervisionservice_interface.model;

import java.util.List;

public class RoomAdminList {
    public int adminLimit;
    public boolean isMasterInRoom;
    public List<RoomAdminInfo> adminInfos;
}
