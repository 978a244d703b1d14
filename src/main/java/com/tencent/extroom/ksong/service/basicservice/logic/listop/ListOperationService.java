package com.tencent.extroom.ksong.service.basicservice.logic.listop;

import com.tencent.extroom.ksong.service.basicservice.interfaces.IListOperationService;
import com.tencent.extroom.ksong.service.basicservice.push.KPushMgr;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;

import java.util.HashSet;

/**
 * The K-song mic-list operations kept in memory (the tree has no K-song protocol): a singer
 * switched off the mic stays off until the service is released.
 */
public class ListOperationService implements IListOperationService {
    private final HashSet<Long> switchedOff = new HashSet<>();

    /**
     * The room's pushes would come through pushMgr; with no wire format none are read.
     */
    public ListOperationService(KPushMgr pushMgr) {
    }

    @Override
    public void switchMic(long uid, IProtoRspCallback<Object> callback) {
        // A uid already switched off answers 1, so a repeated tap is told apart.
        if (!switchedOff.add(uid)) {
            callback.onEvent(1, "该用户已切歌", null);
            return;
        }
        callback.onEvent(0, "", uid);
    }

    @Override
    public void addPushListener(OnPushListener pushListener) {
    }

    @Override
    public void init() {
        switchedOff.clear();
    }

    @Override
    public String getKey() {
        return "klistoperation";
    }

    @Override
    public void start() {
        init();
    }

    @Override
    public void release() {
        switchedOff.clear();
    }
}
