package com.tencent.extroom.ksong.service.basicservice.push;

import com.tencent.extroom.room.service.basicservice.pushmgr.BaseRoomPushMgr;

/**
 * The K-song room's push manager, shared by the room's push-driven services.
 */
public class KPushMgr extends BaseRoomPushMgr {
}
