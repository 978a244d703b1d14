package com.tencent.extroom.ksong.service.basicservice.logic.kroomstatus;

import com.tencent.extroom.ksong.service.basicservice.model.ksong.KLinkMicUserInfo;
import com.tencent.extroom.ksong.service.basicservice.push.KPushMgr;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.interfaces.IRoomStatusService;

import java.util.HashMap;

/**
 * The K-song room status kept in memory per room (the tree has no K-song protocol): a room this
 * client has not seen a singer in has nobody on the mic.
 */
public class KRoomStatusService implements IRoomStatusService {
    private final HashMap<Long, KLinkMicUserInfo> singers = new HashMap<>();

    /**
     * The room's pushes would come through pushMgr; with no wire format none are read.
     */
    public KRoomStatusService(KPushMgr pushMgr) {
    }

    @Override
    public void queryRoomStatus(long roomId, IProtoRspCallback<KLinkMicUserInfo> callback) {
        callback.onEvent(0, "", singers.get(roomId));
    }

    @Override
    public void addPushListener(OnPushListener pushListener) {
    }

    @Override
    public void init() {
        singers.clear();
    }

    @Override
    public String getKey() {
        return "roomstatus";
    }

    @Override
    public void start() {
        init();
    }

    @Override
    public void release() {
        singers.clear();
    }
}
